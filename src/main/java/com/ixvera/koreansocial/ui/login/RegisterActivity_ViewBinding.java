/*
 * Wires the register screen's views into the activity's fields and click handlers when
 * constructed, and undoes all of it in unbind. Each clickable view is kept in a field of its own
 * so unbind can remove its listener later. Construction must happen after the layout is set, and
 * unbind may run only once.
 */
package com.ixvera.koreansocial.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;

/**
 * Binds the register form. tv_get_verification_code, tv_register, tv_pass and the two protocol
 * links all dispatch to click(), which switches on the view id.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    private View tvGetCodeClickView;
    private View tvRegisterView;
    private View tvPassView;
    private View tvRegistrationProtocolView;
    private View tvRivacyProtocolView;

    /**
     * Uses the window's decor view as the root, so the content view must already be set or every
     * lookup below fails.
     */
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException when the id is missing from source or the view has another
        // type; the quoted text names the field in that message.
        target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
        target.edtLoginCode = Utils.findRequiredViewAsType(source, R.id.edt_login_code, "field 'edtLoginCode'", EditText.class);
        target.edtLoginPassword = Utils.findRequiredViewAsType(source, R.id.edt_login_password, "field 'edtLoginPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_get_verification_code, "field 'tvGetCode' and method 'click'");
        target.tvGetCode = Utils.castView(view, R.id.tv_get_verification_code, "field 'tvGetCode'", TextView.class);
        tvGetCodeClickView = view;
        // DebouncingOnClickListener drops a click that arrives before the main thread has run its
        // posted reset, so a double tap calls click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.cbTreaty = Utils.findRequiredViewAsType(source, R.id.cb_treaty, "field 'cbTreaty'", CheckBox.class);
        // Bound for its click only; the activity keeps no field for this view.
        view = Utils.findRequiredView(source, R.id.tv_register, "method 'click'");
        tvRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pass, "method 'click'");
        tvPassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_registration_protocol, "method 'click'");
        tvRegistrationProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rivacy_protocol, "method 'click'");
        tvRivacyProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the check above catches any later call.
        this.target = null;

        // Nulls the activity's view fields so it no longer refers to views it has let go.
        target.edtPhone = null;
        target.edtLoginCode = null;
        target.edtLoginPassword = null;
        target.tvGetCode = null;
        target.cbTreaty = null;

        // Removing each listener drops the anonymous listener's hold on target.
        tvGetCodeClickView.setOnClickListener(null);
        tvGetCodeClickView = null;
        tvRegisterView.setOnClickListener(null);
        tvRegisterView = null;
        tvPassView.setOnClickListener(null);
        tvPassView = null;
        tvRegistrationProtocolView.setOnClickListener(null);
        tvRegistrationProtocolView = null;
        tvRivacyProtocolView.setOnClickListener(null);
        tvRivacyProtocolView = null;
    }
}
