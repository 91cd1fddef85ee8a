/*
 * Connects VIPActivity to its layout: the constructor fills the two tab labels, the two indicator
 * views and the pager, and attaches debounced listeners to the back button and both tab containers
 * that all call the same click(View), which tells them apart by id. unbind() nulls the fields,
 * detaches the listeners and throws if called twice.
 */
package com.ixvera.koreansocial.ui.mine.vip;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.widget.NoPreloadViewPager;

public class VIPActivity_ViewBinding implements Unbinder {
  private VIPActivity target;

  /**
   * Clickable views are kept here only so unbind() can remove their listeners.
   */
  private View ivBack;

  private View llytVip;

  private View llytSvip;

  @UiThread
  public VIPActivity_ViewBinding(VIPActivity target) {
    // Searches the window's decor view, so the activity's content view must be set first; each
    // required lookup throws if its id is absent.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VIPActivity_ViewBinding(final VIPActivity target, View source) {
    this.target = target;

    View view;
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    target.viewVip = Utils.findRequiredView(source, R.id.view_vip, "field 'viewVip'");
    target.tvSVip = Utils.findRequiredViewAsType(source, R.id.tv_svip, "field 'tvSVip'", TextView.class);
    target.viewSVip = Utils.findRequiredView(source, R.id.view_svip, "field 'viewSVip'");
    target.vpVip = Utils.findRequiredViewAsType(source, R.id.vp_vip, "field 'vpVip'", NoPreloadViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    ivBack = view;
    // DebouncingOnClickListener drops taps that come in right after one it already accepted, so a
    // quick double tap finishes the activity or moves the pager once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_vip, "method 'click'");
    llytVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_svip, "method 'click'");
    llytSvip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVip = null;
    target.viewVip = null;
    target.tvSVip = null;
    target.viewSVip = null;
    target.vpVip = null;

    ivBack.setOnClickListener(null);
    ivBack = null;
    llytVip.setOnClickListener(null);
    llytVip = null;
    llytSvip.setOnClickListener(null);
    llytSvip = null;
  }
}
