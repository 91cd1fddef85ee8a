// Missing part of the app's copy of Tencent's chat UI kit (tencent.qcloud.tim.uikit), written from
// its callers: the kit's entry (init, login, logout, app context), working on the IM stand-in
// (com.tencent.imsdk.v2). Callbacks arrive on the main looper.
package tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import tencent.liteav.model.TRTCAVCallImpl;
import tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import tencent.qcloud.tim.uikit.config.GeneralConfig;
import tencent.qcloud.tim.uikit.config.TUIKitConfigs;

public class TUIKit {

    private static final String MODULE = "TUIKit";

    private static Context sAppContext;

    private TUIKit() {
    }

    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (configs != null && configs != TUIKitConfigs.getConfigs()) {
            TUIKitConfigs.getConfigs().setGeneralConfig(configs.getGeneralConfig());
        }
    }

    /** The context given to init; without init, the running application (found through ActivityThread). */
    public static Context getAppContext() {
        if (sAppContext == null) {
            try {
                sAppContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return sAppContext;
    }

    public static TUIKitConfigs getConfigs() {
        return TUIKitConfigs.getConfigs();
    }

    /** Logs userid in to the IM; on success keeps userid and usersig in the general config. */
    public static void login(final String userid, final String usersig, final IUIKitCallBack callback) {
        V2TIMManager.getInstance().login(userid, usersig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                GeneralConfig config = TUIKitConfigs.getConfigs().getGeneralConfig();
                config.setUserId(userid);
                config.setUserSig(usersig);
                // The call code hears invitations for the logged-in user from now on.
                TRTCAVCallImpl.sharedInstance(getAppContext()).init();
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(MODULE, code, desc);
                }
            }
        });
    }

    /** Logs out of the IM and forgets the user id and sig. */
    public static void logout(final IUIKitCallBack callback) {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                GeneralConfig config = TUIKitConfigs.getConfigs().getGeneralConfig();
                config.setUserId(null);
                config.setUserSig(null);
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(MODULE, code, desc);
                }
            }
        });
    }
}
