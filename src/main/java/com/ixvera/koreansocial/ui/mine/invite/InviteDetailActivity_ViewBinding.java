/*
 * Connects an InviteDetailActivity to its layout by assigning its refresh layout, RecyclerView and
 * no-data LinearLayout from the given source view. The lookups throw if an id is missing or has
 * the wrong type. No click listeners are attached, so unbind only nulls the three fields and the
 * stored target. A second unbind throws, because the target is cleared on the first one.
 */
package com.ixvera.koreansocial.ui.mine.invite;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InviteDetailActivity_ViewBinding implements Unbinder {
  private InviteDetailActivity target;

  @UiThread
  public InviteDetailActivity_ViewBinding(InviteDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteDetailActivity_ViewBinding(InviteDetailActivity target, View source) {
    this.target = target;

    target.srlInviteDetail = Utils.findRequiredViewAsType(source, R.id.srl_invite_detail, "field 'srlInviteDetail'", SmartRefreshLayout.class);
    target.rlvInviteDetail = Utils.findRequiredViewAsType(source, R.id.rlv_invite_detail, "field 'rlvInviteDetail'", RecyclerView.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InviteDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlInviteDetail = null;
    target.rlvInviteDetail = null;
    target.llytNoData = null;
  }
}
