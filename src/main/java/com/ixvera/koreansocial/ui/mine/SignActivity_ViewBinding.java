/*
 * Binds SignActivity's tab labels, their underline views and the pager, and sends clicks on the
 * back button and the two tab areas to the activity's click method. The back button and tab areas
 * have no fields of their own, so the binding keeps them to remove their listeners in unbind.
 * unbind may run only once.
 */
package com.ixvera.koreansocial.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.widget.NoPreloadViewPager;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  private View ivBackView;
  private View llytSignView;
  private View llytMissionView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must be set
   * first.
   */
  public SignActivity_ViewBinding(SignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.viewSign = Utils.findRequiredView(source, R.id.view_sign, "field 'viewSign'");
    target.tvMission = Utils.findRequiredViewAsType(source, R.id.tv_mission, "field 'tvMission'", TextView.class);
    target.viewMission = Utils.findRequiredView(source, R.id.view_mission, "field 'viewMission'");
    target.vpSign = Utils.findRequiredViewAsType(source, R.id.vp_sign, "field 'vpSign'", NoPreloadViewPager.class);
    View view;
    // Looked up only for its listener; a missing iv_back fails the whole binding with a message
    // naming method 'click'.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_sign, "method 'click'");
    llytSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_mission, "method 'click'");
    llytMissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.tvSign = null;
    target.viewSign = null;
    target.tvMission = null;
    target.viewMission = null;
    target.vpSign = null;

    // Detaching the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llytSignView.setOnClickListener(null);
    llytSignView = null;
    llytMissionView.setOnClickListener(null);
    llytMissionView = null;
  }
}
