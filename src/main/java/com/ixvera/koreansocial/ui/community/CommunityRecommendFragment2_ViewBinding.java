/*
 * Binds the two annotated view fields of CommunityRecommendFragment2, the tab strip and the pager,
 * from the given root view, and clears them again on unbind.
 */
package com.ixvera.koreansocial.ui.community;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;
import com.flyco.tablayout.SlidingTabLayout;

public class CommunityRecommendFragment2_ViewBinding implements Unbinder {
  private CommunityRecommendFragment2 target;

  @UiThread
  public CommunityRecommendFragment2_ViewBinding(CommunityRecommendFragment2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.rlvRecommendType = Utils.findRequiredViewAsType(source, R.id.rlv_recommend_type, "field 'rlvRecommendType'", SlidingTabLayout.class);
    target.vpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vpView'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityRecommendFragment2 target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvRecommendType = null;
    target.vpView = null;
  }
}
