/*
 * Binds the activity's views and the click handlers for its two back controls. When it is built
 * from the activity alone, it searches the window's decor view for the views. Clicks on img_back
 * and rl_back pass through DebouncingOnClickListener, which ignores repeated taps in quick
 * succession, and then reach target.onClick. The two clickable views are kept in fields so that
 * unbind can remove their listeners after clearing the activity's fields. A second call to unbind
 * throws IllegalStateException.
 */
package com.ixvera.koreansocial.ui.reward.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.commoncore.widget.TopWebView;
import com.ixvera.koreansocial.R;

public class InformationDetailsActivity_ViewBinding implements Unbinder {
  private InformationDetailsActivity target;

  /**
   * Kept so that unbind can detach the listener installed on img_back. The next field does the
   * same for rl_back.
   */
  private View view7f090257;

  private View view7f090424;

  public InformationDetailsActivity_ViewBinding(InformationDetailsActivity target) {
    // Searching from the decor view reaches every view in the window, including the title bar.
    this(target, target.getWindow().getDecorView());
  }

  public InformationDetailsActivity_ViewBinding(final InformationDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // The view is found untyped first, so the same instance can be cast for the field, stored, and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view7f090257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    view7f090424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    target.rightTitle = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'rightTitle'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.llytCommonTitle = Utils.findRequiredViewAsType(source, R.id.llyt_common_title, "field 'llytCommonTitle'", LinearLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", TopWebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    InformationDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.rlBack = null;
    target.centerTitle = null;
    target.rightTitle = null;
    target.viewLine = null;
    target.llytCommonTitle = null;
    target.webView = null;
    target.tvTitle = null;
    target.tvDate = null;

    // The listeners are removed because each anonymous listener holds target. Without this step
    // the detached views would still reference the activity.
    view7f090257.setOnClickListener(null);
    view7f090257 = null;
    view7f090424.setOnClickListener(null);
    view7f090424 = null;
  }
}
