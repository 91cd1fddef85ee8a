/*
 * Draws a level table in which the row at adapter position 0 is a header with level, experience
 * and medal titles, and every other row shows one level's name, experience value and a badge. The
 * badge text is the level string with its first character removed. setTextViewDrawable gives the
 * badge a background and icon shared by each band of five levels from LV1 to LV30. The adapter is
 * typed to MyViewHolder so convert can reach the four text views directly.
 */
package com.ixvera.koreansocial.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.bean.LevelDetailsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class LevelDetailsAdapter extends BaseQuickAdapter<LevelDetailsBean, LevelDetailsAdapter.MyViewHolder> {
    public LevelDetailsAdapter() {
        super(R.layout.item_level);
    }

    @Override
    protected void convert(MyViewHolder helper, LevelDetailsBean item) {
        // Row 0 is always the header, so the item bound at position 0 supplies no text. Both
        // branches set visibility and colours because a recycled holder may have last shown the
        // other kind of row.
        if (helper.getAdapterPosition() == 0) {
            helper.left.setText(getContext().getString(R.string.level));
            helper.center.setText(getContext().getString(R.string.experience));
            helper.right_top.setText(getContext().getString(R.string.medal));
            helper.right_top.setVisibility(View.VISIBLE);
            helper.right_list.setVisibility(View.GONE);
            helper.left.setTextColor(getContext().getResources().getColor(R.color.color_333333));
            helper.center.setTextColor(getContext().getResources().getColor(R.color.color_333333));
            helper.right_top.setTextColor(getContext().getResources().getColor(R.color.color_333333));
        } else {
            helper.right_top.setVisibility(View.GONE);
            helper.right_list.setVisibility(View.VISIBLE);
            helper.left.setTextColor(getContext().getResources().getColor(R.color.color_666666));
            helper.center.setTextColor(getContext().getResources().getColor(R.color.color_666666));
            helper.right_list.setTextColor(getContext().getResources().getColor(R.color.white));
            helper.left.setText(item.getLevel());
            helper.center.setText(item.getEmpiricalValue() + "");
            StringBuilder levelStr = new StringBuilder(item.getLevel());
            // Only the character at index 0 is removed, so "LV12" becomes "V12".
            levelStr.delete(0, 1);
            helper.right_list.setText(levelStr.toString());
            setTextViewDrawable(helper.right_list, item.getLevel());
        }
    }

    private void setTextViewDrawable(TextView textView, String level) {
        // Matches exact strings only, e.g. "LV17" falls in the 16 to 20 band. Any level outside
        // "LV1" to "LV30", or spelled differently, matches no case and leaves the view's current
        // background and icon as they were.
        switch (level) {
            case "LV30":
            case "LV29":
            case "LV28":
            case "LV27":
            case "LV26":
                textView.setBackgroundResource(R.drawable.level_shape_26_30);
                textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.mine_level_26_30, 0, 0, 0);
                break;
            case "LV25":
            case "LV24":
            case "LV23":
            case "LV22":
            case "LV21":
                textView.setBackgroundResource(R.drawable.level_shape_21_25);
                textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.mine_level_21_25, 0, 0, 0);
                break;
            case "LV20":
            case "LV19":
            case "LV18":
            case "LV17":
            case "LV16":
                textView.setBackgroundResource(R.drawable.level_shape_16_20);
                textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.mine_level_16_20, 0, 0, 0);
                break;
            case "LV15":
            case "LV14":
            case "LV13":
            case "LV12":
            case "LV11":
                textView.setBackgroundResource(R.drawable.level_shape_11_15);
                textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.mine_level_11_15, 0, 0, 0);
                break;
            case "LV10":
            case "LV9":
            case "LV8":
            case "LV7":
            case "LV6":
                textView.setBackgroundResource(R.drawable.level_shape_6_10);
                textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.mine_level_6_10, 0, 0, 0);
                break;
            case "LV5":
            case "LV4":
            case "LV3":
            case "LV2":
            case "LV1":
                textView.setBackgroundResource(R.drawable.level_shape_1_5);
                textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.mine_level_1_5, 0, 0, 0);
                break;
        }
    }

    /**
     * Holds the four columns; right_top carries the header medal title and right_list carries the
     * badge in data rows.
     */
    public class MyViewHolder extends BaseViewHolder {
        TextView left, center, right_top, right_list;

        public MyViewHolder(View view) {
            super(view);
            left = view.findViewById(R.id.tv_left);
            center = view.findViewById(R.id.tv_center);
            right_top = view.findViewById(R.id.tv_right_top);
            right_list = view.findViewById(R.id.tv_right_list);
        }
    }
}
