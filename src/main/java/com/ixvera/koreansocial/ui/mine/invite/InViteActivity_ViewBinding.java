/*
 * Connects an InViteActivity to its layout: it assigns the six TextView fields by id and routes
 * taps on the right title and the share view to the activity's click method. It keeps those two
 * views so that unbind can remove their listeners. unbind then nulls every field. After that, any
 * later use of the activity's fields sees null.
 */
package com.ixvera.koreansocial.ui.mine.invite;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;

public class InViteActivity_ViewBinding implements Unbinder {
  private InViteActivity target;

  /**
   * Held only so unbind can take the listener off this view; the activity field alone is nulled
   * there.
   */
  private View viewRightTitle;

  private View viewShare;

  @UiThread
  public InViteActivity_ViewBinding(InViteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InViteActivity_ViewBinding(final InViteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; castView then throws if the view found is not a
    // TextView. The description strings name the field and method for those error messages.
    view = Utils.findRequiredView(source, R.id.right_title, "field 'rightTitle' and method 'click'");
    target.rightTitle = Utils.castView(view, R.id.right_title, "field 'rightTitle'", TextView.class);
    viewRightTitle = view;
    // The debouncing listener drops a quick second click, so a double tap on share does not queue
    // two link requests and two popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'click'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tvInviteRule = Utils.findRequiredViewAsType(source, R.id.tv_invite_rule, "field 'tvInviteRule'", TextView.class);
  }

  @Override
  public void unbind() {
    InViteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightTitle = null;
    target.tvGold = null;
    target.tvPerson = null;
    target.tvTip = null;
    target.tvShare = null;
    target.tvInviteRule = null;

    // Removing the listeners drops the anonymous classes that hold the final target, so the views
    // no longer reach the activity after unbind.
    viewRightTitle.setOnClickListener(null);
    viewRightTitle = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
