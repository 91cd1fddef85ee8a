/*
 * Shows tag groups, each with its title, a selected/available counter and a nested flow-laid list
 * of its tags. The nested adapter reports each toggle here, where the group's select count is kept
 * within the available number. After each toggle the whole outer list is rebound, which rebuilds
 * every nested adapter and refreshes the counters.
 */
package com.ixvera.koreansocial.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.bean.ThreeListBean;
import com.ixvera.koreansocial.widget.FlowLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SetThreeListAdapter extends BaseQuickAdapter<ThreeListBean, BaseViewHolder> {
    private Context mContext;


    public SetThreeListAdapter(Context mContext) {
        super(R.layout.adapter_set_three_list);
        this.mContext = mContext;

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ThreeListBean item) {
        TextView tvMsg = baseViewHolder.itemView.findViewById(R.id.tv_msg);
        TextView tvMsgCount = baseViewHolder.itemView.findViewById(R.id.tv_msg_count);
        RecyclerView mRcvView = baseViewHolder.itemView.findViewById(R.id.rcv_view);

        // With 2 of 3 chosen the counter reads "(2/3)".
        tvMsgCount.setText("(" + item.getSelectCounts() + "/" + item.getAvailableNum() + ")");
        tvMsg.setText(item.getTagName());

        SetThreeItemAdapter adapter = new SetThreeItemAdapter(mContext);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        mRcvView.setLayoutManager(flowLayoutManager);
        mRcvView.setAdapter(adapter);
        // The nested adapter gets the group's own tag list, so the position it reports indexes the
        // same list used in the callback below.
        adapter.setNewInstance(item.getTagVos());
        adapter.setPosition(baseViewHolder.getAdapterPosition());
        adapter.setOnItemCheck(new SetThreeItemAdapter.onItemCheck() {
            @Override
            public void onCheck(int position, boolean check) {
                int selectCount = item.getSelectCounts();
                if (check) {
                    // With 3 available and 3 chosen, a fourth tap arrives with its flag already
                    // true. The else branch resets that flag and the count stays at 3.
                    if (selectCount < item.getAvailableNum()) {
                        item.setSelectCounts(item.getSelectCounts() + 1);
                    } else {
                        // limit reached: undo the selection
                        item.getTagVos().get(position).setSelect(false);
                    }
                } else {
                    item.setSelectCounts(item.getSelectCounts() - 1);
                }
                notifyDataSetChanged();
            }
        });

    }
}
