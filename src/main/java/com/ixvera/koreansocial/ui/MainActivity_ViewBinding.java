/*
 * Binds MainActivity's five bottom tab buttons and its NoScrollViewPager for ButterKnife. Each tab
 * is looked up once in source and cast to BGABadgeRadioButton. It is then stored in both the
 * activity's field and a private view field, and given a debouncing click listener that forwards
 * to onViewClicked. vpMain is bound only as a field and gets no listener. unbind clears the six
 * activity fields and detaches the five listeners through the stored view references. After
 * unbind, target is null, and a second call throws.
 */
package com.ixvera.koreansocial.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.commoncore.widget.badgeview.BGABadgeRadioButton;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.widget.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Stored tab views, kept only so unbind can remove their click listeners: this one holds
   * rb_main_home.
   */
  private View view2131296916;

  /**
   * Holds rb_main_circle.
   */
  private View view2131296917;

  /**
   * Holds rb_main_mine.
   */
  private View view2131296918;

  /**
   * Holds rb_main_reward.
   */
  private View view2131296920;

  /**
   * Holds rb_main_message.
   */
  private View view2131296919;

  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the search root, so this constructor needs the content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // All five tabs forward to the same onViewClicked, which must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.rb_main_home, "field 'rbMainHome' and method 'onViewClicked'");
    target.rbMainHome = Utils.castView(view, R.id.rb_main_home, "field 'rbMainHome'", BGABadgeRadioButton.class);
    view2131296916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The circle tab is wired exactly like the home tab; only the id, field and stored view
    // differ.
    view = Utils.findRequiredView(source, R.id.rb_main_circle, "field 'rbMainCircle' and method 'onViewClicked'");
    target.rbMainCircle = Utils.castView(view, R.id.rb_main_circle, "field 'rbMainCircle'", BGABadgeRadioButton.class);
    view2131296917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The reward tab's view is kept in view2131296920, so its listener is detached through that
    // field.
    view = Utils.findRequiredView(source, R.id.rb_main_reward, "field 'rbMainReward' and method 'onViewClicked'");
    target.rbMainReward = Utils.castView(view, R.id.rb_main_reward, "field 'rbMainReward'", BGABadgeRadioButton.class);
    view2131296920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The message tab's view is kept in view2131296919.
    view = Utils.findRequiredView(source, R.id.rb_main_message, "field 'rbMainMessage' and method 'onViewClicked'");
    target.rbMainMessage = Utils.castView(view, R.id.rb_main_message, "field 'rbMainMessage'", BGABadgeRadioButton.class);
    view2131296919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The mine tab's view is kept in view2131296918.
    view = Utils.findRequiredView(source, R.id.rb_main_mine, "field 'rbMainMine' and method 'onViewClicked'");
    target.rbMainMine = Utils.castView(view, R.id.rb_main_mine, "field 'rbMainMine'", BGABadgeRadioButton.class);
    view2131296918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The pager gets no listener, so unbind only has to null its field.
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a second unbind, which finds target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbMainHome = null;
    target.rbMainCircle = null;
    target.rbMainReward = null;
    target.rbMainMessage = null;
    target.rbMainMine = null;
    target.vpMain = null;

    // Detaches the five listeners through the stored fields, in the order the tabs were bound.
    view2131296916.setOnClickListener(null);
    view2131296916 = null;
    view2131296917.setOnClickListener(null);
    view2131296917 = null;
    view2131296920.setOnClickListener(null);
    view2131296920 = null;
    view2131296919.setOnClickListener(null);
    view2131296919 = null;
    view2131296918.setOnClickListener(null);
    view2131296918 = null;
  }
}
