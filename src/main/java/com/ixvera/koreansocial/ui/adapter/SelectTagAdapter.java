/*
 * Shows each tag string in a text view whose color cycles through four color resources by the
 * item's position in the list.
 */
package com.ixvera.koreansocial.ui.adapter;

import android.content.res.Resources;
import android.widget.TextView;

import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.koreansocial.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SelectTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    int[] colors = {R.color.color_FF52A9, R.color.color_738AFB, R.color.color_F89202, R.color.color_B865FF};

    public SelectTagAdapter() {
        super(R.layout.adapter_set_more_list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        // getItemPosition looks the string up in the data, so duplicate tags share the index, and
        // the color, of the first match.
        int position = getItemPosition(s);
        LogUtils.e("TAG", "//////" + position);

        TextView tvSetItem = baseViewHolder.itemView.findViewById(R.id.tv_set_item);
        tvSetItem.setText(s);
        if (position < colors.length) {
            LogUtils.e("TAG", "//////" + colors[position]);
            tvSetItem.setTextColor(getContext().getResources().getColor(colors[position]));
        } else {
            Resources resources = getContext().getResources();
            // Wraps past the four colors: position 5 gives 5 % 4 = 1, the second color.
            tvSetItem.setTextColor(resources.getColor(colors[position % colors.length]));
        }

    }
}
