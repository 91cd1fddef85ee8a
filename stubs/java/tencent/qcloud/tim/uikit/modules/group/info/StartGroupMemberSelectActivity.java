// Missing part of the app's copy of Tencent's chat UI kit (tencent.qcloud.tim.uikit), written from
// its callers: the picker of a group member to mention with "@", answering "user_id_select" and
// "user_namecard_select" with result code 3. The IM stand-in has no groups and so no members: the
// screen closes at once without a choice (RESULT_CANCELED).
package tencent.qcloud.tim.uikit.modules.group.info;

import android.app.Activity;
import android.os.Bundle;

public class StartGroupMemberSelectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
