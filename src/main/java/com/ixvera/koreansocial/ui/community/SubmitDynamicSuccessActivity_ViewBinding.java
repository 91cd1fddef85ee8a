/*
 * Butter Knife binding for SubmitDynamicSuccessActivity: it assigns the back image, title and back
 * text by id, and routes clicks on the two back views to onViewClicked through debounced
 * listeners. It keeps those two views in its own fields so that unbind can remove their listeners
 * after clearing the activity's fields.
 */
package com.ixvera.koreansocial.ui.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;

public class SubmitDynamicSuccessActivity_ViewBinding implements Unbinder {
  private SubmitDynamicSuccessActivity target;

  private View imgBackView;
  private View tvBackView;

  /**
   * The one-argument form searches from the window's decor view, so the content view must already
   * be set when it runs.
   */
  public SubmitDynamicSuccessActivity_ViewBinding(SubmitDynamicSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubmitDynamicSuccessActivity_ViewBinding(final SubmitDynamicSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // The message passed here names both the field and the handler method, so a missing view
    // reports which of them it was meant for.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title only gets a field, with no listener, so it has no view reference kept here for
    // unbind.
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SubmitDynamicSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail fast with an IllegalStateException.
    this.target = null;

    target.imgBack = null;
    target.centerTitle = null;
    target.tvBack = null;

    // The listeners hold the activity, so they are removed here and the kept view references are
    // dropped as well.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
