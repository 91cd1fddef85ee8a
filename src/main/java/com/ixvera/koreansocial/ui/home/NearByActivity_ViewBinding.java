/*
 * Connects NearByActivity's view fields to views found by id under a root view, and routes taps on
 * the match, back and search icons to its onClick. The constructor does all the lookups and
 * listener wiring at once. unbind reverses this by clearing the fields and listeners, and it can
 * be called only once.
 */
package com.ixvera.koreansocial.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NearByActivity_ViewBinding implements Unbinder {
  private NearByActivity target;

  /**
   * Kept so unbind can remove the click listeners after the target's fields have been cleared.
   */
  private View ivMatchStartView;
  private View ivBackView;
  private View ivSearchView;

  @UiThread
  public NearByActivity_ViewBinding(NearByActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set for
    // the lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearByActivity_ViewBinding(final NearByActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails, with the quoted field text in its message, if the id is absent
    // or the view has another type.
    target.srlNear = Utils.findRequiredViewAsType(source, R.id.srl_near, "field 'srlNear'", SmartRefreshLayout.class);
    target.rlvNear = Utils.findRequiredViewAsType(source, R.id.rlv_near, "field 'rlvNear'", RecyclerView.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_match_start, "field 'ivMatchStart' and method 'onClick'");
    target.ivMatchStart = Utils.castView(view, R.id.iv_match_start, "field 'ivMatchStart'", ImageView.class);
    ivMatchStartView = view;
    // The debouncing listener drops a second click that comes before the first is handled, so a
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearByActivity target = this.target;
    // A second unbind call throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlNear = null;
    target.rlvNear = null;
    target.llytNoData = null;
    target.ivMatchStart = null;
    target.ivBack = null;
    target.ivSearch = null;
    target.ivNoData = null;

    ivMatchStartView.setOnClickListener(null);
    ivMatchStartView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
