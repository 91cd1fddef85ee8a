/*
 * Connects InComeDetailActivity's three view fields to the views with matching ids in the
 * activity's window, and unbind releases them. Each lookup is required, so a layout lacking one of
 * the ids fails at bind time instead of leaving a null field.
 */
package com.ixvera.koreansocial.ui.mine.wallet;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InComeDetailActivity_ViewBinding implements Unbinder {
  private InComeDetailActivity target;

  @UiThread
  public InComeDetailActivity_ViewBinding(InComeDetailActivity target) {
    // The one-argument form searches the whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InComeDetailActivity_ViewBinding(InComeDetailActivity target, View source) {
    this.target = target;

    target.rlvInCome = Utils.findRequiredViewAsType(source, R.id.rlv_income, "field 'rlvInCome'", RecyclerView.class);
    target.srlIncome = Utils.findRequiredViewAsType(source, R.id.srl_income, "field 'srlIncome'", SmartRefreshLayout.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InComeDetailActivity target = this.target;
    // A second unbind call throws instead of silently succeeding, because the first call cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvInCome = null;
    target.srlIncome = null;
    target.llytNoData = null;
  }
}
