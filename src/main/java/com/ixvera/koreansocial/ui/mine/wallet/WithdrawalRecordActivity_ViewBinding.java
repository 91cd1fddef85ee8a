/*
 * Connects WithdrawalRecordActivity's three view fields to the inflated layout by id and clears
 * them again on unbind.
 */
package com.ixvera.koreansocial.ui.mine.wallet;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 提现记录
 */
public class WithdrawalRecordActivity_ViewBinding implements Unbinder {
    private WithdrawalRecordActivity target;

    public WithdrawalRecordActivity_ViewBinding(WithdrawalRecordActivity target) {
        // The one-argument form searches the window's decor view, so the activity's content must
        // already be set when it runs.
        this(target, target.getWindow().getDecorView());
    }

    public WithdrawalRecordActivity_ViewBinding(WithdrawalRecordActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another type.
        target.rlvWithDrawRecord = Utils.findRequiredViewAsType(source, R.id.rlv_withdraw_record, "field 'rlvWithDrawRecord'", RecyclerView.class);
        target.srlWithDrawRecord = Utils.findRequiredViewAsType(source, R.id.srl_withdraw_record, "field 'srlWithDrawRecord'", SmartRefreshLayout.class);
        target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WithdrawalRecordActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlvWithDrawRecord = null;
        target.srlWithDrawRecord = null;
        target.llytNoData = null;
    }
}
