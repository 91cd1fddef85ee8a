/*
 * Fills the three bound view fields of OtherDynamicFragment from its root view, and sets them back
 * to null on unbind. A binding can be unbound only once.
 */
package com.ixvera.koreansocial.ui.home.other;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OtherDynamicFragment_ViewBinding implements Unbinder {
  private OtherDynamicFragment target;

  public OtherDynamicFragment_ViewBinding(OtherDynamicFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type.
    // The quoted field name goes into the message.
    target.rlvOtherDynamic = Utils.findRequiredViewAsType(source, R.id.rlv_other_dynamic, "field 'rlvOtherDynamic'", RecyclerView.class);
    target.srlDynamic = Utils.findRequiredViewAsType(source, R.id.srl_dynamic, "field 'srlDynamic'", SmartRefreshLayout.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OtherDynamicFragment target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvOtherDynamic = null;
    target.srlDynamic = null;
    target.llytNoData = null;
  }
}
