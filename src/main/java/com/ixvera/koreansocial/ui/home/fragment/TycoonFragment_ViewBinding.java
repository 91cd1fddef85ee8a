/*
 * Fills TycoonFragment's refresh layout, list and empty-state view by id from the inflated source
 * view, and throws if a view is missing or has another type. unbind nulls those three fields and
 * can run only once.
 */
package com.ixvera.koreansocial.ui.home.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TycoonFragment_ViewBinding implements Unbinder {
  private TycoonFragment target;

  public TycoonFragment_ViewBinding(TycoonFragment target, View source) {
    this.target = target;

    target.srlNear = Utils.findRequiredViewAsType(source, R.id.srl_near, "field 'srlNear'", SmartRefreshLayout.class);
    target.rlvNear = Utils.findRequiredViewAsType(source, R.id.rlv_near, "field 'rlvNear'", RecyclerView.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TycoonFragment target = this.target;
    // target is cleared right after this check, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlNear = null;
    target.rlvNear = null;
    target.llytNoData = null;
  }
}
