/*
 * A GridView that measures its height as large as its content, passing an AT_MOST bound far above
 * any real height, so every row is laid out at once instead of the grid scrolling.
 */
package com.ixvera.koreansocial.ui.avmanager.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ActiveLiveGridView extends GridView {

    public ActiveLiveGridView(Context context) {
        super(context);
    }

    public ActiveLiveGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ActiveLiveGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by two because a MeasureSpec keeps its mode in the top two
        // bits; the unshifted MAX_VALUE would overflow into them.
        super.onMeasure(widthMeasureSpec,

                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,

                        MeasureSpec.AT_MOST));

    }
}
