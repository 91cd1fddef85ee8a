/*
 * Finds SystemMessageActivity's refresh layout, message RecyclerView and empty-data container by
 * id under a root view and assigns them to the activity's fields; unbind sets them back to null.
 * No click listeners are attached, so unbinding has nothing else to detach.
 */
package com.ixvera.koreansocial.ui.message;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SystemMessageActivity_ViewBinding implements Unbinder {
  private SystemMessageActivity target;

  @UiThread
  public SystemMessageActivity_ViewBinding(SystemMessageActivity target) {
    // Uses the window's decor view as the search root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemMessageActivity_ViewBinding(SystemMessageActivity target, View source) {
    this.target = target;

    target.srlSystemMessage = Utils.findRequiredViewAsType(source, R.id.srl_system_message, "field 'srlSystemMessage'", SmartRefreshLayout.class);
    target.rlvSystemMessage = Utils.findRequiredViewAsType(source, R.id.rlv_system_message, "field 'rlvSystemMessage'", RecyclerView.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlSystemMessage = null;
    target.rlvSystemMessage = null;
    target.llytNoData = null;
  }
}
