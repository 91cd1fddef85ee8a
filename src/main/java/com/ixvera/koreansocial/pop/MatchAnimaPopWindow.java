package com.ixvera.koreansocial.pop;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvera.commoncore.utils.DensityUtil;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.utils.GlideUtils;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen "matching" popup of the random match: the signed-in user's avatar with rings
 * spreading out from it while the caller waits for INIT_MATCH. The caller shows it, sends the
 * match request and dismisses it when the answer comes, then opens MatchPopWindow with the matched
 * user. It can be shown again after a dismiss ("再来一次").
 */
public class MatchAnimaPopWindow extends PopupWindow {

    /** One ring's spread, and the offset between the two rings. */
    private static final long RIPPLE_DURATION_MS = 1600;

    private final Activity mContext;
    private RoundedImageView ivAvatar;
    private final List<View> mRipples = new ArrayList<>();
    private final List<Animator> mAnimators = new ArrayList<>();

    public MatchAnimaPopWindow(Activity context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_pop_match_anima, null);
        ivAvatar = view.findViewById(R.id.iv_avatar);
        mRipples.add(view.findViewById(R.id.v_ripple_one));
        mRipples.add(view.findViewById(R.id.v_ripple_two));
        TextView tvTip = view.findViewById(R.id.tv_match_tip);
        tvTip.setText("正在为你匹配有缘人…");

        // the rings: white circle outlines
        for (View ripple : mRipples) {
            GradientDrawable ring = new GradientDrawable();
            ring.setShape(GradientDrawable.OVAL);
            ring.setColor(Color.TRANSPARENT);
            ring.setStroke(DensityUtil.dip2px(mContext, 2), Color.WHITE);
            ripple.setBackground(ring);
            ripple.setAlpha(0f);
        }

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Lets the dim cover the status bar too.
        setClippingEnabled(false);
        // Not focusable, so Back still reaches the screen below.
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /** Shows the user's current avatar and starts the rings. */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (isShowing() || mContext.isFinishing() || mContext.isDestroyed()) {
            return;
        }
        boolean female = LoginCheckUtils.getUserInfo() != null && "F".equals(LoginCheckUtils.getUserInfo().getSex());
        GlideUtils.loadNewCircleImage(mContext, LoginCheckUtils.getUserInfo() == null ? null : LoginCheckUtils.getUserInfo().getPic(),
                ivAvatar, female ? R.mipmap.ic_default_female : R.mipmap.ic_default_male);
        super.showAtLocation(parent, gravity, x, y);
        startRipples();
    }

    @Override
    public void dismiss() {
        stopRipples();
        super.dismiss();
    }

    private void startRipples() {
        stopRipples();
        for (int i = 0; i < mRipples.size(); i++) {
            View ripple = mRipples.get(i);
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(ripple, "scaleX", 1f, 2.2f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(ripple, "scaleY", 1f, 2.2f);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(ripple, "alpha", 0.9f, 0f);
            for (ValueAnimator animator : new ValueAnimator[]{scaleX, scaleY, alpha}) {
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setRepeatMode(ValueAnimator.RESTART);
            }
            AnimatorSet set = new AnimatorSet();
            set.playTogether(scaleX, scaleY, alpha);
            set.setDuration(RIPPLE_DURATION_MS);
            // the second ring follows half a spread behind the first
            set.setStartDelay(i * RIPPLE_DURATION_MS / mRipples.size());
            set.start();
            mAnimators.add(set);
        }
    }

    private void stopRipples() {
        for (Animator animator : mAnimators) {
            animator.cancel();
        }
        mAnimators.clear();
        for (View ripple : mRipples) {
            ripple.setAlpha(0f);
            ripple.setScaleX(1f);
            ripple.setScaleY(1f);
        }
    }
}
