/*
 * Binds one recommended user per card: home image, name, signature, a gender-coloured age badge,
 * and an online-status label with its icon. Status codes 0 to 3 map to the offline, online, idle
 * and busy strings.
 */
package com.ixvera.koreansocial.ui.adapter;

import android.widget.TextView;

import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.bean.HomeBean;
import com.ixvera.koreansocial.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class RecommendAdapter extends BaseQuickAdapter<HomeBean.HomeUserInfo, BaseViewHolder> {
    public RecommendAdapter() {
        super(R.layout.item_recommend);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.HomeUserInfo homeUserInfo) {
        GlideUtils.loadImage(getContext(), homeUserInfo.getHomeImg(), helper.getView(R.id.iv_avatar), R.mipmap.ic_default_shape);
        helper.setText(R.id.tv_name, homeUserInfo.getNickName());
        helper.setText(R.id.tv_sign, homeUserInfo.getSignature());
        TextView tvOnlinStatus = helper.getView(R.id.tv_online_status);
        TextView tvSex = helper.getView(R.id.tv_sex_age);
        // An age of -1 is shown as "0", and any other value as its number, so 25 shows "25".
        tvSex.setText(homeUserInfo.getAge() == -1 ? "0" : ("" + homeUserInfo.getAge()));
        // getSex must be non-null; only "F" gets the female badge, and anything else gets the male
        // one.
        if (homeUserInfo.getSex().equals("F")) {
            tvSex.setBackgroundResource(R.drawable.home_female_bg_shape);
            tvSex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_white_woman, 0, 0, 0);
        } else {
            tvSex.setBackgroundResource(R.drawable.home_man_bg_shape);
            tvSex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_white_man, 0, 0, 0);
        }

        // A status outside 0 to 3 sets neither icon nor text, so the recycled view keeps what it
        // showed for its previous item.
        if (homeUserInfo.getOnlineStatus() == 0) {//离线
            tvOnlinStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_unline, 0, 0, 0);
            tvOnlinStatus.setText(getContext().getString(R.string.off_line));
        } else if (homeUserInfo.getOnlineStatus() == 1) {//在线
            tvOnlinStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_online, 0, 0, 0);
            tvOnlinStatus.setText(getContext().getString(R.string.on_line));

        } else if (homeUserInfo.getOnlineStatus() == 2) {//空闲
            tvOnlinStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_free, 0, 0, 0);
            tvOnlinStatus.setText(getContext().getString(R.string.idle));
        } else if (homeUserInfo.getOnlineStatus() == 3) {//忙碌
            tvOnlinStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_busy, 0, 0, 0);
            tvOnlinStatus.setText(getContext().getString(R.string.busy));
        }
    }
}
