/*
 * Wires GetFragment's views to its inflated layout by looking up every bound field by id. For the
 * three period tabs it also installs click listeners that forward to GetFragment.click. The tab
 * views are kept in fields of this binding so that unbind can remove those listeners after it
 * nulls the fragment's references. Construction needs the fragment's view to exist already, and
 * unbind may run only once.
 */
package com.ixvera.koreansocial.ui.reward;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;

public class GetFragment_ViewBinding implements Unbinder {
    private GetFragment target;

    /**
     * These fields are kept only so that unbind can detach the listeners after the fragment's own
     * tab fields have been nulled.
     */
    private View dayView;
    private View weekView;
    private View monthView;

    /**
     * Takes the fragment's root view as source, and a missing id or a wrong view type throws an
     * exception naming the field and the method.
     */
    public GetFragment_ViewBinding(GetFragment target, View source) {
        this.target = target;

        View view;
        // Tab views are found untyped and then cast, because the same view serves both as the
        // field and as the source of the click listener.
        view = Utils.findRequiredView(source, R.id.tv_day, "field 'tvDay' and method 'click'");
        target.tvDay = Utils.castView(view, R.id.tv_day, "field 'tvDay'", TextView.class);
        dayView = view;
        // ButterKnife's debouncing listener ignores a click that comes too soon after another one,
        // then calls click with the tapped view so that its id selects the tab.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
             target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'click'");
        target.tvWeek = Utils.castView(view, R.id.tv_week, "field 'tvWeek'", TextView.class);
        weekView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'click'");
        target.tvMonth = Utils.castView(view, R.id.tv_month, "field 'tvMonth'", TextView.class);
        monthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });


        // The remaining fields have no handlers and are bound by type only, and the slot names
        // here match the one, two and three layout ids.
        target.rlvReward = Utils.findRequiredViewAsType(source, R.id.rlv_reward, "field 'rlvReward'", RecyclerView.class);
        target.ivOneHead = Utils.findRequiredViewAsType(source, R.id.iv_one_head, "field 'ivOneHead'", ImageView.class);
        target.tvOneName = Utils.findRequiredViewAsType(source, R.id.tv_one_name, "field 'tvOneName'", TextView.class);
        target.tvOneNumber = Utils.findRequiredViewAsType(source, R.id.tv_one_number, "field 'tvOneNumber'", TextView.class);
        target.ivOneReward = Utils.findRequiredViewAsType(source, R.id.iv_one_reward, "field 'ivOneReward'", ImageView.class);
        target.ivTwoHead = Utils.findRequiredViewAsType(source, R.id.iv_two_head, "field 'ivTwoHead'", ImageView.class);
        target.tvTwoName = Utils.findRequiredViewAsType(source, R.id.tv_two_name, "field 'tvTwoName'", TextView.class);
        target.tvTwoNumber = Utils.findRequiredViewAsType(source, R.id.tv_two_number, "field 'tvTwoNumber'", TextView.class);
        target.ivTwoReward = Utils.findRequiredViewAsType(source, R.id.iv_two_reward, "field 'ivTwoReward'", ImageView.class);
        target.ivThreeHead = Utils.findRequiredViewAsType(source, R.id.iv_three_head, "field 'ivThreeHead'", ImageView.class);
        target.tvThreeName = Utils.findRequiredViewAsType(source, R.id.tv_three_name, "field 'tvThreeName'", TextView.class);
        target.tvThreeNumber = Utils.findRequiredViewAsType(source, R.id.tv_three_number, "field 'tvThreeNumber'", TextView.class);
        target.ivThreeReward = Utils.findRequiredViewAsType(source, R.id.iv_three_reward, "field 'ivThreeReward'", ImageView.class);
        target.llytOne = Utils.findRequiredViewAsType(source, R.id.llyt_one, "field 'llytOne'", LinearLayout.class);
        target.llytTwo = Utils.findRequiredViewAsType(source, R.id.llyt_two, "field 'llytTwo'", LinearLayout.class);
        target.llytThree = Utils.findRequiredViewAsType(source, R.id.llyt_three, "field 'llytThree'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GetFragment target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDay = null;
        target.tvWeek = null;
        target.tvMonth = null;
        target.rlvReward = null;
        target.ivOneHead = null;
        target.tvOneName = null;
        target.tvOneNumber = null;
        target.ivOneReward = null;
        target.ivTwoHead = null;
        target.tvTwoName = null;
        target.tvTwoNumber = null;
        target.ivTwoReward = null;
        target.ivThreeHead = null;
        target.tvThreeName = null;
        target.tvThreeNumber = null;
        target.ivThreeReward = null;
        target.llytOne = null;
        target.llytTwo = null;
        target.llytThree = null;

        // Removing the listeners means a later tap on a tab can no longer reach the fragment
        // through this binding.
        dayView.setOnClickListener(null);
        dayView = null;
        weekView.setOnClickListener(null);
        weekView = null;
        monthView.setOnClickListener(null);
        monthView = null;
    }
}
