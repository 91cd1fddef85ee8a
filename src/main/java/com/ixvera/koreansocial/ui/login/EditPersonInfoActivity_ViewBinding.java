/*
 * Fills EditPersonInfoActivity's six view fields by resource ID and attaches click listeners to
 * four views, each forwarding to onViewClick. tv_birthday is looked up once and serves both as the
 * tvBirthday field and as a click source. The four clicked views are kept in fields so unbind can
 * detach their listeners after clearing the activity's references; unbind may run only once.
 */
package com.ixvera.koreansocial.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;

public class EditPersonInfoActivity_ViewBinding implements Unbinder {
    private EditPersonInfoActivity target;

    /**
     * Retained only so unbind can remove the listener, since the activity's own tvBirthday field
     * is nulled first.
     */
    private View tvBirthdayClickView;
    private View llytManSelectView;
    private View llytWomanSelectView;
    private View tvSubmitView;

    public EditPersonInfoActivity_ViewBinding(EditPersonInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditPersonInfoActivity_ViewBinding(EditPersonInfoActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the ID is missing from source or the view has another
        // type, so the layout and these fields must stay in step.
        target.ivManSelect = Utils.findRequiredViewAsType(source, R.id.iv_man_select, "field 'ivManSelect'", ImageView.class);
        target.ivWomanSelect = Utils.findRequiredViewAsType(source, R.id.iv_woman_select, "field 'ivWomanSelect'", ImageView.class);
        target.ivManSrc = Utils.findRequiredViewAsType(source, R.id.iv_man_src, "field 'ivManSrc'", ImageView.class);
        target.ivWomanSrc = Utils.findRequiredViewAsType(source, R.id.iv_woman_src, "field 'ivWomanSrc'", ImageView.class);
        target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickName'", EditText.class);
        // The description names both the field and the method, so a failure message mentions both
        // uses of this view.
        view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'onViewClick'");
        target.tvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        tvBirthdayClickView = view;
        // DebouncingOnClickListener ignores clicks that arrive before its posted reset runs,
        // damping rapid repeated taps on the same handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The sex rows have no field in the activity; they are bound only as click sources.
        view = Utils.findRequiredView(source, R.id.llyt_man_select, "method 'onViewClick'");
        llytManSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_woman_select, "method 'onViewClick'");
        llytWomanSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClick'");
        tvSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EditPersonInfoActivity target = this.target;
        // Throws on a second call rather than ignoring it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivManSelect = null;
        target.ivWomanSelect = null;
        target.ivManSrc = null;
        target.ivWomanSrc = null;
        target.etNickName = null;
        target.tvBirthday = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // into the released activity.
        tvBirthdayClickView.setOnClickListener(null);
        tvBirthdayClickView = null;
        llytManSelectView.setOnClickListener(null);
        llytManSelectView = null;
        llytWomanSelectView.setOnClickListener(null);
        llytWomanSelectView = null;
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
    }
}
