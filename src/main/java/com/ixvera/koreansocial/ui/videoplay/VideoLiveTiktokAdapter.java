/*
 * Builds the pages of a ViewPager feed from a list of HomeFollowBean entries, one inflated
 * item_tik_tok page per entry. Entries of type "2" show a cover thumbnail, play button and control
 * view, and their URL is queued with PreloadManager under the page position. Entries of type "1"
 * show their comma-separated image URLs in a nested pager through ImageBannerAdapter. Both paths
 * fill in avatar, name, text, counts, online status and like icon, and send every tap to the
 * onAdapterClickListener given to the constructor. destroyItem detaches the page and drops the
 * preload task by URL, so the list must keep the same indexes while pages are alive.
 */
package com.ixvera.koreansocial.ui.videoplay;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.bean.HomeFollowBean;
import com.ixvera.tiktok.tiktok.PreloadManager;
import com.ixvera.tiktok.tiktok.TikLiveView;
import com.ixvera.tiktok.tiktok.TikTokView;
import com.ixvera.tiktok.util.CircleImageView;

import java.util.List;

public class VideoLiveTiktokAdapter extends PagerAdapter {
    /**
     * Backing list, read by index in instantiateItem and destroyItem; only getCount checks it for
     * null.
     */
    private List<HomeFollowBean> mVideoBeans;
    /**
     * May be null; every tap handler checks it before calling, so taps do nothing when no listener
     * was given.
     */
    private onAdapterClickListener clicklistener;
    public List<HomeFollowBean> getmVideoBeans() {
        return mVideoBeans;
    }

    /**
     * Swaps the list without notifying the pager; callers need notifyDataSetChanged so the pager
     * picks up the new count before it asks for positions.
     */
    public void setmVideoBeans(List<HomeFollowBean> mVideoBeans) {
        this.mVideoBeans = mVideoBeans;
    }

