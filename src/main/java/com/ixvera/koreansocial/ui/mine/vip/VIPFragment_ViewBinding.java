/*
 * Connects VIPFragment to its root view: the constructor assigns the status text and the package
 * grid, keeps the charge button and routes its debounced taps to click(), and unbind() reverses
 * this; target is nulled first, so a repeated unbind() throws IllegalStateException.
 */
package com.ixvera.koreansocial.ui.mine.vip;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;

public class VIPFragment_ViewBinding implements Unbinder {
  private VIPFragment target;

  private View tvCharge;

  /**
   * A missing id in source makes its lookup throw, so the fragment layout must contain all three
   * views.
   */
  @UiThread
  public VIPFragment_ViewBinding(final VIPFragment target, View source) {
    this.target = target;

    View view;
    target.tvVipStatus = Utils.findRequiredViewAsType(source, R.id.tv_vip_status, "field 'tvVipStatus'", TextView.class);
    target.rlvVip = Utils.findRequiredViewAsType(source, R.id.rlv_vip, "field 'rlvVip'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_charge, "method 'click'");
    tvCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVipStatus = null;
    target.rlvVip = null;

    tvCharge.setOnClickListener(null);
    tvCharge = null;
  }
}
