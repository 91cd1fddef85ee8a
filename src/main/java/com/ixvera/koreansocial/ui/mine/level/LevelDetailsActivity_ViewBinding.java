/*
 * Binds LevelDetailsActivity's back image and list fields from a root view, which defaults to the
 * activity's decor view, and routes back-image clicks to onClick. unbind clears the fields,
 * detaches the listener through the saved view, and rejects a second call with
 * IllegalStateException.
 */
package com.ixvera.koreansocial.ui.mine.level;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;

public class LevelDetailsActivity_ViewBinding implements Unbinder {
    private LevelDetailsActivity target;

    private View imgBackView;

    @UiThread
    public LevelDetailsActivity_ViewBinding(LevelDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LevelDetailsActivity_ViewBinding(final LevelDetailsActivity target, View source) {
        this.target = target;

        View imgBack;
        // Fetched as a plain View because the id feeds both the imgBack field and the onClick
        // handler, then cast to ImageView.
        imgBack = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
        target.imgBack = Utils.castView(imgBack, R.id.img_back, "field 'imgBack'", ImageView.class);
        imgBackView = imgBack;

        imgBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LevelDetailsActivity target = this.target;
        // target doubles as the bound flag: it becomes null after the first unbind, which is why a
        // repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.rvList = null;

        // Uses the saved view reference because target.imgBack has already been nulled.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
