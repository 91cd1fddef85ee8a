/*
 * Binds the views of DynamicDetailActivity to its fields and routes clicks to it. Sixteen views
 * are stored in activity fields, and four views get debounced listeners that all call the
 * activity's click(View). Only tv_zan is both a field and a click target. Construction looks up
 * every id in order and throws on the first one that is missing or of the wrong type. unbind nulls
 * the fields, detaches the four listeners and refuses a second call.
 */
package com.ixvera.koreansocial.ui.message;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks it to detect a repeated call.
   */
  private DynamicDetailActivity target;

  /**
   * These four views are held only so unbind can remove their listeners; three of them have no
   * activity field.
   */
  private View tvZanView;

  private View llytUserView;

  private View ivShareView;

  private View tvSendMessageView;

  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
    // The activity must already have its content view set, because every lookup searches the
    // window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also throws if the view found under the id cannot be cast to the
    // named class, so a layout change of view type fails here.
    target.srlDetail = Utils.findRequiredViewAsType(source, R.id.srl_detail, "field 'srlDetail'", SmartRefreshLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSexAge = Utils.findRequiredViewAsType(source, R.id.tv_sex_age, "field 'tvSexAge'", TextView.class);
    target.tvOnLineStatus = Utils.findRequiredViewAsType(source, R.id.tv_online_status, "field 'tvOnLineStatus'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rtlyVideo = Utils.findRequiredViewAsType(source, R.id.rtly_video, "field 'rtlyVideo'", RelativeLayout.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", RoundedImageView.class);
    target.ivPlayVideo = Utils.findRequiredViewAsType(source, R.id.iv_play_video, "field 'ivPlayVideo'", ImageView.class);
    target.ivLockVideo = Utils.findRequiredViewAsType(source, R.id.iv_lock_video, "field 'ivLockVideo'", ImageView.class);
    target.rlvImage = Utils.findRequiredViewAsType(source, R.id.rlv_image, "field 'rlvImage'", RecyclerView.class);
    // tv_zan is looked up once and used both for the field and for the listener; the description
    // string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_zan, "field 'tvZan' and method 'click'");
    target.tvZan = Utils.castView(view, R.id.tv_zan, "field 'tvZan'", TextView.class);
    tvZanView = view;
    // All four listeners call the same click(View), so the activity must tell them apart by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.rlvComment = Utils.findRequiredViewAsType(source, R.id.rlv_comment, "field 'rlvComment'", RecyclerView.class);
    target.edtDynamicComment = Utils.findRequiredViewAsType(source, R.id.edt_dynamic_comment, "field 'edtDynamicComment'", EditText.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
    // llyt_user, iv_share and tv_send_message are bound only for clicks; the activity keeps no
    // field for them.
    view = Utils.findRequiredView(source, R.id.llyt_user, "method 'click'");
    llytUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'click'");
    ivShareView = view;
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
  }

  @Override
  public void unbind() {
    DynamicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first. The listeners are then reached through the stored views, since
    // three of those views have no field.
    target.srlDetail = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvSexAge = null;
    target.tvOnLineStatus = null;
    target.tvContent = null;
    target.rtlyVideo = null;
    target.ivVideo = null;
    target.ivPlayVideo = null;
    target.ivLockVideo = null;
    target.rlvImage = null;
    target.tvZan = null;
    target.tvComment = null;
    target.rlvComment = null;
    target.edtDynamicComment = null;
    target.llytNoData = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // the activity.
    tvZanView.setOnClickListener(null);
    tvZanView = null;
    llytUserView.setOnClickListener(null);
    llytUserView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    tvSendMessageView.setOnClickListener(null);
    tvSendMessageView = null;
  }
}
