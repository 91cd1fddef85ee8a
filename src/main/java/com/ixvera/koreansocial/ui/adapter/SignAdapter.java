/*
 * Draws the check-in grid: six day cells with a day label and reward amount, and a wider seventh
 * cell at position 6 with its own layout. A status of 1 marks a day as done. For other days, the
 * row whose position equals the value given to setIndex gets the current-day highlight. Rows are
 * recycled, so each bind resets the backgrounds it may have set before.
 */
package com.ixvera.koreansocial.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.commoncore.utils.ScreenUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.bean.SignBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SignAdapter extends BaseQuickAdapter<SignBean, BaseViewHolder> {

    /**
     * -1 matches no adapter position, so no cell is highlighted until setIndex is called with a
     * real position.
     */
    private int index = -1;

    public SignAdapter() {
        super(R.layout.item_sign);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, SignBean item) {

        LinearLayout layoutSix = baseViewHolder.getView(R.id.ll_six);
        RelativeLayout layoutSeven = baseViewHolder.getView(R.id.rtly_seven);
        ImageView ivSevenDaySelect = baseViewHolder.getView(R.id.iv_seven_day_select);

        LinearLayout llParent = baseViewHolder.getView(R.id.ll_parent);
        // the seventh day uses its own, wider layout
        if (6 == baseViewHolder.getAdapterPosition()) {
            layoutSix.setVisibility(View.GONE);
            layoutSeven.setVisibility(View.VISIBLE);
            GridLayoutManager.LayoutParams frameParams = (GridLayoutManager.LayoutParams) llParent.getLayoutParams();
            // Half the screen width less 45 dp; the cast needs the list to use a
            // GridLayoutManager.
            frameParams.width = (ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dip2px(getContext(), 45)) / 2;
            frameParams.height = ScreenUtils.dip2px(getContext(), 100);
            llParent.setLayoutParams(frameParams);

        } else {

            layoutSix.setVisibility(View.VISIBLE);
            layoutSeven.setVisibility(View.GONE);
            baseViewHolder.setText(R.id.tv_day, item.getDays());
            LogUtils.e("TAG", "IntegralNumDay" + item.getIntegralNumDay());
            // Keeps the text before the first dot, so "10.00" becomes "10"; a value without a dot
            // is kept whole.
            String gold = item.getIntegralNumDay().split("\\.")[0];
            LogUtils.e("TAG", "gold" + gold);
            baseViewHolder.setText(R.id.tv_gold, gold + getContext().getString(R.string.gold));

        }

        // The blue day-label highlight is cleared so a recycled row does not keep it.
        baseViewHolder.setBackgroundColor(R.id.tv_day, Color.TRANSPARENT);
        if (item.getStatus() == 1) {
            llParent.setBackgroundResource(R.drawable.shape_white_radius10);
            if (6 == baseViewHolder.getAdapterPosition()) {
                ivSevenDaySelect.setImageResource(R.mipmap.sign_select_bg);
            } else {
                layoutSix.setBackgroundResource(R.mipmap.sign_select_bg);
            }

            baseViewHolder.setTextColor(R.id.tv_day, Color.parseColor("#333333"));

        } else {
            // Both the day-six background and the seventh-day image are cleared, whichever layout
            // is showing, so a recycled cell that was done does not keep its done mark.
            ivSevenDaySelect.setImageResource(0);
            layoutSix.setBackgroundResource(0);

            // A new index only shows after the list is rebound, because setIndex does not notify
            // the adapter.
            if (index == baseViewHolder.getAdapterPosition()) {
                baseViewHolder.setBackgroundColor(R.id.tv_day, Color.parseColor("#6CCCFF"));
                llParent.setBackgroundResource(R.drawable.sign_current_day);
                baseViewHolder.setTextColor(R.id.tv_day, Color.parseColor("#ffffff"));
            } else {
                llParent.setBackgroundResource(R.drawable.sign_unselect);
                baseViewHolder.setTextColor(R.id.tv_day, Color.parseColor("#333333"));
            }
        }
    }


    public void setIndex(int index) {
        this.index = index;
    }
}
