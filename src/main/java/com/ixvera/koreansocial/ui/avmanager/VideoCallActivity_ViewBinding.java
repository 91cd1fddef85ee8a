/*
 * Binds a VideoCallActivity's view fields to views found under a root view and sends taps on
 * eleven of those views to the activity's one click(View) method. The constructor looks up each
 * view by id and assigns it to the matching activity field. For each clickable view it also keeps
 * a private reference, so unbind can later remove that listener. unbind works only once: it drops
 * the target, nulls all thirty-four activity fields and detaches the eleven listeners; a second
 * call throws.
 */
package com.ixvera.koreansocial.ui.avmanager;

import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.widget.ClearScreenLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;

import tencent.liteav.trtcvideocalldemo.ui.videolayout.TRTCVideoLayoutManager;

public class VideoCallActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null here means the bindings were already cleared, which is
   * what the guard in unbind checks.
   */
  private VideoCallActivity target;

  /**
   * This field and the ten like it below keep each clickable view, so unbind can remove its
   * listener even after the activity's own fields are nulled. Three of these views have no
   * activity field at all.
   */
  private View view7f090565;

  private View view7f090568;

  private View view7f09028b;

  private View view7f090560;

  private View view7f090280;

  private View view7f0902c9;

  private View view7f0902c2;

  private View view7f0902af;

  private View view7f09028d;

  private View view7f090282;

  private View view7f090289;

  public VideoCallActivity_ViewBinding(VideoCallActivity target) {
    // Uses the window's decor view as the search root, so every id below is looked up across the
    // whole window. The activity's content must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public VideoCallActivity_ViewBinding(final VideoCallActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each view that is both stored and given a click listener, before
    // it is copied into its own field.
    View view;
    // findRequiredViewAsType finds and casts in one call and fails loudly if the id is missing or
    // of another type; the quoted text names the field in that error.
    target.mLayoutManagerTrtc = Utils.findRequiredViewAsType(source, R.id.trtc_layout_manager, "field 'mLayoutManagerTrtc'", TRTCVideoLayoutManager.class);
    target.rtlyWaitReceive = Utils.findRequiredViewAsType(source, R.id.rtly_wait_receive, "field 'rtlyWaitReceive'", RelativeLayout.class);
    target.llytOtherInfo = Utils.findRequiredViewAsType(source, R.id.llyt_other_info, "field 'llytOtherInfo'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.llytTimeCount = Utils.findRequiredViewAsType(source, R.id.llyt_time_count, "field 'llytTimeCount'", LinearLayout.class);
    target.tvTimeCount = Utils.findRequiredViewAsType(source, R.id.tv_time_count, "field 'tvTimeCount'", TextView.class);
    target.tvPriceMinute = Utils.findRequiredViewAsType(source, R.id.tv_price_minute, "field 'tvPriceMinute'", TextView.class);
    target.tvVoice = Utils.findRequiredViewAsType(source, R.id.tv_voice, "field 'tvVoice'", TextView.class);
    // Views that also get a listener are found first and cast afterwards, because the same View
    // object is also kept for unbind. The description names both the field and the method, so a
    // failed lookup says what needed it.
    view = Utils.findRequiredView(source, R.id.tv_call_end, "field 'tvCallEnd' and method 'click'");
    target.tvCallEnd = Utils.castView(view, R.id.tv_call_end, "field 'tvCallEnd'", TextView.class);
    view7f090565 = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap on a
    // button such as call end reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view p0 is passed through unchanged; it is the only thing that tells the
        // shared click method which of the eleven views fired.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_start, "field 'tvCallStart' and method 'click'");
    target.tvCallStart = Utils.castView(view, R.id.tv_call_start, "field 'tvCallStart'", TextView.class);
    view7f090568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvCallGift = Utils.findRequiredViewAsType(source, R.id.tv_call_gift, "field 'tvCallGift'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_float, "field 'ivFloat' and method 'click'");
    target.ivFloat = Utils.castView(view, R.id.iv_float, "field 'ivFloat'", ImageView.class);
    view7f09028b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.svgPlayer = Utils.findRequiredViewAsType(source, R.id.svg_player, "field 'svgPlayer'", SVGAImageView.class);
    target.flWaitReceive = Utils.findRequiredViewAsType(source, R.id.fl_wait_receive, "field 'flWaitReceive'", FrameLayout.class);
    target.ivOtherAvatar = Utils.findRequiredViewAsType(source, R.id.iv_other_avatar, "field 'ivOtherAvatar'", ImageView.class);
    target.tvOtherName = Utils.findRequiredViewAsType(source, R.id.tv_other_name, "field 'tvOtherName'", TextView.class);
    target.tvSexAge = Utils.findRequiredViewAsType(source, R.id.tv_sex_age, "field 'tvSexAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_black, "field 'tvBlack' and method 'click'");
    target.tvBlack = Utils.castView(view, R.id.tv_black, "field 'tvBlack'", TextView.class);
    view7f090560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.rtlyCalling = Utils.findRequiredViewAsType(source, R.id.rtly_calling, "field 'rtlyCalling'", RelativeLayout.class);
    target.ivCallingAvatar = Utils.findRequiredViewAsType(source, R.id.iv_calling_avatar, "field 'ivCallingAvatar'", RoundedImageView.class);
    target.tvCallingName = Utils.findRequiredViewAsType(source, R.id.tv_calling_name, "field 'tvCallingName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_calling_follow, "field 'ivCallingFollow' and method 'click'");
    target.ivCallingFollow = Utils.castView(view, R.id.iv_calling_follow, "field 'ivCallingFollow'", ImageView.class);
    view7f090280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'click'");
    target.ivVoice = Utils.castView(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    view7f0902c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video, "field 'ivVideo' and method 'click'");
    target.ivVideo = Utils.castView(view, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    view7f0902c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send, "field 'ivSend' and method 'click'");
    target.ivSend = Utils.castView(view, R.id.iv_send, "field 'ivSend'", ImageView.class);
    view7f0902af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.edMsg = Utils.findRequiredViewAsType(source, R.id.ed_msg, "field 'edMsg'", EditText.class);
    target.rvTalkList = Utils.findRequiredViewAsType(source, R.id.rv_talk_list, "field 'rvTalkList'", RecyclerView.class);
    target.chmTime = Utils.findRequiredViewAsType(source, R.id.chm_time, "field 'chmTime'", Chronometer.class);
    target.llytCloseVideo = Utils.findRequiredViewAsType(source, R.id.llyt_close_video, "field 'llytCloseVideo'", LinearLayout.class);
    target.ivSelfAvatar = Utils.findRequiredViewAsType(source, R.id.iv_self_avatar, "field 'ivSelfAvatar'", RoundedImageView.class);
    target.cslView = Utils.findRequiredViewAsType(source, R.id.csl_view, "field 'cslView'", ClearScreenLayout.class);
    target.rlLiveShow = Utils.findRequiredViewAsType(source, R.id.rl_live_show, "field 'rlLiveShow'", RelativeLayout.class);
    // Gift, change and end are bound only for their clicks: the activity keeps no field for them,
    // so the private reference is the only handle unbind has.
    view = Utils.findRequiredView(source, R.id.iv_gift, "method 'click'");
    view7f09028d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change, "method 'click'");
    view7f090282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_end, "method 'click'");
    view7f090289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoCallActivity target = this.target;
    // A second unbind, or one after a failed construction that never set target, throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call hit the guard above, even if the clean-up below
    // throws partway through.
    this.target = null;

    // Nulling the fields lets the activity drop its references to the old view tree.
    target.mLayoutManagerTrtc = null;
    target.rtlyWaitReceive = null;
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
    target.svgPlayer = null;
    target.flWaitReceive = null;
    target.ivOtherAvatar = null;
    target.tvOtherName = null;
    target.tvSexAge = null;
    target.tvBlack = null;
    target.rtlyCalling = null;
    target.ivCallingAvatar = null;
    target.tvCallingName = null;
    target.ivCallingFollow = null;
    target.ivVoice = null;
    target.ivVideo = null;
    target.ivSend = null;
    target.edMsg = null;
    target.rvTalkList = null;
    target.chmTime = null;
    target.llytCloseVideo = null;
    target.ivSelfAvatar = null;
    target.cslView = null;
    target.rlLiveShow = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the activity through target.
    view7f090565.setOnClickListener(null);
    view7f090565 = null;
    view7f090568.setOnClickListener(null);
    view7f090568 = null;
    view7f09028b.setOnClickListener(null);
    view7f09028b = null;
    view7f090560.setOnClickListener(null);
    view7f090560 = null;
    view7f090280.setOnClickListener(null);
    view7f090280 = null;
    view7f0902c9.setOnClickListener(null);
    view7f0902c9 = null;
    view7f0902c2.setOnClickListener(null);
    view7f0902c2 = null;
    view7f0902af.setOnClickListener(null);
    view7f0902af = null;
    view7f09028d.setOnClickListener(null);
    view7f09028d = null;
    view7f090282.setOnClickListener(null);
    view7f090282 = null;
    view7f090289.setOnClickListener(null);
    view7f090289 = null;
  }
}
