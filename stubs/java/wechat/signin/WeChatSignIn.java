// Stand-in for WeChat's sign-in service (not rebuilt): the exchange of a sign-in code, which WeChat
// gives the app after the user agrees, for the user's openId (done against WeChat's servers with the
// app's secret). Written from the app's one call: it answers an openId of its own making, the same
// one for the same code, at once.
package wechat.signin;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class WeChatSignIn {

    private WeChatSignIn() {
    }

    /**
     * The openId for a sign-in code: "o" followed by 27 characters derived from the code (WeChat's
     * openIds are 28 characters), or null for an empty code, which WeChat refuses.
     */
    public static String openIdFor(String appId, String code) {
        if (code == null || code.isEmpty()) {
            return null;
        }
        String key = (appId == null ? "" : appId) + ":" + code;
        String hex = UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        return "o" + hex.substring(0, 27);
    }
}
