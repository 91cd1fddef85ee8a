/*
 * Runs the invite-friends screen: on start it fills a gold count, invited-person count and remark
 * from one request, and fills a rule text from a second request. Tapping the right title opens
 * InviteDetailActivity. Tapping share fetches a share link and shows it in a popup. Each request
 * is enqueued asynchronously and its callbacks write straight into the bound TextViews, so those
 * fields must be bound before initData runs. The two start-up requests are independent, and either
 * may finish first.
 */
package com.ixvera.koreansocial.ui.mine.invite;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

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
import com.ixvera.koreansocial.pop.SharePopuWindow;
import com.lxj.xpopup.XPopup;

import java.io.IOException;

import okhttp3.Call;

public class InViteActivity extends BaseActivity {

    /**
     * Reused as a link to the invite history; initData gives it its text and colour.
     */
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.tv_gold)
    TextView tvGold;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_invite_rule)
    TextView tvInviteRule;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_in_vite;
    }

    @Override
    protected void initData() {
        // The title uses the invite-friend string, while the right-hand link uses the
        // invite-history string that InviteDetailActivity also uses as its title.
        initTitle(getString(R.string.invite_friend));
        rightTitle.setText(getString(R.string.invite_history));
        rightTitle.setTextColor(Color.parseColor("#0098EA"));
        // Both requests are only queued here, so the screen first shows whatever the layout holds
        // until each response arrives.
        getInviteDetail();
        onGetInviteRole();


    }

    /**
     * Handles taps on only the two views listed in the annotation; the default branch covers any
     * other id and does nothing.
     */
    @OnClick({R.id.right_title, R.id.tv_share})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.right_title:
                MyApplication.openActivity(mContext, InviteDetailActivity.class);
                break;
            case R.id.tv_share:
                // The link is requested fresh on each tap rather than cached, so every tap costs
                // one round trip before the popup appears.
                BaseOkHttpClient.newBuilder()
                        .url(NetUrlUtils.GET_SHARE_LINK)
                        .get()
                        .build()
                        .enqueue(this, new BaseCallBack<String>() {

                            @Override
                            public void onSuccess(String info, String msg) {
                                // Only the "url" member of the response body is read; the popup is
                                // built and shown even if that lookup yields nothing.
                                String shareUrl =JSONUtils.getNoteJson(info,"url");

                                SharePopuWindow shareDialog=  new SharePopuWindow(mContext,  shareUrl);
                                new XPopup.Builder(mContext)
                                        .asCustom(shareDialog)
                                        .show();
                            }

                            @Override
                            public void onError(int code, String msg) {
                                // onError receives a server-side error message and shows it as is,
                                // while onFailure covers transport errors and shows a fixed
                                // service-error string.
                                toast(msg);
                            }

                            @Override
                            public void onFailure(Call call, IOException e) {
                                toast(getString(R.string.service_error));
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * 获取邀请详情
     */
    private void getInviteDetail() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.INVITE_DETAIL)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {

                    @Override
                    public void onSuccess(String info, String msg) {
                        tvGold.setText(JSONUtils.getNoteJson(info, "golds"));
                        tvPerson.setText(JSONUtils.getNoteJson(info, "inviteNum"));
                        tvTip.setText(JSONUtils.getNoteJson(info, "remark"));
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
     * 获取邀请规则
     */
    public void onGetInviteRole() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_PACT)
                .addParam("code", "inviteRules")
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {

                    @Override
                    public void onSuccess(String info, String msg) {
                        LogUtils.e("TAG", "------------");
                        // The response body is treated as HTML markup, so tags in the rule text
                        // become styled text rather than showing as literal characters.
                        tvInviteRule.setText(Html.fromHtml(info));
                    }

                    // Both failure callbacks are empty, so a failed rule request leaves
                    // tvInviteRule as the layout set it and shows no toast.
                    @Override
                    public void onError(int code, String msg) {
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                    }
                });
    }
}
