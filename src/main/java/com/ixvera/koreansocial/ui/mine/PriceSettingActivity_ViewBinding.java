/*
 * Binds the three price labels of PriceSettingActivity and sends their clicks to the activity's
 * click method, which tells them apart by view id. The one-argument constructor must run after the
 * content view is set. unbind releases the fields and listeners and may be called only once.
 */
package com.ixvera.koreansocial.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;

public class PriceSettingActivity_ViewBinding implements Unbinder {
  private PriceSettingActivity target;

  private View tvTextPriceView;
  private View tvAudioPriceView;
  /**
   * Refers to the same view as the target's tvVideoProce field; held so unbind can detach its
   * listener.
   */
  private View tvVideoPriceView;

  public PriceSettingActivity_ViewBinding(PriceSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PriceSettingActivity_ViewBinding(final PriceSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_text_price, "field 'tvTextPrice' and method 'click'");
    target.tvTextPrice = Utils.castView(view, R.id.tv_text_price, "field 'tvTextPrice'", TextView.class);
    tvTextPriceView = view;
    // The debouncing listener lets one click through until the main thread re-enables clicks, so a
    // double tap does not build two pickers or send two list requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audio_price, "field 'tvAudioPrice' and method 'click'");
    target.tvAudioPrice = Utils.castView(view, R.id.tv_audio_price, "field 'tvAudioPrice'", TextView.class);
    tvAudioPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_price, "field 'tvVideoProce' and method 'click'");
    target.tvVideoProce = Utils.castView(view, R.id.tv_video_price, "field 'tvVideoProce'", TextView.class);
    tvVideoPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PriceSettingActivity target = this.target;
    // Calling unbind twice fails here rather than on the listener views that were already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTextPrice = null;
    target.tvAudioPrice = null;
    target.tvVideoProce = null;

    tvTextPriceView.setOnClickListener(null);
    tvTextPriceView = null;
    tvAudioPriceView.setOnClickListener(null);
    tvAudioPriceView = null;
    tvVideoPriceView.setOnClickListener(null);
    tvVideoPriceView = null;
  }
}
