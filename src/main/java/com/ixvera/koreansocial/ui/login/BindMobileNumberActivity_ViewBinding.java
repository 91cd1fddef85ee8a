/*
 * Looks up seven views of a BindMobileNumberActivity by resource ID and stores them in its fields,
 * then clears those fields again on unbind. The constructor must run after the activity's content
 * view is set, because each lookup is required and fails for a missing or wrongly typed view;
 * unbind may run only once per binding.
 */
package com.ixvera.koreansocial.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;

public class BindMobileNumberActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null here afterwards marks the binding as already cleared.
     */
    private BindMobileNumberActivity target;

    public BindMobileNumberActivity_ViewBinding(BindMobileNumberActivity target) {
        // Searches the whole window through its decor view, so the bound IDs may sit anywhere in
        // the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    public BindMobileNumberActivity_ViewBinding(BindMobileNumberActivity target, View source) {
        this.target = target;

        target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
        target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
        target.tvGetVerificationCode = Utils.findRequiredViewAsType(source, R.id.tv_get_verification_code, "field 'tvGetVerificationCode'", TextView.class);
        target.edtLoginPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtLoginPassword'", EditText.class);
        target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        BindMobileNumberActivity target = this.target;
        // A second unbind call throws rather than quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtPhone = null;
        target.edtCode = null;
        target.tvGetVerificationCode = null;
        target.edtLoginPassword = null;
        target.tvCommit = null;
        target.centerTitle = null;
        target.rlBack = null;
    }
}
