/*
 * Connects a MatchPopWindow to its inflated layout. The constructor looks up each required view in
 * source by id, casts it and stores it on the target, and gives tvAgain and ivCancel debouncing
 * click listeners that forward to the target's onClick. unbind reverses this: it clears the target
 * fields, detaches the two listeners and drops its own references, so a second unbind fails.
 */
package com.ixvera.koreansocial.pop;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MatchPopWindow_ViewBinding implements Unbinder {
  private MatchPopWindow target;

  /**
   * Kept so unbind can remove the click listeners that the constructor added.
   */
  private View tvAgainClickable;
  private View ivCancelClickable;

  public MatchPopWindow_ViewBinding(MatchPopWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so the layout and the fields must match.
    target.rlMatchAvatar = Utils.findRequiredViewAsType(source, R.id.rl_match_avatar, "field 'rlMatchAvatar'", RelativeLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.ivAvatarMatch = Utils.findRequiredViewAsType(source, R.id.iv_avatar_match, "field 'ivAvatarMatch'", RoundedImageView.class);
    target.ivMatchLove = Utils.findRequiredViewAsType(source, R.id.iv_match_love, "field 'ivMatchLove'", ImageView.class);
    target.tvMatchName = Utils.findRequiredViewAsType(source, R.id.tv_match_name, "field 'tvMatchName'", TextView.class);
    target.tvSexAge = Utils.findRequiredViewAsType(source, R.id.tv_sex_age, "field 'tvSexAge'", TextView.class);
    target.tvMatchHeight = Utils.findRequiredViewAsType(source, R.id.tv_match_height, "field 'tvMatchHeight'", TextView.class);
    target.tvMatchCity = Utils.findRequiredViewAsType(source, R.id.tv_match_city, "field 'tvMatchCity'", TextView.class);
    target.rvMatchTag = Utils.findRequiredViewAsType(source, R.id.rv_match_tag, "field 'rvMatchTag'", RecyclerView.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", TextView.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextView.class);
    // The clickable views are fetched as plain View, cast for the field, and the same object then
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_again, "field 'tvAgain' and method 'onClick'");
    target.tvAgain = Utils.castView(view, R.id.tv_again, "field 'tvAgain'", TextView.class);
    tvAgainClickable = view;
    // The debouncing wrapper filters rapid repeat taps before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onClick'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    ivCancelClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MatchPopWindow target = this.target;
    // A second call throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMatchAvatar = null;
    target.ivAvatar = null;
    target.ivAvatarMatch = null;
    target.ivMatchLove = null;
    target.tvMatchName = null;
    target.tvSexAge = null;
    target.tvMatchHeight = null;
    target.tvMatchCity = null;
    target.rvMatchTag = null;
    target.tvChat = null;
    target.tvVideo = null;
    target.tvAgain = null;
    target.ivCancel = null;

    tvAgainClickable.setOnClickListener(null);
    tvAgainClickable = null;
    ivCancelClickable.setOnClickListener(null);
    ivCancelClickable = null;
  }
}
