package com.ixvera.koreansocial.ui.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Call;

/**
 * 支付订单: pays an order made by ChargeActivity (coins) or the VIP pages ("type" 0) through WeChat
 * Pay. Extras: "orderId" from ADD_ORDER, "order_money" the price as text, "type" (0 VIP, else
 * coins). "立即支付" asks ACCOUNT_PAY for the order's WeChat Pay parameters and hands them to WeChat;
 * WeChat reports the outcome to its own callback screen, and until then the order stays unpaid.
 */
public class PayByWeChatActivity extends BaseActivity {

    /** The type extra of a VIP order; any other value is a coin recharge. */
    public static final int TYPE_VIP = 0;
    /** payType sent to the server. */
    private static final String PAY_TYPE_WECHAT = "1";

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.llyt_common_title)
    LinearLayout llytCommonTitle;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.cb_wechat_pay)
    CheckBox cbWechatPay;
    @BindView(R.id.ll_wechat_pay)
    RelativeLayout llWechatPay;
    @BindView(R.id.cb_ali_pay)
    CheckBox cbAliPay;
    @BindView(R.id.ll_ali_pay)
    RelativeLayout llAliPay;
    @BindView(R.id.tv_pay_immediately)
    TextView tvPayImmediately;

    private String mOrderId;
    private String mOrderMoney;
    private int mType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_by_we_chat;
    }

    @Override
    protected void initData() {
        mOrderId = getIntent().getStringExtra("orderId");
        mOrderMoney = getIntent().getStringExtra("order_money");
        mType = getIntent().getIntExtra("type", 1);

        // The title bar's back row is bound to onClick, so initTitle (which would replace that
        // listener) is not used here.
        centerTitle.setText(getString(mType == TYPE_VIP ? R.string.open_vip : R.string.recharge));
        rightTitle.setVisibility(View.GONE);
        tvMoney.setText("¥" + (StringUtils.isEmpty(mOrderMoney) ? "0" : mOrderMoney));

        // WeChat Pay is the default way; the check boxes only follow the rows' taps.
        cbWechatPay.setClickable(false);
        cbAliPay.setClickable(false);
        selectWay(true);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_wechat_pay:
                selectWay(true);
                break;
            case R.id.ll_ali_pay:
                selectWay(false);
                break;
            case R.id.tv_pay_immediately:
                pay();
                break;
            default:
                break;
        }
    }

    private void selectWay(boolean weChat) {
        cbWechatPay.setChecked(weChat);
        cbAliPay.setChecked(!weChat);
    }

    private void pay() {
        if (!cbWechatPay.isChecked()) {
            // No Alipay SDK is part of the app.
            toast("暂不支持支付宝支付，请选择微信支付");
            return;
        }
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.ACCOUNT_PAY)
                .addParam("orderId", mOrderId)
                .addParam("payType", PAY_TYPE_WECHAT)
                .json().post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        payByWeChat(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(getString(R.string.service_error));
                    }
                });
    }

    /**
     * Hands the order to WeChat. data holds WeChat Pay's fields as the server signed them: appid,
     * partnerid, prepayid, noncestr, timestamp, package and sign.
     */
    private void payByWeChat(String data) {
        String appId = JSONUtils.getNoteJson(data, "appid");
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, appId, false);
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            toast("请先安装微信客户端");
            return;
        }
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = JSONUtils.getNoteJson(data, "partnerid");
        req.prepayId = JSONUtils.getNoteJson(data, "prepayid");
        req.nonceStr = JSONUtils.getNoteJson(data, "noncestr");
        req.timeStamp = JSONUtils.getNoteJson(data, "timestamp");
        req.packageValue = JSONUtils.getNoteJson(data, "package");
        req.sign = JSONUtils.getNoteJson(data, "sign");
        // comes back in the pay result, so its handler can tell the order apart
        req.extData = mOrderId;
        if (!api.sendReq(req)) {
            toast("微信支付启动失败，请稍后重试");
        }
    }
}
