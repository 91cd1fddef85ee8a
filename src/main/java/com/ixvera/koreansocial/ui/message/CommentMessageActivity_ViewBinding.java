/*
 * Binds the three views of CommentMessageActivity to its fields by id and clears them in unbind.
 * Construction fails with an exception if any id is missing. The one-argument constructor searches
 * the activity window's decor view; the two-argument one searches any root it is given.
 */
package com.ixvera.koreansocial.ui.message;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommentMessageActivity_ViewBinding implements Unbinder {
  private CommentMessageActivity target;

  public CommentMessageActivity_ViewBinding(CommentMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentMessageActivity_ViewBinding(CommentMessageActivity target, View source) {
    this.target = target;

    target.srlCommentMessage = Utils.findRequiredViewAsType(source, R.id.srl_comment_message, "field 'srlCommentMessage'", SmartRefreshLayout.class);
    target.rlvCommentMessage = Utils.findRequiredViewAsType(source, R.id.rlv_comment_message, "field 'rlvCommentMessage'", RecyclerView.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommentMessageActivity target = this.target;
    // A second unbind throws rather than clearing twice. target is nulled before the fields so the
    // binding keeps no reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlCommentMessage = null;
    target.rlvCommentMessage = null;
    target.llytNoData = null;
  }
}
