package com.ixvera.koreansocial.config;

import android.view.View;

/**
 * @Description 全局常量
 */
public class Constants {
    /** SharedPreferences keys of the logged-in user's JSON and token. */
    public static final String SP_KEY_USER = "sp_key_user";
    public static final String SP_KEY_TOKEN = "sp_key_token";

    /** Extras of the photo viewer: the photo URLs and the one to show first. */
    public static final String EXTRA_ENLARGE_PHOTO = "extra_enlarge_photo";
    public static final String EXTRA_ENLARGE_INDEX = "extra_enlarge_index";

    /** Work mode of the logged-in user: "1" takes calls, "0" refuses them. */
    public static String isWork = "1";
    /** Room of the call in progress. */
    public static String callingRoomId = "";
    /** The own video view of the call in progress, shown by the floating window. */
    public static View videoLayout;
}
