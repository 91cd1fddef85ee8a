/*
 * Shows a bottom popup where the user picks tags from groups laid out by FlowLayoutManager, then
 * returns the chosen names and ids as comma-joined strings. The caller fills the list with setData
 * and sets a title with setTitleContent. showAtLocation also publishes this pop's adapter to the
 * static field, so the static threeOnClickListener can keep one selected tag per group. Finish
 * gathers every selected tag across all groups, refuses an empty pick with a toast, and otherwise
 * calls onSaveContent and closes.
 */
package com.ixvera.koreansocial.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.adapter.SetThreeListAdapter;
import com.ixvera.koreansocial.ui.bean.ThreeListBean;
import com.ixvera.koreansocial.widget.FlowLayoutManager;

import java.util.List;

public class SetThreeListPop extends PopupWindow {

    public interface onSaveClick {
        void onSaveContent(String content, String id);
    }

    private TextView tvContent;
    public Activity mContext;
    public onSaveClick onSaveClick;
    private RecyclerView rcvView;
    private SetThreeListAdapter adapter;
    /**
     * The adapter of the pop shown most recently, used by the static threeOnClickListener.
     */
    private static SetThreeListAdapter threeListAdapter;

    public SetThreeListPop(Activity context, onSaveClick onSaveClick) {
        mContext = context;
        this.onSaveClick = onSaveClick;
        init();
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.pickerview_three_list, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.popwindow_anim_style);
        initView(view);
        setContentView(view);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    private void initView(View view) {
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
        });
        view.findViewById(R.id.tv_finish).setOnClickListener(v -> {
            StringBuffer toContent = new StringBuffer();
            StringBuffer id = new StringBuffer();
            // A local that refers to this pop's own adapter, not to the static field of the same
            // name.
            SetThreeListAdapter threeListAdapter = adapter;
            for (int i = 0; i < threeListAdapter.getData().size(); i++) {
                for (int j = 0; j < threeListAdapter.getData().get(i).getTagVos().size(); j++) {
                    if (threeListAdapter.getData().get(i).getTagVos().get(j).isSelect()) {
                        toContent.append(threeListAdapter.getData().get(i).getTagVos().get(j).getTagName());
                        toContent.append(",");
                        id.append(threeListAdapter.getData().get(i).getTagVos().get(j).getId());
                        id.append(",");
                    }
                }
            }
            // With nothing selected, shows a toast and keeps the popup open. Otherwise both
            // buffers end with a comma, so cutting off the last character is safe.
            if (toContent.length() == 0) {
                ToastUtils.show(mContext, mContext.getString(R.string.do_not_choose));
                return;
            }
            // For example, selecting tags "A" (id 3) and "B" (id 7) builds "A,B," and "3,7,",
            // which are trimmed to "A,B" and "3,7".
            onSaveClick.onSaveContent(toContent.substring(0, toContent.length() - 1),
                    id.substring(0, id.length() - 1));
            dismiss();
        });
        tvContent = view.findViewById(R.id.tv_more_list_content);
        rcvView = view.findViewById(R.id.rcv_view);
        initAdapter();
    }

    private void initAdapter() {
        adapter = new SetThreeListAdapter(mContext);
        rcvView.setLayoutManager(new FlowLayoutManager());
        rcvView.setAdapter(adapter);
    }

    // Within the group at headerPos, selects only the tag at pos
    public static void threeOnClickListener(int headerPos, int pos) {
        // Reads the static adapter, so a pop must have been shown first; with several pops, it
        // acts on the one shown last.
        List<ThreeListBean> newsLabels = threeListAdapter.getData();
        for (int i = 0; i < newsLabels.size(); i++) {
            // Only the group at headerPos changes: headerPos 1 with pos 2 ticks tag 2 of group 1,
            // clears that group's other tags, and leaves the other groups as they were. An
            // out-of-range pos clears the whole group.
            if (i == headerPos) {
                List<ThreeListBean.ThreeListItemBean> tagVos = newsLabels.get(i).getTagVos();
                for (int j = 0; j < tagVos.size(); j++) {
                    if (j == pos) {
                        tagVos.get(j).setSelect(true);
                    } else {
                        tagVos.get(j).setSelect(false);
                    }
                }
            }
        }
        // Redraws all rows after the flags change.
        threeListAdapter.notifyDataSetChanged();
    }


    public void setData(List<ThreeListBean> data) {
        // Replaces the data of this pop's adapter.
        adapter.setNewInstance(data);
    }

    public void setTitleContent(String content) {
        tvContent.setText(content);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Set before super.showAtLocation so that clicks in the newly shown pop already reach this
        // adapter.
        threeListAdapter = adapter;
        super.showAtLocation(parent, gravity, x, y);
        if (mContext != null) {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 0.7f;
            mContext.getWindow().setAttributes(lp);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mContext != null) {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 1f;
            mContext.getWindow().setAttributes(lp);
        }
    }
}
