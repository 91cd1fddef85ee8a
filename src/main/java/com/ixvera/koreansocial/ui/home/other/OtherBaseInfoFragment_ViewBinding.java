/*
 * Fills OtherBaseInfoFragment's five TextViews by id from the inflated source view, and throws if
 * any view is missing or is not a TextView. unbind nulls the same five fields so the fragment
 * stops holding views after the layout is torn down.
 */
package com.ixvera.koreansocial.ui.home.other;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;

public class OtherBaseInfoFragment_ViewBinding implements Unbinder {
  private OtherBaseInfoFragment target;

  public OtherBaseInfoFragment_ViewBinding(OtherBaseInfoFragment target, View source) {
    this.target = target;

    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherBaseInfoFragment target = this.target;
    // target is set to null right after this check, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAge = null;
    target.tvJob = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvCity = null;
  }
}
