// Missing part of the app's copy of Tencent's call demo (tencent.liteav), written from its callers:
// the logged-in user as a call participant. The id is the IM login (TUIKit.login keeps it with the
// sig in the general config), the name and avatar come from the profile the app saved at login.
package tencent.liteav.login;

import android.text.TextUtils;

import com.ixvera.koreansocial.ui.bean.UserInfoBean;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.tencent.imsdk.v2.V2TIMManager;

import tencent.qcloud.tim.uikit.config.GeneralConfig;
import tencent.qcloud.tim.uikit.config.TUIKitConfigs;

public class ProfileManager {

    private static final ProfileManager INSTANCE = new ProfileManager();

    private ProfileManager() {
    }

    public static ProfileManager getInstance() {
        return INSTANCE;
    }

    /** The logged-in user (empty fields when nobody is logged in). */
    public UserModel getUserModel() {
        UserModel model = new UserModel();
        GeneralConfig config = TUIKitConfigs.getConfigs().getGeneralConfig();
        model.userId = V2TIMManager.getInstance().getLoginUser();
        if (TextUtils.isEmpty(model.userId)) {
            model.userId = config.getUserId();
        }
        model.userSig = config.getUserSig();
        UserInfoBean info = null;
        try {
            info = LoginCheckUtils.getUserInfo();
        } catch (RuntimeException e) {
            // nothing saved or unreadable: keep the id only
        }
        if (info != null) {
            if (TextUtils.isEmpty(model.userId)) {
                model.userId = info.getUserId();
            }
            model.userName = info.getNickName();
            model.userAvatar = info.getPic();
            model.phone = info.getUserMobile();
        }
        if (TextUtils.isEmpty(model.userName)) {
            model.userName = model.userId;
        }
        return model;
    }
}
