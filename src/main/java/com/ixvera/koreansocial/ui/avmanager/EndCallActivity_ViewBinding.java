/*
 * Connects EndCallActivity's eight view fields to views found by id under a root view, and routes
 * taps on the commit view to the activity's no-argument click(). unbind clears those fields and
 * the commit listener, and throws if it is called twice.
 */
package com.ixvera.koreansocial.ui.avmanager;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;
import com.hedgehog.ratingbar.RatingBar;

public class EndCallActivity_ViewBinding implements Unbinder {
  private EndCallActivity target;

  /**
   * The commit view has no field on the activity; this reference exists only so unbind can remove
   * its listener.
   */
  private View commitView;

  /**
   * Looks views up under the window's decor view, so the activity's layout must already be set.
   */
  public EndCallActivity_ViewBinding(EndCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EndCallActivity_ViewBinding(final EndCallActivity target, View source) {
    this.target = target;

    View view;
    target.ivHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.abPunctual = Utils.findRequiredViewAsType(source, R.id.ab_punctual, "field 'abPunctual'", RatingBar.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.ivFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    // The description mentions only the method, since this view is looked up just to attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'click'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is dropped because click takes no arguments; rapid repeat taps are still
        // debounced.
        target.click();
      }
    });
  }

  @Override
  public void unbind() {
    EndCallActivity target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a repeated call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHome = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvFee = null;
    target.abPunctual = null;
    target.etComment = null;
    target.ivFollow = null;
    target.tvId = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}
