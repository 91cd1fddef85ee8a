/*
 * Connects PactActivity's back button, title and WebView fields to their views by id, and routes
 * back-button clicks to onViewClicked. unbind reverses this: it nulls the activity's view fields
 * and removes the click listener. The one-argument constructor searches from the activity window's
 * decor view, and unbind may run only once.
 */
package com.ixvera.koreansocial.ui.mine.setting;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;

public class PactActivity_ViewBinding implements Unbinder {
  private PactActivity target;

  /**
   * Keeps the back-button view so unbind can take off the click listener set on it.
   */
  private View view7f090257;

  public PactActivity_ViewBinding(PactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PactActivity_ViewBinding(final PactActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view7f090257 = view;
    // Clicks pass through a debouncing listener, which forwards each click it accepts to the
    // activity's onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    target.wbPact = Utils.findRequiredViewAsType(source, R.id.wb_pact, "field 'wbPact'", WebView.class);
  }

  @Override
  public void unbind() {
    PactActivity target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.centerTitle = null;
    target.wbPact = null;

    view7f090257.setOnClickListener(null);
    view7f090257 = null;
  }
}
