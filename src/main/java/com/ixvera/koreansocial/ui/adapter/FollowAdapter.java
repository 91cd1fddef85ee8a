/*
 * Binds each feed post (HomeFollowBean) into an item_follow row. A row holds the author header, a
 * relative time, the text, a gender/age badge, the online status and the like and comment counts.
 * It also holds either an image grid or a video cover, whose lock state depends on the logged-in
 * user read from LoginCheckUtils. Every tap is forwarded to the HomeFollowListener, so
 * setHomeFollowListener must be called before rows can be tapped. The constructor flag mIsShowType
 * switches on a tag label, a tag-wide gap at the start of the content and a bottom spacer under
 * the last row.
 */
package com.ixvera.koreansocial.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.commoncore.utils.DateUtils;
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
import java.util.Date;
import java.util.List;

public class FollowAdapter extends BaseQuickAdapter<HomeFollowBean, BaseViewHolder> {
    /**
     * Receiver of all row callbacks; no handler checks it for null, so every click path assumes it
     * has already been set.
     */
    HomeFollowListener homeFollowListener;
    /**
     * Fixed at construction; when true, the tag label, the hidden tag prefix in the content and
     * the last-row spacer are used.
     */
    boolean mIsShowType = false;


    public FollowAdapter(boolean mIsShowType) {
        super(R.layout.item_follow);
        this.mIsShowType = mIsShowType;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeFollowBean homeFollowBean) {
        // Only the last data position shows view_bottom; the explicit GONE on other rows matters
        // because holders are reused, so a recycled former last row would otherwise keep the
        // spacer.
        if (mIsShowType) {
            View view_bottom = baseViewHolder.getView(R.id.view_bottom);
            if (baseViewHolder.getAdapterPosition() == getData().size() - 1) {
                view_bottom.setVisibility(View.VISIBLE);
            } else {
                view_bottom.setVisibility(View.GONE);
            }
        }

        baseViewHolder.setText(R.id.tv_location, homeFollowBean.getPosition());
        baseViewHolder.setText(R.id.tv_time, getTimeString(homeFollowBean.getBeforeTime()));
        baseViewHolder.setText(R.id.tv_name, homeFollowBean.getNickName());
        baseViewHolder.setText(R.id.tv_content, "\t\t" + Html.fromHtml(homeFollowBean.getContent()));
        TextView sex = baseViewHolder.getView(R.id.tv_sex_age);
        // A missing age and the value "-1" both display as "0".
        if (homeFollowBean.getAge() == null) {
            sex.setText("0");
        } else {
            sex.setText((homeFollowBean.getAge().equals("-1") ? "0" : homeFollowBean.getAge() + ""));
        }


        if (mIsShowType) {
            baseViewHolder.setText(R.id.tv_type, homeFollowBean.getTags());
            // The tag and a two-character separator are put in front of the content, and the span
            // range [0, tag length + 2) covers exactly that prefix; a six-letter tag gives end 8.
            // Painting that prefix with a transparent background and transparent text keeps its
            // width, so the visible content starts after a gap as wide as the tag, while the
            // readable tag comes from tv_type.
            String content = homeFollowBean.getTags() + "12" + homeFollowBean.getContent();
            int start = 0;
            int end = homeFollowBean.getTags().length() + 2;
            SpannableStringBuilder span = new SpannableStringBuilder(content);
            BackgroundColorSpan hiddenBgSpan = new BackgroundColorSpan(Color.TRANSPARENT);
            //标签部分的背景颜色和字体颜色都设为透明
            span.setSpan(hiddenBgSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan hiddenTextSpan = new ForegroundColorSpan(Color.TRANSPARENT);
            span.setSpan(hiddenTextSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            baseViewHolder.setText(R.id.tv_content, span);
        } else {
            // Without the type flag the tag label is hidden and the content is set as plain text
            // with no prefix.
            baseViewHolder.setVisible(R.id.tv_type, false);
            baseViewHolder.setText(R.id.tv_content, homeFollowBean.getContent());
        }


        // "F" selects the female badge style, colour and default avatar, and any other non-null
        // value gets the male ones; when sex is null, neither the badge style nor the avatar is
        // set in this bind.
        if (homeFollowBean.getSex() != null) {
            if (homeFollowBean.getSex().equals("F")) {
                sex.setBackgroundResource(R.drawable.home_women_40bg_shape);
                sex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_women, 0, 0, 0);
                sex.setTextColor(Color.parseColor("#F76493"));
                GlideUtils.loadNewCircleImage(getContext(), homeFollowBean.getHeadImg(), baseViewHolder.getView(R.id.iv_avatar), R.mipmap.ic_default_female);
            } else {
                sex.setBackgroundResource(R.drawable.home_man_40bg_shape);
                sex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_man, 0, 0, 0);
                sex.setTextColor(Color.parseColor("#2EADFF"));
                GlideUtils.loadNewCircleImage(getContext(), homeFollowBean.getHeadImg(), baseViewHolder.getView(R.id.iv_avatar), R.mipmap.ic_default_male);
            }
        }

        // Only the codes "0" to "3" (offline, online, idle, busy) are styled; a null or any other
        // value leaves the view as a previous bind left it.
        TextView onlineStatus = baseViewHolder.getView(R.id.tv_online_status);
        if (homeFollowBean.getOnlineStatus() != null) {
            if (homeFollowBean.getOnlineStatus().equals("0")) {
                onlineStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_unline, 0, 0, 0);
                onlineStatus.setBackgroundResource(R.drawable.shape_status_unline);
                onlineStatus.setText(getContext().getString(R.string.off_line));
                onlineStatus.setTextColor(Color.parseColor("#999999"
                ));

            } else if (homeFollowBean.getOnlineStatus().equals("1")) {
                onlineStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_online, 0, 0, 0);
                onlineStatus.setBackgroundResource(R.drawable.shape_status_online);
                onlineStatus.setText(getContext().getString(R.string.on_line));
                onlineStatus.setTextColor(Color.parseColor("#3dd02b"));
            } else if (homeFollowBean.getOnlineStatus().equals("2")) {
                onlineStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_free, 0, 0, 0);
                onlineStatus.setBackgroundResource(R.drawable.shape_status_free);
                onlineStatus.setText(getContext().getString(R.string.idle));
                onlineStatus.setTextColor(Color.parseColor("#F8921B"));
            } else if (homeFollowBean.getOnlineStatus().equals("3")) {
                onlineStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_busy, 0, 0, 0);
                onlineStatus.setBackgroundResource(R.drawable.shape_status_busy);
                onlineStatus.setText(getContext().getString(R.string.busy));
                onlineStatus.setTextColor(Color.parseColor("#FF52A9"));
            }
        }
        TextView tv_zan = baseViewHolder.getView(R.id.tv_zan);
        tv_zan.setText(homeFollowBean.getNiceNum());
        // "0" shows the unliked icon and any other non-null value the liked icon.
        if (homeFollowBean.getFlagNice() != null) {
            if (homeFollowBean.getFlagNice().equals("0")) {
                tv_zan.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.home_zan_icon, 0, 0, 0);
            } else {
                tv_zan.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.home_select_zan, 0, 0, 0);
            }
        }
        TextView tv_comment = baseViewHolder.getView(R.id.tv_comment);
        tv_comment.setText(homeFollowBean.getEvaluateNum());
        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFollowListener.addComment(homeFollowBean);
            }
        });

        RecyclerView recyclerView = baseViewHolder.getView(R.id.rlv_image);
        // A new picture adapter is created on every bind. Its first flag is whether the logged-in
        // user wrote the post. The second is true when the post is paid (flagPay 1) and isUnlock
        // is anything but 1.
        DynamicPictureAdapter dynamicPictureAdapter = new DynamicPictureAdapter(LoginCheckUtils.getUserInfo().getUserId().equals(homeFollowBean.getUserId()), (homeFollowBean.getFlagPay() == 1 && homeFollowBean.getIsUnlock() != 1) ? true : false);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(dynamicPictureAdapter);
        RelativeLayout iv = baseViewHolder.getView(R.id.rtly_video);
        RoundedImageView ivVideo = baseViewHolder.getView(R.id.iv_video);
        ImageView ivPlay = baseViewHolder.getView(R.id.iv_play_video);
        ImageView ivLockVideo = baseViewHolder.getView(R.id.iv_lock_video);

        // Type "1" is an image post and "2" a video post; any other value hides both media areas.
        // getType must be non-null here, since equals is called on it directly.
        if (homeFollowBean.getType().equals("1")) {
            iv.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // url holds comma-separated image addresses, so "a.jpg,b.jpg" yields two grid items in
            // that order.
            String urls[] = homeFollowBean.getUrl().split(",");
            List<String> urlList = new ArrayList<>(urls.length);
            for (String url : urls) {

                urlList.add(url);
            }
            dynamicPictureAdapter.setNewInstance(urlList);
            // Lock taps inside the grid go straight to openLock for this post.
            dynamicPictureAdapter.setOnItemClickListener(new DynamicPictureAdapter.OnItemClickListener() {
                @Override
                public void onClickLock() {
                    homeFollowListener.openLock(homeFollowBean);
                }
            });

            // The author and users whose vipName is 1 or 2 always open the image. Anyone else gets
            // openLock only when the post is paid (flagPay 1) and isUnlock is 0; otherwise the
            // image opens. imgClick receives the row's adapter position and i, the tapped image
            // index.
            dynamicPictureAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {

                    if (homeFollowBean.getUserId().equals(LoginCheckUtils.getUserInfo().getUserId())) {
                        // 如果是自己的
                        homeFollowListener.imgClick(homeFollowBean, baseViewHolder.getAdapterPosition(), i);
                    } else {
                        if (LoginCheckUtils.getUserInfo().getVipName() == 2 || LoginCheckUtils.getUserInfo().getVipName() == 1) {
                            homeFollowListener.imgClick(homeFollowBean, baseViewHolder.getAdapterPosition(), i);
                        } else {
                            if (homeFollowBean.getFlagPay() == 1) {
                                if (homeFollowBean.getIsUnlock() == 0) {
                                    homeFollowListener.openLock(homeFollowBean);
                                } else {
                                    homeFollowListener.imgClick(homeFollowBean, baseViewHolder.getAdapterPosition(), i);
                                }
                            } else {
                                homeFollowListener.imgClick(homeFollowBean, baseViewHolder.getAdapterPosition(), i);
                            }
                        }

                    }


                }
            });
        } else if (homeFollowBean.getType().equals("2")) {
            // For a video post the media box replaces the grid; url is loaded into the cover view
            // first, then each branch below loads videoCover into the same view.
            iv.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            GlideUtils.loadImage(getContext(), homeFollowBean.getUrl(), ivVideo, R.mipmap.ic_default_shape);
            // The author and users whose vipName is 1 or 2 always see the plain cover and play
            // icon, with the iv_windowbg overlay hidden.
            if (LoginCheckUtils.getUserInfo().getVipName() == 1 || LoginCheckUtils.getUserInfo().getVipName() == 2 || LoginCheckUtils.getUserInfo().getUserId().equals(homeFollowBean.getUserId())) {
                ivLockVideo.setVisibility(View.GONE);
                ivPlay.setVisibility(View.VISIBLE);
                baseViewHolder.setGone(R.id.iv_windowbg, true);
                GlideUtils.loadImage(getContext(), homeFollowBean.getVideoCover(), ivVideo, R.mipmap.ic_default_shape);
            } else {
                if (homeFollowBean.getFlagPay() == 1) {
                    // Paid and still locked: the overlay and lock icon replace the play icon, and
                    // the cover is loaded with GlideBlurTransformation. The custom ViewTarget puts
                    // resource.getCurrent() into ivVideo itself, and tapping the lock calls
                    // openLock.
                    if (homeFollowBean.getIsUnlock() == 0) {
                        baseViewHolder.setVisible(R.id.iv_windowbg, true);
                        ivLockVideo.setVisibility(View.VISIBLE);
                        ivPlay.setVisibility(View.GONE);
                        Glide.with(getContext())
                                .load(homeFollowBean.getVideoCover()).apply(RequestOptions.bitmapTransform(new GlideBlurTransformation(getContext())))
                                .into(new ViewTarget<ImageView, Drawable>(ivVideo) {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                        Drawable current = resource.getCurrent();
                                        ivVideo.setImageDrawable(current);
                                    }
                                });
                        ivLockVideo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                homeFollowListener.openLock(homeFollowBean);
                            }
                        });

                    } else {
                        // A paid post whose isUnlock is not 0 is shown like a free one.
                        ivLockVideo.setVisibility(View.GONE);
                        ivPlay.setVisibility(View.VISIBLE);
                        baseViewHolder.setGone(R.id.iv_windowbg, true);
                        GlideUtils.loadImage(getContext(), homeFollowBean.getVideoCover(), ivVideo, R.mipmap.ic_default_shape);
                    }

                } else {
                    // Free post: plain cover with the play icon and no overlay.
                    ivLockVideo.setVisibility(View.GONE);
                    baseViewHolder.setGone(R.id.iv_windowbg, true);
                    ivPlay.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(getContext(), homeFollowBean.getVideoCover(), ivVideo, R.mipmap.ic_default_shape);
                }

            }


        } else {

            recyclerView.setVisibility(View.GONE);
            iv.setVisibility(View.GONE);
        }


        // Like taps and the remaining header actions only forward to the listener; share receives
        // just the dynamicId and the user area just the userId.
        tv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFollowListener.onNice(homeFollowBean);
            }
        });
        ImageView shareView = baseViewHolder.getView(R.id.iv_share);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                homeFollowListener.share(homeFollowBean.getDynamicId());
            }
        });
        TextView tv_send_message = baseViewHolder.getView(R.id.tv_send_message);
        tv_send_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFollowListener.sendMessage(homeFollowBean);
            }
        });
        LinearLayout linearLayout = baseViewHolder.getView(R.id.llyt_user);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeFollowListener.intentUser(homeFollowBean.getUserId());
            }
        });
        // The message button is hidden on the logged-in user's own posts and shown again
        // otherwise, since a reused row may carry the previous post's state.
        if (LoginCheckUtils.getUserInfo().getUserId().equals(homeFollowBean.getUserId())) {
            //说明是自己的动态
            tv_send_message.setVisibility(View.GONE);
        } else {
            tv_send_message.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Turns a Unix time in seconds into a label relative to now, based on diff, the whole-second
     * difference between now and that time.
     */
    private String getTimeString(long time) {
        String longTime = null;
        Date nowTime = new Date();
        // The input is in seconds, so it is scaled to milliseconds for Date.
        Date before = new Date(time * 1000);
        //获得两个时间的秒数差异
        long diff = nowTime.getTime() / 1000 - before.getTime() / 1000;
        // Under 60 s the label is the raw seconds count; a time in the future gives a negative
        // diff and lands here too.
        if (diff < 60) {
            longTime = diff + "秒前";
        } else if (diff >= 60 && diff < 60 * 60) {
            // For example, diff 150 gives 150 / 60 = 2 and the label "2分钟前".
            diff = diff / 60;
            longTime = diff + "分钟前";
        } else if (diff >= 60 * 60 && diff < 24 * 60 * 60) {
            // From one hour to under a day, the label is hours when DateUtils.daysBetween reports
            // 0, e.g. 7300 / 60 = 121, then 121 / 60 = 2, giving "2小时前"; otherwise it is "昨天".
            if (DateUtils.daysBetween(before, nowTime) == 0) {
                diff = diff / 60;
                diff = diff / 60;
                longTime = diff + "小时前";
            } else {
                longTime = "昨天";
            }

        } else {
            // A day or more shows month, day and time when DateUtils.YearsBetween reports the same
            // year, and adds the year otherwise.
            if (DateUtils.YearsBetween(before, nowTime) == 0) {
                // 同年
                longTime = DateUtils.dateToString(DateUtils.longToDate(time * 1000, "MM-dd HH:mm"), "MM-dd HH:mm");
            } else {
                longTime = DateUtils.dateToString(DateUtils.longToDate(time * 1000, "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
            }


        }
        return longTime;

    }


    /**
     * Must be called before the first tap, because no handler checks for null.
     */
    public void setHomeFollowListener(HomeFollowListener homeFollowListener) {
        this.homeFollowListener = homeFollowListener;
    }

    /**
     * Callbacks the host implements to act on row taps; the adapter only decides which callback
     * fires and with what data.
     */
    public interface HomeFollowListener {

        /**
         * In the shown call sites, postion is the row's adapter position and position the tapped
         * image index.
         */
        void imgClick(HomeFollowBean homeFollowBean, int postion, int position);

        void onNice(HomeFollowBean homeFollowBean);

        void share(String dynamicId);

        void sendMessage(HomeFollowBean homeFollowBean);

        void addComment(HomeFollowBean homeFollowBean);

        void intentUser(String userId);

        /**
         * Fired from lock taps and from image or video taps on paid posts that are still locked
         * for a non-VIP viewer.
         */
        void openLock(HomeFollowBean homeFollowBean);
    }
}
