/*
 * Binds the video fragment's list, refresh layout and empty-state layout from the inflated view,
 * and nulls them in unbind. Each lookup throws if the id is missing or the view has another type,
 * so a layout change must keep all three ids.
 */
package com.ixvera.koreansocial.ui.home.other;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OtherVideoFragment_ViewBinding implements Unbinder {
  private OtherVideoFragment target;

  public OtherVideoFragment_ViewBinding(OtherVideoFragment target, View source) {
    this.target = target;

    target.rlvOtherVideo = Utils.findRequiredViewAsType(source, R.id.rlv_other_video, "field 'rlvOtherVideo'", RecyclerView.class);
    target.srlVideo = Utils.findRequiredViewAsType(source, R.id.srl_video, "field 'srlVideo'", SmartRefreshLayout.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OtherVideoFragment target = this.target;
    // Unbinding twice is rejected, because the first call cleared the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvOtherVideo = null;
    target.srlVideo = null;
    target.llytNoData = null;
  }
}
