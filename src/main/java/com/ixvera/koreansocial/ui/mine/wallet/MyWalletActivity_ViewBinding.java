/*
 * Binds MyWalletActivity's five text fields and routes clicks on five views to its click method.
 * Every click view is stored in its own field so unbind can detach the listener later. right_title
 * is both a bound field and a click source, while the withdrawal, record, income-detail and
 * agreement views are click-only. The listeners are debouncing ones, so rapid repeated taps are
 * collapsed before they reach click.
 */
package com.ixvera.koreansocial.ui.mine.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  /**
   * Kept only so unbind can remove the listener from this view; the other ClickView fields serve
   * the same purpose.
   */
  private View rightTitleClickView;
  private View withdrawClickView;
  private View withdrawRecordClickView;
  private View incomeDetailClickView;
  private View walletAgreementClickView;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so a missing view reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.right_title, "field 'rightTitle' and method 'click'");
    // castView checks that the view already found is a TextView before it is assigned, since it
    // doubles as a field.
    target.rightTitle = Utils.castView(view, R.id.right_title, "field 'rightTitle'", TextView.class);
    rightTitleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvDiamonds = Utils.findRequiredViewAsType(source, R.id.tv_diamonds, "field 'tvDiamonds'", TextView.class);
    target.tvLowMoney = Utils.findRequiredViewAsType(source, R.id.tv_low_money, "field 'tvLowMoney'", TextView.class);
    target.tvExchangeRate = Utils.findRequiredViewAsType(source, R.id.tv_exchange_rate, "field 'tvExchangeRate'", TextView.class);
    // Click-only views are looked up without a cast because the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.tv_withdrawal, "method 'click'");
    withdrawClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtly_withdraw_record, "method 'click'");
    withdrawRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_income_detail, "method 'click'");
    incomeDetailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wallet_agreement, "method 'click'");
    walletAgreementClickView = view;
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
    MyWalletActivity target = this.target;
    // Guards against a double unbind; target is cleared just after, so any later call hits this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightTitle = null;
    target.tvMoney = null;
    target.tvDiamonds = null;
    target.tvLowMoney = null;
    target.tvExchangeRate = null;

    // Detaching the listeners stops a retained view from calling click on the released activity.
    rightTitleClickView.setOnClickListener(null);
    rightTitleClickView = null;
    withdrawClickView.setOnClickListener(null);
    withdrawClickView = null;
    withdrawRecordClickView.setOnClickListener(null);
    withdrawRecordClickView = null;
    incomeDetailClickView.setOnClickListener(null);
    incomeDetailClickView = null;
    walletAgreementClickView.setOnClickListener(null);
    walletAgreementClickView = null;
  }
}
