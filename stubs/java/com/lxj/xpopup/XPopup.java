// Stand-in for XPopup (com.lxj.xpopup, not served), written from the app's calls: the Builder hands
// back the app's own popup view, which shows itself in a dialog.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {

    public static class Builder {
        public Builder(Context context) {
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            return popupView;
        }
    }
}
