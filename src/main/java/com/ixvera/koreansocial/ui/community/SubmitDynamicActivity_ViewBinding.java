/*
 * Butter Knife binding for SubmitDynamicActivity: it assigns the activity's editor, text, list and
 * image views by id and attaches debounced click listeners to four views. All four listeners call
 * the activity's click(View) with the tapped view. The clickable views are also kept in fields of
 * this binding so that unbind can detach their listeners after clearing the activity's fields;
 * calling unbind a second time throws.
 */
package com.ixvera.koreansocial.ui.community;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;

public class SubmitDynamicActivity_ViewBinding implements Unbinder {
  private SubmitDynamicActivity target;

  /**
   * These references exist only so that unbind can remove the listeners; one of them,
   * rltyDynamicTypeView, has no matching field on the activity.
   */
  private View tvDynamicSubmitView;
  private View ivDynamicPayIsSelectView;
  private View llytVideoView;
  private View rltyDynamicTypeView;

  public SubmitDynamicActivity_ViewBinding(SubmitDynamicActivity target) {
    // With only the activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public SubmitDynamicActivity_ViewBinding(final SubmitDynamicActivity target, View source) {
    this.target = target;

    View view;
    target.etDynamicContent = Utils.findRequiredViewAsType(source, R.id.et_dynamic_content, "field 'etDynamicContent'", EditText.class);
    target.tvDynamicContentCounts = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_content_counts, "field 'tvDynamicContentCounts'", TextView.class);
    // Looked up as a plain view first, because the same view is both cast into the field and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.tv_dynamic_submit, "field 'tvDynamicSubmit' and method 'click'");
    target.tvDynamicSubmit = Utils.castView(view, R.id.tv_dynamic_submit, "field 'tvDynamicSubmit'", TextView.class);
    tvDynamicSubmitView = view;
    // DebouncingOnClickListener ignores taps that come in quickly after one it has just handled,
    // so repeated taps do not call click again at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.rlvDynamicPicture = Utils.findRequiredViewAsType(source, R.id.rlv_dynamic_picture, "field 'rlvDynamicPicture'", RecyclerView.class);
    target.tvDynamicLocation = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_location, "field 'tvDynamicLocation'", TextView.class);
    target.tvDynamicType = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_type, "field 'tvDynamicType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_dynamic_pay_is_select, "field 'ivDynamicPayIsSelect' and method 'click'");
    target.ivDynamicPayIsSelect = Utils.castView(view, R.id.iv_dynamic_pay_is_select, "field 'ivDynamicPayIsSelect'", ImageView.class);
    ivDynamicPayIsSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.llytDynamicPayPrice = Utils.findRequiredViewAsType(source, R.id.llyt_dynamic_pay_price, "field 'llytDynamicPayPrice'", LinearLayout.class);
    target.rlvDynamicPrice = Utils.findRequiredViewAsType(source, R.id.rlv_dynamic_price, "field 'rlvDynamicPrice'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.llyt_video, "field 'llytVideo' and method 'click'");
    target.llytVideo = Utils.castView(view, R.id.llyt_video, "field 'llytVideo'", LinearLayout.class);
    llytVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.ivVideoImage = Utils.findRequiredViewAsType(source, R.id.iv_video_image, "field 'ivVideoImage'", ImageView.class);
    target.ivVideoPlay = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'ivVideoPlay'", ImageView.class);
    target.ivVideoClear = Utils.findRequiredViewAsType(source, R.id.iv_video_clear, "field 'ivVideoClear'", ImageView.class);
    target.ivVideoAdd = Utils.findRequiredViewAsType(source, R.id.iv_video_add, "field 'ivVideoAdd'", ImageView.class);
    // This view gets a click handler but no field on the activity; it is kept only in
    // rltyDynamicTypeView for unbind.
    view = Utils.findRequiredView(source, R.id.rlty_dynamic_type, "method 'click'");
    rltyDynamicTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SubmitDynamicActivity target = this.target;
    // Bindings can be cleared once; the second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDynamicContent = null;
    target.tvDynamicContentCounts = null;
    target.tvDynamicSubmit = null;
    target.rlvDynamicPicture = null;
    target.tvDynamicLocation = null;
    target.tvDynamicType = null;
    target.ivDynamicPayIsSelect = null;
    target.llytDynamicPayPrice = null;
    target.rlvDynamicPrice = null;
    target.llytVideo = null;
    target.ivVideoImage = null;
    target.ivVideoPlay = null;
    target.ivVideoClear = null;
    target.ivVideoAdd = null;

    // Each listener captures target, so removing them stops the views from keeping the activity
    // reachable after unbind.
    tvDynamicSubmitView.setOnClickListener(null);
    tvDynamicSubmitView = null;
    ivDynamicPayIsSelectView.setOnClickListener(null);
    ivDynamicPayIsSelectView = null;
    llytVideoView.setOnClickListener(null);
    llytVideoView = null;
    rltyDynamicTypeView.setOnClickListener(null);
    rltyDynamicTypeView = null;
  }
}
