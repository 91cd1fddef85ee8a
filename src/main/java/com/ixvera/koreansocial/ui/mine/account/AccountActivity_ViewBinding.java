/*
 * Connects AccountActivity's three annotated view fields and its add-account click handler to
 * views found under a root view, and undoes all of it in unbind. The one-argument constructor uses
 * the activity window's decor view as that root. Each required lookup fails immediately if the id
 * is missing from the layout or has the wrong view type.
 */
package com.ixvera.koreansocial.ui.mine.account;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AccountActivity_ViewBinding implements Unbinder {
  private AccountActivity target;

  /**
   * Kept only so unbind can detach the click listener it installed.
   */
  private View llytAddAccountView;

  public AccountActivity_ViewBinding(AccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    View view;
    target.srlAccount = Utils.findRequiredViewAsType(source, R.id.srl_account, "field 'srlAccount'", SmartRefreshLayout.class);
    target.rlvAccount = Utils.findRequiredViewAsType(source, R.id.rlv_account, "field 'rlvAccount'", RecyclerView.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llyt_add_account, "method 'click'");
    llytAddAccountView = view;
    // The debouncing listener filters rapid repeated taps, so a double tap opens the add screen
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  public void unbind() {
    AccountActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so even a partial unbind counts as done.
    this.target = null;

    target.srlAccount = null;
    target.rlvAccount = null;
    target.llytNoData = null;

    llytAddAccountView.setOnClickListener(null);
    llytAddAccountView = null;
  }
}
