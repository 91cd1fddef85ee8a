/*
 * Binds MessageFragment to its inflated layout. The constructor looks up each required view by id
 * and stores it in the fragment's fields. It gives the clear, system message, kefu and comment
 * message views a debounced listener that forwards taps to the fragment's click method. It keeps
 * its own references to those four views so unbind can remove the listeners. unbind nulls the
 * fragment's fields and the target, so the constructor must run before any bound field is read,
 * and a second unbind throws IllegalStateException.
 */
package com.ixvera.koreansocial.ui.message;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  private View tvClearView;

  private View tvSystemMessageView;

  private View tvKefuView;

  private View tvCommentMessageView;

  /**
   * The findRequired lookups throw when an id is missing from the source view or has the wrong
   * type. The description string names the field or method in that error.
   */
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    target.srlConversation = Utils.findRequiredViewAsType(source, R.id.srl_conversation, "field 'srlConversation'", SmartRefreshLayout.class);
    target.rlvConversation = Utils.findRequiredViewAsType(source, R.id.rlv_conversation, "field 'rlvConversation'", RecyclerView.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", EditText.class);
    View view;
    // tv_clear is both a field and a click target, so it is looked up once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'click'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
    tvClearView = view;
    // The debouncing listener ignores repeated taps until it re-enables itself, so a quick double
    // tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.llMsg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'llMsg'", LinearLayout.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    // These three ids are bound only as click targets, so no fragment field is assigned for them.
    view = Utils.findRequiredView(source, R.id.tv_system_message, "method 'click'");
    tvSystemMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kefu, "method 'click'");
    tvKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment_message, "method 'click'");
    tvCommentMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // Clearing target first makes a second unbind fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlConversation = null;
    target.rlvConversation = null;
    target.llytNoData = null;
    target.edSearch = null;
    target.tvClear = null;
    target.llMsg = null;
    target.llParent = null;

    tvClearView.setOnClickListener(null);
    tvClearView = null;
    tvSystemMessageView.setOnClickListener(null);
    tvSystemMessageView = null;
    tvKefuView.setOnClickListener(null);
    tvKefuView = null;
    tvCommentMessageView.setOnClickListener(null);
    tvCommentMessageView = null;
  }
}
