/*
 * Connects SearchPersonActivity's annotated fields and its click method to views found by ID under
 * a source view. The constructor looks up each required view, stores it in the activity's fields,
 * and attaches debounced click listeners that pass the back and search views to target.click.
 * unbind reverses this by nulling the fields and detaching the listeners, and it can run only
 * once.
 */
package com.ixvera.koreansocial.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchPersonActivity_ViewBinding implements Unbinder {
  private SearchPersonActivity target;

  private View view7f090276;

  private View view7f0905fc;

  public SearchPersonActivity_ViewBinding(SearchPersonActivity target) {
    // The window's decor view is used as the lookup root, so the IDs are found anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public SearchPersonActivity_ViewBinding(final SearchPersonActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.srlSearch = Utils.findRequiredViewAsType(source, R.id.srl_near, "field 'srlSearch'", SmartRefreshLayout.class);
    target.rlvSearsh = Utils.findRequiredViewAsType(source, R.id.rlv_search, "field 'rlvSearsh'", RecyclerView.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
    // The view is kept in a field so that unbind can remove its click listener later.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    view7f090276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'click'");
    view7f0905fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchPersonActivity target = this.target;
    // A second unbind finds target already null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.srlSearch = null;
    target.rlvSearsh = null;
    target.llytNoData = null;

    view7f090276.setOnClickListener(null);
    view7f090276 = null;
    view7f0905fc.setOnClickListener(null);
    view7f0905fc = null;
  }
}
