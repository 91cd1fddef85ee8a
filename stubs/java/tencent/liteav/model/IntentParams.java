// Missing part of the app's copy of Tencent's call demo (tencent.liteav), written from its callers:
// the participants of a call, carried in an intent extra.
package tencent.liteav.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import tencent.liteav.login.UserModel;

public class IntentParams implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<UserModel> mUserModels;

    public IntentParams(List<UserModel> userModels) {
        mUserModels = userModels == null ? new ArrayList<>() : new ArrayList<>(userModels);
    }
}
