/*
 * Connects RecommendFragment to its inflated layout. The constructor fills five fragment fields by
 * view id and gives three image views a debouncing click listener, and all three forward to the
 * fragment's single onClick. unbind reverses both steps: it nulls the fields and detaches the
 * listeners. unbind works only once, because it clears target before anything else.
 */
package com.ixvera.koreansocial.ui.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  /**
   * These views are kept here so that unbind can detach their listeners. iv_start_matching and
   * iv_near_by have no field in the fragment, so this class holds their only reference.
   */
  private View ivMatchStartView;

  private View ivStartMatchingView;

  private View ivNearByView;

  @UiThread
  public RecommendFragment_ViewBinding(final RecommendFragment target, View source) {
    this.target = target;

    View view;
    target.homeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", Banner.class);
    target.srlRecommend = Utils.findRequiredViewAsType(source, R.id.srl_recommend, "field 'srlRecommend'", SmartRefreshLayout.class);
    target.rlvRecommend = Utils.findRequiredViewAsType(source, R.id.rlv_recommend, "field 'rlvRecommend'", RecyclerView.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
    // A required lookup throws if source has no view with this id, and the description string
    // names the field and method in that error. The same view is then cast for the field and also
    // used for the listener.
    view = Utils.findRequiredView(source, R.id.iv_match_start, "field 'ivMatchStart' and method 'onClick'");
    target.ivMatchStart = Utils.castView(view, R.id.iv_match_start, "field 'ivMatchStart'", ImageView.class);
    ivMatchStartView = view;
    // The debouncing listener ignores a rapid repeat click. All three listeners pass the clicked
    // view to the same onClick, so the fragment must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_start_matching, "method 'onClick'");
    ivStartMatchingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_near_by, "method 'onClick'");
    ivNearByView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFragment target = this.target;
    // A second call fails here, because the next line sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeBanner = null;
    target.srlRecommend = null;
    target.rlvRecommend = null;
    target.llytNoData = null;
    target.ivMatchStart = null;

    // The anonymous listeners capture the fragment, so removing them stops these views from
    // keeping it reachable.
    ivMatchStartView.setOnClickListener(null);
    ivMatchStartView = null;
    ivStartMatchingView.setOnClickListener(null);
    ivStartMatchingView = null;
    ivNearByView.setOnClickListener(null);
    ivNearByView = null;
  }
}
