/*
 * Displays the wallet summary and routes to withdrawal, withdrawal history, income history and the
 * wallet agreement. On start it fetches the wallet JSON once, fills the balance, gold,
 * minimum-withdrawal and exchange-rate labels, and keeps the raw JSON string. That string is
 * handed unchanged to the withdrawal screen, which parses its own limits from it. The withdrawal
 * button therefore depends on this request having succeeded first.
 */
package com.ixvera.koreansocial.ui.mine.wallet;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.ui.mine.setting.PactActivity;
import com.ixvera.koreansocial.utils.StringTransUtils;

import java.io.IOException;

import okhttp3.Call;

public class MyWalletActivity extends BaseActivity {
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_diamonds)
    TextView tvDiamonds;
    @BindView(R.id.tv_low_money)
    TextView tvLowMoney;
    @BindView(R.id.tv_exchange_rate)
    TextView tvExchangeRate;
    @BindView(R.id.right_title)
    TextView rightTitle;
    /**
     * Raw wallet JSON from the last successful MY_WALLET response; it stays null until that
     * response arrives.
     */
    private String responseResult;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void initData() {
        initTitle(getString(R.string.my_wallet));
        // The right title serves as a link to the withdrawal rules, shown in a blue text colour.
        rightTitle.setTextColor(Color.parseColor("#0098EA"));
        rightTitle.setText(getString(R.string.withdraw_money_rule));
        myWallet();
    }

    @OnClick({R.id.tv_withdrawal,R.id.rtly_withdraw_record,R.id.tv_income_detail,R.id.tv_wallet_agreement,R.id.right_title})
    public void click(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.tv_withdrawal:
                bundle=new Bundle();
                // Passes the whole JSON instead of single values; WithDrawActivity reads its
                // "money" and "minMoney" keys itself.
                bundle.putString("responseResult",responseResult);
                MyApplication.openActivity(mContext, WithDrawActivity.class,bundle);
                break;
            case R.id.rtly_withdraw_record:
                MyApplication.openActivity(mContext, WithdrawalRecordActivity.class);
                break;
            case R.id.tv_income_detail:
                MyApplication.openActivity(mContext, InComeDetailActivity.class);
                break;
            // The agreement text and the right title fall through to the same case, and both open
            // PactActivity with type 4.
            case R.id.tv_wallet_agreement:
            case R.id.right_title:
                bundle=new Bundle();
                bundle.putInt("type",4);
                MyApplication.openActivity(mContext, PactActivity.class,bundle);
                break;
        }

    }

    private void myWallet() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.MY_WALLET)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result, String message) {
                        responseResult=result;
                        // Each numeric field goes through StringTransUtils.stringTransInt before
                        // display. The minimum is inserted into a formatted string resource, while
                        // gold is appended to a plain label.
                        tvLowMoney.setText(getString(R.string.min_withdraw_money, StringTransUtils.stringTransInt(JSONUtils.getNoteJson(result, "minMoney"))));
                        tvMoney.setText(StringTransUtils.stringTransInt(JSONUtils.getNoteJson(result, "money")));
                        tvDiamonds.setText(getString(R.string.now_gold) + StringTransUtils.stringTransInt(JSONUtils.getNoteJson(result, "gold")));
                        // The exchange ratio is shown as the raw JSON value after a fixed label,
                        // without the integer conversion used for the other fields.
                        tvExchangeRate.setText("金币兑换汇率"+JSONUtils.getNoteJson(result, "ratio"));

                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(mContext.getString(R.string.service_error));


                    }
                });

    }

}
