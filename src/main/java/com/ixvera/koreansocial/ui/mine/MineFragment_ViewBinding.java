/*
 * Wires the Mine screen's layout to a MineFragment. The constructor finds each required view in
 * the given root and stores it in the fragment's package-visible fields. It also attaches
 * debounced click listeners, and every one of them forwards to the fragment's single click(View)
 * method. Views that are clickable but not stored on the fragment are kept in this object's own
 * fields, because unbind needs them to detach their listeners. Build it once per inflated view
 * tree. unbind clears both the fragment fields and the listeners, and may be called only once.
 */
package com.ixvera.koreansocial.ui.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * The Unbinder handed back to the fragment; a non-null target marks the bindings as live.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which relies on null to detect a second call.
   */
  private MineFragment target;

  /**
   * Each ...Click field keeps a view that received a click listener so unbind can remove it; there
   * are sixteen, one per listener attached in the constructor.
   */
  private View rtlyAuthClick;
  private View rtlyPriceSettingClick;
  private View rtlyCommentClick;
  private View rtlyMineAccountClick;
  private View llytBaseInfoClick;
  private View tvUpdateInfoClick;
  private View ivSignClick;
  private View llytFollowClick;
  private View llytFansClick;
  private View llytVisitorClick;
  private View rltyVipClick;
  private View rtlyMyWalletClick;
  private View rtlyLevelClick;
  private View rtlyInviteClick;
  private View rtlySettingClick;
  private View tvChargeClick;

  /**
   * Every lookup throws IllegalStateException if the id is missing from source, and the typed
   * lookups also throw if the view has another class; the quoted string names the field or method
   * in that message. A layout change that drops or retypes one of these ids therefore fails here
   * at binding time, not later on a click.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Display-only fields: each is found, cast to its declared type and stored on the fragment
    // with no listener.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvPerfectProgress = Utils.findRequiredViewAsType(source, R.id.tv_perfect_progress, "field 'tvPerfectProgress'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_user, "field 'progressBar'", ProgressBar.class);
    target.tvFollowCounts = Utils.findRequiredViewAsType(source, R.id.tv_follow_counts, "field 'tvFollowCounts'", TextView.class);
    target.tvFansCounts = Utils.findRequiredViewAsType(source, R.id.tv_fans_counts, "field 'tvFansCounts'", TextView.class);
    target.tvVisitorCounts = Utils.findRequiredViewAsType(source, R.id.tv_visitor_counts, "field 'tvVisitorCounts'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check, "field 'checkBox'", CheckBox.class);
    // Scratch variable reused by each block below: find the view, optionally store it on the
    // fragment, record it in a ...Click field, then set the listener.
    View view;
    // This view is both a fragment field and a click source, so it is found once untyped and then
    // cast, and that one lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.rtly_auth, "field 'rtlyAuth' and method 'click'");
    target.rtlyAuth = Utils.castView(view, R.id.rtly_auth, "field 'rtlyAuth'", RelativeLayout.class);
    rtlyAuthClick = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // on a later posted run, so two quick taps, even on two different rows of this screen, call
    // click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the tapped view itself, so MineFragment.click has to tell the rows
        // apart by view id.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtly_price_setting, "field 'rtlyPriceSetting' and method 'click'");
    target.rtlyPriceSetting = Utils.castView(view, R.id.rtly_price_setting, "field 'rtlyPriceSetting'", RelativeLayout.class);
    rtlyPriceSettingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtly_comment, "field 'rtlyComment' and method 'click'");
    target.rtlyComment = Utils.castView(view, R.id.rtly_comment, "field 'rtlyComment'", RelativeLayout.class);
    rtlyCommentClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtly_mine_account, "field 'rtlyMineAccount' and method 'click'");
    target.rtlyMineAccount = Utils.castView(view, R.id.rtly_mine_account, "field 'rtlyMineAccount'", RelativeLayout.class);
    rtlyMineAccountClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Bound with the untyped lookup, so these stay plain View fields on the fragment.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.tvMyWallet = Utils.findRequiredViewAsType(source, R.id.tv_my_wallet, "field 'tvMyWallet'", TextView.class);
    // From here on the views are click targets only: the fragment gets no field for them, and this
    // binding holds the only reference used to detach them.
    view = Utils.findRequiredView(source, R.id.llyt_base_info, "method 'click'");
    llytBaseInfoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_info, "method 'click'");
    tvUpdateInfoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sign, "method 'click'");
    ivSignClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_follow, "method 'click'");
    llytFollowClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_fans, "method 'click'");
    llytFansClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_visitor, "method 'click'");
    llytVisitorClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlty_vip, "method 'click'");
    rltyVipClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtly_my_wallet, "method 'click'");
    rtlyMyWalletClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtly_level, "method 'click'");
    rtlyLevelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtly_invite, "method 'click'");
    rtlyInviteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtly_setting, "method 'click'");
    rtlySettingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_charge, "method 'click'");
    tvChargeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws rather than doing nothing, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marks the binding as spent; the local copy is used for the resets below.
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.ivVip = null;
    target.tvLevel = null;
    target.tvPerfectProgress = null;
    target.progressBar = null;
    target.tvFollowCounts = null;
    target.tvFansCounts = null;
    target.tvVisitorCounts = null;
    target.tvMoney = null;
    target.checkBox = null;
    target.rtlyAuth = null;
    target.rtlyPriceSetting = null;
    target.rtlyComment = null;
    target.rtlyMineAccount = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.tvMyWallet = null;

    // Listeners are removed from the views, not just dropped from this object, so a view that
    // outlives the binding no longer calls back into the fragment.
    rtlyAuthClick.setOnClickListener(null);
    rtlyAuthClick = null;
    rtlyPriceSettingClick.setOnClickListener(null);
    rtlyPriceSettingClick = null;
    rtlyCommentClick.setOnClickListener(null);
    rtlyCommentClick = null;
    rtlyMineAccountClick.setOnClickListener(null);
    rtlyMineAccountClick = null;
    llytBaseInfoClick.setOnClickListener(null);
    llytBaseInfoClick = null;
    tvUpdateInfoClick.setOnClickListener(null);
    tvUpdateInfoClick = null;
    ivSignClick.setOnClickListener(null);
    ivSignClick = null;
    llytFollowClick.setOnClickListener(null);
    llytFollowClick = null;
    llytFansClick.setOnClickListener(null);
    llytFansClick = null;
    llytVisitorClick.setOnClickListener(null);
    llytVisitorClick = null;
    rltyVipClick.setOnClickListener(null);
    rltyVipClick = null;
    rtlyMyWalletClick.setOnClickListener(null);
    rtlyMyWalletClick = null;
    rtlyLevelClick.setOnClickListener(null);
    rtlyLevelClick = null;
    rtlyInviteClick.setOnClickListener(null);
    rtlyInviteClick = null;
    rtlySettingClick.setOnClickListener(null);
    rtlySettingClick = null;
    tvChargeClick.setOnClickListener(null);
    tvChargeClick = null;
  }
}
