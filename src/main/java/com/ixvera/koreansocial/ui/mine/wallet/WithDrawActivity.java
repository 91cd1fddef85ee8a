/*
 * Collects a withdrawal amount and a destination bank account, checks them locally, then posts the
 * request. The wallet JSON passed in by the previous screen supplies the balance ceiling and the
 * minimum amount. Picking an account fetches the account list on every tap and shows it in a
 * bottom popup, whose choice fills the account row. Submitting runs the checks in a fixed order
 * and sends the request only when all of them pass; on success it opens the result screen and
 * closes itself.
 */
package com.ixvera.koreansocial.ui.mine.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.pop.ChooseBankPopupWindow;
import com.ixvera.koreansocial.ui.bean.BankBean;
import com.ixvera.koreansocial.ui.mine.account.AddAccountActivity;
import com.ixvera.koreansocial.ui.mine.vip.OpenVIPSuccessActivity;
import com.ixvera.koreansocial.utils.GlideUtils;
import com.ixvera.koreansocial.utils.StringTransUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class WithDrawActivity extends BaseActivity {
    @BindView(R.id.edt_money)
    EditText edtMoney;
    @BindView(R.id.tv_low_money)
    TextView tvLowMoney;
    @BindView(R.id.llyt_choose)
    LinearLayout llytChoose;
    @BindView(R.id.iv_bank)
    ImageView ivBank;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.tv_bank_number)
    TextView tvBankNumber;
    @BindView(R.id.tv_choose)
    TextView tvChoose;
    /**
     * Chosen destination account; it stays null until the popup's chooseBank callback sets it, and
     * while null it blocks submission.
     */
    private BankBean mBankBean = null;
    /**
     * The balance and minimum are kept as JSON strings and parsed as doubles only at submit time.
     */
    private String maxMoney;
    private String minMoney;
    private String responseResult;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_with_draw;
    }

    @Override
    protected void initData() {
        initTitle(getString(R.string.change_money));
        // The extra is the raw wallet JSON that MyWalletActivity stored under the same key.
        responseResult = getIntent().getStringExtra("responseResult");
        maxMoney = JSONUtils.getNoteJson(responseResult, "money");
        minMoney = JSONUtils.getNoteJson(responseResult, "minMoney");
        // The text reads the withdrawable label, a colon, the balance, a comma and the formatted
        // minimum line, with both numbers passed through stringTransInt.
        tvLowMoney.setText(getString(R.string.can_withdraw_money)+":"+StringTransUtils.stringTransInt(maxMoney)+","+getString(R.string.min_withdraw_money, StringTransUtils.stringTransInt(minMoney)));
    }

    @OnClick({R.id.llyt_choose, R.id.tv_choose, R.id.tv_submit})
    public void click(View view) {
        switch (view.getId()) {
            // With no break, taps on the chosen-account row fall through to tv_choose, so either
            // view reopens the account picker.
            case R.id.llyt_choose:

            case R.id.tv_choose:
                getAccountList();
                break;
            case R.id.tv_submit:
                if (edtMoney.getText().toString().isEmpty()) {
                    ToastUtils.show(mContext,getString(R.string.input_withdraw_money_amount));
                    return;
                }
                // If the wallet JSON lacked its limits, submission stops with a service error
                // instead of comparing against nothing.
                if (TextUtils.isEmpty(maxMoney) || TextUtils.isEmpty(minMoney)) {
                    ToastUtils.show(mContext, getString(R.string.service_error));
                    return;
                }
                // Comparisons are strict, so an amount exactly equal to the balance or the minimum
                // passes. With money "100" and minMoney "10", input "150" fails here, "5" fails
                // the next check, and "10" or "100" go through.
                if (Double.parseDouble(edtMoney.getText().toString()) > Double.parseDouble(maxMoney)) {
                    ToastUtils.show(mContext, getString(R.string.withdraw_money_amount_can_not_height_account_money));
                    return;
                }
                if (Double.parseDouble(edtMoney.getText().toString()) < Double.parseDouble(minMoney)) {
                    // The message appends the minimum as the raw JSON string, not the converted
                    // value shown in tvLowMoney.
                    ToastUtils.show(mContext, getString(R.string.withdraw_money_amount_can_not_low)+minMoney);
                    return;
                }
                if (mBankBean == null) {
                    ToastUtils.show(mContext, getString(R.string.select_withdraw_amount_account));
                    return;
                }
                // The amount is sent as the typed text, not as the parsed double.
                withdraw(mBankBean.getId(), edtMoney.getText().toString());

                break;
        }
    }

    /**
     * Requests the account list on each call and builds a new popup for it, so accounts added
     * elsewhere appear the next time it opens.
     */
    private void getAccountList() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.BANK_LIST)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result, String message) {
                        List<BankBean> bankBeans = JSONUtils.jsonString2Beans(result, BankBean.class);
                        ChooseBankPopupWindow chooseBankPopupWindow = new ChooseBankPopupWindow(mContext, bankBeans);
                        chooseBankPopupWindow.setOnButtonClickListener(new ChooseBankPopupWindow.OnButtonClickListener() {
                            @Override
                            public void addBank() {
                                // Opens the add-account screen without dismissing the popup or
                                // refreshing its list.
                                MyApplication.openActivity(mContext, AddAccountActivity.class);
                            }

                            @Override
                            public void chooseBank(BankBean bankBean) {
                                // Storing the bean here is what satisfies the mBankBean check in
                                // click. The views below switch from the choose prompt to the
                                // filled account row.
                                mBankBean=bankBean;
                                GlideUtils.loadCircleImage(mContext, bankBean.getBankImg(), ivBank);
                                tvBank.setText(bankBean.getBankName());
                                tvBankNumber.setText(bankBean.getBankCard());
                                llytChoose.setVisibility(View.VISIBLE);
                                tvChoose.setVisibility(View.GONE);
                                chooseBankPopupWindow.dismiss();
                            }
                        });
                        // The popup is anchored to the bottom of the activity's window.
                        chooseBankPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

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

    /**
     * Posts the account id as cardId and the amount as withdrawalAmount. Only onSuccess moves on;
     * errors and failures leave the form open for another try.
     */
    private void withdraw(String bankId, String money) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.WITHDRAW_COMMIT)
                .addParam("cardId", bankId)
                .addParam("withdrawalAmount", money)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result, String message) {
                        Bundle bundle = new Bundle();
                        // The "detail" extra set to "withdraw" is what this call passes to
                        // OpenVIPSuccessActivity.
                        bundle.putString("detail", "withdraw");
                        MyApplication.openActivity(mContext, OpenVIPSuccessActivity.class, bundle);
                        // Finishing removes the form from the back stack, so returning from the
                        // result screen does not show it again.
                        finish();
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
