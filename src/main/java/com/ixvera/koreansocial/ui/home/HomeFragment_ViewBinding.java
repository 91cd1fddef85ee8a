/*
 * Wires HomeFragment's header and pager views from a given source view into the fragment's fields
 * and routes clicks on five views to its onClick. Two of the clickable views are also stored as
 * fragment fields after a cast to LinearLayout; the other three serve only as click targets. Each
 * clickable view is kept in a private field here so unbind can remove its listener, after which
 * every bound fragment field is cleared.
 */
package com.ixvera.koreansocial.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.widget.NoPreloadViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private HomeFragment target;

  /**
   * These five fields hold, in order, the tycoon, near, search, recommend and follow views that
   * receive click listeners.
   */
  private View view7f090332;

  private View view7f090323;

  private View view7f0902ad;

  private View view7f09032b;

  private View view7f09031e;

  /**
   * Each lookup throws if its id is absent from source or the view has the wrong type, and the
   * description string names the field or method in that message; lookups run in this order, so an
   * early failure stops the rest.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'ivRecommend'", ImageView.class);
    target.tvNear = Utils.findRequiredViewAsType(source, R.id.tv_near, "field 'tvNear'", TextView.class);
    target.ivNear = Utils.findRequiredViewAsType(source, R.id.iv_near, "field 'ivNear'", ImageView.class);
    target.tvTycoon = Utils.findRequiredViewAsType(source, R.id.tv_tycoon, "field 'tvTycoon'", TextView.class);
    target.ivTycoon = Utils.findRequiredViewAsType(source, R.id.iv_tycoon, "field 'ivTycoon'", ImageView.class);
    // The view is fetched untyped first so the same reference can take the listener, then cast for
    // the fragment field.
    view7f090332 = Utils.findRequiredView(source, R.id.llyt_tycoon, "field 'llytTycoon' and method 'onClick'");
    target.llytTycoon = Utils.castView(view7f090332, R.id.llyt_tycoon, "field 'llytTycoon'", LinearLayout.class);
    // Forwards the clicked view to the fragment's onClick, whose switch on the view id picks the
    // branch, while filtering rapid repeated clicks.
    view7f090332.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view7f090323 = Utils.findRequiredView(source, R.id.llyt_near, "field 'llytNear' and method 'onClick'");
    target.llytNear = Utils.castView(view7f090323, R.id.llyt_near, "field 'llytNear'", LinearLayout.class);
    view7f090323.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.ivFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
    target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vpHome'", NoPreloadViewPager.class);
    // Search, recommend and follow bind only the click method, so the fragment has no fields for
    // these views.
    view7f0902ad = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    view7f0902ad.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view7f09032b = Utils.findRequiredView(source, R.id.llyt_recommend, "method 'onClick'");
    view7f09032b.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view7f09031e = Utils.findRequiredView(source, R.id.llyt_follow, "method 'onClick'");
    view7f09031e.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecommend = null;
    target.ivRecommend = null;
    target.tvNear = null;
    target.ivNear = null;
    target.tvTycoon = null;
    target.ivTycoon = null;
    target.llytTycoon = null;
    target.llytNear = null;
    target.tvFollow = null;
    target.ivFollow = null;
    target.vpHome = null;

    // Detaching the listeners stops these views from calling into the fragment after unbind.
    view7f090332.setOnClickListener(null);
    view7f090332 = null;
    view7f090323.setOnClickListener(null);
    view7f090323 = null;
    view7f0902ad.setOnClickListener(null);
    view7f0902ad = null;
    view7f09032b.setOnClickListener(null);
    view7f09032b = null;
    view7f09031e.setOnClickListener(null);
    view7f09031e = null;
  }
}
