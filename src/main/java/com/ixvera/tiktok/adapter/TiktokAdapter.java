/*
 * Backs a swipeable pager of short videos. There is one page per TiktokBean2, built from an
 * inflated item layout and wrapped in a ViewHolder. instantiateItem reuses a pooled view if one is
 * free or inflates a new one. It queues a preload for that page's video, binds the bean's text,
 * images and visibility flags, and routes every tap to the onAdapterClickListener. destroyItem
 * detaches the page, drops its preload and returns the view to the pool for the next
 * instantiateItem. The stored userid decides whether a page shows the owner's delete action or the
 * reward action.
 */
package com.ixvera.tiktok.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ixvera.tiktok.R;
import com.ixvera.tiktok.http.StringUtils;
import com.ixvera.tiktok.tiktok.PreloadManager;
import com.ixvera.tiktok.tiktok.TikTokView;
import com.ixvera.tiktok.tiktok.TiktokBean2;
import com.ixvera.tiktok.util.CircleImageView;
import com.ixvera.tiktok.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 仿抖音短视频适配器
 */
public class TiktokAdapter extends PagerAdapter {
    /**
     * Backing data, read by position in getCount, instantiateItem and destroyItem; it may be null,
     * which getCount reports as zero pages.
     */
    private List<TiktokBean2> mVideoBeans;
    /**
     * Views that have left the pager and wait to be reused; destroyItem appends and
     * instantiateItem takes from the front.
     */
    private List<View> mViewPool;
    /**
     * Receives every tap; each handler checks it for null, so with the one-argument constructor
     * taps do nothing.
     */
    private onAdapterClickListener clicklistener;
    /**
     * Compared as a string with each bean's user id to pick owner behaviour; left null by the
     * one-argument constructor, so no page counts as owned.
     */
    private String userid;

    /**
     * Creates an adapter that only displays pages: no listener or current user is set.
     */
    public TiktokAdapter(List<TiktokBean2> mVideoBeans) {
        this.mViewPool = new ArrayList<>();
        this.mVideoBeans = mVideoBeans;
    }

    public TiktokAdapter(List<TiktokBean2> mVideoBeans, String userid, onAdapterClickListener CLlistener) {
        this.mViewPool = new ArrayList<>();
        this.clicklistener = CLlistener;
        this.mVideoBeans = mVideoBeans;
        this.userid = userid;
    }

    /**
     * Only swaps the list reference; PagerAdapter expects notifyDataSetChanged afterwards, and
     * this method does not call it.
     */
    public void setTiktokBean(List<TiktokBean2> list) {
        mVideoBeans = list;
    }

    /**
     * Callbacks the hosting screen implements; the adapter passes the bound bean and, for
     * comments, the position and the count label so the host can update it.
     */
    public interface onAdapterClickListener {
        void avaClick(TiktokBean2 bean);

        void likeClick(TiktokBean2 bean);

        void commentClick(TiktokBean2 bean, int position, TextView tv);

        void shareClick(TiktokBean2 bean);

        void reportClick(TiktokBean2 bean);

        void shieldClick(TiktokBean2 bean);

        void rewardClick(TiktokBean2 bean);

        void deleteClick(TiktokBean2 bean);

        void moneyClick(TiktokBean2 bean);

        void ReleaseClick(TiktokBean2 bean);

        void CommodityClick(TiktokBean2 bean);
    }

    @Override
    public int getCount() {
        // A null list yields an empty pager instead of an exception.
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {

        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        Context context = container.getContext();
        // Reuses the oldest pooled view when any exist, avoiding a fresh inflate on every swipe.
        View itemView = mViewPool.size() > 0 ? mViewPool.get(0) : null;
        final ViewHolder viewHolder;
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_tik_tok, container, false);
            viewHolder = new ViewHolder(itemView);
        } else {
            // A reused view is taken out of the pool; its holder comes back from the tag that the
            // ViewHolder constructor set.
            mViewPool.remove(0);
            viewHolder = (ViewHolder) itemView.getTag();
        }
        // From here on every field of a recycled view is rewritten, so no state from the page it
        // last showed stays visible.
        final TiktokBean2 videoBean = mVideoBeans.get(position);

        //加入预加载任务
        PreloadManager.getInstance(context).addPreloadTask(videoBean.getVideo_path(), position);
        //绑定数据
        GlideUtils.loadImg(context, videoBean.getImage(), viewHolder.mThumb);
        // The avatar and goods image paths are relative, so a fixed host prefix is prepended
        // before loading.
        GlideUtils.loadHead(context, "http://www.videoshop.example" + videoBean.getHeadimg(), viewHolder.imgAva);

