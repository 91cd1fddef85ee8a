/*
 * Runs the settings screen. initData sets the title, shows the user's online status and wires the
 * notification switch, and onResume syncs that switch with the system notification setting. click
 * sends each row to one of: a dial intent, another screen, a version check, account deletion or
 * logout. Logout and deletion follow the same steps in order: a POST with the mobile number and
 * token, then a TUIKit logout, then clearing the stored user and finishing the screen. The version
 * check compares the version a VersionChecker fetches with a fixed local version string.
 */
package com.ixvera.koreansocial.ui.mine.setting;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.pop.NotifycationPopu;
import com.ixvera.koreansocial.pop.SetUnsubscribePopupWindow;
import com.ixvera.koreansocial.ui.mine.AboutMineActivity;
import com.ixvera.koreansocial.ui.mine.BlackActivity;
import com.ixvera.koreansocial.ui.mine.FeedbackActivity;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.ixvera.koreansocial.utils.OpenNoticationUtils;
import com.ixvera.koreansocial.utils.VersionChecker;
import com.github.iielse.switchbutton.SwitchView;

import java.io.IOException;

import okhttp3.Call;

import tencent.qcloud.tim.uikit.TUIKit;
import tencent.qcloud.tim.uikit.base.IUIKitCallBack;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.llyt_common_title)
    LinearLayout llytCommonTitle;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_contact_us)
    TextView tvContactUs;
    @BindView(R.id.tv_feedback)
    TextView tvFeedBack;
    @BindView(R.id.tv_about_us)
    TextView tvAboutUs;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_black)
    TextView tvBlack;
    @BindView(R.id.tv_unsubscribe)
    TextView tvUnsubscribe;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.tv_online_status)
    TextView tvOnlineStatus;
    @BindView(R.id.rlyt_message)
    RelativeLayout rlytMessage;
    /**
     * Shows whether system notifications are enabled; onResume sets it, not the user's taps.
     */
    @BindView(R.id.sb_message_switch)
    SwitchView sbMessageSwitch;


    @Override
    protected void initData() {
        initTitle(getString(R.string.set));
        // Each known status code sets the icon, background, label and colour together. A value
        // other than 0 to 3 leaves the view as the layout defines it. getUserInfo is called again
        // for each test.
        if (LoginCheckUtils.getUserInfo().getOnlineStatus() == 0) { // 0 离线 1在线 2空闲 3 忙碌
            tvOnlineStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_unline, 0, 0, 0);
            tvOnlineStatus.setBackgroundResource(R.drawable.shape_status_unline);
            tvOnlineStatus.setText(mContext.getString(R.string.off_line));
            tvOnlineStatus.setTextColor(Color.parseColor("#999999"));
        } else if (LoginCheckUtils.getUserInfo().getOnlineStatus() == 1) {
            tvOnlineStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_online, 0, 0, 0);
            tvOnlineStatus.setBackgroundResource(R.drawable.shape_status_online);
            tvOnlineStatus.setText(mContext.getString(R.string.on_line));
            tvOnlineStatus.setTextColor(Color.parseColor("#3dd02b"));
        } else if (LoginCheckUtils.getUserInfo().getOnlineStatus() == 2) {
            tvOnlineStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_free, 0, 0, 0);
            tvOnlineStatus.setBackgroundResource(R.drawable.shape_status_free);
            tvOnlineStatus.setText(mContext.getString(R.string.idle));
            tvOnlineStatus.setTextColor(Color.parseColor("#F8921B"));
        } else if (LoginCheckUtils.getUserInfo().getOnlineStatus() == 3) {
            tvOnlineStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_busy, 0, 0, 0);
            tvOnlineStatus.setBackgroundResource(R.drawable.shape_status_busy);
            tvOnlineStatus.setText(mContext.getString(R.string.busy));
            tvOnlineStatus.setTextColor(Color.parseColor("#FF52A9"));
        }

        // The switch never keeps a user's flip. Each toggle is reverted at once and a dialog is
        // shown whose confirm calls OpenNoticationUtils.openPush; the real change happens outside
        // this screen, and onResume then updates the switch.
        sbMessageSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // Put the switch back to off right away, so it keeps showing the state read in
                // onResume.
                view.toggleSwitch(false);
                NotifycationPopu startNotify = new NotifycationPopu(SettingActivity.this.mContext,
                        "打开通知", "第一时间获取最新消息动态", "去打开");
                startNotify.showPopupWindow();
                startNotify.setoItemClickLisenner(new NotifycationPopu.OItemClickLisenner() {
                    @Override
                    public void onConfirm() {
                        OpenNoticationUtils.openPush(mContext);
                    }
                });
            }

            @Override
            public void toggleToOff(SwitchView view) {
                // Same for turning off: put the switch back on first. Both dialogs confirm through
                // the same openPush call and differ only in their text.
                view.toggleSwitch(true);
                NotifycationPopu startNotify = new NotifycationPopu(SettingActivity.this.mContext,
                        "关闭通知", "关闭将无法第一时间获取最新消息", "去关闭");
                startNotify.showPopupWindow();
                startNotify.setoItemClickLisenner(new NotifycationPopu.OItemClickLisenner() {
                    @Override
                    public void onConfirm() {
                        OpenNoticationUtils.openPush(mContext);
                    }
                });
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * All seven rows share this handler, which dispatches on the clicked view's id.
     */
    @OnClick({R.id.tv_contact_us, R.id.tv_feedback, R.id.tv_about_us, R.id.tv_version, R.id.tv_black,
            R.id.tv_unsubscribe, R.id.tv_logout})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_contact_us:
                //联系我们
                // 跳转到拨号界面，同时传递电话号码
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to start the call, so no call permission is needed.
                Uri data = Uri.parse("tel:12345678900");
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.tv_feedback:
                // 跳转意见反馈
                MyApplication.openActivity(mContext, FeedbackActivity.class);
                break;
            case R.id.tv_about_us:
                // 跳转关于我们
                MyApplication.openActivity(mContext, AboutMineActivity.class);
                break;
            case R.id.tv_version:
                // 版本更新
                checkVersion();
                break;
            case R.id.tv_black:
                // 跳转黑名单
                MyApplication.openActivity(mContext, BlackActivity.class);
                break;
            case R.id.tv_unsubscribe:
                // 注销
                unsubscribeRequest();
                break;
            case R.id.tv_logout:
                // 退出登录
                logoutRequest();
                break;
        }
    }

    /**
     * 检测版本
     */
    private void checkVersion() {
        // The store is read off the main thread; the answer is shown when the checker is done.
        new VersionChecker() {
            @Override
            protected void onPostExecute(String version) {
                LogUtils.e("TAG", version);
                // This string is taken to mean there is no single version to compare, so the
                // up-to-date message is shown and the comparison is skipped.
                if (version.equals("Varies with device")) {
                    ToastUtils.show(mContext, getString(R.string.version_is_new));
                    return;
                }
                // A fetched version after the installed one shows version_is_old (go and update).
                // An equal or earlier one shows version_is_new.
                if (compareVersions("1.0.0", version) < 0) {
                    ToastUtils.show(mContext, getString(R.string.version_is_old));
                } else {
                    ToastUtils.show(mContext, getString(R.string.version_is_new));
                }
            }
        }.execute();
    }

    /**
     * Compares dotted versions part by part as numbers, a missing part counting as 0: 1.0.0 comes
     * before 1.0.2 and 1.10. Only a part's leading digits count.
     */
    private static int compareVersions(String a, String b) {
        // The split is on a literal dot, so "1.10" gives ["1","10"]. The part 10 is then compared
        // as a number, which puts 1.10 after 1.9, unlike a plain string comparison.
        String[] x = a.split("\\."), y = b.split("\\.");
        // The loop runs to the length of the longer array, and versionPart supplies 0 for the
        // shorter side. The first unequal part decides the result, and Long.compare gives -1 or 1.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Long.compare(versionPart(x, i), versionPart(y, i));
            if (diff != 0) {
                return diff;
            }
        }
        // Every part was equal, which includes pairs such as "1.0" and "1.0.0".
        return 0;
    }

    private static long versionPart(String[] parts, int i) {
        // For example, " 2beta" is trimmed to "2beta", and the regex drops everything from the
        // first non-digit on, leaving "2". A part such as "beta" becomes empty and counts as 0, as
        // does an index past the end of the array.
        String digits = i < parts.length ? parts[i].trim().replaceAll("\\D.*", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /**
     * 退出登录
     */
    private void logoutRequest() {
        // The token is sent as a request parameter together with the mobile number. A server error
        // code shows the server's message and a network failure shows a generic one; in both cases
        // nothing local is cleared.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.LOGOUT_URL)
                .addParam("mobile", LoginCheckUtils.getUserInfo().getUserMobile())
                .addParam("Authorization", LoginCheckUtils.getToken())
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(mContext.getString(R.string.service_error));
                    }

                    @Override
                    public void onSuccess(String data, String msg) {
                        // The TUIKit logout runs only after the server accepts. Stored user data
                        // is cleared and the screen closed only when the TUIKit logout succeeds
                        // too; a TUIKit error just shows its message and keeps the stored user.
                        TUIKit.logout(new IUIKitCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                LoginCheckUtils.clearUserInfo(mContext);
                                mContext.finish();
                            }

                            @Override
                            public void onError(String module, int code, String msg) {
                                toast(msg);
                            }
                        });
                    }

                });
    }

    /**
     * 注销
     */
    private void unsubscribeRequest() {
        // Deletion asks first: the popup is centred on the window, cancel only dismisses it, and
        // confirm sends the request.
        SetUnsubscribePopupWindow setUnsubscribePopupWindow = new SetUnsubscribePopupWindow(mContext);
        setUnsubscribePopupWindow.showAtLocation(getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);
        setUnsubscribePopupWindow.setOnButtonClickListener(new SetUnsubscribePopupWindow.OnButtonClickListener() {
            @Override
            public void tvCancel() {
                setUnsubscribePopupWindow.dismiss();
            }

            @Override
            public void tvSure() {
                // This request has the same shape as logout but goes to UNSUBSCRIBE_URL. The popup
                // stays open on error or failure, so the user can confirm again or cancel.
                BaseOkHttpClient.newBuilder()
                        .url(NetUrlUtils.UNSUBSCRIBE_URL)
                        .addParam("mobile", LoginCheckUtils.getUserInfo().getUserMobile())
                        .addParam("Authorization", LoginCheckUtils.getToken())
                        .post()
                        .build()
                        .enqueue(mContext, new BaseCallBack<String>() {

                            @Override
                            public void onError(int code, String msg) {
                                toast(msg);
                            }

                            @Override
                            public void onFailure(Call call, IOException e) {
                                SettingActivity.this.toast(mContext.getString(R.string.service_error));
                            }

                            @Override
                            public void onSuccess(String data, String msg) {
                                // The popup is closed before the TUIKit logout; after that, the
                                // same clear-and-finish steps as logout follow.
                                setUnsubscribePopupWindow.dismiss();
                                TUIKit.logout(new IUIKitCallBack() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        LoginCheckUtils.clearUserInfo(mContext);
                                        mContext.finish();
                                    }

                                    @Override
                                    public void onError(String module, int code, String msg) {
                                        toast(msg);
                                    }
                                });
                            }

                        });
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        //判断通知是否打开
        if (OpenNoticationUtils.isNotificationEnabled(mContext)) {
            sbMessageSwitch.setOpened(true);
        } else {
            sbMessageSwitch.setOpened(false);
        }
    }
}
