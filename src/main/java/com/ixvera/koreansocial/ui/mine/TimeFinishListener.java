/*
 * Finish-button handler for the birthday picker: it passes the chosen date to the picker's select
 * callback, then closes the picker.
 */
package com.ixvera.koreansocial.ui.mine;

import android.view.View;

class TimeFinishListener implements View.OnClickListener {
    final MyInfoActivity activity;

    TimeFinishListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mPvTime.returnData();
        activity.mPvTime.dismiss();
    }
}
