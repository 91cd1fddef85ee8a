/*
 * Binds one feed post per row: author name, location, text, relative time, a gender-styled age
 * badge with avatar, like and comment counts, and either a three-column image grid or a single
 * video cover. Each bind reads the logged-in user's record from LoginCheckUtils and the post's pay
 * flags to decide whether media is shown clear or blurred behind a lock. Every tap is forwarded to
 * the HomeFollowListener given to setHomeFollowListener, which must be set before rows can be
 * tapped because the handlers call it without a null check. The constructor flag marks a list of
 * the viewer's own posts, which shows the delete button and skips video locking for non-VIP
 * viewers.
 */
package com.ixvera.koreansocial.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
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

import java.util.ArrayList;

/**
 * 他人动态适配器
 */
public class OtherDynamicAdapter extends BaseQuickAdapter<HomeFollowBean, BaseViewHolder> {

    /**
     * True when the rows are the viewer's own posts; fixed at construction and read on every bind.
     */
    private boolean mIsSelf = false;

    public OtherDynamicAdapter(boolean isSelf) {
        super(R.layout.item_other_dynamic);
        this.mIsSelf = isSelf;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFollowBean homeFollowBean) {
        // A null item leaves the recycled row showing whatever it was last bound to.
        if (homeFollowBean == null) {
            return;
        }
        helper.setText(R.id.tv_name, homeFollowBean.getNickName());
        helper.setText(R.id.tv_location, homeFollowBean.getPosition());
        helper.setText(R.id.tv_content, homeFollowBean.getContent());
        TextView tvSex = helper.getView(R.id.tv_sex_age);
        // beforeTime is in seconds.
        helper.setText(R.id.tv_times, DateUtils.getRelativeTimeSpanString(homeFollowBean.getBeforeTime() * 1000).toString());
        // getSex must be non-null; any value other than "F" gets the male badge, colour and
        // default avatar.
        if (homeFollowBean.getSex().equals("F")) {
            tvSex.setText("" + homeFollowBean.getAge());
            tvSex.setBackgroundResource(R.drawable.home_women_40bg_shape);
            tvSex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_women, 0, 0, 0);
            tvSex.setTextColor(Color.parseColor("#F76493"));
            GlideUtils.loadNewCircleImage(getContext(), homeFollowBean.getHeadImg(), helper.getView(R.id.iv_avatar), R.mipmap.ic_default_female);
        } else {
            tvSex.setText("" + homeFollowBean.getAge());
            tvSex.setBackgroundResource(R.drawable.home_man_40bg_shape);
            tvSex.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_man, 0, 0, 0);
            tvSex.setTextColor(Color.parseColor("#2EADFF"));
            GlideUtils.loadNewCircleImage(getContext(), homeFollowBean.getHeadImg(), helper.getView(R.id.iv_avatar), R.mipmap.ic_default_male);
        }

        //点赞
        TextView tvZan = helper.getView(R.id.tv_zan);
        tvZan.setText(homeFollowBean.getNiceNum());
        // getFlagNice must be non-null; only "0" shows the empty like icon, and any other value
        // shows the liked icon.
        if (homeFollowBean.getFlagNice().equals("0")) { //未点赞
            tvZan.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.home_zan_icon, 0, 0, 0);
        } else {                                            //已点赞
            tvZan.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.home_select_zan, 0, 0, 0);
        }
        TextView tvComment = helper.getView(R.id.tv_comment);
        tvComment.setText(homeFollowBean.getEvaluateNum());
        //图片  视频播放
        RecyclerView rlvImage = helper.getView(R.id.rlv_image);
        // A fresh grid adapter and layout manager are built on every bind, so nothing carries over
        // from the row's previous post. The second argument is true when the post is paid or
        // already unlocked: flagPay 1 with isUnlock 0 gives true, and flagPay 0 with isUnlock 0
        // gives false.
        DynamicPictureAdapter adapter = new DynamicPictureAdapter(mIsSelf, homeFollowBean.getFlagPay() == 1 || homeFollowBean.getIsUnlock() == 1);
        rlvImage.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rlvImage.setAdapter(adapter);
        RelativeLayout layoutVideo = helper.getView(R.id.rtly_video);
        ImageView ivVideo = helper.getView(R.id.iv_video);
        ImageView ivVideoPlay = helper.getView(R.id.iv_play_video);
        ImageView mIvVideoLock = helper.getView(R.id.iv_lock_video);
        // getType must be non-null; "1" is an image post, "2" a video post, and any other value
        // leaves both media views as the recycled row had them.
        if (homeFollowBean.getType().equals("1")) {//图片
            layoutVideo.setVisibility(View.GONE);
            rlvImage.setVisibility(View.VISIBLE);
            // The url field holds comma-separated image URLs, so "a.jpg,b.jpg" yields two cells;
            // trailing empty pieces are dropped, but an empty url still yields one empty entry.
            String[] pictureUrls = homeFollowBean.getUrl().split(",");
            ArrayList<String> data = new ArrayList<>(pictureUrls.length);
            for (String string : pictureUrls) {
                data.add(string);
            }
            adapter.setNewInstance(data);
            // Registers the grid's lock callback, which forwards this post to openLock.
            adapter.setOnItemClickListener(new DynamicPictureAdapter.OnItemClickListener() {
                @Override
                public void onClickLock() {
                    homeFollowListener.openLock(homeFollowBean);
                }
            });
            // Passing the library's OnItemClickListener type selects a different
            // setOnItemClickListener overload from the lock callback above.
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // A tap on the viewer's own post opens the image. For a viewer whose vipName
                    // is not 2, a paid post that is not yet unlocked goes to openLock. Every other
                    // case opens the image.
                    if (homeFollowBean.getUserId().equals(LoginCheckUtils.getUserInfo().getUserId())) {
                        // getItemPosition looks up the bean's index at tap time, so the position
                        // stays right if rows were added or removed after binding.
                        homeFollowListener.imageClick(getItemPosition(homeFollowBean));
                    } else if (LoginCheckUtils.getUserInfo().getVipName() != 2) { //不是VIP无限
                        if (homeFollowBean.getFlagPay() == 1 && homeFollowBean.getIsUnlock() == 0) {
                            homeFollowListener.openLock(homeFollowBean);
                        } else {
                            homeFollowListener.imageClick(getItemPosition(homeFollowBean));
                        }
                    } else {
                        homeFollowListener.imageClick(getItemPosition(homeFollowBean));
                    }
                }
            });
        } else if (homeFollowBean.getType().equals("2")) { //视频
            layoutVideo.setVisibility(View.VISIBLE);
            rlvImage.setVisibility(View.GONE);
            // The url is loaded first; each branch below then loads videoCover into the same
            // ImageView, and Glide replaces the earlier request with the later one.
            GlideUtils.loadImage(getContext(), homeFollowBean.getUrl(), ivVideo, R.mipmap.ic_default_shape);
            helper.setGone(R.id.iv_windowbg, homeFollowBean.getFlagPay() == 1);


            // A vipName of 1 or 2 shows a playable cover with no lock, whatever the pay flags.
            if (LoginCheckUtils.getUserInfo().getVipName() == 1 || LoginCheckUtils.getUserInfo().getVipName() == 2) {
                mIvVideoLock.setVisibility(View.GONE);
                ivVideoPlay.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(getContext(), homeFollowBean.getVideoCover(), ivVideo, R.mipmap.ic_default_shape);
            } else {
                //动态都是自己发的
                if (mIsSelf) {
                    mIvVideoLock.setVisibility(View.GONE);
                    ivVideoPlay.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(getContext(), homeFollowBean.getVideoCover(), ivVideo, R.mipmap.ic_default_shape);
                } else {
                    if (homeFollowBean.getFlagPay() == 1) { //是否需要解锁
                        if (homeFollowBean.getIsUnlock() == 0) { //未解锁
                            mIvVideoLock.setVisibility(View.VISIBLE);
                            ivVideoPlay.setVisibility(View.GONE);
                            // Locked video: the cover goes through the blur transformation into a
                            // custom ViewTarget, which puts resource.getCurrent() on the view.
                            Glide.with(getContext()).load(homeFollowBean.getVideoCover())
                                    .apply(RequestOptions.bitmapTransform(new GlideBlurTransformation(getContext())))
                                    .into(new ViewTarget<ImageView, Drawable>(ivVideo) {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource,
                                                                    @Nullable Transition<? super Drawable> transition) {
                                            Drawable current = resource.getCurrent();
                                            ivVideo.setImageDrawable(current);
                                        }
                                    });
                            // The lock listener is attached only here; the other branches hide the
                            // lock icon, so a listener left over from an earlier bind cannot be
                            // tapped.
                            mIvVideoLock.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    homeFollowListener.openLock(homeFollowBean);
                                }
                            });
                        } else {  //视频解锁了
                            // iv_windowbg is set for every video row: shown for free posts,
                            // gone for posts that need unlocking.
                            helper.setGone(R.id.iv_windowbg, true);
                            mIvVideoLock.setVisibility(View.GONE);
                            ivVideoPlay.setVisibility(View.VISIBLE);
                            GlideUtils.loadImage(getContext(), homeFollowBean.getVideoCover(), ivVideo, R.mipmap.ic_default_shape);
                        }
                    } else {
                        // Free post: the window background is shown.
                        helper.setVisible(R.id.iv_windowbg, true);
                        mIvVideoLock.setVisibility(View.GONE);
                        ivVideoPlay.setVisibility(View.VISIBLE);
                        GlideUtils.loadImage(getContext(), homeFollowBean.getVideoCover(), ivVideo, R.mipmap.ic_default_shape);
                    }
                }
            }
        }
        // Attached on every row, image posts included, where the video layout is hidden.
        ivVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeFollowListener.imageClick(getItemPosition(homeFollowBean));
            }
        });

        tvZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeFollowListener.onNice(homeFollowBean);
            }
        });
        ImageView ivShare = helper.getView(R.id.iv_share);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeFollowListener.share(homeFollowBean);
            }
        });

        //删除
        ImageView mIvDelete = helper.getView(R.id.iv_delete);
        // Only the owner's list shows delete; the else branch must hide it because rows are
        // recycled.
        if (mIsSelf) {
            mIvDelete.setVisibility(View.VISIBLE);
            mIvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    homeFollowListener.delete(homeFollowBean);
                }
            });
        } else {
            mIvDelete.setVisibility(View.GONE);
        }
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeFollowListener.speak(homeFollowBean);
            }
        });

    }

    /**
     * Shared by all rows and set once through setHomeFollowListener.
     */
    HomeFollowListener homeFollowListener;

    public void setHomeFollowListener(HomeFollowListener homeFollowListener) {
        this.homeFollowListener = homeFollowListener;
    }

    /**
     * Row action callbacks: imageClick receives a row index, and the others receive the post
     * itself.
     */
    public interface HomeFollowListener {
        public void share(HomeFollowBean bean);

        public void imageClick(int position);

        public void onNice(HomeFollowBean bean);

        public void speak(HomeFollowBean bean);

        public void openLock(HomeFollowBean bean);

        public void delete(HomeFollowBean bean);
    }
}
