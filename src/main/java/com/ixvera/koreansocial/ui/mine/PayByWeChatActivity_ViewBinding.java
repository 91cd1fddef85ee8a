/*
 * Connects the views of the PayByWeChatActivity layout to the activity's fields, and sends clicks
 * on the back area, the two payment-option rows and the pay button to the activity's single
 * onClick method. The constructor looks up every view once and fails if a view is missing or has
 * the wrong type. It keeps the four clickable views so that unbind can detach their listeners.
 * unbind may be called only once, and afterwards the activity's view fields are null.
 */
package com.ixvera.koreansocial.ui.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;

public class PayByWeChatActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private PayByWeChatActivity target;

  /**
   * Held only so unbind can remove this view's click listener; the target's own fields are set to
   * null separately.
   */
  private View rlBackView;
  private View llWechatPayView;
  private View llAliPayView;
  private View tvPayImmediatelyView;

  /**
   * Binds against the activity's whole window, so the content view must already be set, or the
   * required lookups fail.
   */
  public PayByWeChatActivity_ViewBinding(PayByWeChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayByWeChatActivity_ViewBinding(final PayByWeChatActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener ignores clicks on any debounced view until the main thread
    // re-enables clicks, so a quick double tap reaches onClick once. All four listeners call the
    // same method, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    target.rightTitle = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'rightTitle'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.llytCommonTitle = Utils.findRequiredViewAsType(source, R.id.llyt_common_title, "field 'llytCommonTitle'", LinearLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.cbWechatPay = Utils.findRequiredViewAsType(source, R.id.cb_wechat_pay, "field 'cbWechatPay'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_wechat_pay, "field 'llWechatPay' and method 'onClick'");
    // The row is looked up as a plain View for the listener and then cast to RelativeLayout for
    // the field; if the layout uses another type, the cast fails with a message naming
    // llWechatPay.
    target.llWechatPay = Utils.castView(view, R.id.ll_wechat_pay, "field 'llWechatPay'", RelativeLayout.class);
    llWechatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cbAliPay = Utils.findRequiredViewAsType(source, R.id.cb_ali_pay, "field 'cbAliPay'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_ali_pay, "field 'llAliPay' and method 'onClick'");
    target.llAliPay = Utils.castView(view, R.id.ll_ali_pay, "field 'llAliPay'", RelativeLayout.class);
    llAliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_immediately, "field 'tvPayImmediately' and method 'onClick'");
    target.tvPayImmediately = Utils.castView(view, R.id.tv_pay_immediately, "field 'tvPayImmediately'", TextView.class);
    tvPayImmediatelyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayByWeChatActivity target = this.target;
    // A second call fails here instead of reaching the listener fields below, which were already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.rlBack = null;
    target.centerTitle = null;
    target.rightTitle = null;
    target.viewLine = null;
    target.llytCommonTitle = null;
    target.llTitle = null;
    target.tvMoney = null;
    target.cbWechatPay = null;
    target.llWechatPay = null;
    target.cbAliPay = null;
    target.llAliPay = null;
    target.tvPayImmediately = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so these views no
    // longer keep it reachable.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    llWechatPayView.setOnClickListener(null);
    llWechatPayView = null;
    llAliPayView.setOnClickListener(null);
    llAliPayView = null;
    tvPayImmediatelyView.setOnClickListener(null);
    tvPayImmediatelyView = null;
  }
}
