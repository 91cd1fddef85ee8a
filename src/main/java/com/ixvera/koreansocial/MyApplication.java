package com.ixvera.koreansocial;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixvera.koreansocial.ui.bean.UserInfoBean;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.tauth.Tencent;

/**
 * @Description 应用入口: shared state and the helpers that open screens
 */
public class MyApplication extends Application {
    /** QQ sign-in's app id. */
    public static final String QQ_APP_ID = "QQ_APP_ID";

    public static Context mContext;
    public static Tencent mTencent;
    public static PreferenceProvider mPreferenceProvider = new PreferenceProvider();
    /** How many requests in a row the server refused for their token; a login resets it. */
    public static int mTokenFailed = 0;
    /** The customer service's IM account. */
    public static String mMyKefuAccount = "10000";

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        mTencent = Tencent.createInstance(QQ_APP_ID, mContext);
    }

    public static Context getContext() {
        return mContext;
    }

    public static void openActivity(Context context, Class<?> cls) {
        openActivity(context, cls, null);
    }

    public static void openActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /** The file of a picked picture or video to show or upload: compressed, else cropped, else the original. */
    public static String selectPhotoShow(LocalMedia media) {
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (media.isCut() && !TextUtils.isEmpty(media.getCutPath())) {
            return media.getCutPath();
        }
        if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
            return media.getAndroidQToPath();
        }
        if (!TextUtils.isEmpty(media.getRealPath())) {
            return media.getRealPath();
        }
        return media.getPath();
    }

    /** The logged-in user's id and token, as stored at login. */
    public static class PreferenceProvider {
        public String getUId() {
            UserInfoBean user = LoginCheckUtils.getUserInfo();
            return user == null ? "" : user.getUserId();
        }

        public String getToken() {
            return LoginCheckUtils.getToken();
        }
    }
}
