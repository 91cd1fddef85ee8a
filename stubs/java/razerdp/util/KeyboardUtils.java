// Stand-in for BasePopup 2.x's KeyboardUtils (razerdp.util, not served), written from the app's
// calls: hides the soft keyboard of an activity. A static isOpen() has no window to ask, so it
// answers true and leaves it to close(), which does nothing when no keyboard is up.
package razerdp.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static boolean isOpen() {
        return true;
    }

    public static void close(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
