// Missing part of the app's copy of Tencent's chat UI kit (tencent.qcloud.tim.uikit), written from
// its callers: puts message text into a view. The kit's emoji pictures are not part of the app, so
// emoji codes such as "[微笑]" stay as they are written.
package tencent.qcloud.tim.uikit.component.face;

import android.widget.EditText;
import android.widget.TextView;

public class FaceManager {

    private FaceManager() {
    }

    /** Shows text in textView; while typing (an EditText) the cursor stays at the end. */
    public static void handlerEmojiText(TextView textView, String text, boolean typing) {
        if (textView == null) {
            return;
        }
        textView.setText(text == null ? "" : text);
        if (typing && textView instanceof EditText) {
            EditText editText = (EditText) textView;
            editText.setSelection(editText.getText().length());
        }
    }
}
