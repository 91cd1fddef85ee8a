/*
 * Binds AboutMineActivity's logo image and version label under a root view. It attaches a
 * debounced click listener to each of the user, privacy and recharge agreement text views, and all
 * three forward to onViewClicked. Each clickable view is kept in a field so unbind can later
 * remove its listener. unbind then clears the activity's fields and throws if called a second
 * time.
 */
package com.ixvera.koreansocial.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;

public class AboutMineActivity_ViewBinding implements Unbinder {
  private AboutMineActivity target;

  /**
   * Together with the next two fields, holds the clickable views in the order user agreement,
   * privacy agreement, recharge agreement.
   */
  private View view7f090623;

  private View view7f0905ee;

  private View view7f0905f1;

  @UiThread
  public AboutMineActivity_ViewBinding(AboutMineActivity target) {
    // Falls back to the window's decor view as the root when none is passed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutMineActivity_ViewBinding(final AboutMineActivity target, View source) {
    this.target = target;

    // One local is reused for all three lookups, so each result is copied into its field before
    // the next lookup overwrites it.
    View view;
    target.ivAboutLogin = Utils.findRequiredViewAsType(source, R.id.iv_about_login, "field 'ivAboutLogin'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
    view7f090623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method, which tells the clicked views apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_agreement, "method 'onViewClicked'");
    view7f0905ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge_agreement, "method 'onViewClicked'");
    view7f0905f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutMineActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAboutLogin = null;
    target.tvVersion = null;

    // Removing each listener drops its reference to the activity, so the views do not keep the
    // activity reachable.
    view7f090623.setOnClickListener(null);
    view7f090623 = null;
    view7f0905ee.setOnClickListener(null);
    view7f0905ee = null;
    view7f0905f1.setOnClickListener(null);
    view7f0905f1 = null;
  }
}
