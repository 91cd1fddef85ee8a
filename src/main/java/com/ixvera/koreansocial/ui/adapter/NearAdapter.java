/*
 * Binds nearby-user rows with the nickname, signature, distance, voice price, an age badge and an
 * avatar styled by sex, and an online-status chip. Unlike the visitor list it has no click hooks,
 * and it falls back to "0" for a missing price or an age of -1.
 */
package com.ixvera.koreansocial.ui.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.bean.HomeBean;
import com.ixvera.koreansocial.utils.DistanceUtils;
import com.ixvera.koreansocial.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class NearAdapter extends BaseQuickAdapter<HomeBean.HomeUserInfo, BaseViewHolder> {

    public NearAdapter() {
        super(R.layout.item_near);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.HomeUserInfo item) {
        helper.setText(R.id.tv_name, item.getNickName());
        helper.setText(R.id.tv_sign, item.getSignature());
        // The value from getDistance is handed to the shared DistanceUtils instance, which
        // produces the displayed text.
        helper.setText(R.id.tv_distance, DistanceUtils.getInstance().meterChangeKilometer(item.getDistance()));
        TextView tv_price = helper.getView(R.id.tv_price);
        // A null voice fee shows as "0", followed by the localized gold_second label.
        tv_price.setText((item.getVoiceFee() == null ? "0" : item.getVoiceFee()) + getContext().getString(R.string.gold_second));
        TextView tv_online_status = helper.getView(R.id.tv_online_status);
        TextView tv_sex_age = helper.getView(R.id.tv_sex_age);
        // An age of -1 is shown as "0"; any other value is printed as it is.
        tv_sex_age.setText(item.getAge() != -1 ? item.getAge() + "" : "0");
        // Only the exact value "F" picks the female styling and default avatar; all other values
        // get the male styling, and both branches set every property so recycled rows are fully
        // redrawn.
        if (item.getSex().equals("F")) {
            tv_sex_age.setBackgroundResource(R.drawable.home_female_bg_shape);
            tv_sex_age.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_white_woman, 0, 0, 0);
            tv_sex_age.setTextColor(Color.parseColor("#ffffff"));
            GlideUtils.loadNewCircleImage(getContext(), item.getPic(), helper.getView(R.id.iv_avatar), R.mipmap.ic_default_female);
        } else {
            tv_sex_age.setBackgroundResource(R.drawable.home_man_bg_shape);
            tv_sex_age.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_white_man, 0, 0, 0);
            tv_sex_age.setTextColor(Color.parseColor("#ffffff"));
            GlideUtils.loadNewCircleImage(getContext(), item.getPic(), helper.getView(R.id.iv_avatar), R.mipmap.ic_default_male);
        }
        // Same status codes 0 to 3 as the visitor list; any other code leaves the chip as it was
        // from the previous binding.
        if (item.getOnlineStatus() == 0) {
            tv_online_status.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_unline, 0, 0, 0);
            tv_online_status.setBackgroundResource(R.drawable.shape_status_unline);
            tv_online_status.setText(getContext().getString(R.string.off_line));
            tv_online_status.setTextColor(Color.parseColor("#999999"));
        } else if (item.getOnlineStatus() == 1) {
            tv_online_status.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_online, 0, 0, 0);
            tv_online_status.setBackgroundResource(R.drawable.shape_status_online);
            tv_online_status.setText(getContext().getString(R.string.on_line));
            tv_online_status.setTextColor(Color.parseColor("#3dd02b"));
        } else if (item.getOnlineStatus() == 2) {
            tv_online_status.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_free, 0, 0, 0);
            tv_online_status.setBackgroundResource(R.drawable.shape_status_free);
            tv_online_status.setText(getContext().getString(R.string.idle));
            tv_online_status.setTextColor(Color.parseColor("#F8921B"));
        } else if (item.getOnlineStatus() == 3) {
            tv_online_status.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_busy, 0, 0, 0);
            tv_online_status.setBackgroundResource(R.drawable.shape_status_busy);
            tv_online_status.setText(getContext().getString(R.string.busy));
            tv_online_status.setTextColor(Color.parseColor("#FF52A9"));
        }
    }
}
