/*
 * Shows HomeUserInfo rows in item_black with a round avatar and a nickname. Tapping the row's
 * tv_cancel_black text passes that user to the OnChatListener set through setOnChatListener. The
 * adapter leaves removing the row to that listener.
 */
package com.ixvera.koreansocial.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.bean.HomeBean;
import com.ixvera.koreansocial.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class BlackAdapter extends BaseQuickAdapter<HomeBean.HomeUserInfo, BaseViewHolder> {
    public BlackAdapter() {
        super(R.layout.item_black);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.HomeUserInfo homeUser) {
        GlideUtils.loadCircleImage(getContext(), homeUser.getPic(), helper.getView(R.id.iv_evaluate));
        helper.setText(R.id.tv_name, homeUser.getNickName());
        ((TextView) helper.getView(R.id.tv_cancel_black)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Captures the user bound at convert time; because convert runs again on reuse, a
                // recycled row reports its new user.
                onChatListener.cancelBlackClick(homeUser);
            }
        });
    }

    public void setOnChatListener(OnChatListener onChatListener) {
        this.onChatListener = onChatListener;
    }

    /**
     * Used without a null check, so it must be set before any cancel tap.
     */
    OnChatListener onChatListener;

    public interface OnChatListener {
        void cancelBlackClick(HomeBean.HomeUserInfo homeUser);
    }
}
