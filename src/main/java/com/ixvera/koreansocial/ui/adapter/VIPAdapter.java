/*
 * Shows membership options as square grid cells with a title and present price. Each cell gets a
 * selected or unselected background from its VIPBean's checked flag. The adapter keeps no
 * selection of its own, so changing the choice means updating the flags and rebinding.
 */
package com.ixvera.koreansocial.ui.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixvera.commoncore.utils.ScreenUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.bean.VIPBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class VIPAdapter extends BaseQuickAdapter<VIPBean, BaseViewHolder> {

    public VIPAdapter() {
        super(R.layout.item_vip);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VIPBean item) {
        TextView textView = baseViewHolder.findView(R.id.tv_time);
        textView.setText(item.getTitle());
        baseViewHolder.setText(R.id.tv_price, item.getPresentPrice() + "");

        LinearLayout llParent = baseViewHolder.getView(R.id.ll_parent);
        if (!item.isChecked()) {
            llParent.setBackgroundResource(R.drawable.vip_unselect_shape);
        } else {
            llParent.setBackgroundResource(R.drawable.vip_select_shape);
        }

        GridLayoutManager.LayoutParams frameParams = (GridLayoutManager.LayoutParams) llParent.getLayoutParams();
        // Each cell is a square a third of the screen width less 64 dp; the cast needs the list to
        // use a GridLayoutManager.
        frameParams.width = (ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dip2px(getContext(), 64)) / 3;
        frameParams.height = (ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dip2px(getContext(), 64)) / 3;
        llParent.setLayoutParams(frameParams);
    }
}
