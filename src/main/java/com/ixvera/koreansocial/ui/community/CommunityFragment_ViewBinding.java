/*
 * Finds the views a CommunityFragment needs in its inflated layout, stores seven of them in the
 * fragment's fields and sends clicks on five more to the fragment's single onClick. The
 * constructor must be given a layout that contains every listed id, because each required lookup
 * throws if one is absent. unbind reverses the work: it clears the fragment fields and removes
 * each click listener. A second unbind throws because target is already null.
 */
package com.ixvera.koreansocial.ui.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.widget.NoPreloadViewPager;

public class CommunityFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views and clicks; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private CommunityFragment target;

  /**
   * Each of these five fields keeps one clickable view, so unbind can remove its listener without
   * looking the view up again.
   */
  private View view2131297028;

  private View view2131297239;

  private View view2131297240;

  private View view2131297069;

  private View view2131297235;

  public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
    this.target = target;

    View view;
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.ivFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'ivRecommend'", ImageView.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vpHome'", NoPreloadViewPager.class);
    // The same local is reused for each clickable view; the description string only goes into the
    // exception message when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    view2131297028 = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled. All five views forward to the same onClick, so the fragment must tell them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_recommend, "method 'onClick'");
    view2131297239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_video, "method 'onClick'");
    view2131297240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_follow, "method 'onClick'");
    view2131297235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish_dynamic, "method 'onClick'");
    view2131297069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommunityFragment target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFollow = null;
    target.ivFollow = null;
    target.tvRecommend = null;
    target.ivRecommend = null;
    target.tvVideo = null;
    target.ivVideo = null;
    target.vpHome = null;

    // Clearing the listeners releases the anonymous listeners, and each of them holds the
    // fragment.
    view2131297028.setOnClickListener(null);
    view2131297028 = null;
    view2131297239.setOnClickListener(null);
    view2131297239 = null;
    view2131297240.setOnClickListener(null);
    view2131297240 = null;
    view2131297235.setOnClickListener(null);
    view2131297235 = null;
    view2131297069.setOnClickListener(null);
    view2131297069 = null;
  }
}
