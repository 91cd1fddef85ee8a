/*
 * Shows the tags of one group as toggle chips: a selected chip has an orange shape and white text,
 * an unselected one a light shape and dark text. A tap flips the tag bean's select flag, reports
 * the row position and new state to the onItemCheck callback, then redraws every chip. Selection
 * state lives in the beans, so a callback that changes a flag is seen on the redraw.
 */
package com.ixvera.koreansocial.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.bean.ThreeListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SetThreeItemAdapter extends BaseQuickAdapter<ThreeListBean.ThreeListItemBean, BaseViewHolder> {
    private Context mContext;
    private int mPosition;

    public SetThreeItemAdapter(Context mContext) {
        super(R.layout.adapter_set_more_list);
        this.mContext = mContext;

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ThreeListBean.ThreeListItemBean item) {
        TextView tvSetItem = baseViewHolder.itemView.findViewById(R.id.tv_set_item);
        tvSetItem.setText(item.getTagName());
        if (item.isSelect()) {
            // Every mPosition value leads to the same drawable here, so the group position set by
            // setPosition does not change how a chip looks.
            if (mPosition == 0) {
                tvSetItem.setBackgroundResource(R.drawable.shape_edit_three_ff9100_14radius);
            } else if (mPosition == 1) {
                tvSetItem.setBackgroundResource(R.drawable.shape_edit_three_ff9100_14radius);
            } else {
                tvSetItem.setBackgroundResource(R.drawable.shape_edit_three_ff9100_14radius);
            }
            tvSetItem.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
        } else {
            tvSetItem.setBackgroundResource(R.drawable.shape_f8f6f8_14radius);
            tvSetItem.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        }

        tvSetItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isSelect()) {
                    // The flag is changed before the callback so the callback can undo it, as a
                    // capped group does, and the later redraw shows its final value.
                    item.setSelect(false);
                    onItemCheck.onCheck(baseViewHolder.getAdapterPosition(), false);
                } else {
                    item.setSelect(true);
                    onItemCheck.onCheck(baseViewHolder.getAdapterPosition(), true);
                }
                notifyDataSetChanged();
            }
        });
    }


    public void setPosition(int position) {
        mPosition = position;
    }

    public void setOnItemCheck(SetThreeItemAdapter.onItemCheck onItemCheck) {
        this.onItemCheck = onItemCheck;
    }

    public SetThreeItemAdapter.onItemCheck onItemCheck;

    public interface onItemCheck {
        void onCheck(int position, boolean check);
    }
}
