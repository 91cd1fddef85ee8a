/*
 * Fills conversation rows with the last message text, a formatted time, the title and an unread
 * count. It then fetches the partner's profile over HTTP to load a circular avatar. Each avatar
 * view is tagged with the conversation id before the request. Late replies for a row that has
 * since been rebound are ignored.
 */
package com.ixvera.koreansocial.ui.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.ui.bean.UserInfoBean;
import com.ixvera.koreansocial.utils.GlideUtils;
import com.ixvera.koreansocial.utils.TimerUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.IOException;
import java.util.Date;

import okhttp3.Call;

import tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

public class ConversationAdapter extends BaseQuickAdapter<ConversationInfo, BaseViewHolder> {

    /**
     * Overwritten by every successful profile reply, so it only ever holds the profile that
     * arrived last.
     */
    private UserInfoBean userInfoBean;

    public ConversationAdapter() {
        super(R.layout.item_conversation);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConversationInfo item) {
        // Rows without a last message are left as they are, since every field below reads from it.
        if(item.getLastMessage()==null){
            return;
        }
        // When the last message's extra text equals the custom emoji string, the gift string is
        // shown in its place.
        helper.setText(R.id.tv_message, item.getLastMessage().getExtra().toString().equals(getContext().getString(R.string.custom_emoji))?getContext().getString(R.string.gift):item.getLastMessage().getExtra().toString());
        // The message time is multiplied by 1000 to get the milliseconds Date expects, so 1,000
        // becomes 1,000,000 ms.
        helper.setText(R.id.tv_time, TimerUtil.getTimeFormatText(new Date(item.getLastMessage().getMsgTime()*1000L)));
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_unread, item.getUnRead() + "");
        // The unread count is always written, but the badge is hidden when it is zero.
        if (item.getUnRead() == 0) {
            helper.setVisible(R.id.tv_unread, false);
        } else {
            helper.setVisible(R.id.tv_unread, true);
        }
        getUserInfo(item.getConversationId(), helper.getView(R.id.iv_avatar));

    }


    /**
     * Looks up the profile for the conversation and loads its picture into the given avatar view.
     * The adapter's context must be an Activity, because the request is enqueued with it.
     */
    private void getUserInfo(String conversationId, ImageView iv_avatar) {
        // The tag records which conversation this view was last bound to. The reply below compares
        // against it, because the view may have been recycled for another row before the reply
        // arrives.
        iv_avatar.setTag(R.id.iv_avatar, conversationId);

        // The user id sent is the conversation id with its first four characters removed.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_USERINFO)
                .addParam("userId", conversationId.substring(4, conversationId.length()))
                .get()
                .build()
                .enqueue((Activity) getContext(), new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // Stale reply for a recycled view; drawing it would put another user's
                        // avatar on this row.
                        if (!conversationId.equals(iv_avatar.getTag(R.id.iv_avatar))) {
                            return;
                        }
                        userInfoBean = JSONUtils.jsonString2Bean(data, UserInfoBean.class);

                        GlideUtils.loadCircleImage(getContext(), userInfoBean.getPic(),
                                iv_avatar);

                    }

                    @Override
                    public void onError(int code, String msg) {

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });


    }
}