        viewHolder.mTitle.setText(videoBean.getTitle());
        viewHolder.mTitleName.setText("@" + videoBean.getNick());
        viewHolder.tvLikeNum.setText("" + videoBean.getLikenum());
        viewHolder.tvCommentNum.setText("" + videoBean.getCommentnum());
        viewHolder.tvShareNum.setText("" + videoBean.getForwardnum());
        viewHolder.tvTimes.setText("" + videoBean.getTimes());

        // The goods panel shows only when goods exist and have a non-blank name; both other cases
        // hide it, so a recycled view never keeps an old product.
        if (videoBean.getGoods() != null) {
            if (!StringUtils.isBlank(videoBean.getGoods().getName())) {
                viewHolder.llCommodity.setVisibility(View.VISIBLE);
                GlideUtils.loadImg(context, "http://www.videoshop.example" + videoBean.getGoods().getImg1(), viewHolder.imgCommodity);
                viewHolder.tvPtitle.setText(videoBean.getGoods().getName());
                viewHolder.tvPrice.setText("￥" + videoBean.getGoods().getXprice());
                viewHolder.tvSoldNum.setText("已售" + videoBean.getGoods().getSales());
            } else {
                viewHolder.llCommodity.setVisibility(View.GONE);
            }
        } else {
            viewHolder.llCommodity.setVisibility(View.GONE);
        }

