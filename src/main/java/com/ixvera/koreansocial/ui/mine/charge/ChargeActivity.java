/*
 * Runs the coin recharge screen. It loads recharge rules into a list and shows a bottom popup for
 * the tapped rule. On confirm it creates an order and opens the payment screen with the order id
 * and amount. The coin balance is fetched again in onResume and on a bus event, and another bus
 * event finishes the screen, so the activity stays registered on the default EventBus from
 * onCreate to onDestroy. onActivityResult also handles a Google Pay result for one request code:
 * it logs errors and shows the billing name on success.
 */
package com.ixvera.koreansocial.ui.mine.charge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.pop.ChargePopupWindow;
import com.ixvera.koreansocial.ui.adapter.ChargeAdapter;
import com.ixvera.koreansocial.ui.bean.ChargeRuleBean;
import com.ixvera.koreansocial.ui.mine.PayByWeChatActivity;
import com.ixvera.koreansocial.utils.LogUtil;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.ixvera.koreansocial.utils.PaymentsUtil;
import com.ixvera.koreansocial.utils.StringTransUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentsClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 金币充值页面
 */
public class ChargeActivity extends BaseActivity {


    @BindView(R.id.rlv_charge)
    RecyclerView rlvCharge;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.tv_gold)
    TextView tvGold;
    /**
     * Request code matched in onActivityResult. A result for any other code goes straight to the
     * superclass.
     */
    private static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 991;

    private static final long SHIPPING_COST_CENTS =
            90 * PaymentsUtil.CENTS_IN_A_UNIT.longValue();
    ChargeAdapter mChargeAdapter;
    /**
     * Each chargeRule reply replaces this list rather than adding to it, and the new instance is
     * handed to the adapter.
     */
    List<ChargeRuleBean> mChargeRuleBeanList = new ArrayList<>();
    private PaymentsClient paymentsClient;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy, so events arrive for the whole
        // life of the activity, including while it is in the background.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        initTitle(getString(R.string.recharge));
        rightTitle.setText(getString(R.string.recharge_history));
        rightTitle.setTextColor(Color.parseColor("#0098EA"));
        mChargeAdapter = new ChargeAdapter();
        rlvCharge.setLayoutManager(new LinearLayoutManager(mContext));
        rlvCharge.setAdapter(mChargeAdapter);

        mChargeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The popup is built from the rule at the tapped position in the adapter's current
                // data, so it matches the row as shown.
                ChargePopupWindow chargePopupWindow = new ChargePopupWindow(mContext, (ChargeRuleBean) adapter.getData().get(position));
                chargePopupWindow.showAtLocation(ChargeActivity.this.getWindow().getDecorView(), Gravity.BOTTOM,
                        0, 0);

                // When the user confirms, the popup is dismissed before the order request goes
                // out, so a failed order leaves the list visible again.
                chargePopupWindow.setOnButtonClickListener(new ChargePopupWindow.OnButtonClickListener() {
                    @Override
                    public void submitOrder(ChargeRuleBean chargeRuleBean) {
                        // 创建订单
                        chargePopupWindow.dismiss();
                        onAddOrder(chargeRuleBean);
                    }
                });
            }
        });

        chargeRule();
    }

    /**
     * 创建订单
     */
    private void onAddOrder(ChargeRuleBean chargeRuleBean) {
        // Requires a logged-in user, since the user info is dereferenced directly to get the id.
        String userId = LoginCheckUtils.getUserInfo().getUserId();
        // The order carries the rule id as goodsId, order type 1, the rule price as the paid
        // price, and the user id, all sent as a JSON POST.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.ADD_ORDER)
                .addParam("goodsId", chargeRuleBean.getId())
                .addParam("orderType", 1)
                .addParam("paidInPrice", chargeRuleBean.getPrice())
                .addParam("userId", userId)
                .json().post()
                .build().enqueue(this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String msg) {
                LogUtil.e("TAG", response);
                Bundle bundle = new Bundle();
                // The payment screen gets the order id read from the response, and the amount as
                // the rule price turned into a string by concatenation.
                bundle.putString("orderId", JSONUtils.getNoteJson(response, "orderId"));
                bundle.putString("order_money", "" + chargeRuleBean.getPrice());
                // This screen stays open under the payment screen and closes only when the
                // recharge_success event arrives.
                MyApplication.openActivity(mContext, PayByWeChatActivity.class, bundle);
            }

            @Override
            public void onError(int code, String message) {
                toast(message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast(getString(R.string.service_error));
            }

        });
    }

    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        // value passed in AutoResolveHelper
        switch (requestCode) {
            case LOAD_PAYMENT_DATA_REQUEST_CODE:
                // RESULT_OK carries PaymentData and RESULT_ERROR carries a Status whose code is
                // logged. A cancel, or any other result code, does nothing here.
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        PaymentData paymentData = PaymentData.getFromIntent(data);
                        handlePaymentSuccess(paymentData);
                        break;
                    case Activity.RESULT_CANCELED:
                        // The user cancelled the payment attempt
                        break;
                    case AutoResolveHelper.RESULT_ERROR:
                        Status status = AutoResolveHelper.getStatusFromIntent(data);
                        handleError(status.getStatusCode());
                        break;
                }
                break;
        }
        // The superclass is called for every request code, including the one handled above.
        super.onActivityResult(requestCode, resultCode, data); // 还是父类实现
    }

    private void handleError(int statusCode) {
        // Only writes a log entry; the user sees no message when Google Pay reports an error.
        LogUtils.e("loadPaymentData failed",
                String.format("Error code: %d", statusCode));
    }

    private void handlePaymentSuccess(PaymentData paymentData) {
        final String paymentInfo = paymentData.toJson();
        // A null JSON string means there is nothing to read, so the result is dropped without
        // feedback.
        if (paymentInfo == null) {
            return;
        }
        try {
            JSONObject paymentMethodData =
                    new JSONObject(paymentInfo).getJSONObject("paymentMethodData");
            // If the gateway is set to "example", no payment information is returned - instead, the
            // token will only consist of "examplePaymentMethodToken".

            JSONObject tokenizationData = paymentMethodData.getJSONObject("tokenizationData");
            String tokenizationType = tokenizationData.getString("type");
            String token = tokenizationData.getString("token");

            // The warning appears only for the sample gateway token. Processing then continues to
            // the toast below in either case.
            if ("PAYMENT_GATEWAY".equals(tokenizationType)
                    && "examplePaymentMethodToken".equals(token)) {
                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setTitle("Warning")
                        .setMessage(getString(R.string.change_gateway))
                        .setPositiveButton("OK", null)
                        .create();
                alertDialog.show();
            }

            // Reads paymentMethodData.info.billingAddress.name and shows it through a formatted
            // string resource. If any of these keys is missing, getJSONObject or getString throws
            // JSONException.
            Toast.makeText(this, getString(R.string.payments_show_name,
                    paymentMethodData.getJSONObject("info")
                            .getJSONObject("billingAddress").getString("name")), Toast.LENGTH_LONG).show();
            // The token itself is not logged.
            LogUtils.e("Google Pay token: ", "received");

        } catch (JSONException e) {
            // Any missing key or malformed JSON becomes an unchecked exception. This method does
            // not catch it, so it propagates out through onActivityResult.
            throw new RuntimeException("The selected garment cannot be parsed from the list of elements");
        }

    }

    /**
     * 充值记录
     */
    @OnClick(R.id.right_title)
    public void click() {
        // Opens the recharge history screen; this screen stays in the back stack.
        MyApplication.openActivity(mContext, ChargeRecordeActivity.class);
    }

    /**
     * 金币充值规则
     */

    private void chargeRule() {
        // Called once from initData. An empty list hides the RecyclerView and returns before the
        // adapter is updated, so the adapter keeps whatever it held.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.CHARGE_RULE)
                .get().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String msg) {
                mChargeRuleBeanList = JSONUtils.jsonString2Beans(response, ChargeRuleBean.class);
                if (mChargeRuleBeanList.size() == 0) {
                    rlvCharge.setVisibility(View.GONE);
                    return;
                }
                rlvCharge.setVisibility(View.VISIBLE);
                mChargeAdapter.setNewInstance(mChargeRuleBeanList);

            }

            @Override
            public void onError(int code, String message) {
                toast(message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast(mContext.getString(R.string.service_error));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is fetched again on every resume, so it is current after returning from the
        // payment or history screens.
        getAccount(LoginCheckUtils.getUserInfo().getUserId());
    }

    private void getAccount(String userId) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_MONEY_ACCOUNT)
                .addParam("userId", userId)
                .get().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response, String msg) {
                // The response body is converted by StringTransUtils.stringTransInt before
                // display. An error or failure only shows a toast, so the previous value stays on
                // screen.
                tvGold.setText(StringTransUtils.stringTransInt(response));
            }

            @Override
            public void onError(int code, String message) {
                toast(message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast(mContext.getString(R.string.service_error));
            }
        });
    }

    @Subscribe
    public void onEventMainThread(String event) {
        // Two event strings are recognised: the first fetches the balance again, and
        // recharge_success closes the screen. Any other string is ignored. With the default thread
        // mode, this runs on whichever thread posts the event.
        if (event.equals("0x10000")) {
            // 获取账户数据
            getAccount(LoginCheckUtils.getUserInfo().getUserId());
        } else if (event.equals("recharge_success")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, matching the registration in onCreate so the bus
        // drops its reference to this activity.
        EventBus.getDefault().unregister(this);
    }


}
