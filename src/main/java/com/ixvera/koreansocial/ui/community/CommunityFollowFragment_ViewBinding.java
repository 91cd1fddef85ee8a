/*
 * Wires CommunityFollowFragment's three bound views from the inflated source by id.
 * findRequiredViewAsType throws if a view is missing or has the wrong type. unbind nulls those
 * fields and the target, and a second call throws IllegalStateException.
 */
package com.ixvera.koreansocial.ui.community;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommunityFollowFragment_ViewBinding implements Unbinder {
  private CommunityFollowFragment target;

  public CommunityFollowFragment_ViewBinding(CommunityFollowFragment target, View source) {
    this.target = target;

    target.srlFollow = Utils.findRequiredViewAsType(source, R.id.srl_follow, "field 'srlFollow'", SmartRefreshLayout.class);
    target.rlvFollow = Utils.findRequiredViewAsType(source, R.id.rlv_follow, "field 'rlvFollow'", RecyclerView.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommunityFollowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlFollow = null;
    target.rlvFollow = null;
    target.llytNoData = null;
  }
}
