/*
 * Shows the user's level screen: one GET fills the avatar, level names, experience text and a
 * progress bar, and a second GET fills a task list whose rows lead to other screens. initData sets
 * up the RecyclerView, the adapter and its click callback before starting both requests, so the
 * adapter already exists when the task response arrives. The two responses touch separate views,
 * so they can complete in either order. Each error path only shows a toast. The right title opens
 * LevelDetailsActivity, and the ButterKnife binding in onCreate supplies every view field used
 * here.
 */
package com.ixvera.koreansocial.ui.mine.level;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.pop.SubmitDynamicPopupWindow;
import com.ixvera.koreansocial.ui.adapter.TaskAdapter;
import com.ixvera.koreansocial.ui.bean.LevelInfoBean;
import com.ixvera.koreansocial.ui.bean.TaskBean;
import com.ixvera.koreansocial.ui.community.SubmitDynamicActivity;
import com.ixvera.koreansocial.ui.mine.SignActivity;
import com.ixvera.koreansocial.ui.mine.charge.ChargeActivity;
import com.ixvera.koreansocial.ui.mine.invite.InViteActivity;
import com.ixvera.koreansocial.utils.GlideUtils;
import com.ixvera.koreansocial.utils.StringTransUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class LevelActivity extends BaseActivity {
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.progressbar_user)
    ProgressBar progressBar;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_level_desc)
    TextView tvLevelDesc;
    @BindView(R.id.tv_current_level)
    TextView tvCurrentLevel;
    @BindView(R.id.tv_next_level)
    TextView tvNextLevel;
    @BindView(R.id.rlv_task)
    RecyclerView rlvTask;
    @BindView(R.id.rl_layout)
    RelativeLayout rlLayout;
    /**
     * Starts as an empty list so it is never null, then each successful task response replaces it
     * with the parsed list.
     */
    private List<TaskBean> taskBeanList = new ArrayList<>();
    private TaskAdapter taskAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_level;
    }

    @Override
    protected void initData() {
        initTitle(getString(R.string.level));
        rightTitle.setText(getString(R.string.level_directions));
        rightTitle.setTextColor(Color.parseColor("#0098EA"));
        rlvTask.setLayoutManager(new LinearLayoutManager(mContext));
        taskAdapter = new TaskAdapter();
        rlvTask.setAdapter(taskAdapter);
        // Row clicks come back here and go to goTaskPage, which picks the destination from the
        // task type.
        taskAdapter.setClickTaskInterface(new TaskAdapter.OnClickTaskInterface() {
            @Override
            public void clickTask(TaskBean taskBean) {
                goTaskPage(taskBean);
            }
        });
        // Both requests start at once without waiting for each other.
        getLevelInfo();
        getTaskList();
    }

    /**
     * Maps the server task type to an action: 1 closes this screen and broadcasts the
     * com.second.fragment action, 2 opens InViteActivity, 3 opens ChargeActivity, 6 opens
     * SignActivity, and 7 shows the post popup. Any other type matches no case, so the click does
     * nothing.
     */
    private void goTaskPage(TaskBean taskBean) {
        switch (taskBean.getTaskType()) {
            case 1:
                // The activity is finished first and the broadcast is sent afterwards in the same
                // call; finish only schedules destruction, so the context can still send the
                // broadcast.
                mContext.finish();
                mContext.sendBroadcast(new Intent("com.second.fragment"));
                break;
            case 2:
                MyApplication.openActivity(mContext, InViteActivity.class);
                break;
            case 3:
                MyApplication.openActivity(mContext, ChargeActivity.class);
                break;
            case 6:
                MyApplication.openActivity(mContext, SignActivity.class);
                break;
            case 7:
                SubmitDynamicPopupWindow submitDynamicPopupWindow = new SubmitDynamicPopupWindow(mContext);
                submitDynamicPopupWindow.setAnimationStyle(R.style.bottomMenuAnim);
                // Anchored to the decor view with BOTTOM gravity and zero offsets, so the popup
                // appears at the bottom edge of the window.
                submitDynamicPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                // The picture and video choices behave the same: each dismisses the popup and
                // opens SubmitDynamicActivity, with no extra to tell them apart.
                submitDynamicPopupWindow.setOnButtonClickListener(new SubmitDynamicPopupWindow.OnButtonClickListener() {
                    @Override
                    public void submitPicture() {
                        submitDynamicPopupWindow.dismiss();
                        MyApplication.openActivity(mContext, SubmitDynamicActivity.class);
                    }

                    @Override
                    public void submitVideo() {
                        submitDynamicPopupWindow.dismiss();
                        MyApplication.openActivity(mContext, SubmitDynamicActivity.class);
                    }
                });
                break;
        }
    }

    /**
     * ButterKnife binds this to the right title text that initData fills in.
     */
    @OnClick({R.id.right_title})
    public void click() {
        MyApplication.openActivity(mContext, LevelDetailsActivity.class);
    }

    /**
     * 获取等级信息
     */
    private void getLevelInfo() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.LEVEL_INFO)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        final LevelInfoBean levelInfoBean = JSONUtils.jsonString2Bean(data, LevelInfoBean.class);
                        GlideUtils.loadCircleImage(mContext, levelInfoBean.getPic(), ivAvatar);
                        tvLevel.setText(levelInfoBean.getLevelName());
                        // Fills the experience_num format string with the lessons count, joined to
                        // an empty string first so it becomes a String, and the remaining lessons;
                        // both values go through StringTransUtils.stringTransInt.
                        tvLevelDesc.setText(getString(R.string.experience_num, StringTransUtils.stringTransInt(levelInfoBean.getLessons() + ""), StringTransUtils.stringTransInt(levelInfoBean.getResidueLessons())));
                        tvGrade.setText(String.valueOf(levelInfoBean.getLessons()));
                        // 底部剩余经验进度条长度
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlLayout.getLayoutParams();
                        // Places the label container rlLayout over the bar using integer pixel
                        // math on the current widths. Example with a 1000px bar and a 200px label:
                        // at 90% the unfilled part is 100px, narrower than the label, so the left
                        // margin is 800 and the label is pinned to the right end. At 50% the
                        // filled part is 500, more than 100, so the margin is 1000-100-500 = 400,
                        // which centres the label on the fill boundary. At 10% neither branch runs
                        // and the margins stay as they were.
                        if (progressBar.getWidth() * (100 - levelInfoBean.getPercent()) / 100 < rlLayout.getWidth()) {
                            layoutParams.setMargins(progressBar.getWidth() - rlLayout.getWidth(), 0, 0, 0);
                            rlLayout.setLayoutParams(layoutParams);
                        } else if (progressBar.getWidth() * levelInfoBean.getPercent() / 100 > rlLayout.getWidth() / 2) {
                            layoutParams.setMargins(progressBar.getWidth() - rlLayout.getWidth() / 2 - progressBar.getWidth() * (100 - levelInfoBean.getPercent()) / 100, 0, 0, 0);
                            rlLayout.setLayoutParams(layoutParams);
                        }
                        // The raw percent goes to the bar, so the bar's maximum must be 100 for
                        // its fill to match the /100 margin math above.
                        progressBar.setProgress(levelInfoBean.getPercent());
                        tvCurrentLevel.setText(levelInfoBean.getLevelName());
                        tvNextLevel.setText(levelInfoBean.getNextLevelName());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Server-reported errors show the returned message, while the transport
                        // failure handler below shows the generic service_error string.
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(mContext.getString(R.string.service_error));
                    }
                });
    }

    /**
     * dp转px
     */
    public int dp2px(float dp) {
        // applyDimension multiplies by the display density and the int cast truncates, so 10dp at
        // density 2.75 gives 27.5 and returns 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    /**
     * 获取任务列表
     */
    private void getTaskList() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.TASK_LIST)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // The parsed list replaces the field and becomes the adapter's data
                        // through setNewInstance.
                        taskBeanList = JSONUtils.jsonString2Beans(data, TaskBean.class);
                        taskAdapter.setNewInstance(taskBeanList);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(mContext.getString(R.string.service_error));
                    }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind(Activity) looks views up in the window's decor view through
        // LevelActivity_ViewBinding. It runs after super.onCreate and finds them only if the
        // layout is already in the window by then; until it runs, every @BindView field is null.
        ButterKnife.bind(this);
    }
}
