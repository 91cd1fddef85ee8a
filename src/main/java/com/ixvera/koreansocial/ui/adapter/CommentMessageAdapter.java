/*
 * Binds each notification row of a RecyclerView from a HomeFollowBean. BaseQuickAdapter inflates
 * item_comment_message and calls convert once per bound position, which fills the time, the
 * content and a description chosen by the item's type. Rows whose type is not "4" also show the
 * sender's avatar and name. Below that, dynamicType picks either a three-column image grid backed
 * by a fresh DynamicPictureAdapter or a single video cover. The video's lock and play icons depend
 * on the signed-in user's VIP level, on ownership and on the post's pay and unlock flags, and
 * tapping an image opens EnlargePhotoActivity at the tapped position.
 */
package com.ixvera.koreansocial.ui.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

import com.ixvera.commoncore.utils.DateUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.config.Constants;
import com.ixvera.koreansocial.ui.bean.HomeFollowBean;
import com.ixvera.koreansocial.ui.home.EnlargePhotoActivity;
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

public class CommentMessageAdapter extends BaseQuickAdapter<HomeFollowBean, BaseViewHolder> {
    /**
     * The layout resource is handed to the base class, which inflates it for every row; convert
     * then looks views up by id inside that layout.
     */
    public CommentMessageAdapter() {
        super(R.layout.item_comment_message);
    }

