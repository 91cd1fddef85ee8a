/*
 * Binds AnchorCallActivity's views for ButterKnife. The constructor looks up each required view in
 * source and assigns it to the activity's field. It also routes clicks on the cancel and answer
 * views to onViewClicked through debouncing listeners. Those two views are kept so that unbind can
 * remove their listeners after clearing every field.
 */
package com.ixvera.koreansocial.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class AnchorCallActivity_ViewBinding implements Unbinder {
  private AnchorCallActivity target;

  /**
   * Keeps the iv_cancel view so unbind can remove its click listener.
   */
  private View view2131296897;

  private View view2131296882;

  public AnchorCallActivity_ViewBinding(AnchorCallActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public AnchorCallActivity_ViewBinding(final AnchorCallActivity target, View source) {
    this.target = target;

    View view;
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // One lookup serves both the ivCancel field and the click handler; the string names both if
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    view2131296897 = view;
    // Debouncing swallows rapid repeat taps, so a double tap cannot call onViewClicked twice in a
    // row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_answer, "field 'ivAnswer' and method 'onViewClicked'");
    target.ivAnswer = Utils.castView(view, R.id.iv_answer, "field 'ivAnswer'", ImageView.class);
    view2131296882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AnchorCallActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.ivCancel = null;
    target.ivAnswer = null;

    // Detaching the listeners drops the views' references to the activity through the anonymous
    // classes.
    view2131296897.setOnClickListener(null);
    view2131296897 = null;
    view2131296882.setOnClickListener(null);
    view2131296882 = null;
  }
}
