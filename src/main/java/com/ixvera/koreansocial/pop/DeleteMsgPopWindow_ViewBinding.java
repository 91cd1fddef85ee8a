/*
 * Binds the views of a DeleteMsgPopWindow from its inflated layout and sends taps on its cancel
 * and confirm views to the target's onClick. The constructor fills the target's four view fields
 * and keeps the two clickable views, so that unbind can detach their listeners later. Unbind may
 * run only once, because a second call throws.
 */
package com.ixvera.koreansocial.pop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;

public class DeleteMsgPopWindow_ViewBinding implements Unbinder {
    private DeleteMsgPopWindow target;

    private View tvCancelView;
    private View tvSureView;

    public DeleteMsgPopWindow_ViewBinding(DeleteMsgPopWindow target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        // ButterKnife's debouncing listener drops repeat clicks that come close together, then
        // calls doClick. Both listeners pass the tapped view to the same target onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.onClick(p0);
                                    }
        });
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        tvSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.onClick(p0);
                                    }
        });
    }

    @Override
    public void unbind() {
        DeleteMsgPopWindow target = this.target;
        // Clearing target first means a second unbind call fails at this check instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvMsg = null;
        target.tvCancel = null;
        target.tvSure = null;

        // The anonymous listeners capture the target, so removing them stops the views from
        // holding on to the popup after unbind.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvSureView.setOnClickListener(null);
        tvSureView = null;
    }
}
