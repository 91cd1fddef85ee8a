/*
 * Binds the charge-record screen's list, refresh wrapper and empty-state layout to the fields of a
 * ChargeRecordeActivity, and clears them again on unbind. The constructor looks up each view by id
 * under a source view. The one-argument form uses the window's decor view as that source, so the
 * activity's layout must already be set or the required lookups throw.
 */
package com.ixvera.koreansocial.ui.mine.charge;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChargeRecordeActivity_ViewBinding implements Unbinder {
  private ChargeRecordeActivity target;

  @UiThread
  public ChargeRecordeActivity_ViewBinding(ChargeRecordeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeRecordeActivity_ViewBinding(ChargeRecordeActivity target, View source) {
    this.target = target;

    target.rlvRecorder = Utils.findRequiredViewAsType(source, R.id.rlv_recorder, "field 'rlvRecorder'", RecyclerView.class);
    target.srlRecorder = Utils.findRequiredViewAsType(source, R.id.srl_recorder, "field 'srlRecorder'", SmartRefreshLayout.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChargeRecordeActivity target = this.target;
    // Nulling this.target just below makes a second unbind land here and throw, instead of
    // clearing fields twice without notice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvRecorder = null;
    target.srlRecorder = null;
    target.llytNoData = null;
  }
}
