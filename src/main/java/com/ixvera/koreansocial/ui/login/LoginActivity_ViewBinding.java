/*
 * Wires LoginActivity's layout into its fields and click handling, following ButterKnife's
 * generated-binding pattern. The constructor looks up each view by id in a source view and stores
 * it in the matching field of the activity. For ten of those views it also keeps the View in a
 * private field of this binding and attaches a debouncing listener that calls target.click. unbind
 * undoes this: it drops the target, nulls all eighteen bound fields and detaches each listener. A
 * binding must be built after the activity's content view is set, and unbind may run only once.
 */
package com.ixvera.koreansocial.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared and makes a second unbind
   * throw.
   */
  private LoginActivity target;

  /**
   * Each View field below keeps one clickable view, so unbind can still remove its listener after
   * the activity's own field for that view has been set to null.
   */
  private View viewChangeLoginType;

  private View viewGetCode;

  private View viewLogin;

  private View viewRegister;

  private View viewForgetPassword;

  private View viewGoogleLogin;

  private View viewTalkLogin;

  private View viewNaverLogin;

  private View viewRegistrationProtocol;

  private View viewRivacyProtocol;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window; the layout must already be set or the required lookups fail.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused as a temporary for each clickable view between lookup, cast and listener
    // registration.
    View view;
    // findRequiredViewAsType finds and casts in one step; ButterKnife throws
    // IllegalStateException, quoting the description text, if the id is absent or the view has
    // another type.
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    target.edtLoginPassword = Utils.findRequiredViewAsType(source, R.id.edt_login_password, "field 'edtLoginPassword'", EditText.class);
    // Clickable views are found untyped first, so the same View can be cast into the activity
    // field and also kept by the binding for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_change_login_type, "field 'tvChangeLoginType' and method 'click'");
    target.tvChangeLoginType = Utils.castView(view, R.id.tv_change_login_type, "field 'tvChangeLoginType'", TextView.class);
    viewChangeLoginType = view;
    // Every listener forwards the tapped view to the single target.click, so that method has to
    // tell the ten views apart by id; the debouncing base class drops rapid repeat clicks before
    // they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_verification_code, "field 'tvGetCode' and method 'click'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_verification_code, "field 'tvGetCode'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvPass = Utils.findRequiredViewAsType(source, R.id.tv_pass, "field 'tvPass'", TextView.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'click'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'click'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'click'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    viewForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_google_login, "field 'ivGoogleLogin' and method 'click'");
    target.ivGoogleLogin = Utils.castView(view, R.id.iv_google_login, "field 'ivGoogleLogin'", ImageView.class);
    viewGoogleLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_talk_login, "field 'ivTalkLogin' and method 'click'");
    target.ivTalkLogin = Utils.castView(view, R.id.iv_talk_login, "field 'ivTalkLogin'", ImageView.class);
    viewTalkLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_naver_login, "field 'ivNaverLogin' and method 'click'");
    target.ivNaverLogin = Utils.castView(view, R.id.iv_naver_login, "field 'ivNaverLogin'", ImageView.class);
    viewNaverLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.llytBottom = Utils.findRequiredViewAsType(source, R.id.llyt_bottom, "field 'llytBottom'", LinearLayout.class);
    target.cbTreaty = Utils.findRequiredViewAsType(source, R.id.cb_treaty, "field 'cbTreaty'", CheckBox.class);
    target.tvLoginAgree = Utils.findRequiredViewAsType(source, R.id.tv_login_agree, "field 'tvLoginAgree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_registration_protocol, "field 'tvRegistrationProtocol' and method 'click'");
    target.tvRegistrationProtocol = Utils.castView(view, R.id.tv_registration_protocol, "field 'tvRegistrationProtocol'", TextView.class);
    viewRegistrationProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rivacy_protocol, "field 'tvRivacyProtocol' and method 'click'");
    target.tvRivacyProtocol = Utils.castView(view, R.id.tv_rivacy_protocol, "field 'tvRivacyProtocol'", TextView.class);
    viewRivacyProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Clears in a fixed order: the target reference first, so a second call throws, then the
   * activity's view fields, then the listeners, whose anonymous classes capture the activity and
   * would otherwise keep it reachable from the views.
   */
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPhone = null;
    target.edtLoginPassword = null;
    target.tvChangeLoginType = null;
    target.tvGetCode = null;
    target.tvPass = null;
    target.ivTop = null;
    target.tvLogin = null;
    target.tvRegister = null;
    target.tvForgetPassword = null;
    target.llLogin = null;
    target.ivGoogleLogin = null;
    target.ivTalkLogin = null;
    target.ivNaverLogin = null;
    target.llytBottom = null;
    target.cbTreaty = null;
    target.tvLoginAgree = null;
    target.tvRegistrationProtocol = null;
    target.tvRivacyProtocol = null;

    // Listeners are removed through the binding's own View references because the activity's
    // fields were already set to null above; each reference is then dropped too.
    viewChangeLoginType.setOnClickListener(null);
    viewChangeLoginType = null;
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
    viewGoogleLogin.setOnClickListener(null);
    viewGoogleLogin = null;
    viewTalkLogin.setOnClickListener(null);
    viewTalkLogin = null;
    viewNaverLogin.setOnClickListener(null);
    viewNaverLogin = null;
    viewRegistrationProtocol.setOnClickListener(null);
    viewRegistrationProtocol = null;
    viewRivacyProtocol.setOnClickListener(null);
    viewRivacyProtocol = null;
  }
}
