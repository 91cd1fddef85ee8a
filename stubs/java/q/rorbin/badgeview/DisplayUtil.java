// Stand-in for BadgeView's DisplayUtil (q.rorbin.badgeview, not served), written from the app's
// calls: dp to pixels.
package q.rorbin.badgeview;

import android.content.Context;

public class DisplayUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
