/*
 * Shows the profile of the user whose id arrives in the intent, in one of two modes picked by
 * comparing that id with the logged-in user's id. The own-profile mode lets the user edit the
 * signature and replace the banner images; the other-user mode offers follow, block, report, chat
 * and paid audio or video calls. initData sends the profile and relation-count requests and builds
 * a four-page fragment pager that shares the same userId. Each successful profile request stores
 * the parsed result in userInfoBean, which the click handlers read, and relation changes reload
 * the profile so the header shows the server's state.
 */
package com.ixvera.koreansocial.ui.home;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.adapter.MainViewPagerAdapter;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.base.LazyBaseFragments;
import com.ixvera.koreansocial.config.Constants;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.pop.ComplaintPopupWindow;
import com.ixvera.koreansocial.pop.CurrencyPopupWindow;
import com.ixvera.koreansocial.pop.MySignPopupWindow;
import com.ixvera.koreansocial.pop.OtherMorePopupWindow;
import com.ixvera.koreansocial.pop.StartCallPopupWindow;
import com.ixvera.koreansocial.ui.adapter.SelectTagAdapter;
import com.ixvera.koreansocial.ui.avmanager.AudioCallActivity;
import com.ixvera.koreansocial.ui.avmanager.VideoCallActivity;
import com.ixvera.koreansocial.ui.bean.UserInfoBean;
import com.ixvera.koreansocial.ui.home.other.OtherBaseInfoFragment;
import com.ixvera.koreansocial.ui.home.other.OtherDynamicFragment;
import com.ixvera.koreansocial.ui.home.other.OtherPictureFragment;
import com.ixvera.koreansocial.ui.home.other.OtherVideoFragment;
import com.ixvera.koreansocial.ui.message.ChatActivity;
import com.ixvera.koreansocial.ui.mine.MyInfoActivity;
import com.ixvera.koreansocial.utils.FloatingPermission;
import com.ixvera.koreansocial.utils.GlideUtils;
import com.ixvera.koreansocial.utils.LogUtil;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.ixvera.koreansocial.utils.PhotoSelectSingleUtile;
import com.ixvera.koreansocial.widget.CustomViewPager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tencent.liteav.login.ProfileManager;
import tencent.liteav.login.UserModel;
import tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * Header views are bound by ButterKnife and filled by the profile callbacks. The tab strip and the
 * pager below them are kept in step by both the tab clicks and the page listener.
 */