        // An is_like of 1 means liked; any other value shows the unliked icon.
        if (videoBean.getIs_like() == 1) {
            viewHolder.imgIslike.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_slike));
        } else {
            viewHolder.imgIslike.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_like));
        }


        // The numeric user id is turned into a string for comparison, e.g. 42 becomes "42" and
        // matches a userid of "42". On a match the reward icon becomes a delete icon and the play
        // count is shown.
        if ((videoBean.getUser_id() + "").equals(userid)) {
            viewHolder.imgReward.setImageDrawable(context.getResources().getDrawable(R.mipmap.delete));
            viewHolder.tvTimes.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imgReward.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_reward));
            viewHolder.tvTimes.setVisibility(View.GONE);
        }

        //是否显示红包
        if (videoBean.isIs_exists_redpackage() && videoBean.isIs_have_redpackage()) {
            // The red-packet entry shows only when a packet both exists and is still available.
            viewHolder.viewMoney.setVisibility(View.VISIBLE);
        } else {
            viewHolder.viewMoney.setVisibility(View.GONE);
        }

        //点击事件
        viewHolder.mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        //头像
        viewHolder.viewAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clicklistener != null)
                    clicklistener.avaClick(videoBean);
            }
        });
        //喜欢
        viewHolder.viewLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // likeClick is called before the local flip, so the listener sees the old is_like.
                // Example: liked with 10 likes becomes unliked, 9 is shown, and the bean is
                // updated to match.
                if (clicklistener != null) {
                    clicklistener.likeClick(videoBean);
                    if (videoBean.getIs_like() == 1) {
                        int like = videoBean.getLikenum() - 1;
                        viewHolder.tvLikeNum.setText("" + like);
                        viewHolder.imgIslike.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_like));
                        videoBean.setIs_like(0);
                        videoBean.setLikenum(like);
                    } else {
                        int like = videoBean.getLikenum() + 1;
                        viewHolder.tvLikeNum.setText("" + like);
                        viewHolder.imgIslike.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_slike));
                        videoBean.setIs_like(1);
                        videoBean.setLikenum(like);
                    }
                }
            }
        });
        //评论
        viewHolder.viewComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count label is passed so the host can refresh the number after a comment is
                // posted.
                if (clicklistener != null)
                    clicklistener.commentClick(videoBean, position, viewHolder.tvCommentNum);
            }
        });
        //分享
        viewHolder.viewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clicklistener != null)
                    clicklistener.shareClick(videoBean);
            }
        });
        //举报
        viewHolder.viewReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clicklistener != null)
                    clicklistener.reportClick(videoBean);
            }
        });
        //屏蔽
        viewHolder.viewShield.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clicklistener != null)
                    clicklistener.shieldClick(videoBean);
            }
        });
        //打赏 删除
        viewHolder.imgReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeats the ownership test at tap time, so the same button deletes for the owner
                // and rewards for others.
                if ((videoBean.getUser_id() + "").equals(userid)) {
                    if (clicklistener != null)
                        clicklistener.deleteClick(videoBean);
                } else {
                    if (clicklistener != null)
                        clicklistener.rewardClick(videoBean);
                }
            }
        });
        //红包
        viewHolder.viewMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clicklistener != null)
                    clicklistener.moneyClick(videoBean);
            }
        });
        //红包
        viewHolder.viewMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clicklistener != null)
                    clicklistener.moneyClick(videoBean);
            }
        });
        //发布
        viewHolder.viewRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clicklistener != null)
                    clicklistener.ReleaseClick(videoBean);
            }
        });
        //点击商品
        viewHolder.llCommodity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clicklistener != null)
                    clicklistener.CommodityClick(videoBean);
            }
        });

        //设置双击效果
        viewHolder.mTikTokView.setCallback(new TikTokView.MyClickCallBack() {
            @Override
            public void oneClick() {

            }

            @Override
            public void doubleClick() {
                // A double tap toggles the like exactly as the like button does, including the old
                // state reaching the listener before the flip.
                if (clicklistener != null) {
                    clicklistener.likeClick(videoBean);
                    if (videoBean.getIs_like() == 1) {
                        int like = videoBean.getLikenum() - 1;
                        viewHolder.tvLikeNum.setText("" + like);
                        viewHolder.imgIslike.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_like));
                        videoBean.setIs_like(0);
                        videoBean.setLikenum(like);
                    } else {
                        int like = videoBean.getLikenum() + 1;
                        viewHolder.tvLikeNum.setText("" + like);
                        viewHolder.imgIslike.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_slike));
                        videoBean.setIs_like(1);
                        videoBean.setLikenum(like);
                    }
                }
            }
        });

        // Records on the holder which page index the view currently shows.
        viewHolder.mPosition = position;

        // The pager expects instantiateItem to add the view to the container itself and return it
        // as the key.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key object is the page view, as returned by instantiateItem.
        View itemView = ((View) object);
        container.removeView(itemView);
        // The page's video path is looked up by position so its pending preload can be cancelled
        // once the page leaves.
        TiktokBean2 videoModel = mVideoBeans.get(position);
        PreloadManager.getInstance(container.getContext()).removePreloadTask(videoModel.getVideo_path());
        // Queues the detached view for the next instantiateItem instead of discarding it.
        mViewPool.add(itemView);
    }

    /**
     * Holds the view references for one page so rebinding skips repeated lookups; it is stored as
     * the item view's tag.
     */
    public static class ViewHolder {
        public TextView mTitle, mTitleName;
        public TikTokView mTikTokView;
        public RelativeLayout viewAvatar;
        public LinearLayout viewLike;
        public ImageView imgIslike;
        public LinearLayout viewShare;
        public LinearLayout viewComment;
        public TextView tvCommentNum;
        public TextView tvShareNum;
        public TextView tvTimes;
        public CircleImageView imgAva;
        public LinearLayout viewReport;
        public LinearLayout viewShield;
        public ImageView imgReward;
        public LinearLayout viewMoney;
        public LinearLayout viewRelease;
        public LinearLayout llCommodity;
        public ImageView imgCommodity;
        public TextView tvPtitle;
        public TextView tvPrice;
        public TextView tvSoldNum;
        public TextView tvLikeNum;
        public int mPosition;
        public ImageView mThumb;
        public FrameLayout mPlayerContainer;

        /**
         * Most lookups search inside the TikTokView, while the player container is found from the
         * whole item view. Tagging the item view lets instantiateItem recover this holder when the
         * view is reused.
         */
        ViewHolder(View itemView) {
            mTikTokView = itemView.findViewById(R.id.tiktok_View);
            mTitle = mTikTokView.findViewById(R.id.tv_title);
            mTitleName = mTikTokView.findViewById(R.id.tv_name);
            viewShare = mTikTokView.findViewById(R.id.view_share);
            viewComment = mTikTokView.findViewById(R.id.view_comment);
            tvCommentNum = mTikTokView.findViewById(R.id.tv_comment_num);
            imgAva = mTikTokView.findViewById(R.id.img_ava);
            mThumb = mTikTokView.findViewById(R.id.iv_thumb);
            mPlayerContainer = itemView.findViewById(R.id.container);
            itemView.setTag(this);
        }
    }


}
