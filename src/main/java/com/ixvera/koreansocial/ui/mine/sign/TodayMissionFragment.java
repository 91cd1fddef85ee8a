/*
 * Lists the daily tasks fetched from TASK_LIST and sends each task's button to the screen where
 * that task is done. initView builds the list, its empty-state view and the adapter, and wires the
 * adapter's click callback to goTaskPage. initData starts the request, whose answer fills that
 * same adapter, so initView must have run before the answer arrives. goTaskPage acts on the task
 * type alone and keeps no state; for the sign task it reaches back into the hosting SignActivity
 * to turn its pager.
 */
package com.ixvera.koreansocial.ui.mine.sign;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.LazyBaseFragments;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.pop.SubmitDynamicPopupWindow;
import com.ixvera.koreansocial.ui.adapter.TaskAdapter;
import com.ixvera.koreansocial.ui.bean.TaskBean;
import com.ixvera.koreansocial.ui.community.SubmitDynamicActivity;
import com.ixvera.koreansocial.ui.mine.SignActivity;
import com.ixvera.koreansocial.ui.mine.charge.ChargeActivity;
import com.ixvera.koreansocial.ui.mine.invite.InViteActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 每日任务 (SignActivity's second page): the user's tasks from TASK_LIST with their progress. An open
 * task's button leads to where it is done, as on the level screen; the sign task turns to the sign
 * page.
 */
public class TodayMissionFragment extends LazyBaseFragments {

    /**
     * Both views are looked up in initView and stay null before it; getTaskList's answer toggles
     * their visibility.
     */
    RecyclerView rlvTask;
    LinearLayout llytNoData;

    private TaskAdapter mTaskAdapter;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_today_mission, null);
    }

    @Override
    public void initView() {
        rlvTask = mRootView.findViewById(R.id.rlv_task);
        llytNoData = mRootView.findViewById(R.id.llyt_no_data);
        // Created once here; each answer to getTaskList replaces its whole list rather than
        // appending to it.
        mTaskAdapter = new TaskAdapter();
        rlvTask.setLayoutManager(new LinearLayoutManager(mContext));
        rlvTask.setAdapter(mTaskAdapter);
        // The adapter reports the tapped task's bean, and all routing happens in goTaskPage.
        mTaskAdapter.setClickTaskInterface(new TaskAdapter.OnClickTaskInterface() {
            @Override
            public void clickTask(TaskBean taskBean) {
                goTaskPage(taskBean);
            }
        });
    }

    @Override
    public void initData() {
        getTaskList();
    }

    /**
     * Task types as on the level screen: 1 back to the app's pages (closes this screen and sends
     * "com.second.fragment"), 2 invite, 3 recharge, 6 sign (this screen's first page), 7 publish a
     * post. Other types lead nowhere.
     */
    private void goTaskPage(TaskBean taskBean) {
        switch (taskBean.getTaskType()) {
            case 1:
                // finish only asks the activity to close, so mContext can still send the broadcast
                // on the next line.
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
                // When the fragment is hosted by another activity, the sign task does nothing.
                if (mContext instanceof SignActivity) {
                    ((SignActivity) mContext).setCurrentPage(0);
                }
                break;
            case 7:
                // A new popup is built on each tap; the listener below refers to this local
                // instance to dismiss it.
                SubmitDynamicPopupWindow submitDynamicPopupWindow = new SubmitDynamicPopupWindow(mContext);
                submitDynamicPopupWindow.setAnimationStyle(R.style.bottomMenuAnim);
                submitDynamicPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                submitDynamicPopupWindow.setOnButtonClickListener(new SubmitDynamicPopupWindow.OnButtonClickListener() {
                    @Override
                    public void submitPicture() {
                        // Both the picture and the video choice dismiss the popup and open the
                        // same submit screen.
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
            default:
                break;
        }
    }

    /**
     * 获取任务列表: GET; data is the list of tasks.
     */
    private void getTaskList() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.TASK_LIST)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // A null parse result becomes an empty list, so the isEmpty checks below
                        // never see null; for example, when the parser returns null the empty view
                        // shows.
                        List<TaskBean> tasks = JSONUtils.jsonString2Beans(data, TaskBean.class);
                        if (tasks == null) {
                            tasks = new ArrayList<>();
                        }
                        mTaskAdapter.setNewInstance(tasks);
                        // Exactly one of the list and the empty view is visible after each answer.
                        rlvTask.setVisibility(tasks.isEmpty() ? View.GONE : View.VISIBLE);
                        llytNoData.setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // On a server error the old list stays as it was and only the message is
                        // shown.
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(mContext.getString(R.string.service_error));
                    }
                });
    }
}
