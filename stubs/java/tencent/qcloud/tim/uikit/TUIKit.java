// Missing part of the app's copy of Tencent's chat UI kit (tencent.qcloud.tim.uikit), written from
// its callers: the kit's entry (init, login, logout, app context), working on the IM stand-in
// (com.tencent.imsdk.v2). Callbacks arrive on the main looper.
package tencent.qcloud.tim.uikit;

import android.content.Context;
import android.content.Intent;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMManager;

import java.nio.charset.StandardCharsets;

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
                // The call code hears invitations for the logged-in user from now on, and the call
                // screens hear the texts and gifts that arrive during a call.
                TRTCAVCallImpl.sharedInstance(getAppContext()).init();
                V2TIMManager.getMessageManager().removeAdvancedMsgListener(CALL_MESSAGES);
                V2TIMManager.getMessageManager().addAdvancedMsgListener(CALL_MESSAGES);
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

    /**
     * Hands each message from another user on to the call screens as the broadcasts they listen
     * for: "com.recv.message" (type 1 text, 2 custom; sender; text or the custom data), and, for a
     * gift (custom data with a giftName), "com.ixvera.receive_gift" with the gift's JSON.
     */
    private static final V2TIMAdvancedMsgListener CALL_MESSAGES = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            if (msg.isSelf()) {
                return;
            }
            boolean text = msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
            String content = text ? msg.getTextElem().getText()
                    : new String(msg.getCustomElem().getData(), StandardCharsets.UTF_8);
            Intent message = new Intent("com.recv.message").setPackage(getAppContext().getPackageName());
            message.putExtra("type", text ? 1 : 2);
            message.putExtra("sender", msg.getSender());
            message.putExtra("text", content);
            getAppContext().sendBroadcast(message);
            if (!text && content.contains("\"giftName\"")) {
                getAppContext().sendBroadcast(new Intent("com.ixvera.receive_gift")
                        .setPackage(getAppContext().getPackageName()).putExtra("receiveGift", content));
            }
        }
    };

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