    /**
     * Type "4" rows hide the user block and show a follow notice. Every other type shows avatar
     * and name, with a comment notice for "1", a reply notice for "2" and a like notice for
     * anything else. Each branch sets visibility both ways because a recycled holder keeps
     * whatever the previous row set.
     */
    @Override
    protected void convert(BaseViewHolder holder, HomeFollowBean item) {
        LinearLayout llyt_info = holder.getView(R.id.ll_info);
        TextView tv_desc = holder.getView(R.id.tv_desc);
        holder.setText(R.id.tv_time, DateUtils.times(item.getCreateTime()));
        holder.setText(com.ixvera.koreansocial.R.id.tv_content, item.getContent());
        // getType() must be non-null, since equals is called on it directly, and the same holds
        // for getDynamicType() below.
        if (item.getType().equals("4")) {
            llyt_info.setVisibility(View.GONE);
            tv_desc.setText(getContext().getString(R.string.your_follow) + item.getNickName() + getContext().getString(R.string.click_new_news));
        } else {
            llyt_info.setVisibility(View.VISIBLE);
            GlideUtils.loadCircleImage(getContext(), item.getPic(), holder.getView(R.id.iv_avatar));
            holder.setText(R.id.tv_name, item.getNickName());
            if (item.getType().equals("1")) {
                String s = getContext().getString(R.string.commented_on_you) + item.getText();
                SpannableStringBuilder builder = new SpannableStringBuilder(s);
                ForegroundColorSpan blue = new ForegroundColorSpan(Color.parseColor("#333333"));//需要设置的颜色
                // The span starts at the fixed index 4 and runs for the length of getText(), so it
                // covers exactly the appended text only when the commented_on_you string is four
                // characters long; with such a prefix and text "nice", indices 4 to 8 are
                // coloured.
                builder.setSpan(blue, 4, item.getText().length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//需要高亮的关键字范围
                tv_desc.setText(builder);
            } else if (item.getType().equals("2")) {
                String s = getContext().getString(R.string.replied_to_you) + item.getText();
                SpannableStringBuilder builder = new SpannableStringBuilder(s);
                ForegroundColorSpan blue = new ForegroundColorSpan(Color.parseColor("#333333"));//需要设置的颜色
                // Same fixed offset of 4 as the comment branch, so the replied_to_you prefix must
                // also be four characters for the colour to land on the appended text.
                builder.setSpan(blue, 4, item.getText().length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//需要高亮的关键字范围
                tv_desc.setText(builder);
            } else {
                tv_desc.setText(getContext().getString(R.string.like_to_you));
            }
        }

        RecyclerView rv_image = holder.getView(com.ixvera.koreansocial.R.id.rlv_image);
        // A new DynamicPictureAdapter and GridLayoutManager are built on every bind, so no grid
        // state carries over between recycled rows. The first flag is whether the signed-in user
        // posted the item; the second is true when flagPay or isUnlock equals 1.
        DynamicPictureAdapter adapter = new DynamicPictureAdapter(LoginCheckUtils.getUserInfo().getUserId().equals(item.getUserId()), item.getFlagPay() == 1 || item.getIsUnlock() == 1);
        rv_image.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_image.setAdapter(adapter);
        RelativeLayout rtlyVideo = holder.getView(R.id.rtly_video);
        RoundedImageView ivVideo = holder.getView(R.id.iv_video);
        ImageView ivPlayVideo = holder.getView(R.id.iv_play_video);
        ImageView ivLockVideo = holder.getView(R.id.iv_lock_video);
        if (item.getDynamicType().equals("1")) {
            rtlyVideo.setVisibility(View.GONE);
            rv_image.setVisibility(View.VISIBLE);
            // The url field holds comma-separated image addresses, so "a.jpg,b.jpg" yields two
            // grid cells. The list is created as an ArrayList, which is what lets the later cast
            // for the intent extra succeed.
            String[] urls = item.getUrl().split(",");
            final List<String> images = new ArrayList<>(urls.length);
            for (String temp : urls) {
                images.add(temp);
            }
            adapter.setNewInstance(images);
            adapter.setOnItemClickListener(new DynamicPictureAdapter.OnItemClickListener() {
                @Override
                public void onClickLock() {

                }
            });
            // This is BaseQuickAdapter's own item click overload, separate from the
            // DynamicPictureAdapter lock callback registered just above.
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    Intent intent = new Intent(getContext(), EnlargePhotoActivity.class);
                    intent.putExtra(Constants.EXTRA_ENLARGE_INDEX, position);
                    intent.putStringArrayListExtra(Constants.EXTRA_ENLARGE_PHOTO, (ArrayList<String>) images);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run even when the adapter's
                    // context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
            });
        } else if (item.getDynamicType().equals("2")) {
            rtlyVideo.setVisibility(View.VISIBLE);
            rv_image.setVisibility(View.GONE);
            // The url is loaded into the cover view first; each branch below then loads homeImg
            // into the same view.
            GlideUtils.loadImage(getContext(), item.getUrl(), ivVideo, R.mipmap.ic_default_shape);
            // VIP level 2 or ownership shows the plain cover with a play icon regardless of
            // payment. Otherwise, a paid post with isUnlock 0 shows a blurred cover with a lock
            // icon, and every other case shows the plain cover.
            if (LoginCheckUtils.getUserInfo().getVipName() == 2 || LoginCheckUtils.getUserInfo().getUserId().equals(item.getUserId())) {
                ivLockVideo.setVisibility(View.GONE);
                ivPlayVideo.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(getContext(), item.getHomeImg(), ivVideo, R.mipmap.ic_default_shape);
            } else if (item.getFlagPay() == 1) {
                if (item.getIsUnlock() == 0) {
                    ivLockVideo.setVisibility(View.VISIBLE);
                    ivPlayVideo.setVisibility(View.GONE);
                    Glide.with(getContext()).load(item.getHomeImg())
                            .apply(RequestOptions.bitmapTransform(new GlideBlurTransformation(getContext())))
                            .into(new ViewTarget<ImageView, Drawable>(ivVideo) {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    ivVideo.setImageDrawable(resource.getCurrent());
                                }
                            });
                } else {
                    ivLockVideo.setVisibility(View.GONE);
                    ivPlayVideo.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(getContext(), item.getHomeImg(), ivVideo, R.mipmap.ic_default_shape);
                }
            } else {
                ivLockVideo.setVisibility(View.GONE);
                ivPlayVideo.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(getContext(), item.getHomeImg(), ivVideo, R.mipmap.ic_default_shape);
            }
        } else {
            // Any other dynamicType hides both the grid and the video block.
            rv_image.setVisibility(View.GONE);
            rtlyVideo.setVisibility(View.GONE);
        }

    }
}
