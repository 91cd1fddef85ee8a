/*
 * Shows a fixed list of six localized complaint reasons in a full-width popup and passes the text
 * of the tapped reason to an OnSelectListener. The reasons are built once in init and handed to
 * ComplaintAdapter, so a list position maps straight to an index in homeBeans. Selecting a reason
 * does not dismiss the popup; that is left to the listener or the cancel button. showAtLocation
 * dims the host Activity to 0.7 alpha, and dismiss restores it.
 */
package com.ixvera.koreansocial.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.adapter.ComplaintAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ComplaintPopupWindow extends PopupWindow {

    /**
     * The reason strings in display order; an adapter position is used directly as an index here.
     */
    List<String> homeBeans = new ArrayList<>();
    private ComplaintAdapter complaintAdapter;
    private Activity mContext;
    /**
     * Must be set through setOnSelectListener before any item is tapped, because the click handler
     * calls it directly.
     */
    OnSelectListener onSelectListener;


    public ComplaintPopupWindow(Activity context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {

        View view = View.inflate(mContext, R.layout.pop_complaint, null);
        RecyclerView rlvComplaintType = view.findViewById(R.id.rlv_complaint_type);
        rlvComplaintType.setLayoutManager(new LinearLayoutManager(mContext));
        complaintAdapter = new ComplaintAdapter();
        complaintAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The listener receives the localized label itself, not an index or a code.
                onSelectListener.onClick(homeBeans.get(position));
            }
        });
        rlvComplaintType.setAdapter(complaintAdapter);
        homeBeans.add(mContext.getString(R.string.politically_sensitive));
        homeBeans.add(mContext.getString(R.string.pornography));
        homeBeans.add(mContext.getString(R.string.advertising));
        homeBeans.add(mContext.getString(R.string.curse));
        homeBeans.add(mContext.getString(R.string.voice_violation));
        homeBeans.add(mContext.getString(R.string.other));
        // The list is filled after the adapter is attached and then handed over in one call, so
        // all six reasons appear together.
        complaintAdapter.setNewInstance(homeBeans);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //设置PopupWindow的View
        this.setFocusable(true);
        this.setContentView(view);
        //设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow弹出窗体可点击
        this.setOutsideTouchable(true);
        //设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * Dims the host window only when the popup is shown this way; other show methods leave the
     * window undimmed.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x,
                               int y) {


        super.showAtLocation(parent, gravity, x, y);
        //activity非空时设置背景颜色
        if (mContext != null) {
            WindowManager.LayoutParams params = mContext.getWindow()
                    .getAttributes();
            //设置背景颜色变暗
            params.alpha = 0.7f;
            mContext.getWindow().setAttributes(params);
        }
    }

    /**
     * 使PopupWindow消失的同时也使其父view变亮
     */
    @Override
    public void dismiss() {

        super.dismiss();

        if (mContext != null) {
            WindowManager.LayoutParams params = mContext.getWindow()
                    .getAttributes();
            //还原父View背景色
            params.alpha = 1f;
            mContext.getWindow().setAttributes(params);
        }
    }


    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Receives the text of the reason the user tapped.
     */
    public interface OnSelectListener {
        void onClick(String data);
    }
}