    public VideoLiveTiktokAdapter(List<HomeFollowBean> mVideoBeans, onAdapterClickListener clicklistener) {
        this.mVideoBeans = mVideoBeans;
        this.clicklistener=clicklistener;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager never asks instantiateItem for an entry from
        // it.
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated root view as the page key, so an identity check is
        // enough here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Context context = container.getContext();
        // The tap handlers below capture this bean, so a tap reports the entry the page was built
        // from even if the list is swapped later.
        final HomeFollowBean item = mVideoBeans.get(position);
        // Inflated with attachToRoot false; the branches below add the view to the container
        // themselves.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_tik_tok, container, false);
        // The holder looks up the child views once and tags itself onto itemView, so code holding
        // the view can get it back with getTag.
        ViewHolder holder = new ViewHolder(itemView);

        // Type "2" is the video layout: thumbnail, play button and control view visible and the
        // image pager hidden; type "1" below does the reverse.
        if (item.getType().equals("2")) {
            holder.vpImage.setVisibility(View.GONE);
            holder.mThumb.setVisibility(View.VISIBLE);
            holder.playBtn.setVisibility(View.VISIBLE);
            holder.controllView.setVisibility(View.VISIBLE);
            // Preloading is keyed by this page position when added; destroyItem removes it by URL
            // when the page goes away.
            PreloadManager.getInstance(context).addPreloadTask(item.getUrl(), position);
            ImageUtils.getPic(item.getHeadImg(), holder.imgAva, context, R.mipmap.ic_default_header);
            // Black is the cover placeholder, so the page stays dark until the thumbnail loads.
            ImageUtils.getPic(item.getVideoCover(), holder.mThumb, context, R.color.black);
            double comment = 0;
            if (item.getEvaluateNum()==null){
                comment=0;
            }else {
                // Going through String.valueOf lets this parse whatever type getEvaluateNum
                // returns; text that isn't a number throws NumberFormatException. Example: a count
                // of 1250 becomes 1250.0 before formatting.
                comment = Double.parseDouble(String.valueOf(item.getEvaluateNum()));
            }
            holder.tvCommentNum.setText(StringUtils.getWanStr(comment));
            double like = 0;
            if (item.getNiceNum()==null){
                like=0;
            }else {
                like = Double.parseDouble(String.valueOf(item.getNiceNum()));
            }

            holder.tvHomeLike.setText(StringUtils.getWanStr(like));
            // Adding to an empty string shows a null nickname as the text "null" instead of
            // throwing.
            holder.tvUsername.setText("" + item.getNickName());
            holder.tvComent.setText(item.getContent());
            Integer niceNum = 0;
            if (item.getNiceNum()==null){
                niceNum=0;
            }else {
                // Integer.valueOf needs whole-number text: a niceNum of 12 parses, while text such
                // as 12.0 throws NumberFormatException.
                niceNum = Integer.valueOf(String.valueOf(item.getNiceNum()));
            }
            // This plain integer replaces the formatted like text set above, so for niceNum 12 the
            // label ends as "12".
            holder.tvHomeLike.setText(""+niceNum);
            //0 离线 1在线 2空闲 3忙碌
            if (item.getOnlineStatus().equals("0")){
                // Each status branch sets icon, background, localized text and colour together; a
                // code outside 0 to 3 matches none and leaves the label as the layout defines it.
                holder.tvOnlineStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_unline,0,0,0);
                holder.tvOnlineStatus.setBackgroundResource(R.drawable.shape_status_unline);
                holder.tvOnlineStatus.setText(container.getContext().getString(R.string.off_line));
                holder.tvOnlineStatus.setTextColor(Color.parseColor("#999999"));
            }else if (item.getOnlineStatus().equals("1")){
                holder.tvOnlineStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_online,0,0,0);
                holder.tvOnlineStatus.setBackgroundResource(R.drawable.shape_status_online);
                holder.tvOnlineStatus.setText(container.getContext().getString(R.string.on_line));
                holder.tvOnlineStatus.setTextColor(Color.parseColor("#3dd02b"));
            }else if (item.getOnlineStatus().equals("2")){
                holder.tvOnlineStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_free,0,0,0);
                holder.tvOnlineStatus.setBackgroundResource(R.drawable.shape_status_free);
                holder.tvOnlineStatus.setText(container.getContext().getString(R.string.idle));
                holder.tvOnlineStatus.setTextColor(Color.parseColor("#F8921B"));
            }else if (item.getOnlineStatus().equals("3")){
                holder.tvOnlineStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_busy,0,0,0);
                holder.tvOnlineStatus.setBackgroundResource(R.drawable.shape_status_busy);
                holder.tvOnlineStatus.setText(container.getContext().getString(R.string.busy));
                holder.tvOnlineStatus.setTextColor(Color.parseColor("#FF52A9"));
            }

            //点赞 0否 1是
            if (item.getFlagNice().equals("1")){
                // Only the string "1" selects the liked icon; any other value falls through to the
                // unliked one.
                holder.ivHomeLike.setImageResource(R.mipmap.video_like);
            }else {
                holder.ivHomeLike.setImageResource(R.mipmap.video_unsele_like);
            }
            //关注
            if (item.getIsAttention() ==1){
                holder.tvUsername.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            }else {
                holder.tvUsername.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            }
            //点赞
            holder.viewLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clicklistener!=null){
                        // Hands over the like icon and count views of this page so the listener
                        // can update them in place without rebuilding the page.
                        clicklistener.likeClick(item,position,holder.ivHomeLike,holder.tvHomeLike);
                    }
                }
            });
            //用户头像
            holder.imgAva.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clicklistener!=null){
                        // Avatar and name taps both pass the bean and its position, so the
                        // listener can tell which page was tapped.
                        clicklistener.avaClick(item,position);
                    }
                }
            });
            //用户名
            holder.tvUsername.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clicklistener!=null){
                        clicklistener.nameClick(item,position);
                    }
                }
            });
            //评论
            holder.viewComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clicklistener!=null){
                        // Hands over the comment count view so the listener can refresh it after a
                        // comment is added.
                        clicklistener.commentClick(item,position,holder.tvCommentNum);
                    }
                }
            });
            //分享
            holder.viewShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clicklistener!=null){
                        clicklistener.shareClick(item,position);
                    }
                }
            });
            //礼物
            holder.viewGift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clicklistener!=null){
                        // Gift, call and message taps pass only the bean, without the position.
                        clicklistener.giftClick(item);
                    }
                }
            });
            //呼叫
            holder.viewCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clicklistener!=null){
                        clicklistener.callClick(item);
                    }
                }
            });
            //私信
            holder.viewMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clicklistener!=null){
                        clicklistener.sendMessageClick(item);
                    }
                }
            });
            // Stored on the tagged holder so code that reads the page's tag can tell which list
            // index the page shows.
            holder.mPosition = position;
            // PagerAdapter needs the page added to the container here; the pager only lays out
            // views attached by instantiateItem.
            container.addView(itemView);
        }else if (item.getType().equals("1")){
            // Image post: nested image pager shown, video thumbnail, play button and controls
            // hidden, and no preload task queued.
            holder.vpImage.setVisibility(View.VISIBLE);
            holder.mThumb.setVisibility(View.GONE);
            holder.playBtn.setVisibility(View.GONE);
            holder.controllView.setVisibility(View.GONE);
            ImageUtils.getPic(item.getHeadImg(), holder.imgAva, context, R.mipmap.ic_default_header);
            // Example: "a.jpg,b.jpg" gives two images; String.split drops trailing empty strings,
            // so "a.jpg," gives one.
            String[] split = item.getUrl().split(",");
            boolean is_blur = false;
            // Traced cases: flagPay 0 gives blurred; flagPay 1 with isUnlock 1 gives blurred;
            // flagPay 1 with isUnlock 0 gives not blurred.
            if (item.getFlagPay()!=1){
                is_blur = true;
            }else {
                if (item.getIsUnlock()==1){
                    is_blur = true;
                }else {
                    is_blur = false;
                }
            }
            // Each image page gets its own banner adapter built from the split URLs and the blur
            // flag.
            ImageBannerAdapter imageBannerAdapter = new ImageBannerAdapter(split,is_blur);
            imageBannerAdapter.notifyDataSetChanged();
            holder.vpImage.setAdapter(imageBannerAdapter);

            double comment = 0;
            // Null counts keep the initial zero, the same outcome as the explicit branches in the
            // video path.
            if (item.getEvaluateNum()!=null){
                comment = Double.parseDouble(String.valueOf(item.getEvaluateNum()));
            }
            holder.tvCommentNum.setText(StringUtils.getWanStr(comment));
            double like = 0;
            if (item.getNiceNum()!=null){
                like = Double.parseDouble(String.valueOf(item.getNiceNum()));
            }
            holder.tvHomeLike.setText(StringUtils.getWanStr(like));
            holder.tvUsername.setText("" + item.getNickName());
            holder.tvComent.setText(item.getContent());
            Integer niceNum = 0;
            if (item.getNiceNum()!=null){
                // Same whole-number rule as in the video path: text that isn't an integer throws
                // NumberFormatException.
                niceNum = Integer.valueOf(String.valueOf(item.getNiceNum()));
            }
            holder.tvHomeLike.setText(""+niceNum);
            //0 离线 1在线 2空闲 3忙碌
            if (item.getOnlineStatus().equals("0")){
                holder.tvOnlineStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_unline,0,0,0);
                holder.tvOnlineStatus.setBackgroundResource(R.drawable.shape_status_unline);
                holder.tvOnlineStatus.setText(container.getContext().getString(R.string.off_line));
                holder.tvOnlineStatus.setTextColor(Color.parseColor("#999999"));
            }else if (item.getOnlineStatus().equals("1")){
                holder.tvOnlineStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_online,0,0,0);
                holder.tvOnlineStatus.setBackgroundResource(R.drawable.shape_status_online);
                holder.tvOnlineStatus.setText(container.getContext().getString(R.string.on_line));
                holder.tvOnlineStatus.setTextColor(Color.parseColor("#3dd02b"));
            }else if (item.getOnlineStatus().equals("2")){
                holder.tvOnlineStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_free,0,0,0);
                holder.tvOnlineStatus.setBackgroundResource(R.drawable.shape_status_free);
                holder.tvOnlineStatus.setText(container.getContext().getString(R.string.idle));
                holder.tvOnlineStatus.setTextColor(Color.parseColor("#F8921B"));
            }else if (item.getOnlineStatus().equals("3")){
                holder.tvOnlineStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_status_busy,0,0,0);
                holder.tvOnlineStatus.setBackgroundResource(R.drawable.shape_status_busy);
                holder.tvOnlineStatus.setText(container.getContext().getString(R.string.busy));
                holder.tvOnlineStatus.setTextColor(Color.parseColor("#FF52A9"));
            }

            //点赞 0否 1是
            if (item.getFlagNice().equals("1")){
                holder.ivHomeLike.setImageResource(R.mipmap.video_like);
            }else {
                holder.ivHomeLike.setImageResource(R.mipmap.video_unsele_like);
            }
            //关注
            if (item.getIsAttention() ==1){
                holder.tvUsername.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            }else {
                holder.tvUsername.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            }
            //点赞
            holder.viewLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clicklistener!=null){
                        // These handlers repeat the video branch; a change to a listener method's
                        // parameters must be made in both branches.
                        clicklistener.likeClick(item,position,holder.ivHomeLike,holder.tvHomeLike);
                    }
                }
            });
            //用户头像
            holder.imgAva.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clicklistener!=null){
                        clicklistener.avaClick(item,position);
                    }
                }
            });
            //用户名
            holder.tvUsername.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clicklistener!=null){
                        clicklistener.nameClick(item,position);
                    }
                }
            });
            //评论
            holder.viewComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clicklistener!=null){
                        clicklistener.commentClick(item,position,holder.tvCommentNum);
                    }
                }
            });
            //分享
            holder.viewShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clicklistener!=null){
                        clicklistener.shareClick(item,position);
                    }
                }
            });
            //礼物
            holder.viewGift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clicklistener!=null){
                        clicklistener.giftClick(item);
                    }
                }
            });
            //呼叫
            holder.viewCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clicklistener!=null){
                        clicklistener.callClick(item);
                    }
                }
            });
            //私信
            holder.viewMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clicklistener!=null){
                        clicklistener.sendMessageClick(item);
                    }
                }
            });
            holder.mPosition = position;
            container.addView(itemView);
        }
        // The returned view is the key that isViewFromObject matches and that destroyItem later
        // receives as object.
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view instance that instantiateItem returned for this position.
        container.removeView((View) object);
        // Looks the bean up by position, so the list must still hold this index when the page is
        // destroyed; a shorter list set through setmVideoBeans throws IndexOutOfBoundsException
        // here.
        HomeFollowBean item = mVideoBeans.get(position);
        if (item.getType().equals("2")){
            // Drops any pending preload for this entry's URL, matching the task queued by URL in
            // instantiateItem.
            PreloadManager.getInstance(container.getContext()).removePreloadTask(item.getUrl());
        }else {
            PreloadManager.getInstance(container.getContext()).removePreloadTask(item.getUrl());
        }
    }

    /**
     * Keeps the child views of one item_tik_tok page plus the list index it shows.
     */
    public static class ViewHolder {
        public TikTokView mTikTokView;
        public ImageView mThumb;
        public LinearLayout viewShare,viewComment,viewLike,viewCall,viewMessage,viewGift;
        public TextView tvCommentNum,tvUsername,tvComent,tvOnlineStatus,tvHomeLike;
        public CircleImageView imgAva;
        public ViewPager vpImage;
        public ImageView playBtn;
        public View controllView;
        public FrameLayout mPlayerContainer;
        public int mPosition;

        public ImageView ivHomeLike;
        ViewHolder(View rootView) {
            // Most controls are searched inside the TikTokView, while the player container, like
            // views, gift view and status label are searched from the page root.
            mTikTokView = rootView.findViewById(R.id.tiktok_View);
            mThumb = mTikTokView.findViewById(R.id.iv_thumb);
            viewShare = mTikTokView.findViewById(R.id.view_share);
            viewComment = mTikTokView.findViewById(R.id.view_comment);
            viewLike = mTikTokView.findViewById(R.id.view_like);
            tvCommentNum = mTikTokView.findViewById(R.id.tv_comment_num);
            viewCall = mTikTokView.findViewById(R.id.view_call);
            viewMessage = mTikTokView.findViewById(R.id.view_message);
            imgAva = mTikTokView.findViewById(R.id.img_ava);
            tvComent = mTikTokView.findViewById(R.id.tv_content);
            tvUsername = mTikTokView.findViewById(R.id.tv_name);
            vpImage = mTikTokView.findViewById(R.id.vp_image);

            playBtn = mTikTokView.findViewById(R.id.play_btn);
            controllView = mTikTokView.findViewById(R.id.control_view);
            mPlayerContainer = rootView.findViewById(R.id.container);
            ivHomeLike = rootView.findViewById(R.id.iv_home_like);
            tvHomeLike = rootView.findViewById(R.id.tv_home_like);
            viewGift = rootView.findViewById(R.id.view_gift);
            tvOnlineStatus = rootView.findViewById(R.id.tv_online_status);
            // Tagging the root lets code that only has the page view reach these fields without
            // searching again.
            rootView.setTag(this);
        }
    }
    /**
     * Same lookups as ViewHolder but typed for a TikLiveView root, without thumbnail, play button
     * or control view, and with the image pager and container found from the page root.
     */
    public static class ViewLiveHolder {
        public TikLiveView tikLiveView;
        public ImageView mThumb;
        public LinearLayout viewShare,viewComment,viewLike,viewCall,viewMessage,viewGift;
        public TextView tvCommentNum,tvUsername,tvComent,tvOnlineStatus,tvHomeLike;
        public CircleImageView imgAva;
        public ViewPager vpImage;
        public FrameLayout mImageContainer;
        public ImageView ivHomeLike;
        public int mPosition;
        ViewLiveHolder(View rootView) {
            tikLiveView = rootView.findViewById(R.id.tiktok_View);
            viewShare = tikLiveView.findViewById(R.id.view_share);
            viewComment = tikLiveView.findViewById(R.id.view_comment);
            viewLike = tikLiveView.findViewById(R.id.view_like);
            tvCommentNum = tikLiveView.findViewById(R.id.tv_comment_num);
            viewCall = tikLiveView.findViewById(R.id.view_call);
            viewMessage = tikLiveView.findViewById(R.id.view_message);
            imgAva = tikLiveView.findViewById(R.id.img_ava);
            tvComent = tikLiveView.findViewById(R.id.tv_content);
            tvUsername = tikLiveView.findViewById(R.id.tv_name);
            vpImage = rootView.findViewById(R.id.vp_image);
            mImageContainer = rootView.findViewById(R.id.container);
            ivHomeLike = rootView.findViewById(R.id.iv_home_like);
            tvHomeLike = rootView.findViewById(R.id.tv_home_like);
            viewGift = rootView.findViewById(R.id.view_gift);
            tvOnlineStatus = rootView.findViewById(R.id.tv_online_status);
            // Tags the root the same way, so code reading the tag must know which holder class
            // built the page.
            rootView.setTag(this);
        }
    }
    /**
     * Callbacks for taps on a feed page; the adapter calls them only when a listener is set.
     */
    public interface onAdapterClickListener{
        /**
         * Receives the page's like icon and count views so the result of a like can be shown at
         * once.
         */
        void likeClick(HomeFollowBean item, int position,ImageView ivHomeLike, TextView tvHomeLike);
        void avaClick(HomeFollowBean item, int position);
        void nameClick(HomeFollowBean item, int position);
        /**
         * Receives the page's comment count view for updating after a comment.
         */
        void commentClick(HomeFollowBean item, int position, TextView tvCommentNum);
        void shareClick(HomeFollowBean item, int position);
        /**
         * Call, message and gift callbacks carry only the bean.
         */
        void callClick(HomeFollowBean item);
        void sendMessageClick(HomeFollowBean item);
        void giftClick(HomeFollowBean homeFollowBean);
    }
}
