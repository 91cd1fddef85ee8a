/*
 * Binds community feed posts from HomeFollowBean into item_community_follow rows. convert fills
 * the author, tag, content, age and sex badge, online status, and like and comment counts, then
 * shows an image grid or a video cover depending on the item's type. Every user action in a row
 * (liking, commenting, sharing, messaging, opening the author, unlocking or tapping an image)
 * goes, with the bound item or its id, to the single HomeFollowListener set through
 * setHomeFollowListener. The adapter changes no data itself; what happens after a tap is left to
 * that listener. Click listeners are reassigned on every bind, so each recycled view reports the
 * item it now shows.
 */
package com.ixvera.koreansocial.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.bean.HomeFollowBean;
import com.ixvera.koreansocial.utils.GlideUtils;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.ixvera.koreansocial.widget.blur.GlideBlurTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class CommunityFollowAdapter extends BaseQuickAdapter<HomeFollowBean, BaseViewHolder> {
    /**
     * Receives every tap from all rows. The click handlers dereference it without a null check, so
     * it must be set before rows can be tapped.
     */
    HomeFollowListener homeFollowListener;

    public CommunityFollowAdapter() {
        super(R.layout.item_community_follow);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeFollowBean item) {
        View viewBottom = holder.getView(R.id.view_bottom);
        // The bottom spacer shows only on the last item: with 5 items, size is 4 and only adapter
        // position 4 shows it. The else branch resets a view recycled from the former last row.
        int adapterPosition = holder.getAdapterPosition();
        int size = getData().size() - 1;
        if (adapterPosition == size) {
            viewBottom.setVisibility(View.VISIBLE);
        } else {
            viewBottom.setVisibility(View.GONE);
        }
        GlideUtils.loadCircleImage(getContext(), item.getHeadImg(), holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_name, item.getNickName());
        holder.setText(R.id.tv_type, item.getTags());
        // The content text starts with the tag plus two filler characters, and both spans make
        // that prefix transparent. The prefix therefore takes the width of the tag plus two
        // characters on the first line while staying invisible. With tag "Daily", length is 7,
        // indices 0 to 6 are hidden and the content begins at index 7.
        String big = item.getTags() + "12" + item.getContent(); //首先拼接成一个字符串
        int length = item.getTags().length() + 2; //获取特殊字符的位置
        SpannableStringBuilder builder = new SpannableStringBuilder(big);
        BackgroundColorSpan hiddenBgSpan = new BackgroundColorSpan(Color.TRANSPARENT);//需要设置的背景颜色，透明色
        ForegroundColorSpan hiddenTextSpan = new ForegroundColorSpan(Color.TRANSPARENT); //需要设置的前景色透明色
        builder.setSpan(hiddenBgSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // EXCLUSIVE_INCLUSIVE would also extend the transparent colour to text inserted at the
        // prefix end; the builder is not edited afterwards, so both spans cover the same range.
        builder.setSpan(hiddenTextSpan, 0, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.setText(R.id.tv_content, builder);
        TextView tvSexAge = holder.getView(R.id.tv_sex_age);
        // An age of "-1" is shown as "0"; any other value is shown unchanged.
        tvSexAge.setText(item.getAge().equals("-1") ? "0" : item.getAge() + "");
        // Only "F" gets the pink female styling; any other value gets the blue male styling.
        if (item.getSex().equals("F")) {
            tvSexAge.setBackgroundResource(R.drawable.home_women_40bg_shape);
            tvSexAge.setTextColor(Color.parseColor("#F76493"));
            tvSexAge.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_women, 0, 0, 0);
        } else {
            tvSexAge.setBackgroundResource(R.drawable.home_man_40bg_shape);
            tvSexAge.setTextColor(Color.parseColor("#2EADFF"));
            tvSexAge.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_man, 0, 0, 0);
        }
        TextView tvOnlineStatus = holder.getView(R.id.tv_online_status);
        // Statuses "0" to "3" each set the icon, background, label and colour. Any other value
        // leaves all four as the recycled view last had them.
        if (item.getOnlineStatus().equals("0")) {
            tvOnlineStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_unline, 0, 0, 0);
            tvOnlineStatus.setBackgroundResource(R.drawable.shape_status_unline);
            tvOnlineStatus.setText(getContext().getString(R.string.off_line));
            tvOnlineStatus.setTextColor(Color.parseColor("#999999"));
        } else if (item.getOnlineStatus().equals("1")) {
            tvOnlineStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_online, 0, 0, 0);
            tvOnlineStatus.setBackgroundResource(R.drawable.shape_status_online);
            tvOnlineStatus.setText(getContext().getString(R.string.on_line));
            tvOnlineStatus.setTextColor(Color.parseColor("#3dd02b"));
        } else if (item.getOnlineStatus().equals("2")) {
            tvOnlineStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_free, 0, 0, 0);
            tvOnlineStatus.setBackgroundResource(R.drawable.shape_status_free);
            tvOnlineStatus.setText(getContext().getString(R.string.idle));
            tvOnlineStatus.setTextColor(Color.parseColor("#F8921B"));
        } else if (item.getOnlineStatus().equals("3")) {
            tvOnlineStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_busy, 0, 0, 0);
            tvOnlineStatus.setBackgroundResource(R.drawable.shape_status_busy);
            tvOnlineStatus.setText(getContext().getString(R.string.busy));
            tvOnlineStatus.setTextColor(Color.parseColor("#FF52A9"));
        }
        TextView tvZan = holder.getView(R.id.tv_zan);
        tvZan.setText(item.getNiceNum());
        // A flagNice of "0" shows the empty like icon; any other value shows the selected one.
        if (item.getFlagNice().equals("0")) {
            tvZan.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.home_zan_icon, 0, 0, 0);
        } else {
            tvZan.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.home_select_zan, 0, 0, 0);
        }
        TextView tvComment = holder.getView(R.id.tv_comment);
        tvComment.setText(item.getEvaluateNum());
        RecyclerView rlvImage = holder.getView(R.id.rlv_image);
        // isLock is true only for a paid post that is not unlocked, for example flagPay 1 and
        // isUnlock 0. It goes, with the ownership check, to the DynamicPictureAdapter built fresh
        // for this bind.
        boolean isLock = false;
        if (item.getFlagPay() == 1 && item.getIsUnlock() != 1)
            isLock = true;
        DynamicPictureAdapter adapter = new DynamicPictureAdapter(LoginCheckUtils.getUserInfo().getUserId().equals(item.getUserId()), isLock);
        rlvImage.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rlvImage.setAdapter(adapter);

        RelativeLayout rtlyVideo = holder.getView(R.id.rtly_video);
        RoundedImageView ivVideo = holder.getView(R.id.iv_video);
        ImageView ivPlayVideo = holder.getView(R.id.iv_play_video);
        ImageView ivLockVideo = holder.getView(R.id.iv_lock_video);

        if (item.getType().equals("1")) {
            rtlyVideo.setVisibility(View.GONE);
            rlvImage.setVisibility(View.VISIBLE);
            // Comma-separated image addresses become the grid data, so "a.jpg,b.jpg,c.jpg" fills
            // one row of the three-column grid.
            String[] urls = item.getUrl().split(",");
            final List<String> images = new ArrayList<>(urls.length);
            for (String temp : urls) {
                images.add(temp);
            }
            adapter.setNewInstance(images);
            adapter.setOnItemClickListener(new DynamicPictureAdapter.OnItemClickListener() {
                @Override
                public void onClickLock() {
                    homeFollowListener.openLock(item);
                }
            });
            // Image taps are decided in order. The owner and users with VIP level 1 or 2 always
            // get clickImage. Other users are sent to openLock only for a paid post with isUnlock
            // 0, and to clickImage otherwise.
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    if (item.getUserId().equals(LoginCheckUtils.getUserInfo().getUserId())) {
                        homeFollowListener.clickImage(item);
                    } else {
                        if (LoginCheckUtils.getUserInfo().getVipName() == 1 || LoginCheckUtils.getUserInfo().getVipName() == 2) {
                            homeFollowListener.clickImage(item);
                        } else {
                            if (item.getFlagPay() == 1 && item.getIsUnlock() == 0) {
                                homeFollowListener.openLock(item);
                            } else {
                                homeFollowListener.clickImage(item);
                            }
                        }
                    }
                }
            });
        } else if (item.getType().equals("2")) {
            rtlyVideo.setVisibility(View.VISIBLE);
            rlvImage.setVisibility(View.GONE);
            // The url is loaded first, and a cover then loads into the same view below. Unlike the
            // image branch, there is no ownership or VIP check here: a paid post with isUnlock 0
            // shows a blurred cover and a lock icon to everyone.
            GlideUtils.loadImage(getContext(), item.getUrl(), ivVideo, R.mipmap.ic_default_shape);
            if (item.getFlagPay() == 1) {
                if (item.getIsUnlock() == 0) {
                    ivLockVideo.setVisibility(View.VISIBLE);
                    ivPlayVideo.setVisibility(View.GONE);
                    Glide.with(getContext()).load(item.getVideoCover())
                            .apply(RequestOptions.bitmapTransform(new GlideBlurTransformation(getContext())))
                            .into(new ViewTarget<ImageView, Drawable>(ivVideo) {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    ivVideo.setImageDrawable(resource.getCurrent());
                                }
                            });
                    // Only locked video rows get a lock click listener, and it asks the listener
                    // to unlock this row's item.
                    ivLockVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            homeFollowListener.openLock(item);
                        }
                    });
                } else {
                    ivLockVideo.setVisibility(View.GONE);
                    ivPlayVideo.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(getContext(), item.getVideoCover(), ivVideo, R.mipmap.ic_default_shape);
                }
            } else {
                ivLockVideo.setVisibility(View.GONE);
                ivPlayVideo.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(getContext(), item.getVideoCover(), ivVideo, R.mipmap.ic_default_shape);
            }
        } else {
            // Types other than "1" and "2" show neither the grid nor the video block.
            rtlyVideo.setVisibility(View.GONE);
            rlvImage.setVisibility(View.GONE);
        }

        // These listeners are set on every bind, so each callback carries the item currently shown
        // in the row.
        tvZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFollowListener.onNice(item);
            }
        });
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFollowListener.addComment(item);
            }
        });
        ImageView ivShare = holder.getView(R.id.iv_share);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing passes only the post's dynamicId and the author block passes only the
                // userId; the other callbacks receive the whole item.
                homeFollowListener.share(item.getDynamicId());
            }
        });
        TextView tvSendMessage = holder.getView(R.id.tv_send_message);
        tvSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFollowListener.sendMessage(item);
            }
        });
        LinearLayout llyt_user = holder.getView(R.id.llyt_user);
        llyt_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFollowListener.intentUser(item.getUserId());
            }
        });
    }

    /**
     * Replaces any earlier listener, since the adapter holds a single one.
     */
    public void setHomeFollowListener(HomeFollowListener homeFollowListener) {
        this.homeFollowListener = homeFollowListener;
    }

    /**
     * Host-side callbacks. openLock comes from the lock icon or a locked image tap, clickImage
     * from an allowed image tap, addComment from the comment count, share from the share icon,
     * sendMessage from the message button, onNice from the like count and intentUser from the
     * author block.
     */
    public interface HomeFollowListener {
        void openLock(HomeFollowBean item);

        void clickImage(HomeFollowBean item);

        void addComment(HomeFollowBean item);

        void share(String id);

        void sendMessage(HomeFollowBean item);

        void onNice(HomeFollowBean item);

        void intentUser(String userId);
    }
}