public class OtherUserInfoActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_online_status)
    TextView tvOnlineStatus;
    @BindView(R.id.tv_sex_age)
    TextView tvSexAge;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_follow_counts)
    TextView tvFoloowCounts;
    @BindView(R.id.tv_fans_counts)
    TextView tvFansCounts;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.rlv_tag)
    RecyclerView rlvTag;
    @BindView(R.id.vp_other)
    CustomViewPager vpOther;
    @BindView(R.id.user_info_banner)
    Banner banner;
    @BindView(R.id.llyt_base_info)
    LinearLayout llytBaseInfo;
    @BindView(R.id.llyt_dynamic)
    LinearLayout llytDynamic;
    @BindView(R.id.llyt_picture)
    LinearLayout llytPicture;
    @BindView(R.id.view_base_info)
    View viewBaseInfo;
    @BindView(R.id.view_dynamic)
    View viewDynamic;
    @BindView(R.id.view_picture)
    View viewPicture;
    @BindView(R.id.llyt_bottom)
    LinearLayout llytBottom;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_video_call)
    TextView tvtVideo;
    @BindView(R.id.iv_top_bg)
    ImageView ivTopBg;
    /**
     * Profile owner's id, read once from the "userId" extra; the launching intent must carry it,
     * since initData calls equals on it straight away.
     */
    private String userId;

    /**
     * Shows tag names in a horizontal list; its data is replaced only when a profile response has
     * a non-null tag list.
     */
    SelectTagAdapter selectTagAdapter;
    OtherBaseInfoFragment otherBaseInfoFragment;
    OtherDynamicFragment otherDynamicFragment;
    OtherPictureFragment otherPictureFragment;
    OtherVideoFragment otherVideoFragment;
    @BindView(R.id.view_video)
    View viewVideo;//视频
    /**
     * Null until a profile request succeeds; the more, message and call handlers return early
     * while it is null.
     */
    private UserInfoBean userInfoBean;
    /**
     * List order fixes the page indexes: 0 base info, 1 dynamic, 2 picture, 3 video, which
     * onPageSelected and the tab clicks both rely on.
     */
    List<LazyBaseFragments> lazyBaseFragments = new ArrayList<>();

    /**
     * Gives access to the pager, whose resetHeight this class calls with the page index on every
     * page change and tab click.
     */
    public CustomViewPager getVpOther() {
        return vpOther;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_user_info;
    }

    @Override
    protected void initData() {
        // Everything below uses this id, including the bundle handed to all four fragments.
        userId = getIntent().getStringExtra("userId");

        selectTagAdapter = new SelectTagAdapter();
        rlvTag.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        rlvTag.setAdapter(selectTagAdapter);
        // Own profile: load with the editable layout and hide the bottom action bar. Other user:
        // load with the follow and more controls, and send a relation request with type 3 for that
        // user.
        if (userId.equals(LoginCheckUtils.getUserInfo().getUserId())) {
            getUserInfo(userId);
            llytBottom.setVisibility(View.GONE);
        } else {
            getOtherUserInfo(userId);
            ivMore.setVisibility(View.VISIBLE);
            followFriends(3, userId);
        }
        // Follow and fan counts are loaded in both modes.
        getRelationCount(userId);
        /*1.  initViewPager*/
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        otherBaseInfoFragment = new OtherBaseInfoFragment();
        otherBaseInfoFragment.setArguments(bundle);
        otherDynamicFragment = new OtherDynamicFragment();
        otherDynamicFragment.setArguments(bundle);
        otherPictureFragment = new OtherPictureFragment();
        otherPictureFragment.setArguments(bundle);
        otherVideoFragment = new OtherVideoFragment();
        otherVideoFragment.setArguments(bundle);
        lazyBaseFragments.add(otherBaseInfoFragment);
        lazyBaseFragments.add(otherDynamicFragment);
        lazyBaseFragments.add(otherPictureFragment);
        lazyBaseFragments.add(otherVideoFragment);
        vpOther.setAdapter(new MainViewPagerAdapter(getSupportFragmentManager(), lazyBaseFragments));
        // Only onPageSelected does work; it moves the underline to the selected tab and shows the
        // tag row only on page 0.
        vpOther.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Recomputes the custom pager's height for the new page, so pages of different
                // content height are not clipped to the previous one.
                vpOther.resetHeight(position);
                // Each branch makes exactly one of the four underline views visible. The tag label
                // and tag list are GONE rather than INVISIBLE on pages 1 to 3, so they free their
                // space.
                if (position == 0) {
                    viewBaseInfo.setVisibility(View.VISIBLE);
                    viewDynamic.setVisibility(View.INVISIBLE);
                    viewPicture.setVisibility(View.INVISIBLE);
                    viewVideo.setVisibility(View.INVISIBLE);
                    tvTag.setVisibility(View.VISIBLE);
                    rlvTag.setVisibility(View.VISIBLE);
                }
                if (position == 1) {
                    viewBaseInfo.setVisibility(View.INVISIBLE);
                    viewDynamic.setVisibility(View.VISIBLE);
                    viewPicture.setVisibility(View.INVISIBLE);
                    viewVideo.setVisibility(View.INVISIBLE);
                    tvTag.setVisibility(View.GONE);
                    rlvTag.setVisibility(View.GONE);
                }
                if (position == 2) {
                    viewBaseInfo.setVisibility(View.INVISIBLE);
                    viewDynamic.setVisibility(View.INVISIBLE);
                    viewPicture.setVisibility(View.VISIBLE);
                    viewVideo.setVisibility(View.INVISIBLE);
                    tvTag.setVisibility(View.GONE);
                    rlvTag.setVisibility(View.GONE);
                }
                if (position == 3) {
                    viewBaseInfo.setVisibility(View.INVISIBLE);
                    viewDynamic.setVisibility(View.INVISIBLE);
                    viewPicture.setVisibility(View.INVISIBLE);
                    viewVideo.setVisibility(View.VISIBLE);
                    tvTag.setVisibility(View.GONE);
                    rlvTag.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vpOther.setCurrentItem(0);
    }

    @OnClick({R.id.iv_back, R.id.iv_more, R.id.tv_send_message, R.id.llyt_picture, R.id.tv_video_call, R.id.tv_audio_call,
            R.id.tv_follow, R.id.tv_sign, R.id.llyt_base_info, R.id.llyt_dynamic, R.id.llyt_video, R.id.iv_top_bg})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                // The popup needs the block flag from the loaded profile, so nothing opens until a
                // profile response has arrived.
                if (userInfoBean == null) {
                    return;
                }
                OtherMorePopupWindow otherMorePopupWindow = new OtherMorePopupWindow(mContext, userInfoBean.getIsBlock(), 0);

                otherMorePopupWindow.setAnimationStyle(R.style.bottomMenuAnim);
                otherMorePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                otherMorePopupWindow.setOnButtonClickListener(new OtherMorePopupWindow.OnButtonClickListener() {
                    @Override
                    public void clickShare() {
                        otherMorePopupWindow.dismiss();
                    }

                    @Override
                    public void clickComplaint() {
                        otherMorePopupWindow.dismiss();
                        ComplaintPopupWindow complaintPopupWindow = new ComplaintPopupWindow(mContext);
                        complaintPopupWindow.setAnimationStyle(R.style.bottomMenuAnim);
                        complaintPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        complaintPopupWindow.setOnSelectListener(new ComplaintPopupWindow.OnSelectListener() {
                            @Override
                            public void onClick(String reason) {
                                complaintPopupWindow.dismiss();
                                complaintUser(reason);
                            }
                        });
                    }

                    @Override
                    public void clickBlack() {
                        otherMorePopupWindow.dismiss();

                        // isBlock 0 means not yet blocked in this code path. Blocking asks for
                        // confirmation first and then sends relationType 4 through followFriends;
                        // unblocking sends relationType 4 through deleteFollow at once, without
                        // confirmation.
                        if (userInfoBean.getIsBlock() == 0) {
                            CurrencyPopupWindow currencyPopupWindow = new CurrencyPopupWindow(mContext);
                            currencyPopupWindow.setTvContent(mContext.getString(R.string.in_blacklist_aftermath));
                            currencyPopupWindow.setTvSure(mContext.getString(R.string.in_blacklist));
                            currencyPopupWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
                            currencyPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            currencyPopupWindow.setOnButtonClickListener(new CurrencyPopupWindow.OnButtonClickListener() {
                                @Override
                                public void mySubmit() {
                                    currencyPopupWindow.dismiss();
                                    followFriends(4, userInfoBean.getUserId());
                                }
                            });

                        } else {
                            deleteFollow(4, userInfoBean.getUserId());
                        }
                    }
                });
                break;
            case R.id.iv_top_bg:
                // Only the profile owner can replace the top images. The list is cleared first
                // because the picker receives it as the current selection, and the picked files
                // come back through onActivityResult.
                if (userId.equals(LoginCheckUtils.getUserInfo().getUserId())) {
                    mSelectList.clear();
                    PhotoSelectSingleUtile.selectPhoto(mContext, mSelectList, 5);

                }
                break;
            // The tab clicks set the tag visibility themselves. The underline views are only
            // updated by onPageSelected, which the pager calls when the page actually changes.
            case R.id.llyt_base_info:
                tvTag.setVisibility(View.VISIBLE);
                rlvTag.setVisibility(View.VISIBLE);
                vpOther.setCurrentItem(0);
                vpOther.resetHeight(0);
                break;
            case R.id.llyt_dynamic:
                tvTag.setVisibility(View.GONE);
                rlvTag.setVisibility(View.GONE);
                vpOther.setCurrentItem(1);
                vpOther.resetHeight(1);
                break;
            case R.id.llyt_picture:
                tvTag.setVisibility(View.GONE);
                rlvTag.setVisibility(View.GONE);
                vpOther.setCurrentItem(2);
                vpOther.resetHeight(2);
                break;
            case R.id.llyt_video:
                tvTag.setVisibility(View.GONE);
                rlvTag.setVisibility(View.GONE);
                vpOther.setCurrentItem(3);
                vpOther.resetHeight(3);
                break;
            case R.id.tv_send_message:
                if (userInfoBean == null) {
                    return;
                }
                // The chat screen gets the callee's fees and block flag along with the id and
                // name, so it can use them without loading the profile again.
                ChatInfo info = new ChatInfo();
                // 单聊
                info.setType(1);
                info.setId(userInfoBean.getUserId());
                info.setChatName(userInfoBean.getNickName());
                info.setVideoFee(userInfoBean.getVideoFee());
                info.setVoiceFee(userInfoBean.getVoiceFee());
                info.setIsBlock(userInfoBean.getIsBlock());
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("chatInfo", info);
                // mContext starts the activity, so NEW_TASK is added to allow a start from a
                // non-activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);

                break;
            case R.id.tv_video_call:

                if (userInfoBean == null) {
                    return;
                }
                if (Constants.isWork.equals("0")) {
                    ToastUtils.show(mContext,getString(R.string.opened_work_mode));
                    return;
                }
                if (!checkPermission()) {
                    return;
                }
                if (!FloatingPermission.getAppOps(mContext)) {
                    FloatingPermission.setFloating(mContext);
                    return;
                }
                // The confirmation popup shows the callee's video fee; confirming asks the server
                // whether the call may start, with type "2" for video.
                StartCallPopupWindow videoCallPopupWindow = new StartCallPopupWindow(mContext, userInfoBean.getVideoFee());
                videoCallPopupWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
                videoCallPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                videoCallPopupWindow.setOnButtonClickListener(new StartCallPopupWindow.OnButtonClickListener() {
                    @Override
                    public void startCall() {
                        videoCallPopupWindow.dismiss();
                        canCall("2", userId);
                    }
                });


                break;
            case R.id.tv_audio_call:
                if (userInfoBean == null) {
                    return;
                }
                if (Constants.isWork.equals("0")) {
                    ToastUtils.show(mContext,getString(R.string.opened_work_mode));
                    return;
                }
                if (!checkPermission()) {
                    return;
                }
                if (!FloatingPermission.getAppOps(mContext)) {
                    FloatingPermission.setFloating(mContext);
                    return;
                }
                // Same gates as the video call, but the popup shows the voice fee and its own
                // title, and confirming sends type "1".
                StartCallPopupWindow audioCallPopupWindow = new StartCallPopupWindow(mContext, userInfoBean.getVoiceFee());
                audioCallPopupWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
                audioCallPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                audioCallPopupWindow.setTitle(getString(R.string.voice_call_other_people));
                audioCallPopupWindow.setOnButtonClickListener(new StartCallPopupWindow.OnButtonClickListener() {
                    @Override
                    public void startCall() {
                        audioCallPopupWindow.dismiss();
                        canCall("1", userId);
                    }
                });


                break;
            case R.id.tv_follow:
                // On the own profile this button opens the profile editor, because getUserInfo
                // relabels it. Otherwise isAttention picks follow or unfollow, both with
                // relationType 1; this reads userInfoBean without the null check the other
                // handlers use.
                if (userId.equals(LoginCheckUtils.getUserInfo().getUserId())) {
                    MyApplication.openActivity(mContext, MyInfoActivity.class);
                } else {
                    if (userInfoBean.getIsAttention() == 0) {
                        followFriends(1, userId);
                    } else {
                        deleteFollow(1, userId);
                    }

                }
                break;
            case R.id.tv_sign:
                // Only the owner can edit the signature; the popup hands the entered text to
                // editSign, which updates the server and then the label.
                if (userId.equals(LoginCheckUtils.getUserInfo().getUserId())) {
                    MySignPopupWindow mySignPopupWindow = new MySignPopupWindow(mContext, content -> editSign(content));
                    mySignPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM,0,0);

                }
                break;
        }
    }

    /**
     * 检测通话权限
     */
    private boolean checkPermission() {
        // Returns true only when all three permissions are granted. At the first missing one it
        // either shows the go-to-settings dialog or requests all three with code 123, and returns
        // false in both cases. So a call never starts in the same tap that asks for permissions.
        String[] permissions = new String[]{ Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS};
        boolean lacksPermission = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                //判断用户是否曾请求过该权限并被拒绝
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    goSettingPage();
                } else {
                    ActivityCompat.requestPermissions(this, permissions, 123);
                }
                //缺少权限
                lacksPermission = true;
                break;
            }
        }
        //有权限，继续操作
        return !lacksPermission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 123 is the request code used by checkPermission. An empty grantResults array, as when
        // the request is cancelled, leaves isAllGranted true and still shows the retry toast.
        if (123 == requestCode) {
            boolean isAllGranted = true;
            // 判断是否所有的权限都已经授予了
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    // The first denied permission shows the settings dialog, and the loop stops so
                    // the dialog is not stacked once per denial.
                    goSettingPage();
                    break;
                }
            }
            if (isAllGranted) {
                // 所有的权限都授予了, 提示用户重试
                ToastUtil.toastShortMessage(getString(R.string.permission_open_try_again));
            }
        }
    }


    /**
     * The positive button opens the general system Settings screen, not this app's details page.
     * The negative button only explains by toast that calls need the permissions.
     */
    private void goSettingPage() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.go_setting_page))
                .setPositiveButton(getString(R.string.pop_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(getString(R.string.pop_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ToastUtil.toastShortMessage(getString(R.string.no_permission_can_not_video));
                    }
                }).create().show();
    }

    /**
     * Holds the images chosen in the picker. onActivityResult replaces it with the picker's result
     * and uploads each entry.
     */
    private List<LocalMedia> mSelectList = new ArrayList<>();
    /**
     * Raw upload response, kept so it can be logged; it is reset before each upload.
     */
    String pathUrl = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picker results are handled; a cancelled pick or any other request code
        // is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    mSelectList.clear();
                    pathUrl = "";
                    // The field is reassigned to the list returned by PictureSelector, so the list
                    // given to the picker earlier is not the one uploaded.
                    mSelectList = PictureSelector.obtainMultipleResult(data);
                    //上传后台 获取url
                    StyledDialogUtils.getInstance().loading(mContext);
                    // All picked files go into one multipart upload under the repeated part name
                    // "files". selectPhotoShow gives the local path per item, and the file's own
                    // name is used as the part filename.
                    BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder().url(NetUrlUtils.UPLOAD_IMAGES);
                    for (int i = 0; i < mSelectList.size(); i++) {
                        String path = MyApplication.selectPhotoShow(mSelectList.get(i));
                        builder.addFile("files", "" + new File(path).getName(), new File(path));
                    }
                    // The loading dialog opened above is dismissed in each of the three callbacks,
                    // so it never stays up after the request ends.
                    builder.post().build().enqueue(this, new BaseCallBack<String>() {

                        @Override
                        public void onSuccess(String data, String msg) {
                            pathUrl = data;
                            // The response is parsed as a JSON array of URL strings and joined
                            // with commas. For example ["u1","u2"] becomes "u1,u2", the form
                            // updateHomeImage sends and later splits for the banner.
                            List<String> stringList = JSONUtils.jsonString2Beans(pathUrl, String.class);

                            LogUtil.e(pathUrl);
                            StyledDialogUtils.getInstance().dismissLoading(mContext);
                            updateHomeImage(TextUtils.join(",", stringList));
                        }

                        @Override
                        public void onError(int code, String msg) {
                            StyledDialogUtils.getInstance().dismissLoading(mContext);
                            toast(msg);

                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            StyledDialogUtils.getInstance().dismissLoading(mContext);
                            toast(getString(R.string.service_error));
                        }
                    });
                    break;
            }
        }
    }


    /**
     * Sends a relation of the given type for the given user: type 1 from the follow button, 4 from
     * the block confirm, 3 on opening another user's profile. On success, other screens get the
     * "refresh_follow" event, and the profile reload redraws the follow button and block state.
     */
    private void followFriends(int type, String userRelationId) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.FOLLOW)
                .addParam("relationType", type)
                .addParam("userRelationId", userRelationId)
                .post().build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        EventBus.getDefault().post("refresh_follow");
                        getOtherUserInfo(userId);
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
     * Counterpart of followFriends sent as an HTTP DELETE. It removes the relation of the given
     * type, unfollow with 1 and unblock with 4, passing the user id under the "id" key. It posts
     * the same refresh event and profile reload.
     */
    private void deleteFollow(int type, String userRelationId) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.DELETE_RELATION)
                .addParam("relationType", type)
                .addParam("id", userRelationId)
                .delete().build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        EventBus.getDefault().post("refresh_follow");
                        getOtherUserInfo(userId);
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
     * The report is sent as a JSON body naming the reported user and the chosen reason, and the
     * server's message is shown to the user on success.
     */
    private void complaintUser(String reason) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.COMPLAINT_USER)
                .addParam("beReportedId", userInfoBean.getUserId())
                .addParam("reason", reason)
                .post().json().build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        toast(msg);
                        ToastUtils.show(mContext, msg);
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
     * 判断是否可以呼叫
     */
    private void canCall(String type, String calledUserId) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.CAN_CALL)
                .addParam("type", type)
                .addParam("userId", calledUserId)
                .get().build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        //1 语音，2 视频
                        ProfileManager.getInstance().getUserModel();
                        // The call screens take a list of invitees; here it always holds one
                        // UserModel with the callee's id, nickname and the userSig from the TUIKit
                        // general config.
                        List<UserModel> userModelList = new ArrayList<>();
                        // 被邀请的用户
                        UserModel userModel = new UserModel();
                        userModel.userId = calledUserId;
                        userModel.userName = userInfoBean.getNickName();
                        userModel.userSig = TUIKitConfigs.getConfigs().getGeneralConfig().getUserSig();
                        userModelList.add(userModel);
                        // Type "1" opens the audio call screen; any other value, here only "2",
                        // opens the video call screen. The full profile is passed along too.
                        if (type.equals("1")) {
                            AudioCallActivity.startCallSomeone(mContext, userModelList, userInfoBean);
                        } else {
                            VideoCallActivity.startCallSomeone(mContext, userModelList, userInfoBean);
                        }

                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                        ToastUtils.show(mContext, msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(getString(R.string.service_error));
                    }
                });
    }

    /**
     * Own-profile loader. Beside the shared header fields, it turns the follow button into the
     * edit-profile entry, hides the more button and adds an edit icon to the signature, with a
     * placeholder text when no signature is set.
     */
    private void getUserInfo(String userId) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_USERINFO)
                .addParam("userId", userId)
                .get().build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        userInfoBean = JSONUtils.jsonString2Bean(data, UserInfoBean.class);
                        ArrayList<String> list = new ArrayList<>();
                        // homeImg is a comma-separated URL list. "a.jpg,b.jpg" gives two banner
                        // pages, while an empty string gives a list with one empty entry, which
                        // the banner loader skips.
                        list.addAll(Arrays.asList(userInfoBean.getHomeImg().split(",")));
                        playBanner(banner, list);
                        tvFollow.setText(getString(R.string.change_data));
                        tvFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        ivMore.setVisibility(View.GONE);
                        tvName.setText(userInfoBean.getNickName());
                        tvSign.setText(userInfoBean.getSignature() == null ? getString(R.string.not_set) : userInfoBean.getSignature());
                        tvSign.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.other_sign_edit, 0);
                        // VIP level 1 and 2 each get their own badge; any other value clears the
                        // drawable.
                        if (userInfoBean.getVipName() == 1) {
                            tvName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.home_yellow_badge_icon, 0, 0, 0);
                        } else if (userInfoBean.getVipName() == 2) {
                            tvName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.home_gray_badge_icon, 0, 0, 0);
                        } else {
                            tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                        }
                        // The constant comes first in the compare, so a null sex falls through to
                        // the male styling. The age shows as "0" only when it is -1; for example
                        // 25 shows "25".
                        if ("F".equals(userInfoBean.getSex())) {
                            tvSexAge.setText(userInfoBean.getAge() != -1 ? "" + userInfoBean.getAge() : "0");
                            tvSexAge.setBackgroundResource(R.drawable.home_women_40bg_shape);
                            tvSexAge.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_women, 0, 0, 0);
                            tvSexAge.setTextColor(Color.parseColor("#F76493"));
                        } else {

                            tvSexAge.setText(userInfoBean.getAge() != -1 ? "" + userInfoBean.getAge() : "0");
                            tvSexAge.setBackgroundResource(R.drawable.home_man_40bg_shape);
                            tvSexAge.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_man, 0, 0, 0);
                            tvSexAge.setTextColor(Color.parseColor("#2EADFF"));
                        }
                        //在线状态 0：离线 1在线  空闲：2  忙碌：3
                        if (userInfoBean.getOnlineStatus() == 0) {
                            tvOnlineStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_unline, 0, 0, 0);
                            tvOnlineStatus.setBackgroundResource(R.drawable.shape_status_unline);
                            tvOnlineStatus.setText(getString(R.string.off_line));
                            tvOnlineStatus.setTextColor(Color.parseColor("#999999"));
                        } else if (userInfoBean.getOnlineStatus() == 1) {
                            tvOnlineStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_online, 0, 0, 0);
                            tvOnlineStatus.setBackgroundResource(R.drawable.shape_status_online);
                            tvOnlineStatus.setText(getString(R.string.on_line));
                            tvOnlineStatus.setTextColor(Color.parseColor("#3dd02b"));
                        } else if (userInfoBean.getOnlineStatus() == 2) {
                            tvOnlineStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_free, 0, 0, 0);
                            tvOnlineStatus.setBackgroundResource(R.drawable.shape_status_free);
                            tvOnlineStatus.setText(getString(R.string.idle));
                            tvOnlineStatus.setTextColor(Color.parseColor("#F8921B"));
                        } else if (userInfoBean.getOnlineStatus() == 3) {
                            tvOnlineStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_busy, 0, 0, 0);
                            tvOnlineStatus.setBackgroundResource(R.drawable.shape_status_busy);
                            tvOnlineStatus.setText(getString(R.string.busy));
                            tvOnlineStatus.setTextColor(Color.parseColor("#FF52A9"));
                        }
                        // The tag objects are turned into their names, and the adapter's data is
                        // replaced in one call. A null tag list keeps whatever the adapter held
                        // before.
                        if (userInfoBean.getTagDetails() != null) {
                            List<String> list3 = new ArrayList<>();
                            for (int i = 0; i < userInfoBean.getTagDetails().size(); i++) {
                                list3.add(userInfoBean.getTagDetails().get(i).getTagName());
                            }
                            selectTagAdapter.setNewInstance(list3);
                        }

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
     * Other-user loader, also run after every follow, unfollow, block or unblock, so the header
     * always shows the latest server state. It reuses the same endpoint as getUserInfo but draws
     * the follow and more controls instead of the edit ones.
     */
    private void getOtherUserInfo(String userId) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_USERINFO)
                .addParam("userId", userId)
                .get().build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        userInfoBean = JSONUtils.jsonString2Bean(data, UserInfoBean.class);
                        ArrayList<String> list = new ArrayList<>();
                        list.addAll(Arrays.asList(userInfoBean.getHomeImg().split(",")));
                        playBanner(banner, list);

                        // isAttention 0 shows the follow style with its icon, and any other value
                        // shows the unfollow style. The click handler reads the same field to
                        // choose followFriends or deleteFollow.
                        if (userInfoBean.getIsAttention() == 0) {
                            tvFollow.setText(getString(R.string.follow));
                            tvFollow.setBackgroundResource(R.drawable.main_follow_bg_shape);
                            tvFollow.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.other_white_follow, 0, 0, 0);

                        } else {
                            tvFollow.setText(getString(R.string.cancel_follow));
                            tvFollow.setBackgroundResource(R.drawable.main_follow_bg_shape_gray);
                            tvFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                        tvFollow.setVisibility(View.VISIBLE);
                        ivMore.setVisibility(View.VISIBLE);
                        tvName.setText(userInfoBean.getNickName());
                        tvSign.setText(userInfoBean.getSignature());
                        // There is no else branch here, so a badge from an earlier load stays when
                        // the level is neither 1 nor 2.
                        if (userInfoBean.getVipName() == 1) {
                            tvName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.home_yellow_badge_icon, 0, 0, 0);
                        } else if (userInfoBean.getVipName() == 2) {
                            tvName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.home_gray_badge_icon, 0, 0, 0);
                        }
                        if (userInfoBean.getSex().equals("F")) {
                            // Any negative age shows as "0" here; for example -3 gives "0" and 18
                            // gives "18".
                            if (userInfoBean.getAge() < 0) {
                                tvSexAge.setText("0");
                            } else {
                                tvSexAge.setText("" + userInfoBean.getAge());
                            }
                            tvSexAge.setBackgroundResource(R.drawable.home_women_40bg_shape);
                            tvSexAge.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_women, 0, 0, 0);
                            tvSexAge.setTextColor(Color.parseColor("#F76493"));
                        } else {
                            if (userInfoBean.getAge() < 0) {
                                tvSexAge.setText("0");
                            } else {
                                tvSexAge.setText("" + userInfoBean.getAge());

                            }
                            tvSexAge.setBackgroundResource(R.drawable.home_man_40bg_shape);
                            tvSexAge.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_man, 0, 0, 0);
                            tvSexAge.setTextColor(Color.parseColor("#2EADFF"));
                        }
                        //在线状态 0：离线 1在线  空闲：2  忙碌：3
                        if (userInfoBean.getOnlineStatus() == 0) {
                            tvOnlineStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_unline, 0, 0, 0);
                            tvOnlineStatus.setBackgroundResource(R.drawable.shape_status_unline);
                            tvOnlineStatus.setText(getString(R.string.off_line));
                            tvOnlineStatus.setTextColor(Color.parseColor("#999999"));
                        } else if (userInfoBean.getOnlineStatus() == 1) {
                            tvOnlineStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_online, 0, 0, 0);
                            tvOnlineStatus.setBackgroundResource(R.drawable.shape_status_online);
                            tvOnlineStatus.setText(getString(R.string.on_line));
                            tvOnlineStatus.setTextColor(Color.parseColor("#3dd02b"));
                        } else if (userInfoBean.getOnlineStatus() == 2) {
                            tvOnlineStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_free, 0, 0, 0);
                            tvOnlineStatus.setBackgroundResource(R.drawable.shape_status_free);
                            tvOnlineStatus.setText(getString(R.string.idle));
                            tvOnlineStatus.setTextColor(Color.parseColor("#F8921B"));
                        } else if (userInfoBean.getOnlineStatus() == 3) {
                            tvOnlineStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_busy, 0, 0, 0);
                            tvOnlineStatus.setBackgroundResource(R.drawable.shape_status_busy);
                            tvOnlineStatus.setText(getString(R.string.busy));
                            tvOnlineStatus.setTextColor(Color.parseColor("#FF52A9"));
                        }
                        if (userInfoBean.getTagDetails() != null) {
                            List<String> list3 = new ArrayList<>();
                            for (int i = 0; i < userInfoBean.getTagDetails().size(); i++) {
                                list3.add(userInfoBean.getTagDetails().get(i).getTagName());
                            }
                            selectTagAdapter.setNewInstance(list3);
                        }


                    }


                    @Override
                    public void onError(int code, String msg) {
                        // A server error means the profile cannot be shown, so the screen closes
                        // after the toast. A network failure only shows a toast and leaves the
                        // screen open.
                        toast(getString(R.string.look_user_data_fail));
                        finish();
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(getString(R.string.service_error));
                    }
                });
    }


    @Override
    protected int getStatusBarColor() {
        return R.color.transparent;
    }


    /**
     * Reads the two integer fields followCount and followersCount from the response into the
     * follow and fan counters.
     */
    private void getRelationCount(String userId) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_RELATION_COUNT)
                .addParam("userId", userId)
                .post().build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        tvFoloowCounts.setText("" + JSONUtils.getNoteIntJson(data, "followCount"));
                        tvFansCounts.setText("" + JSONUtils.getNoteIntJson(data, "followersCount"));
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
     * Sends the new signature as a JSON PUT to the profile endpoint with frequency 1. The label is
     * updated only after the server accepts it, so a failure keeps the old text.
     */
    private void editSign(String sign) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.PERFECT_INFO)
                .addParam("signature", sign)
                .addParam("frequency", 1)
                .put().putJson().build()
                .enqueue(this, new BaseCallBack<String>() {

                    @Override
                    public void onSuccess(String data, String msg) {
                        tvSign.setText(sign);
                        afterUpdateUserInfo();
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
     * Saves the comma-joined image URLs as homeImg. On success the banner is rebuilt from that
     * same string, with no profile reload.
     */
    private void updateHomeImage(String imgurl) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.PERFECT_INFO)
                .addParam("frequency", 1)
                .addParam("homeImg", imgurl)
                .put().putJson().build()
                .enqueue(this, new BaseCallBack<String>() {

                    @Override
                    public void onSuccess(String data, String msg) {

                        ArrayList<String> list = new ArrayList<>();
                        list.addAll(Arrays.asList(imgurl.split(",")));
                        playBanner(banner, list);
                        afterUpdateUserInfo();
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
     * Called again for every profile load and every image update, so the loader, images and click
     * listener are set each time before start.
     */
    private void playBanner(Banner banner, ArrayList<String> url) {
        //设置banner样式
        banner.setBannerStyle(1);
//设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                LogUtil.e("banner--" + path.toString());
                // Skips the load for an empty path, which is what an empty homeImg string produces
                // after splitting.
                if (path.toString().isEmpty()) {
                    return;

                }
                GlideUtils.loadImage(mContext, path.toString(), imageView, R.mipmap.banner_default);
            }
        });
//设置图片集合
        banner.setImages(url);
//设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
//设置轮播间隔时间
        banner.setDelayTime(3000);
//设置自动轮播
        banner.isAutoPlay(true);
//设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(5)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Tapping a banner image on the own profile opens the same picker as
                        // tapping the top background; on other profiles the tap does nothing.
                        if (userId.equals(LoginCheckUtils.getUserInfo().getUserId())) {
                            mSelectList.clear();
                            PhotoSelectSingleUtile.selectPhoto(mContext, mSelectList, 5);
                        }

                    }
                })
//banner设置方法全部调用完毕时最后调用
                .start();

    }

    private void afterUpdateUserInfo() {

    }

}
