// Missing part of the app's copy of Tencent's call demo (tencent.liteav), written from its callers:
// one call participant. Serializable, as the call screens put it into intents.
package tencent.liteav.login;

import java.io.Serializable;

public class UserModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public String phone;
    public String userId;
    public String userSig;
    public String userName;
    public String userAvatar;
}
