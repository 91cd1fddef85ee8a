/*
 * Binds AddAccountActivity's bank label and two input fields to views under a root view. It routes
 * taps on the bank label and the submit button to the activity's single click(View) method, which
 * tells them apart by view id. The one-argument constructor uses the window's decor view as the
 * root. unbind clears the fields and detaches both listeners.
 */
package com.ixvera.koreansocial.ui.mine.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;

public class AddAccountActivity_ViewBinding implements Unbinder {
  private AddAccountActivity target;

  /**
   * Held so unbind can remove the bank label's click listener.
   */
  private View tvChooseBankView;

  /**
   * Held so unbind can remove the submit button's listener; submit has no field on the activity.
   */
  private View tvSubmitView;

  public AddAccountActivity_ViewBinding(AddAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddAccountActivity_ViewBinding(final AddAccountActivity target, View source) {
    this.target = target;

    View view;
    // The bank label is both a field and a click target, so it is looked up once, then cast to
    // TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_choose_bank, "field 'tvChoose' and method 'click'");
    target.tvChoose = Utils.castView(view, R.id.tv_choose_bank, "field 'tvChoose'", TextView.class);
    tvChooseBankView = view;
    // Debouncing filters rapid repeated taps, so one quick double tap fetches the bank list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.edtBankNumber = Utils.findRequiredViewAsType(source, R.id.edt_bank_no, "field 'edtBankNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'click'");
    tvSubmitView = view;
    // Debouncing also keeps a quick double tap on submit from sending the card twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on because click switches on its id to choose submit or bank
        // selection.
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddAccountActivity target = this.target;
    // Unbinding twice throws rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChoose = null;
    target.edtName = null;
    target.edtBankNumber = null;

    // Listeners are detached so the views no longer hold references back to the activity.
    tvChooseBankView.setOnClickListener(null);
    tvChooseBankView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
