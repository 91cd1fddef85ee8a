/*
 * Lists tasks with an icon, a name with a progress count, the experience reward and one action
 * button. The button label comes from the task type until completed reaches the total; then the
 * button switches to a done shape and text. Taps go to the OnClickTaskInterface given through
 * setClickTaskInterface, and only for tasks still short of their total.
 */
package com.ixvera.koreansocial.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.bean.TaskBean;
import com.ixvera.koreansocial.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TaskAdapter extends BaseQuickAdapter<TaskBean, BaseViewHolder> {
    private OnClickTaskInterface clickTaskInterface;

    public TaskAdapter() {
        super(R.layout.item_task);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, TaskBean item) {
        GlideUtils.loadCircleImage(getContext(), item.getPicture(), baseViewHolder.getView(R.id.iv_task));
        // Type 1 tasks get a fixed prefix before the name. Both forms end in full-width
        // parentheses holding completed/total, such as "（2/5）".
        if (1 == item.getType()) {
            baseViewHolder.setText(R.id.tv_name, "新手任务-" + item.getTaskName() + "（"
                    + item.getCompleted() + "/" + item.getTotalCompleteCount() + "）");
        } else {
            baseViewHolder.setText(R.id.tv_name, item.getTaskName() + "（"
                    + item.getCompleted() + "/" + item.getTotalCompleteCount() + "）");
        }
        baseViewHolder.setText(R.id.tv_get, item.getExperience() + getContext().getString(R.string.experience));
        TextView tvStatus = baseViewHolder.getView(R.id.tv_status);
        // Task types 1 to 7 each map to an action label. Other types keep whatever text the
        // recycled view had.
        if (item.getTaskType() == 1) {
            tvStatus.setText(getContext().getString(R.string.go_complete));
        } else if (item.getTaskType() == 2) {
            tvStatus.setText(getContext().getString(R.string.go_invite));
        } else if (item.getTaskType() == 3) {
            tvStatus.setText(getContext().getString(R.string.go_pay));
        } else if (item.getTaskType() == 4) {
            tvStatus.setText(getContext().getString(R.string.go_bind));
        } else if (item.getTaskType() == 5) {
            tvStatus.setText(getContext().getString(R.string.go_receive));
        } else if (item.getTaskType() == 6) {
            tvStatus.setText(getContext().getString(R.string.go_sign));
        } else if (item.getTaskType() == 7) {
            tvStatus.setText("去发布");
        }

        // This runs after the type labels so a finished task's text replaces them; completed 5 of
        // total 5, or more, counts as finished.
        if (item.getCompleted() >= item.getTotalCompleteCount()) {
            tvStatus.setBackgroundResource(R.drawable.task_un_radius22_shape);
            tvStatus.setText("已完成");

        } else {
            tvStatus.setBackgroundResource(R.drawable.login_commit_radius22_shape);
        }

        tvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check reads the item at click time, so a finished task ignores the tap even
                // though its button still has a listener.
                if (item.getCompleted() < item.getTotalCompleteCount()) {
                    clickTaskInterface.clickTask(item);
                }
            }
        });
    }

    /**
     * Must be set before the first tap on a task that is not yet finished.
     */
    public void setClickTaskInterface(OnClickTaskInterface clickTaskInterface) {
        this.clickTaskInterface = clickTaskInterface;
    }

    public interface OnClickTaskInterface {
        void clickTask(TaskBean taskBean);
    }

}
