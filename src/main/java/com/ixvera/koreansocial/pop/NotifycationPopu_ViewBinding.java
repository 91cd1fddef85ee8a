/*
 * Fills the four TextView fields of a NotifycationPopu from a source view by id, and clears them
 * again on unbind.
 */
package com.ixvera.koreansocial.pop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;

public class NotifycationPopu_ViewBinding implements Unbinder {
  private NotifycationPopu target;

  public NotifycationPopu_ViewBinding(NotifycationPopu target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView; the quoted name
    // appears in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvCansel = Utils.findRequiredViewAsType(source, R.id.tv_cansel, "field 'tvCansel'", TextView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
  }

  @Override
  public void unbind() {
    NotifycationPopu target = this.target;
    // unbind works only once; a second call throws because target has been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvCansel = null;
    target.tvSetting = null;
  }
}
