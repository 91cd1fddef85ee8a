/*
 * Binds LevelActivity's view fields and its title click handler by looking up each id in a given
 * root view, and clears them again on unbind. The one-argument constructor uses the activity's
 * decor view as that root. Views are fetched with required-view helpers, so a missing id or a
 * wrong view type fails during construction instead of leaving a null field. The right title view
 * is kept in its own field so unbind can still detach the listener after the target's fields are
 * cleared.
 */
package com.ixvera.koreansocial.ui.mine.level;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.koreansocial.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class LevelActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as released.
     */
    private LevelActivity target;

    private View rightTitleView;

    @UiThread
    public LevelActivity_ViewBinding(LevelActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LevelActivity_ViewBinding(final LevelActivity target, View source) {
        this.target = target;

        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        target.tvLevelDesc = Utils.findRequiredViewAsType(source, R.id.tv_level_desc, "field 'tvLevelDesc'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_user, "field 'progressBar'", ProgressBar.class);
        target.tvCurrentLevel = Utils.findRequiredViewAsType(source, R.id.tv_current_level, "field 'tvCurrentLevel'", TextView.class);
        target.tvNextLevel = Utils.findRequiredViewAsType(source, R.id.tv_next_level, "field 'tvNextLevel'", TextView.class);
        View rightTitle;
        // Fetched as a plain View first because the id serves both the field and the click method,
        // then cast to TextView for the field.
        rightTitle = Utils.findRequiredView(source, R.id.right_title, "field 'rightTitle' and method 'click'");
        target.rightTitle = Utils.castView(rightTitle, R.id.right_title, "field 'rightTitle'", TextView.class);
        rightTitleView = rightTitle;

        // The debouncing listener filters clicks that arrive back to back before it forwards one
        // to click().
        rightTitle.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click();
            }
        });
        target.rlvTask = Utils.findRequiredViewAsType(source, R.id.rlv_task, "field 'rlvTask'", RecyclerView.class);
        target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
        target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LevelActivity target = this.target;
        // Because target is nulled on the first call, a second unbind throws instead of quietly
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.tvLevel = null;
        target.tvLevelDesc = null;
        target.progressBar = null;
        target.tvCurrentLevel = null;
        target.tvNextLevel = null;
        target.rightTitle = null;
        target.rlvTask = null;
        target.rlLayout = null;
        target.tvGrade = null;

        // The listener is removed through the saved view reference, since the target's rightTitle
        // field has already been nulled above.
        rightTitleView.setOnClickListener(null);
        rightTitleView = null;
    }
}
