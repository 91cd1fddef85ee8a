/*
 * Binds ChargeActivity's list, title and balance views and routes taps on the right title to
 * target.click(). unbind releases them all and throws if called twice.
 */
package com.ixvera.koreansocial.ui.mine.charge;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;

public class ChargeActivity_ViewBinding implements Unbinder {
    private ChargeActivity target;

    private View view7f09041e;

    public ChargeActivity_ViewBinding(ChargeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChargeActivity_ViewBinding(final ChargeActivity target, View source) {
        this.target = target;

        View view;
        target.rlvCharge = Utils.findRequiredViewAsType(source, R.id.rlv_charge, "field 'rlvCharge'", RecyclerView.class);
        // The right title is both a bound field and the click source, so one lookup serves both
        // and castView then checks its type.
        view = Utils.findRequiredView(source, R.id.right_title, "field 'rightTitle' and method 'click'");
        target.rightTitle = Utils.castView(view, R.id.right_title, "field 'rightTitle'", TextView.class);
        view7f09041e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click();
            }
        });
        // Looked up after the listener is attached. Like the others, it is a required view, and a
        // missing id throws.
        target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
    }

    @Override
    public void unbind() {
        ChargeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlvCharge = null;
        target.rightTitle = null;
        target.tvGold = null;

        // Clearing the listener drops the anonymous listener that captured the activity as target.
        view7f09041e.setOnClickListener(null);
        view7f09041e = null;
    }
}
