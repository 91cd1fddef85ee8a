/*
 * Connects OpenVIPSuccessActivity to its layout: the constructor looks up the message view and the
 * back-home button in the source view and routes button taps to click(), and unbind() undoes both
 * so the activity's view references can be released; target is nulled first, so a second unbind()
 * throws.
 */
package com.ixvera.koreansocial.ui.mine.vip;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;

public class OpenVIPSuccessActivity_ViewBinding implements Unbinder {
  private OpenVIPSuccessActivity target;

  private View tvBackHome;

  @UiThread
  public OpenVIPSuccessActivity_ViewBinding(OpenVIPSuccessActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set; each
    // required lookup throws if its id is absent.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenVIPSuccessActivity_ViewBinding(final OpenVIPSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back_home, "method 'click'");
    tvBackHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenVIPSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;

    tvBackHome.setOnClickListener(null);
    tvBackHome = null;
  }
}
