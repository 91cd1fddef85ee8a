/*
 * Finds the four views CommunityRecommendChildFragment uses in its inflated layout: the post list,
 * the refresh layout and the no-data image and container. It stores them in the fragment's fields,
 * and unbind clears them again. Each lookup throws if the id is missing or the view has another
 * type.
 */
package com.ixvera.koreansocial.ui.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommunityRecommendChildFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind nulls it so a second call throws before touching any
   * field.
   */
  private CommunityRecommendChildFragment target;

  public CommunityRecommendChildFragment_ViewBinding(CommunityRecommendChildFragment target,
      View source) {
    this.target = target;

    target.rlvFollow = Utils.findRequiredViewAsType(source, R.id.rlv_follow, "field 'rlvFollow'", RecyclerView.class);
    target.srlFollow = Utils.findRequiredViewAsType(source, R.id.srl_follow, "field 'srlFollow'", SmartRefreshLayout.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommunityRecommendChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fragment's fields are cleared, since no listeners were attached here.
    target.rlvFollow = null;
    target.srlFollow = null;
    target.ivNoData = null;
    target.llytNoData = null;
  }
}
