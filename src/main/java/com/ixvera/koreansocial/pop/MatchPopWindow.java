/*
 * Full-screen popup that announces a match. It parses the match JSON passed in, slides the user's
 * own avatar and the matched avatar toward each other, fills in the matched profile and tag list,
 * and starts loading that user's full profile. The chat and video buttons are wired only after the
 * first layout pass has run, and both do nothing until that profile has arrived in userInfoBean.
 * Video passes through work-mode, permission, overlay-permission and fee-confirmation checks, then
 * a server check, before a call screen opens. Showing dims the host window, dismissing restores
 * its alpha, and "again" dismisses and then hands control back through ClickListener.
 */
package com.ixvera.koreansocial.pop;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.config.Constants;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.ui.adapter.SelectTagAdapter;
import com.ixvera.koreansocial.ui.avmanager.AudioCallActivity;
import com.ixvera.koreansocial.ui.avmanager.VideoCallActivity;
import com.ixvera.koreansocial.ui.bean.HomeMatchBean;
import com.ixvera.koreansocial.ui.bean.UserInfoBean;
import com.ixvera.koreansocial.ui.message.ChatActivity;
import com.ixvera.koreansocial.utils.FloatingPermission;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.ixvera.koreansocial.widget.FlowLayoutManager;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import tencent.liteav.login.ProfileManager;
import tencent.liteav.login.UserModel;
import tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import tencent.qcloud.tim.uikit.utils.ToastUtil;

