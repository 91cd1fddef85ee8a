/*
 * Connects OtherUserInfoActivity's view fields to views found by id under a root view, and sends
 * taps on twelve views to its click method. Some views get both a field and a listener. Plain
 * Views such as viewBaseInfo get only a field. iv_back, llyt_video, tv_send_message and
 * tv_audio_call get only a listener. unbind clears all fields and listeners in one pass and throws
 * if run twice.
 */
package com.ixvera.koreansocial.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.widget.CustomViewPager;
import com.youth.banner.Banner;

public class OtherUserInfoActivity_ViewBinding implements Unbinder {
  private OtherUserInfoActivity target;

  /**
   * One reference per clickable view; unbind needs these to reach views that have no field on the
   * activity, such as the back icon.
   */
  private View ivTopBgView;
  private View ivMoreView;
  private View tvFollowView;
  private View tvSignView;
  private View llytBaseInfoView;
  private View llytDynamicView;
  private View llytPictureView;
  private View tvVideoCallView;
  private View ivBackView;
  private View tvAudioCallView;
  private View tvSendMessageView;
  private View llytVideoView;

  @UiThread
  public OtherUserInfoActivity_ViewBinding(OtherUserInfoActivity target) {
    // Looks views up under the window's decor view, so the activity layout has to be in place
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherUserInfoActivity_ViewBinding(final OtherUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // All twelve listeners call the same click method and pass the tapped view, which is the only
    // thing that differs between them.
    view = Utils.findRequiredView(source, R.id.iv_top_bg, "field 'ivTopBg' and method 'click'");
    target.ivTopBg = Utils.castView(view, R.id.iv_top_bg, "field 'ivTopBg'", ImageView.class);
    ivTopBgView = view;
    // Debouncing drops a tap that arrives before the previous one is handled, so a fast double tap
    // reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The id user_info_banner feeds a field named banner. Field names and ids need not match; the
    // quoted text names the field in the lookup's error.
    target.banner = Utils.findRequiredViewAsType(source, R.id.user_info_banner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'click'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSexAge = Utils.findRequiredViewAsType(source, R.id.tv_sex_age, "field 'tvSexAge'", TextView.class);
    target.tvOnlineStatus = Utils.findRequiredViewAsType(source, R.id.tv_online_status, "field 'tvOnlineStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'click'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    tvFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'click'");
    target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
    tvSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // tvFoloowCounts keeps this spelling here and in unbind, since it must match the activity's
    // field name.
    target.tvFoloowCounts = Utils.findRequiredViewAsType(source, R.id.tv_follow_counts, "field 'tvFoloowCounts'", TextView.class);
    target.tvFansCounts = Utils.findRequiredViewAsType(source, R.id.tv_fans_counts, "field 'tvFansCounts'", TextView.class);
    target.vpOther = Utils.findRequiredViewAsType(source, R.id.vp_other, "field 'vpOther'", CustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.llyt_base_info, "field 'llytBaseInfo' and method 'click'");
    target.llytBaseInfo = Utils.castView(view, R.id.llyt_base_info, "field 'llytBaseInfo'", LinearLayout.class);
    llytBaseInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Found without a type argument, so the view is stored as a plain View with no cast.
    target.viewBaseInfo = Utils.findRequiredView(source, R.id.view_base_info, "field 'viewBaseInfo'");
    view = Utils.findRequiredView(source, R.id.llyt_dynamic, "field 'llytDynamic' and method 'click'");
    target.llytDynamic = Utils.castView(view, R.id.llyt_dynamic, "field 'llytDynamic'", LinearLayout.class);
    llytDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.viewDynamic = Utils.findRequiredView(source, R.id.view_dynamic, "field 'viewDynamic'");
    view = Utils.findRequiredView(source, R.id.llyt_picture, "field 'llytPicture' and method 'click'");
    target.llytPicture = Utils.castView(view, R.id.llyt_picture, "field 'llytPicture'", LinearLayout.class);
    llytPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.viewPicture = Utils.findRequiredView(source, R.id.view_picture, "field 'viewPicture'");
    // The id tv_video_call feeds the field tvtVideo, while its listener reference,
    // tvVideoCallView, is named after the id.
    view = Utils.findRequiredView(source, R.id.tv_video_call, "field 'tvtVideo' and method 'click'");
    target.tvtVideo = Utils.castView(view, R.id.tv_video_call, "field 'tvtVideo'", TextView.class);
    tvVideoCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.viewVideo = Utils.findRequiredView(source, R.id.view_video, "field 'viewVideo'");
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.llytBottom = Utils.findRequiredViewAsType(source, R.id.llyt_bottom, "field 'llytBottom'", LinearLayout.class);
    target.rlvTag = Utils.findRequiredViewAsType(source, R.id.rlv_tag, "field 'rlvTag'", RecyclerView.class);
    // The back icon has no field; only the listener reference is kept, so unbind can still clear
    // it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Like iv_back, the views llyt_video, tv_send_message and tv_audio_call get listeners but no
    // activity field.
    view = Utils.findRequiredView(source, R.id.llyt_video, "method 'click'");
    llytVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_message, "method 'click'");
    tvSendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audio_call, "method 'click'");
    tvAudioCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before this.target is cleared, so the fields can still be nulled; the null
    // check makes a second call fail.
    OtherUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBg = null;
    target.banner = null;
    target.ivMore = null;
    target.tvName = null;
    target.tvSexAge = null;
    target.tvOnlineStatus = null;
    target.tvFollow = null;
    target.tvSign = null;
    target.tvFoloowCounts = null;
    target.tvFansCounts = null;
    target.vpOther = null;
    target.llytBaseInfo = null;
    target.viewBaseInfo = null;
    target.llytDynamic = null;
    target.viewDynamic = null;
    target.llytPicture = null;
    target.viewPicture = null;
    target.tvtVideo = null;
    target.viewVideo = null;
    target.tvTag = null;
    target.llytBottom = null;
    target.rlvTag = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity; each stored reference is then dropped.
    ivTopBgView.setOnClickListener(null);
    ivTopBgView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
    tvSignView.setOnClickListener(null);
    tvSignView = null;
    llytBaseInfoView.setOnClickListener(null);
    llytBaseInfoView = null;
    llytDynamicView.setOnClickListener(null);
    llytDynamicView = null;
    llytPictureView.setOnClickListener(null);
    llytPictureView = null;
    tvVideoCallView.setOnClickListener(null);
    tvVideoCallView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llytVideoView.setOnClickListener(null);
    llytVideoView = null;
    tvSendMessageView.setOnClickListener(null);
    tvSendMessageView = null;
    tvAudioCallView.setOnClickListener(null);
    tvAudioCallView = null;
  }
}
