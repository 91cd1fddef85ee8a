/*
 * Finds the profile screen's views under a source view, stores them in the MyInfoActivity's
 * fields, and sends taps on ten views to its click method. unbind undoes both steps. The
 * one-argument constructor searches the activity's whole decor view, so the layout must already be
 * set when it runs. Each clickable view is also kept in a field here, because the activity has no
 * field for most of them and unbind needs them to remove the listeners. unbind may run only once.
 */
package com.ixvera.koreansocial.ui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds the profile form's value views and tag list. The ten editable rows and the submit button
 * all dispatch to click(), which tells them apart by view id.
 */
public class MyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Setting it to null is how a second unbind is
   * detected.
   */
  private MyInfoActivity target;

  /**
   * Held only so unbind can detach this row's listener.
   */
  private View rlSignView;

  private View rlCityView;

  private View rlBirthdayView;

  private View rlWeightView;

  private View rlHeightView;

  private View rlJopView;

  private View tvSubmitView;

  private View rlAvatarView;

  private View rlEditorNickView;

  private View rtlyTagView;

  @UiThread
  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    // The decor view is the window's root, so the lookups cover the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    // The field edtName is filled from the id tv_nickname and cast to TextView.
    target.edtName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'edtName'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.rlvTag = Utils.findRequiredViewAsType(source, R.id.rlv_tag, "field 'rlvTag'", RecyclerView.class);
    // findRequiredView does no cast, because only a listener is attached here.
    view = Utils.findRequiredView(source, R.id.rl_sign, "method 'click'");
    rlSignView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been posted back to the main thread, so a quick double tap runs click() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on so click() can switch on its id.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_city, "method 'click'");
    rlCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_birthday, "method 'click'");
    rlBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weight, "method 'click'");
    rlWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_height, "method 'click'");
    rlHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_jop, "method 'click'");
    rlJopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The submit button goes through the same click() as the rows, so the view id is all that
    // tells them apart.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'click'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_avatar, "method 'click'");
    rlAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_editor_nick, "method 'click'");
    rlEditorNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtly_tag, "method 'click'");
    rtlyTagView = view;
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
    MyInfoActivity target = this.target;
    // A second unbind fails loudly instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the views.
    target.ivAvatar = null;
    target.edtName = null;
    target.tvBirthday = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvCity = null;
    target.tvJob = null;
    target.tvSign = null;
    target.rlvTag = null;

    // Removing each listener also drops its anonymous listener object, which holds the activity as
    // target.
    rlSignView.setOnClickListener(null);
    rlSignView = null;
    rlCityView.setOnClickListener(null);
    rlCityView = null;
    rlBirthdayView.setOnClickListener(null);
    rlBirthdayView = null;
    rlWeightView.setOnClickListener(null);
    rlWeightView = null;
    rlHeightView.setOnClickListener(null);
    rlHeightView = null;
    rlJopView.setOnClickListener(null);
    rlJopView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    rlAvatarView.setOnClickListener(null);
    rlAvatarView = null;
    rlEditorNickView.setOnClickListener(null);
    rlEditorNickView = null;
    rtlyTagView.setOnClickListener(null);
    rtlyTagView = null;
  }
}
