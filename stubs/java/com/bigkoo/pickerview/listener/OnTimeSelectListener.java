// Stand-in for Android-PickerView (not served), written from the app's calls: confirm callback of
// TimePickerView, with the chosen date.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
