/*
 * Looks up GiftFragment's pager and dot row inside a given view and assigns them to its fields;
 * unbind nulls both and may run only once.
 */
package com.ixvera.koreansocial.ui.avmanager.gift;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;

public class GiftFragment_ViewBinding implements Unbinder {
  private GiftFragment target;

  /**
   * The source is the fragment's inflated layout; a missing id makes the required lookup fail.
   */
  public GiftFragment_ViewBinding(GiftFragment target, View source) {
    this.target = target;

    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.llytDot = Utils.findRequiredViewAsType(source, R.id.llyt_dot, "field 'llytDot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GiftFragment target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpContent = null;
    target.llytDot = null;
  }
}
