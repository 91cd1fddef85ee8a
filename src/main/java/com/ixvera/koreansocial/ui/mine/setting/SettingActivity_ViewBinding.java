/*
 * Finds the settings screen's title bar, rows and notification switch under a source view and
 * stores them in the SettingActivity's fields. Seven rows also get a listener that sends taps to
 * its click method, and unbind reverses all of this. The one-argument constructor searches the
 * activity's decor view, so the layout must be set first. Every lookup is required, so a layout
 * without one of these ids fails when the binding is created.
 */
package com.ixvera.koreansocial.ui.mine.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.iielse.switchbutton.SwitchView;
import com.ixvera.koreansocial.R;

/**
 * Binds the title bar, the setting rows and the notification switch. The seven clickable rows all
 * dispatch to click(), which tells them apart by view id.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which clears it and uses the null to refuse a second call.
   */
  private SettingActivity target;

  /**
   * The same object as target.tvContactUs. It is kept here so unbind can still remove the listener
   * after clearing the activity's field.
   */
  private View tvContactUsView;

  private View tvFeedbackView;

  private View tvAboutUsView;

  private View tvVersionView;

  private View tvBlackView;

  private View tvUnsubscribeView;

  private View tvLogoutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's root view, so every id in the layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each call throws if the id is absent or has another type. The quoted text names the field in
    // that message.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    target.rightTitle = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'rightTitle'", TextView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.llytCommonTitle = Utils.findRequiredViewAsType(source, R.id.llyt_common_title, "field 'llytCommonTitle'", LinearLayout.class);
    // viewLine is a plain View, so it is found without a type check.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // The description names both the field and the method, so a lookup error says which binding
    // needed the view.
    view = Utils.findRequiredView(source, R.id.tv_contact_us, "field 'tvContactUs' and method 'click'");
    // castView checks that the found view is a TextView before it is stored.
    target.tvContactUs = Utils.castView(view, R.id.tv_contact_us, "field 'tvContactUs'", TextView.class);
    tvContactUsView = view;
    // The debouncing listener ignores a click that comes before the previous one has been posted
    // back to the main thread, so a double tap runs click() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // click() tells the seven rows apart by the id of this view.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedBack' and method 'click'");
    target.tvFeedBack = Utils.castView(view, R.id.tv_feedback, "field 'tvFeedBack'", TextView.class);
    tvFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us, "field 'tvAboutUs' and method 'click'");
    target.tvAboutUs = Utils.castView(view, R.id.tv_about_us, "field 'tvAboutUs'", TextView.class);
    tvAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_version, "field 'tvVersion' and method 'click'");
    target.tvVersion = Utils.castView(view, R.id.tv_version, "field 'tvVersion'", TextView.class);
    tvVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_black, "field 'tvBlack' and method 'click'");
    target.tvBlack = Utils.castView(view, R.id.tv_black, "field 'tvBlack'", TextView.class);
    tvBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unsubscribe, "field 'tvUnsubscribe' and method 'click'");
    target.tvUnsubscribe = Utils.castView(view, R.id.tv_unsubscribe, "field 'tvUnsubscribe'", TextView.class);
    tvUnsubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'click'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These three are bound without listeners here. The switch and status views get no click
    // handling in this binding.
    target.tvOnlineStatus = Utils.findRequiredViewAsType(source, R.id.tv_online_status, "field 'tvOnlineStatus'", TextView.class);
    target.rlytMessage = Utils.findRequiredViewAsType(source, R.id.rlyt_message, "field 'rlytMessage'", RelativeLayout.class);
    target.sbMessageSwitch = Utils.findRequiredViewAsType(source, R.id.sb_message_switch, "field 'sbMessageSwitch'", SwitchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the guard already fails if unbind is entered again.
    this.target = null;

    // Drops the activity's references to all sixteen bound views.
    target.imgBack = null;
    target.centerTitle = null;
    target.rightTitle = null;
    target.rlBack = null;
    target.llytCommonTitle = null;
    target.viewLine = null;
    target.tvContactUs = null;
    target.tvFeedBack = null;
    target.tvAboutUs = null;
    target.tvVersion = null;
    target.tvBlack = null;
    target.tvUnsubscribe = null;
    target.tvLogout = null;
    target.tvOnlineStatus = null;
    target.rlytMessage = null;
    target.sbMessageSwitch = null;

    // Listeners are removed before the held views are released, so no view keeps a listener that
    // points to the activity.
    tvContactUsView.setOnClickListener(null);
    tvContactUsView = null;
    tvFeedbackView.setOnClickListener(null);
    tvFeedbackView = null;
    tvAboutUsView.setOnClickListener(null);
    tvAboutUsView = null;
    tvVersionView.setOnClickListener(null);
    tvVersionView = null;
    tvBlackView.setOnClickListener(null);
    tvBlackView = null;
    tvUnsubscribeView.setOnClickListener(null);
    tvUnsubscribeView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
  }
}
