/*
 * Connects AuthActivity's annotated fields and its submit handler to views in the layout, and
 * undoes that in unbind. The constructor looks up each view by id and wires a debounced click on
 * the submit view to target.click(). unbind clears every field and the listener and may run only
 * once per binding.
 */
package com.ixvera.koreansocial.ui.mine.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;

public class AuthActivity_ViewBinding implements Unbinder {
    private AuthActivity target;

    private View view7f09060b;

    public AuthActivity_ViewBinding(AuthActivity target) {
        // The one-argument form uses the activity window's decor view as the root, so the
        // activity's layout must already be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    public AuthActivity_ViewBinding(final AuthActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view is not of the given type. The quoted
        // text names the field in that error.
        target.edtName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'edtName'", EditText.class);
        target.edtPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'edtPhone'", EditText.class);
        target.edtDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'edtDesc'", EditText.class);
        target.llytAuth = Utils.findRequiredViewAsType(source, R.id.llyt_auth, "field 'llytAuth'", LinearLayout.class);
        target.llytAuthSuccess = Utils.findRequiredViewAsType(source, R.id.llyt_auth_success, "field 'llytAuthSuccess'", LinearLayout.class);
        target.tvSuccessName = Utils.findRequiredViewAsType(source, R.id.tv_success_name, "field 'tvSuccessName'", TextView.class);
        target.tvSuccessPhone = Utils.findRequiredViewAsType(source, R.id.tv_success_phone, "field 'tvSuccessPhone'", TextView.class);
        target.llytAuthIng = Utils.findRequiredViewAsType(source, R.id.llyt_auth_ing, "field 'llytAuthIng'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'click'");
        view7f09060b = view;
        // DebouncingOnClickListener suppresses rapid repeat taps, so a quick double tap on submit
        // dispatches click() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click();
            }
        });
    }

    @Override
    public void unbind() {
        AuthActivity target = this.target;
        // A second call throws, because the first call sets target to null on the next line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtName = null;
        target.edtPhone = null;
        target.edtDesc = null;
        target.llytAuth = null;
        target.llytAuthSuccess = null;
        target.tvSuccessName = null;
        target.tvSuccessPhone = null;
        target.llytAuthIng = null;

        // Removing the listener releases the anonymous listener, which holds the activity through
        // the captured target.
        view7f09060b.setOnClickListener(null);
        view7f09060b = null;
    }
}
