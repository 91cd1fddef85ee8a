/*
 * Stores the signed-in user's profile as JSON and the token in SPUtils preferences. Two login
 * checks exist: one parses the stored profile, and the other reads the id and token from the
 * preference provider. When no login is found, a dialog is shown whose OK button either opens
 * LoginActivity or clears all stored login state.
 */
package com.ixvera.koreansocial.utils;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvera.commoncore.utils.AppManager;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.base.BasicBean;
import com.ixvera.koreansocial.config.Constants;
import com.ixvera.koreansocial.ui.bean.UserInfoBean;
import com.ixvera.koreansocial.ui.login.LoginActivity;
import com.google.gson.Gson;
import com.kongzue.dialog.v3.MessageDialog;
import com.luck.picture.lib.tools.SPUtils;

public class LoginCheckUtils {

    private static final String TAG = "LoginCheckUtils";

    /**
     * Context is unused; the user counts as logged in only when the stored profile JSON parses to
     * a non-null object.
     */
    public static boolean checkUserIsLogin(Context context) {
        return getUserInfo() != null;
    }

    public static void checkUserIsLogin(Activity activity, CheckCallBack callBack) {
        String userId = MyApplication.mPreferenceProvider.getUId();
        String token = MyApplication.mPreferenceProvider.getToken();
        // An empty id or token counts as logged out; clearUserInfo has already started
        // LoginActivity before the callback gets false and the prompt appears.
        if      (StringUtils.isEmpty(userId) || StringUtils.isEmpty(token)) {
            LoginCheckUtils.clearUserInfo(activity);
            callBack.onCheckResult(false);
            showLoginDialog(activity,false);
            return;
        }
        callBack.onCheckResult(true);
    }

    /**
     * 提示用户去登录的弹窗
     */
    public static void showLoginDialog(Activity activity,boolean isNeedClear) {
        // The cast requires an AppCompatActivity; any other Activity throws ClassCastException.
        MessageDialog.show((AppCompatActivity) activity, activity.getString(R.string.tips), activity.getString(R.string.not_login), activity.getString(R.string.pop_sure), activity.getString(R.string.pop_cancel))
                .setOnOkButtonClickListener((baseDialog, v) -> {
                    // With isNeedClear, OK wipes stored login state and restarts at LoginActivity;
                    // otherwise it only opens LoginActivity.
                    if (isNeedClear) {
                        LoginCheckUtils.clearUserInfo(activity);
                    } else {
                        MyApplication.openActivity(activity, LoginActivity.class);
                    }
                    return false;
                }).show();
    }

    public static boolean checkLoginShowDialog(Activity context) {
        boolean userIsLogin = checkUserIsLogin(context);
        if (!userIsLogin) {
            showLoginDialog(context,false);
            return false;
        }
        return true;
    }

    /**
     * 保存用户信息
     */
    public static void saveUserInfo(UserInfoBean user) {
        Gson gson = new Gson();
        // A null user becomes the JSON literal null, which getUserInfo reads back as null.
        String userJson = gson.toJson(user);
        SPUtils.getInstance().put(Constants.SP_KEY_USER, userJson);
    }

    /**
     * 获取用户信息
     */
    public static UserInfoBean getUserInfo() {
        String userJson = SPUtils.getInstance().getString(Constants.SP_KEY_USER, "");
        // An empty or null entry yields null here.
        return new Gson().fromJson(userJson, UserInfoBean.class);
    }

    /**
     * 保存用户的 Token 信息
     */
    public static void saveToken(String token) {
        SPUtils.getInstance().put(Constants.SP_KEY_TOKEN, token);
    }

    /**
     * 获取用户的 Token 信息
     *
     * @return Token
     */
    public static String getToken() {
        return SPUtils.getInstance().getString(Constants.SP_KEY_TOKEN, "");
    }


    /**
     * 用户清空缓存跳转到登录页
     */
    public static void clearUserInfo(final Activity activity) {
        // State is wiped first, then every tracked activity is finished and LoginActivity is
        // started.
        saveUserInfo(null);
        saveToken("");
        AppManager.getInstance().finishAllActivity();
        MyApplication.openActivity(activity,LoginActivity.class);
        activity.finish();
    }
    public static void updateUserInfo(final BasicBean value) {
    }


    /**
     * 检查用户是否登录回调
     */
    public interface CheckCallBack {
        void onCheckResult(boolean isLogin);
    }
}
