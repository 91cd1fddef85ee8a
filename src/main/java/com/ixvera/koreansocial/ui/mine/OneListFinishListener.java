/*
 * Finish-button handler for the shared options picker: it passes the current selection to the
 * picker's select callback, then closes the picker.
 */
package com.ixvera.koreansocial.ui.mine;

import android.view.View;

class OneListFinishListener implements View.OnClickListener {
    final MyInfoActivity activity;

    OneListFinishListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        //返回数据
        activity.oneListPickerView.returnData();
        activity.oneListPickerView.dismiss();
    }
}
