/*
 * Looks up MessageInfoPactActivity's title and content text views and its WebView under a root
 * view and assigns them to the activity's fields. It also sends clicks on the back image to the
 * activity's onViewClicked. The activity must not use those fields before the constructor runs,
 * and unbind undoes every assignment and may run only once.
 */
package com.ixvera.koreansocial.ui.message;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;

public class MessageInfoPactActivity_ViewBinding implements Unbinder {
  private MessageInfoPactActivity target;

  /**
   * Keeps the back-image view so unbind can detach its click listener later.
   */
  private View view7f090257;

  @UiThread
  public MessageInfoPactActivity_ViewBinding(MessageInfoPactActivity target) {
    // With no explicit root, lookups search the window's decor view, which contains the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageInfoPactActivity_ViewBinding(final MessageInfoPactActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.wbPact = Utils.findRequiredViewAsType(source, R.id.wb_pact, "field 'wbPact'", WebView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view7f090257 = view;
    // The debouncing listener filters rapid repeated taps before doClick forwards the view to the
    // activity.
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
    MessageInfoPactActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching cleared
    // bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_content = null;
    target.wbPact = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the view no
    // longer keeps it reachable.
    view7f090257.setOnClickListener(null);
    view7f090257 = null;
  }
}
