/*
 * Looks up the views of a ChatFragment inside a given root view, stores eight of them in the
 * fragment's fields, and sends clicks on five views to the fragment's single click(View) method.
 * The constructor does all of this wiring at once. unbind reverses it and may run only once. Only
 * a two-argument constructor exists, so the caller must pass the fragment's inflated root view
 * rather than a window.
 */
package com.ixvera.koreansocial.ui.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;

import tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

public class ChatFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the binding has already been cleared.
   */
  private ChatFragment target;

  /**
   * These five view fields are kept only so unbind can detach their listeners later.
   */
  private View ivFollowView;

  private View ivMoreView;

  private View tvVideoView;

  private View ivDismissView;

  private View ivBackView;

  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The id must exist in source or findRequiredView throws; the description string names both
    // the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.iv_follow, "field 'ivFollow' and method 'click'");
    target.ivFollow = Utils.castView(view, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
    ivFollowView = view;
    // Every listener here calls the same click(View), so the fragment must tell the buttons apart
    // by the view passed in, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mChatLayout = Utils.findRequiredViewAsType(source, R.id.chat_layout, "field 'mChatLayout'", ChatLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'click'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video, "field 'tvVideo' and method 'click'");
    target.tvVideo = Utils.castView(view, R.id.tv_video, "field 'tvVideo'", TextView.class);
    tvVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvChatTips = Utils.findRequiredViewAsType(source, R.id.tv_chat_tips, "field 'tvChatTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_dismiss, "field 'ivDismiss' and method 'click'");
    target.ivDismiss = Utils.castView(view, R.id.iv_dismiss, "field 'ivDismiss'", ImageView.class);
    ivDismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.rtlyNotice = Utils.findRequiredViewAsType(source, R.id.rtly_notice, "field 'rtlyNotice'", RelativeLayout.class);
    // The back button is bound for its click only; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatFragment target = this.target;
    // A second unbind call fails here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding keeps no fragment reference afterwards.
    this.target = null;

    target.tvName = null;
    target.ivFollow = null;
    target.mChatLayout = null;
    target.ivMore = null;
    target.tvVideo = null;
    target.tvChatTips = null;
    target.ivDismiss = null;
    target.rtlyNotice = null;

    // Listeners are removed through the stored views, not the fragment fields, because ivBack has
    // no field and the fields were just nulled. This also drops the views' references to the
    // anonymous listeners that capture the fragment.
    ivFollowView.setOnClickListener(null);
    ivFollowView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    tvVideoView.setOnClickListener(null);
    tvVideoView = null;
    ivDismissView.setOnClickListener(null);
    ivDismissView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