public class MatchPopWindow extends PopupWindow {

    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.iv_match_love)
    ImageView ivMatchLove;

    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;

    @BindView(R.id.iv_avatar_match)
    RoundedImageView ivAvatarMatch;
    @BindView(R.id.rl_match_avatar)
    RelativeLayout rlMatchAvatar;

    @BindView(R.id.tv_match_name)
    TextView tvMatchName;

    @BindView(R.id.tv_sex_age)
    TextView tvSexAge;

    @BindView(R.id.tv_match_height)
    TextView tvMatchHeight;

    @BindView(R.id.tv_match_city)
    TextView tvMatchCity;

    @BindView(R.id.rv_match_tag)
    RecyclerView rvMatchTag;

    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.tv_video)
    TextView tvVideo;

    @BindView(R.id.tv_again)
    TextView tvAgain;

    /**
     * Host activity, used for inflating, image loading, toasts, launching screens and changing its
     * window alpha.
     */
    private Activity mContext;
    private View view;
    /**
     * Receives clickAgain after the "again" button has dismissed the popup.
     */
    private ClickListener listener;
    /**
     * Raw match JSON, parsed once into HomeMatchBean inside init.
     */
    private String mResult;
    /**
     * Full profile of the matched user. It is null until getUserInfo succeeds, and it stays null
     * if that request fails; initMatchChat and initMatchVideo return early while it is null.
     */
    private UserInfoBean userInfoBean;

    /**
     * The whole view is built right away, so result must be JSON that parses to HomeMatchBean.
     */
    public MatchPopWindow(Activity context, String result, ClickListener clickListener) {
        super(context);
        mContext = context;
        mResult = result;
        listener = clickListener;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.layout_pop_match, null);
        // Binding has to come first, because every bound field used below is null until then.
        ButterKnife.bind(this, view);

        // The own avatar falls back to the female placeholder only when the stored sex is exactly
        // "F"; any other value uses the male one.
        if ("F".equals(LoginCheckUtils.getUserInfo().getSex())) {
            ImageUtils.getPic(LoginCheckUtils.getUserInfo().getPic(), ivAvatar, mContext, R.mipmap.ic_default_female);
        } else {
            ImageUtils.getPic(LoginCheckUtils.getUserInfo().getPic(), ivAvatar, mContext, R.mipmap.ic_default_male);
        }

        setContentView(view);
        // Clipping off, MATCH_PARENT size and a fully transparent background let the popup cover
        // the whole screen while the layout itself does all the drawing.
        setClippingEnabled(false);
        setAnimationStyle(R.style.AppTheme);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // With focus off, the popup does not take key events.
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        // Parsed before the layout listener is registered, so the anonymous listener can capture
        // it.
        HomeMatchBean homeMatchBean = JSONObject.parseObject(mResult, HomeMatchBean.class);
        // 获取ivAvatar  和  ivAvatarMatch 的宽度进行动画
        rlMatchAvatar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Runs after a layout pass, when rlMatchAvatar and both avatars have real widths;
            // before that getWidth returns 0 and the slide distance would be wrong.
            @Override
            public void onGlobalLayout() {

                if (homeMatchBean.getSex().equals("F")) {
                    ImageUtils.getPic(homeMatchBean.getPic(), ivAvatarMatch, mContext, R.mipmap.ic_default_female);
                } else {
                    ImageUtils.getPic(homeMatchBean.getPic(), ivAvatarMatch, mContext, R.mipmap.ic_default_male);
                }

                // Removed on the first call, so the animations, the profile request and the button
                // listeners are set up once and not on every later layout pass.
                rlMatchAvatar.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // 自己的
                ObjectAnimator selfAvatarAnim = ObjectAnimator.ofFloat(ivAvatar, "translationX", rlMatchAvatar.getWidth() / 2 - ivAvatar.getWidth());
                // The slide distance is half the container width minus the avatar width, in
                // integer pixels. With a 600px container and 150px avatars, the own avatar moves
                // right by 150 and the matched one moves left by 150, both over 2000 ms, so they
                // meet at the center.
                selfAvatarAnim.setDuration(2000);
                selfAvatarAnim.start();
                // 匹配到的
                ObjectAnimator matchAvatarAnim = ObjectAnimator.ofFloat(ivAvatarMatch, "translationX", -(rlMatchAvatar.getWidth() / 2 - ivAvatarMatch.getWidth()));
                // The distance is negated because the matched avatar sits on the other side and
                // must move the opposite way.
                matchAvatarAnim.setDuration(2000);
                matchAvatarAnim.start();

                tvMatchName.setText(homeMatchBean.getNickName() + "");

                // Missing height or city hides the row with GONE instead of leaving it blank, so
                // the remaining rows close up.
                if (homeMatchBean.getHeight() != null) {
                    tvMatchHeight.setText(homeMatchBean.getHeight() + "");
                } else {
                    tvMatchHeight.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(homeMatchBean.getAreacName())) {
                    tvMatchCity.setText(homeMatchBean.getAreacName() + "");
                } else {
                    tvMatchCity.setVisibility(View.GONE);
                }

                // An age of -1 is shown as "0"; any other value is shown as it is.
                tvSexAge.setText(homeMatchBean.getAge() == -1 ? "0" : homeMatchBean.getAge() + "");

                // Styling keys off the matched user's sex. The two border colors swap between the
                // branches, so the own avatar always gets the other border color from the matched
                // one.
                if (homeMatchBean.getSex().equals("F")) {
                    // 女性背景色
                    tvSexAge.setBackgroundResource(R.drawable.home_women_40bg_shape);
                    tvSexAge.setTextColor(Color.parseColor("#F76493"));
                    tvSexAge.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_women, 0, 0, 0);
                    ivAvatar.setBorderColor(Color.parseColor("#802EADFF"));
                    ivAvatarMatch.setBorderColor(Color.parseColor("#80F76493"));
                } else { // 男性背景色
                    tvSexAge.setBackgroundResource(R.drawable.home_man_40bg_shape);
                    tvSexAge.setTextColor(Color.parseColor("#2EADFF"));
                    tvSexAge.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_man, 0, 0, 0);
                    ivAvatar.setBorderColor(Color.parseColor("#80F76493"));
                    ivAvatarMatch.setBorderColor(Color.parseColor("#802EADFF"));
                }
                // A flow layout lets the tag chips wrap across lines; the names are taken from
                // tagDetails in order.
                SelectTagAdapter selectTagAdapter = new SelectTagAdapter();
                rvMatchTag.setLayoutManager(new FlowLayoutManager());
                rvMatchTag.setAdapter(selectTagAdapter);

                List<String> list = new ArrayList<>();
                for (HomeMatchBean.TagDetailsBean tagDetailsBean : homeMatchBean.getTagDetails()) {
                    list.add(tagDetailsBean.getTagName());
                }
                selectTagAdapter.setNewInstance(list);

                // The profile request starts here, after layout. Until its callback fills
                // userInfoBean, the buttons wired next have no effect.
                getUserInfo(homeMatchBean.getUserId());
                // Chat and video get their listeners only inside this callback, so taps before the
                // first layout do nothing; tvAgain and ivCancel are bound through @OnClick
                // instead.
                tvChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initMatchChat();
                    }
                });
                tvVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initMatchVideo();
                    }
                });
            }
        });
    }

    /**
     * Besides showing the popup, this lowers the host window alpha to 0.4 and adds
     * FLAG_DIM_BEHIND; dismiss puts the alpha back to 1.
     */
    @Override
    public void showAtLocation(View view, int gravity, int x, int y) {
        super.showAtLocation(view, gravity, x, y);
        // 设置背景颜色变暗
        if (mContext != null) {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 0.4f;
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mContext.getWindow().setAttributes(lp);
        }
    }

    /**
     * Restores full window alpha on every dismiss path, including the cancel and "again" buttons.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mContext != null) {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 1f;
            mContext.getWindow().setAttributes(lp);
        }
    }

    /**
     * Shared handler for the two buttons wired in MatchPopWindow_ViewBinding. "Again" dismisses
     * first, so the callback runs with the window alpha already back at 1.
     */
    @OnClick({R.id.tv_again, R.id.iv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.tv_again:
                dismiss();
                listener.clickAgain();
                break;
        }
    }

    /**
     * The button handler calls listener without a null check, so a ClickListener must be passed to
     * the constructor.
     */
    public interface ClickListener {
        void clickAgain();
    }

    /**
     * On success the result is stored in userInfoBean. Errors and network failures show a toast and
     * leave the field as it was.
     */
    private void getUserInfo(String userId) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_USERINFO).addParam("userId", userId).get().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String result, String msg) {
                userInfoBean = JSONUtils.jsonString2Bean(result, UserInfoBean.class);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(mContext, msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(mContext, mContext.getString(R.string.service_error));
            }
        });

    }


    /**
     * 聊天
     */
    private void initMatchChat() {
        // The chat screen opens only after the profile has loaded. ChatInfo carries type 1, the
        // user's id and nickname, both fees and the block state as the "chatInfo" extra.
        if (userInfoBean == null) return;
        ChatInfo info = new ChatInfo();
        info.setType(1);
        info.setId(userInfoBean.getUserId());
        info.setChatName(userInfoBean.getNickName());
        info.setVideoFee(userInfoBean.getVideoFee());
        info.setVoiceFee(userInfoBean.getVoiceFee());
        info.setIsBlock(userInfoBean.getIsBlock());
        Intent intent = new Intent(mContext, ChatActivity.class);
        intent.putExtra("chatInfo", info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 视频
     */
    private void initMatchVideo() {
        // The checks run in order, and the first one that fails stops the flow: profile not yet
        // loaded, work mode "0" (shows a toast), camera and audio permissions, then overlay
        // permission (handed to FloatingPermission.setFloating). The fee confirmation with the
        // video fee appears only when all of them pass.
        if (userInfoBean == null) return;
        if (Constants.isWork.equals("0")) {
            ToastUtils.show(mContext, mContext.getString(R.string.opened_work_mode));
            return;
        }
        if (!checkPermission()) return;
        if (!FloatingPermission.getAppOps(mContext)) {
            FloatingPermission.setFloating(mContext);
            return;
        }
        // The confirmation is centered on the host's decor view. Confirming dismisses it and asks
        // the server whether a video call, type "2", may start.
        StartCallPopupWindow startCallPopupWindow = new StartCallPopupWindow(mContext, userInfoBean.getVideoFee());
        startCallPopupWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        startCallPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        startCallPopupWindow.setOnButtonClickListener(new StartCallPopupWindow.OnButtonClickListener() {
            @Override
            public void startCall() {
                startCallPopupWindow.dismiss();
                canCall("2", userInfoBean.getUserId());
            }
        });
    }


    // 摄像头和录音权限请求
    private boolean checkPermission() {
        // Returns true only when all three permissions are granted. The first missing one decides
        // the branch: if a rationale should be shown, a dialog points to settings; otherwise all
        // three are requested together with code 123. Either way it returns false, so the user has
        // to tap video again after granting.
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                // 第一个未授予的权限决定去设置页还是直接请求
                if (ActivityCompat.shouldShowRequestPermissionRationale(mContext, permission)) {
                    goSettingPage();
                } else {
                    ActivityCompat.requestPermissions(mContext, permissions, 123);
                }
                return false;
            }
        }
        return true;
    }

    // 自己去开启权限
    private void goSettingPage() {
        // Positive opens the general system settings screen; negative closes the dialog and toasts
        // that video cannot work without the permission.
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.go_setting_page));
        builder.setPositiveButton(mContext.getString(R.string.pop_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mContext.startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });
        builder.setNegativeButton(mContext.getString(R.string.pop_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ToastUtil.toastShortMessage(mContext.getString(R.string.no_permission_can_not_video));
            }
        });
        builder.create().show();
    }

    /**
     * 发起音视频通话
     *
     * @param type      判断是视频 还是 语音
     * @param otherSide 对方用户id
     */
    private void canCall(final String type, final String otherSide) {
        // The server decides whether the call may start. Only on success does the call screen
        // open, with a single callee built from otherSide and the loaded profile. onError shows
        // the server message, and a network failure shows the service error message.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.CAN_CALL)
                .addParam("type", type)
                .addParam("userId", otherSide)
                .get().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String result, String msg) {
                ProfileManager.getInstance().getUserModel();
                List<UserModel> userModels = new ArrayList<>();
                // The single callee carries the matched user's id and nickname plus the current
                // login's user signature from the TUIKit config.
                UserModel userIDBean = new UserModel();
                userIDBean.userId = otherSide;
                userIDBean.userName = userInfoBean.getNickName();
                userIDBean.userSig = TUIKitConfigs.getConfigs().getGeneralConfig().getUserSig();
                userModels.add(userIDBean);
                // Type "1" opens the audio call screen and any other type opens the video screen;
                // initMatchVideo always passes "2".
                if (type.equals("1")) {
                    AudioCallActivity.startCallSomeone(mContext, userModels, userInfoBean);
                } else {
                    VideoCallActivity.startCallSomeone(mContext, userModels, userInfoBean);
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(mContext, msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(mContext, mContext.getString(R.string.service_error));
            }
        });
    }
}
