/*
 * Binds the four annotated view fields of CommunityRecommendFragment (category list, refresh
 * layout, post list and empty view) from the root view. unbind sets them back to null so the
 * fragment no longer holds those views.
 */
package com.ixvera.koreansocial.ui.community;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommunityRecommendFragment_ViewBinding implements Unbinder {
  private CommunityRecommendFragment target;

  @UiThread
  public CommunityRecommendFragment_ViewBinding(CommunityRecommendFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, with the quoted
    // field name in the message.
    target.rlvRecommendType = Utils.findRequiredViewAsType(source, R.id.rlv_recommend_type, "field 'rlvRecommendType'", RecyclerView.class);
    target.srlFollow = Utils.findRequiredViewAsType(source, R.id.srl_follow, "field 'srlFollow'", SmartRefreshLayout.class);
    target.rlvFollow = Utils.findRequiredViewAsType(source, R.id.rlv_follow, "field 'rlvFollow'", RecyclerView.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityRecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind hits the check above and throws instead of
    // running again.
    this.target = null;

    // After this the fragment's view fields are null, so code that uses them after unbind would
    // fail.
    target.rlvRecommendType = null;
    target.srlFollow = null;
    target.rlvFollow = null;
    target.llytNoData = null;
  }
}
