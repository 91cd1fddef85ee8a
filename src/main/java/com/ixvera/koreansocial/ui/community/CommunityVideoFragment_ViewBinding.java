/*
 * Butter Knife binding for CommunityVideoFragment: it looks up the refresh layout, the grid and
 * the empty view by id in the inflated layout and assigns them to the fragment's fields. unbind
 * clears these fields.
 */
package com.ixvera.koreansocial.ui.community;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommunityVideoFragment_ViewBinding implements Unbinder {
  private CommunityVideoFragment target;

  public CommunityVideoFragment_ViewBinding(CommunityVideoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, naming
    // the field in the message.
    target.srlCommunityVideo = Utils.findRequiredViewAsType(source, R.id.srl_community_video, "field 'srlCommunityVideo'", SmartRefreshLayout.class);
    target.rlvCommunityVideo = Utils.findRequiredViewAsType(source, R.id.rlv_community_video, "field 'rlvCommunityVideo'", RecyclerView.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommunityVideoFragment target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlCommunityVideo = null;
    target.rlvCommunityVideo = null;
    target.llytNoData = null;
  }
}
