/*
 * Binds ProtocolActivity's back button, title and TopProgressWebView fields by id, sends
 * back-button clicks to onViewClicked, and clears all of this in unbind. The one-argument
 * constructor uses the activity window's decor view as the root for the lookups.
 */
package com.ixvera.koreansocial.ui.mine.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.commoncore.widget.TopProgressWebView;
import com.ixvera.koreansocial.R;

public class ProtocolActivity_ViewBinding implements Unbinder {
  private ProtocolActivity target;

  /**
   * Held only so that unbind can detach the click listener from the back-button view.
   */
  private View view7f090257;

  public ProtocolActivity_ViewBinding(ProtocolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProtocolActivity_ViewBinding(final ProtocolActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view7f090257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    // The view at wb_pact is cast to TopProgressWebView here, so the layout must declare that view
    // type at this id.
    target.wbPact = Utils.findRequiredViewAsType(source, R.id.wb_pact, "field 'wbPact'", TopProgressWebView.class);
  }

  @Override
  public void unbind() {
    ProtocolActivity target = this.target;
    // unbind may be called only once: target is null afterwards, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.centerTitle = null;
    target.wbPact = null;

    view7f090257.setOnClickListener(null);
    view7f090257 = null;
  }
}
