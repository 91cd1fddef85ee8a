/*
 * Binds the picture fragment's refresh layout, list and empty-state layout from the inflated view,
 * and clears those fields again in unbind. Each lookup throws if the id is missing or the view has
 * another type, so the layout must contain all three ids.
 */
package com.ixvera.koreansocial.ui.home.other;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OtherPictureFragment_ViewBinding implements Unbinder {
  private OtherPictureFragment target;

  public OtherPictureFragment_ViewBinding(OtherPictureFragment target, View source) {
    this.target = target;

    target.srlPicture = Utils.findRequiredViewAsType(source, R.id.srl_picture, "field 'srlPicture'", SmartRefreshLayout.class);
    target.rlvOtherPicture = Utils.findRequiredViewAsType(source, R.id.rlv_other_picture, "field 'rlvOtherPicture'", RecyclerView.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OtherPictureFragment target = this.target;
    // A second unbind call fails here, because the first call has already nulled the stored
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlPicture = null;
    target.rlvOtherPicture = null;
    target.llytNoData = null;
  }
}
