/*
 * Renders each VideoCallMessageBean as one row of the item_video_call_message layout, showing
 * "name:message" and a level badge. The badge text is the level string itself. Its background and
 * leading icon are chosen by which block of five levels the string falls in, from 1–5 up to 26–30.
 */
package com.ixvera.koreansocial.ui.adapter;

import android.widget.TextView;

import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.bean.VideoCallMessageBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Row adapter with one fixed layout; BaseQuickAdapter manages the data and view holders and calls
 * convert once per bound row.
 */
public class VideoCallMessageAdapter extends BaseQuickAdapter<VideoCallMessageBean, BaseViewHolder> {
    public VideoCallMessageAdapter() {
        super(R.layout.item_video_call_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoCallMessageBean item) {
        // Name and message are joined by a colon with no space, so "Mina" and "hi" show as
        // "Mina:hi".
        helper.setText(R.id.tv_message, item.getName() + ":" + item.getMsg());
        TextView tvLeve = helper.getView(R.id.tv_level);
        String level = item.getLevel();
        tvLeve.setText(level + "");
        // Level is matched as exact text, so "7" picks the 6–10 drawables but " 7" or "07" match
        // no branch. Any unmatched string, such as "0" or "31", is still shown as text, while the
        // background and icon are left as they were.
        if (level.equals("1") || level.equals("2") || level.equals("3") || level.equals("4") || level.equals("5")) {
            tvLeve.setBackgroundResource(R.drawable.level_shape_1_5);
            tvLeve.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.mine_level_1_5, 0, 0, 0);
        } else if (level.equals("6") || level.equals("7") || level.equals("8") || level.equals("9") || level.equals("10")) {
            tvLeve.setBackgroundResource(R.drawable.level_shape_6_10);
            tvLeve.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.mine_level_6_10, 0, 0, 0);
        } else if (level.equals("11") || level.equals("12") || level.equals("13") || level.equals("14") || level.equals("15")) {
            tvLeve.setBackgroundResource(R.drawable.level_shape_11_15);
            tvLeve.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.mine_level_11_15, 0, 0, 0);
        } else if (level.equals("16") || level.equals("17") || level.equals("18") || level.equals("19") || level.equals("20")) {
            tvLeve.setBackgroundResource(R.drawable.level_shape_16_20);
            tvLeve.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.mine_level_16_20, 0, 0, 0);
        } else if (level.equals("21") || level.equals("22") || level.equals("23") || level.equals("24") || level.equals("25")) {
            tvLeve.setBackgroundResource(R.drawable.level_shape_21_25);
            tvLeve.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.mine_level_21_25, 0, 0, 0);
        } else if (level.equals("26") || level.equals("27") || level.equals("28") || level.equals("29") || level.equals("30")) {
            tvLeve.setBackgroundResource(R.drawable.level_shape_26_30);
            tvLeve.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.mine_level_26_30, 0, 0, 0);
        }
    }


}
