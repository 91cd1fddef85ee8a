/*
 * Binds PayFragment's views and tab clicks. The constructor looks up each view in the inflated
 * layout, assigns it to the matching fragment field and routes clicks on the day, week and month
 * tabs to the fragment's click method. The three tab views are also kept here so that unbind can
 * detach their listeners. unbind clears every field the constructor set and may be called only
 * once per binding.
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

public class PayFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets this to null, which marks the binding as
   * cleared.
   */
  private PayFragment target;

  /**
   * These tab views are kept only so that unbind can remove their click listeners.
   */
  private View dayView;

  private View weekView;

  private View monthView;

  public PayFragment_ViewBinding(PayFragment target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the layout has no view with this id. The cast then
    // checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_day, "field 'tvDay' and method 'click'");
    target.tvDay = Utils.castView(view, R.id.tv_day, "field 'tvDay'", TextView.class);
    dayView = view;
    // Uses a debouncing listener so rapid repeated taps do not each trigger click. The view is
    // passed on so that click can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'click'");
    target.tvWeek = Utils.castView(view, R.id.tv_week, "field 'tvWeek'", TextView.class);
    weekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'click'");
    target.tvMonth = Utils.castView(view, R.id.tv_month, "field 'tvMonth'", TextView.class);
    monthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The remaining views have no listener, so each is looked up and type-checked in a single
    // call.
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
    PayFragment target = this.target;
    // A second call throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so the binding counts as used from this point on.
    this.target = null;

    // Nulling the fields stops the fragment from holding views of this layout after unbind.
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

    // Removing the listeners means the tab views no longer reach the fragment through this
    // binding's click handlers.
    dayView.setOnClickListener(null);
    dayView = null;
    weekView.setOnClickListener(null);
    weekView = null;
    monthView.setOnClickListener(null);
    monthView = null;
  }
}
