/*
 * Fills the fragment's pager and dot container fields from the inflated layout, and clears them
 * again on unbind.
 */
package com.ixvera.koreansocial.ui.avmanager.gift;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;

public class PacFragment_ViewBinding implements Unbinder {
  private PacFragment target;

  public PacFragment_ViewBinding(PacFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent or the view has another type.
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.llytDot = Utils.findRequiredViewAsType(source, R.id.llyt_dot, "field 'llytDot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PacFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpContent = null;
    target.llytDot = null;
  }
}
