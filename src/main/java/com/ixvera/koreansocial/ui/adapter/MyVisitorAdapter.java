/*
 * Binds visitor rows with the nickname, signature, an age badge and an avatar styled by sex, an
 * online-status chip and a chat button. The chat button hands the row's user to the OnChatListener
 * registered through setOnChatListener.
 */
package com.ixvera.koreansocial.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.bean.HomeBean;
import com.ixvera.koreansocial.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class MyVisitorAdapter extends BaseQuickAdapter<HomeBean.HomeUserInfo, BaseViewHolder> {
    /**
     * Called directly from the chat button's handler, so it must be set before the first tap.
     */
    OnChatListener onChatListener;

    public MyVisitorAdapter() {
        super(R.layout.item_my_visitor);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.HomeUserInfo homeUserInfo) {
        helper.setText(R.id.tv_name, homeUserInfo.getNickName());
        TextView tv_sex_age = helper.getView(R.id.tv_sex_age);
        helper.setText(R.id.tv_desc, homeUserInfo.getSignature());
        // Only the exact value "F" gets the female badge and default avatar; every other value
        // gets the male styling. Both branches set text, background, icon and colour so a recycled
        // row keeps nothing from its previous user.
        if (homeUserInfo.getSex().equals("F")) {
            tv_sex_age.setText(homeUserInfo.getAge() + "");
            tv_sex_age.setBackgroundResource(R.drawable.home_women_40bg_shape);
            tv_sex_age.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_women, 0, 0, 0);
            tv_sex_age.setTextColor(Color.parseColor("#F76493"));
            GlideUtils.loadNewCircleImage(getContext(), homeUserInfo.getPic(), helper.getView(R.id.iv_avatar), R.mipmap.ic_default_female);
        } else {
            tv_sex_age.setText(homeUserInfo.getAge() + "");
            tv_sex_age.setBackgroundResource(R.drawable.home_man_40bg_shape);
            tv_sex_age.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_man, 0, 0, 0);
            tv_sex_age.setTextColor(Color.parseColor("#2EADFF"));
            GlideUtils.loadNewCircleImage(getContext(), homeUserInfo.getPic(), helper.getView(R.id.iv_avatar), R.mipmap.ic_default_male);
        }
        TextView tv_status = helper.getView(R.id.tv_online_status);
        // Codes 0 to 3 map to offline, online, idle and busy; any other code sets nothing, so the
        // chip keeps what it showed for the row's previous user.
        if (homeUserInfo.getOnlineStatus() == 0) {
            tv_status.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_unline, 0, 0, 0);
            tv_status.setBackgroundResource(R.drawable.shape_status_unline);
            tv_status.setText(getContext().getString(R.string.off_line));
            tv_status.setTextColor(Color.parseColor("#999999"));
        } else if (homeUserInfo.getOnlineStatus() == 1) {
            tv_status.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_online, 0, 0, 0);
            tv_status.setBackgroundResource(R.drawable.shape_status_online);
            tv_status.setText(getContext().getString(R.string.on_line));
            tv_status.setTextColor(Color.parseColor("#3dd02b"));
        } else if (homeUserInfo.getOnlineStatus() == 2) {
            tv_status.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_free, 0, 0, 0);
            tv_status.setBackgroundResource(R.drawable.shape_status_free);
            tv_status.setText(getContext().getString(R.string.idle));
            tv_status.setTextColor(Color.parseColor("#F8921B"));
        } else if (homeUserInfo.getOnlineStatus() == 3) {
            tv_status.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_busy, 0, 0, 0);
            tv_status.setBackgroundResource(R.drawable.shape_status_busy);
            tv_status.setText(getContext().getString(R.string.busy));
            tv_status.setTextColor(Color.parseColor("#FF52A9"));
        }
        // A new listener is set on every bind so it captures this row's user rather than one from
        // an earlier binding of the recycled view.
        helper.getView(R.id.tv_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChatListener.onChatClick(homeUserInfo);
            }
        });
    }

    public void setOnChatListener(OnChatListener onChatListener) {
        this.onChatListener = onChatListener;
    }

    /**
     * Receives the user whose chat button was tapped, as the full row item.
     */
    public interface OnChatListener {
        void onChatClick(HomeBean.HomeUserInfo homeUserInfo);
    }
}
