package com.ixvera.koreansocial.pop;

import android.view.View;

/**
 * @Description 弹窗内的点击回调: the popups' click listener, usable wherever View.OnClickListener is
 * expected
 */
public interface OnClickListener extends View.OnClickListener {
}
