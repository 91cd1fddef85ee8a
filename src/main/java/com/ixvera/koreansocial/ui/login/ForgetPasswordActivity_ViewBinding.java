/*
 * Binds ForgetPasswordActivity's four view fields by resource ID and makes the verification-code
 * button and the commit button forward taps to click through debouncing listeners. References to
 * those two clicked views are kept so unbind can detach the listeners after nulling the activity's
 * fields; a second unbind throws.
 */
package com.ixvera.koreansocial.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
    private ForgetPasswordActivity target;

    /**
     * Same view object as target.tvGetCode, held separately because unbind nulls that field before
     * detaching the listener.
     */
    private View tvGetCodeClickView;
    private View tvCommitView;

    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
        target.edtLoginPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtLoginPassword'", EditText.class);
        // Fetched once as a plain View so it can be both cast into tvGetCode and given the click
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_get_verification_code, "field 'tvGetCode' and method 'click'");
        target.tvGetCode = Utils.castView(view, R.id.tv_get_verification_code, "field 'tvGetCode'", TextView.class);
        tvGetCodeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
        // The commit button has no activity field; it is bound only to route taps to click.
        view = Utils.findRequiredView(source, R.id.tv_commit, "method 'click'");
        tvCommitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtPhone = null;
        target.edtLoginPassword = null;
        target.tvGetCode = null;
        target.edtCode = null;

        tvGetCodeClickView.setOnClickListener(null);
        tvGetCodeClickView = null;
        tvCommitView.setOnClickListener(null);
        tvCommitView = null;
    }
}
