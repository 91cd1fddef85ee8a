/*
 * Binds one search result per HomeUserInfo: name and signature, an age badge styled by sex, a
 * circular avatar with a sex-specific fallback image, and an online-status badge. The adapter
 * holds no state, and each bind sets every view it touches from the item alone. The one exception
 * is the status badge, which is set only for the four known status codes.
 */
package com.ixvera.koreansocial.ui.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.bean.HomeBean;
import com.ixvera.koreansocial.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SearchAdapter extends BaseQuickAdapter<HomeBean.HomeUserInfo, BaseViewHolder> {

    public SearchAdapter() {
        super(R.layout.item_search);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeBean.HomeUserInfo item) {

        holder.setText(R.id.tv_name, item.getNickName());
        holder.setText(R.id.tv_sign, item.getSignature());

        TextView tvStatus = holder.getView(R.id.tv_online_status);
        TextView textView = holder.getView(R.id.tv_sex_age);
        // An age of -1 is shown as "0"; any other value, including 0, is shown as is.
        textView.setText(item.getAge() == -1 ? "0" : item.getAge() + "");
        // Only the exact string "F" gets the female styling. Every other value, such as "M" or
        // "f", falls to the male branch, including its male default avatar.
        if (item.getSex().equals("F")) {
            textView.setBackgroundResource(R.drawable.home_women_40bg_shape);
            textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_women, 0, 0, 0);
            textView.setTextColor(Color.parseColor("#F76493"));
            GlideUtils.loadNewCircleImage(getContext(), item.getHeadImg(), holder.getView(R.id.iv_avatar), R.mipmap.ic_default_female);
        } else {
            textView.setBackgroundResource(R.drawable.home_man_40bg_shape);
            textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_man, 0, 0, 0);
            textView.setTextColor(Color.parseColor("#2EADFF"));
            GlideUtils.loadNewCircleImage(getContext(), item.getHeadImg(), holder.getView(R.id.iv_avatar), R.mipmap.ic_default_male);
        }

        // Status codes 0 to 3 map to offline, online, idle and busy, each with its own icon,
        // background, label and color. Any other code sets nothing, so a recycled row keeps the
        // badge of the user it last showed.
        if (item.getOnlineStatus() == 0) {
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_unline, 0, 0, 0);
            tvStatus.setBackgroundResource(R.drawable.shape_status_unline);
            tvStatus.setText(getContext().getString(R.string.off_line));
            tvStatus.setTextColor(Color.parseColor("#999999"));
        } else if (item.getOnlineStatus() == 1) {
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_online, 0, 0, 0);
            tvStatus.setBackgroundResource(R.drawable.shape_status_online);
            tvStatus.setText(getContext().getString(R.string.on_line));
            tvStatus.setTextColor(Color.parseColor("#3dd02b"));
        } else if (item.getOnlineStatus() == 2) {
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_free, 0, 0, 0);
            tvStatus.setBackgroundResource(R.drawable.shape_status_free);
            tvStatus.setText(getContext().getString(R.string.idle));
            tvStatus.setTextColor(Color.parseColor("#F8921B"));

        } else if (item.getOnlineStatus() == 3) {
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_busy, 0, 0, 0);
            tvStatus.setBackgroundResource(R.drawable.shape_status_busy);
            tvStatus.setText(getContext().getString(R.string.busy));
            tvStatus.setTextColor(Color.parseColor("#FF52A9"));
        }
    }

}
