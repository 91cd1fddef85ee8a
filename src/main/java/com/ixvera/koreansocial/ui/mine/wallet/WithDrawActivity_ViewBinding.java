/*
 * Binds WithDrawActivity's seven view fields and forwards clicks on three views to its click
 * method. llyt_choose and tv_choose are both fields and click sources, while tv_submit is
 * click-only. Each click view is kept in a field so unbind can detach its debouncing listener.
 * unbind clears the fields, then the listeners, and refuses to run twice.
 */
package com.ixvera.koreansocial.ui.mine.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;

public class WithDrawActivity_ViewBinding implements Unbinder {
  private WithDrawActivity target;

  /**
   * Retained so unbind can remove this view's listener; tvChooseClickView and submitClickView
   * exist for the same reason.
   */
  private View llytChooseClickView;
  private View tvChooseClickView;
  private View submitClickView;

  @UiThread
  public WithDrawActivity_ViewBinding(WithDrawActivity target) {
    // Lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawActivity_ViewBinding(final WithDrawActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time if the layout lacks the id or the view has another type.
    target.edtMoney = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'edtMoney'", EditText.class);
    target.tvLowMoney = Utils.findRequiredViewAsType(source, R.id.tv_low_money, "field 'tvLowMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llyt_choose, "field 'llytChoose' and method 'click'");
    // castView checks the type of the view already found for its click binding, which avoids a
    // second lookup.
    target.llytChoose = Utils.castView(view, R.id.llyt_choose, "field 'llytChoose'", LinearLayout.class);
    llytChooseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.ivBank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'ivBank'", ImageView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.tvBankNumber = Utils.findRequiredViewAsType(source, R.id.tv_bank_number, "field 'tvBankNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_choose, "field 'tvChoose' and method 'click'");
    target.tvChoose = Utils.castView(view, R.id.tv_choose, "field 'tvChoose'", TextView.class);
    tvChooseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // tv_submit has no field in the activity, so only the click listener is attached.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'click'");
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawActivity target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtMoney = null;
    target.tvLowMoney = null;
    target.llytChoose = null;
    target.ivBank = null;
    target.tvBank = null;
    target.tvBankNumber = null;
    target.tvChoose = null;

    // Removing the listeners keeps these views from calling click on an activity whose fields are
    // already null.
    llytChooseClickView.setOnClickListener(null);
    llytChooseClickView = null;
    tvChooseClickView.setOnClickListener(null);
    tvChooseClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
