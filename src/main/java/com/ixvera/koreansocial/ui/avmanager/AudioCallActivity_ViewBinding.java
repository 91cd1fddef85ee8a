/*
 * Connects AudioCallActivity's view fields to the views of its layout and routes taps on six of
 * them to the activity's click(View) method. The constructor looks up every view by id under a
 * root view, failing if any is absent or of the wrong type. It assigns each view to the activity's
 * field and keeps its own reference to each clickable view. unbind reverses this once: it clears
 * the activity's fields, detaches the click listeners and drops the kept references. A second call
 * throws.
 */
package com.ixvera.koreansocial.ui.avmanager;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;
import com.opensource.svgaplayer.SVGAImageView;

public class AudioCallActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  private AudioCallActivity target;

  /**
   * Kept only so unbind can remove the listener set on the voice view; the other View fields below
   * play the same role for their own views.
   */
  private View tvVoiceView;

  private View tvCallEndView;

  private View tvCallStartView;

  private View tvCallGiftView;

  private View ivFloatView;

  private View tvBlackView;

  /**
   * Uses the window's decor view as the lookup root, so every id must be present in the activity's
   * current view hierarchy, and the content view must already be set.
   */
  public AudioCallActivity_ViewBinding(AudioCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AudioCallActivity_ViewBinding(final AudioCallActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once as a plain View, cast into the typed
    // field, stored for unbind, and then given a listener.
    View view;
    // The quoted description only feeds ButterKnife's error message, naming the field when the id
    // is missing or the view has another type.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.llytOtherInfo = Utils.findRequiredViewAsType(source, R.id.llyt_other_info, "field 'llytOtherInfo'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.llytTimeCount = Utils.findRequiredViewAsType(source, R.id.llyt_time_count, "field 'llytTimeCount'", LinearLayout.class);
    target.tvTimeCount = Utils.findRequiredViewAsType(source, R.id.tv_time_count, "field 'tvTimeCount'", TextView.class);
    target.tvPriceMinute = Utils.findRequiredViewAsType(source, R.id.tv_price_minute, "field 'tvPriceMinute'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_voice, "field 'tvVoice' and method 'click'");
    target.tvVoice = Utils.castView(view, R.id.tv_voice, "field 'tvVoice'", TextView.class);
    tvVoiceView = view;
    // The listener passes the tapped view on, so click can tell the six views apart by id; rapid
    // repeat taps are debounced before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_end, "field 'tvCallEnd' and method 'click'");
    target.tvCallEnd = Utils.castView(view, R.id.tv_call_end, "field 'tvCallEnd'", TextView.class);
    tvCallEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_start, "field 'tvCallStart' and method 'click'");
    target.tvCallStart = Utils.castView(view, R.id.tv_call_start, "field 'tvCallStart'", TextView.class);
    tvCallStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_gift, "field 'tvCallGift' and method 'click'");
    target.tvCallGift = Utils.castView(view, R.id.tv_call_gift, "field 'tvCallGift'", TextView.class);
    tvCallGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_float, "field 'ivFloat' and method 'click'");
    target.ivFloat = Utils.castView(view, R.id.iv_float, "field 'ivFloat'", ImageView.class);
    ivFloatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.llytGift = Utils.findRequiredViewAsType(source, R.id.llyt_gift, "field 'llytGift'", LinearLayout.class);
    // The field ivGetGift is bound to the view with id iv_svga, so the field name and the id
    // differ here.
    target.ivGetGift = Utils.findRequiredViewAsType(source, R.id.iv_svga, "field 'ivGetGift'", SVGAImageView.class);
    target.tvGetGift = Utils.findRequiredViewAsType(source, R.id.tv_get_gift, "field 'tvGetGift'", TextView.class);
    target.flWaitReceive = Utils.findRequiredViewAsType(source, R.id.fl_wait_receive, "field 'flWaitReceive'", FrameLayout.class);
    target.ivOtherAvatar = Utils.findRequiredViewAsType(source, R.id.iv_other_avatar, "field 'ivOtherAvatar'", ImageView.class);
    target.tvOtherName = Utils.findRequiredViewAsType(source, R.id.tv_other_name, "field 'tvOtherName'", TextView.class);
    target.tvSexAge = Utils.findRequiredViewAsType(source, R.id.tv_sex_age, "field 'tvSexAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_black, "field 'tvBlack' and method 'click'");
    target.tvBlack = Utils.castView(view, R.id.tv_black, "field 'tvBlack'", TextView.class);
    tvBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The chronometer field is bound to the id cht_time_length, another case where the field name
    // and the id differ.
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.cht_time_length, "field 'chronometer'", Chronometer.class);
  }

  @Override
  public void unbind() {
    AudioCallActivity target = this.target;
    // The first unbind clears target, so a repeated call fails at once instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from reaching views that belong to the discarded
    // layout.
    target.ivBg = null;
    target.llytOtherInfo = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvStatus = null;
    target.llytTimeCount = null;
    target.tvTimeCount = null;
    target.tvPriceMinute = null;
    target.tvVoice = null;
    target.tvCallEnd = null;
    target.tvCallStart = null;
    target.tvCallGift = null;
    target.ivFloat = null;
    target.llytGift = null;
    target.ivGetGift = null;
    target.tvGetGift = null;
    target.flWaitReceive = null;
    target.ivOtherAvatar = null;
    target.tvOtherName = null;
    target.tvSexAge = null;
    target.tvBlack = null;
    target.chronometer = null;

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // capture the activity and would otherwise stay attached to the views.
    tvVoiceView.setOnClickListener(null);
    tvVoiceView = null;
    tvCallEndView.setOnClickListener(null);
    tvCallEndView = null;
    tvCallStartView.setOnClickListener(null);
    tvCallStartView = null;
    tvCallGiftView.setOnClickListener(null);
    tvCallGiftView = null;
    ivFloatView.setOnClickListener(null);
    ivFloatView = null;
    tvBlackView.setOnClickListener(null);
    tvBlackView = null;
  }
}
