// Stand-in for Android-PickerView (not served), written from the app's calls: receives the view
// inflated from the layout given to setLayoutRes, once, when the picker is built.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
