/*
 * Shows a modal list of agreements that the user must all tick before registering. Each AgreeBean
 * in the list passed to the constructor becomes a row of AgreeAdapter; tapping a row toggles its
 * select flag, and its detail link opens AgreeActivity with that bean. Sure checks every flag and
 * calls mySubmit only when all are set, otherwise it shows a toast; cancel calls cancel() and
 * closes. The popup is neither focusable nor outside-touchable, and the host window is dimmed to
 * 70% while it is shown.
 */
package com.ixvera.koreansocial.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.ScreenUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.adapter.AgreeAdapter;
import com.ixvera.koreansocial.ui.bean.AgreeBean;
import com.ixvera.koreansocial.ui.login.AgreeActivity;
import com.ixvera.koreansocial.utils.LogUtil;

import java.util.List;

public class RegisterAgreePopupWindow extends PopupWindow {

    private Activity mContext;

    public List<AgreeBean> agreeBeanList;

    OnButtonClickListener onButtonClickListener;
    public RecyclerView rlvAgree;
    public TextView tvContent;
    public TextView tvSure;
    private TextView tvCancel;

    public RegisterAgreePopupWindow(Activity context, List<AgreeBean> list) {
        super(context);
        mContext = context;
        agreeBeanList = list;
        init();
    }


    private void init() {
        View view = View.inflate(mContext, R.layout.pop_regisetr_agree_layout, null);

        rlvAgree = view.findViewById(R.id.rlv_agree);
        rlvAgree.setLayoutManager(new LinearLayoutManager(mContext));
        AgreeAdapter agreeAdapter = new AgreeAdapter();
        rlvAgree.setAdapter(agreeAdapter);
        // Logs the list as JSON each time the popup is built.
        LogUtil.e("-------  " + JSONUtils.toJsonString(agreeBeanList));

        // The handlers below index agreeBeanList by adapter position, so the rows must appear in
        // the list's order.
        agreeAdapter.setNewInstance(agreeBeanList);

        agreeAdapter.setOnClickListener(new AgreeAdapter.OnClickListener() {
            @Override
            public void select(int position) {
                // Flips the flag, so an unticked row becomes ticked and a ticked one unticked;
                // notifyDataSetChanged then redraws every row.
                if (agreeBeanList.get(position).isSelect()) {
                    agreeBeanList.get(position).setSelect(false);
                } else {
                    agreeBeanList.get(position).setSelect(true);
                }

                agreeAdapter.notifyDataSetChanged();
            }

            @Override
            public void detail(int position) {
                Bundle bundle = new Bundle();
                // The bean is sent under the key "content", which requires AgreeBean to be
                // Serializable for putSerializable.
                bundle.putSerializable("content", agreeBeanList.get(position));
                MyApplication.openActivity(mContext, AgreeActivity.class, bundle);
            }
        });

        tvContent = view.findViewById(R.id.tv_content);
        tvSure = view.findViewById(R.id.tv_sure);

        tvCancel = view.findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener must be set before this tap; cancel() runs before the popup closes.
                onButtonClickListener.cancel();

                dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isAllSelect = true;
                // Stops at the first unticked row and shows the toast once. An empty list leaves
                // isAllSelect true, so mySubmit runs. Sure never dismisses the popup, which leaves
                // closing to the listener.
                for (int i = 0; i < agreeBeanList.size(); i++) {
                    if (!agreeBeanList.get(i).isSelect()) {
                        isAllSelect = false;
                        ToastUtils.show(mContext, mContext.getString(R.string.please_check_all_protocol));
                        break;
                    }
                }
                if (isAllSelect) {
                    onButtonClickListener.mySubmit();
                }
            }
        });

        // Because the popup is not outside-touchable, taps outside it do not close it.
        setFocusable(false);
        setContentView(view);
        // 80% of the screen width, truncated: a 1080 px screen gives 864 px.
        setWidth((int) (ScreenUtils.getScreenWidth(mContext) * 0.8f));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(0));
    }


    /**
     * The text setters work any time after construction, since init() has already found the views.
     */
    public void setTvContent(String str) {

        tvContent.setText(str);
    }
    public void setTvSure(String str) {

        tvSure.setText(str);
    }
    public void setTvCancel(String str) {

        tvCancel.setText(str);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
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

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }


    public interface OnButtonClickListener {
        void cancel();

        void mySubmit();
    }

}
