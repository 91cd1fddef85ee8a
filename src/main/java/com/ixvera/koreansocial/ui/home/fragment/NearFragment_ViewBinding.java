/*
 * Binds NearFragment's views and its click handler, and undoes that binding. The constructor looks
 * up each required view by id in the inflated source and assigns it to the fragment's fields, and
 * the match button's listener forwards clicks to NearFragment.onClick. unbind clears those fields
 * and the listener, and can succeed only once.
 */
package com.ixvera.koreansocial.ui.home.fragment;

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

public class NearFragment_ViewBinding implements Unbinder {
  private NearFragment target;

  /**
   * Kept only so that unbind can remove the listener set on it.
   */
  private View view7f09029b;

  @UiThread
  public NearFragment_ViewBinding(NearFragment target, View source) {
    this.target = target;

    View view;
    target.srlNear = Utils.findRequiredViewAsType(source, R.id.srl_near, "field 'srlNear'", SmartRefreshLayout.class);
    target.rlvNear = Utils.findRequiredViewAsType(source, R.id.rlv_near, "field 'rlvNear'", RecyclerView.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_match_start, "field 'ivMatchStart' and method 'onClick'");
    target.ivMatchStart = Utils.castView(view, R.id.iv_match_start, "field 'ivMatchStart'", ImageView.class);
    view7f09029b = view;
    // ButterKnife's debouncing listener filters repeated taps before onClick receives them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NearFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlNear = null;
    target.rlvNear = null;
    target.llytNoData = null;
    target.ivMatchStart = null;

    view7f09029b.setOnClickListener(null);
    view7f09029b = null;
  }
}
