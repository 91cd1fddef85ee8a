/*
 * Runs a one-to-one chat screen on the Tencent IM UI kit's ChatLayout and ties it to the app
 * server. initData reads the ChatInfo passed in the arguments and registers five activity-level
 * broadcast receivers, which onDestroyView unregisters. These receivers route text sends, audio
 * and video call requests, gift popups and gift-sent refreshes back into this fragment. Text to
 * anyone but the account in MyApplication.mMyKefuAccount is first recorded through
 * ADD_CHAT_HISTORY and only enters the chat once that request succeeds. Follow, block and unblock
 * requests each reload the other user's profile when they succeed, which refreshes the header and
 * the userInfoBean that the call popups read. EventBus string events refresh the gift list or the
 * profile.
 */
package com.ixvera.koreansocial.ui.message;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.LazyBaseFragments;
import com.ixvera.koreansocial.config.Constants;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.pop.ChatFragmentPopupWindow;
import com.ixvera.koreansocial.pop.ComplaintPopupWindow;
import com.ixvera.koreansocial.pop.CurrencyPopupWindow;
import com.ixvera.koreansocial.pop.GiftListPopupWindow;
import com.ixvera.koreansocial.pop.StartCallPopupWindow;
import com.ixvera.koreansocial.pop.VoiceOrVideoPopupWindow;
import com.ixvera.koreansocial.ui.bean.UserInfoBean;
import com.ixvera.koreansocial.ui.home.OtherUserInfoActivity;
import com.ixvera.koreansocial.ui.mine.vip.VIPActivity;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tencent.qcloud.tim.uikit.component.AudioPlayer;
import tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import tencent.qcloud.tim.uikit.modules.group.info.StartGroupMemberSelectActivity;
import tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import tencent.qcloud.tim.uikit.utils.ToastUtil;

public class ChatFragment extends LazyBaseFragments {
    @BindView(R.id.chat_layout)
    ChatLayout mChatLayout;
    /**
     * Conversation descriptor from the arguments. getOtherUserInfo later overwrites its id with
     * the server's userId, and later requests aimed at the other user read that id.
     */
    private ChatInfo mChatInfo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_follow)
    ImageView ivFollow;
    private GiftListPopupWindow giftListPopupWindow;
    @BindView(R.id.iv_dismiss)
    ImageView ivDismiss;
    @BindView(R.id.rtly_notice)
    RelativeLayout rtlyNotice;
    @BindView(R.id.tv_chat_tips)
    TextView tvChatTips;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    /**
     * Stays null until the first GET_USERINFO request succeeds. While it is null,
     * popStartCallWindow returns without showing anything, so the fee popup cannot open before the
     * profile arrives.
     */
    private UserInfoBean userInfoBean;
    /**
     * Block flag read by clickBlack, where 0 means not blocked. It is set to 1 after a type-4
     * followFriends succeeds and back to 0 after a type-4 deleteFollow succeeds.
     */
    private int isBlock;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the subscriber outlives view
        // recreation and covers the whole fragment lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Inflating with a null parent means layout params declared on the root of fragment_chat
        // are not applied from a container.
        return inflater.inflate(R.layout.fragment_chat, null);
    }

    @Override
    public void initData() {
        // The receivers are registered on the host activity, not the fragment, with
        // RECEIVER_NOT_EXPORTED so that only broadcasts from this app are delivered. Each
        // registration here must have a matching unregisterReceiver call in onDestroyView.
        registerLocalReceiver(broadcastReceiver, "com.ixvera.sendMessage");
        registerLocalReceiver(startAudioReceiver, "com.ixvera.checkAudio");
        registerLocalReceiver(startVideoReceiver, "com.ixvera.checkVideo");
        registerLocalReceiver(showGiftPop, "com.ixvera.clickGift");
        registerLocalReceiver(sendGiftSuccessReceiver, "com.ixvera.sendGiftSuccess");

        // Precondition: the arguments must hold a ChatInfo under "chatInfo". If that key is
        // missing, the next line throws a NullPointerException.
        mChatInfo = (ChatInfo) getArguments().getSerializable("chatInfo");
        // Seeds the block flag from the conversation. From here on only the relation callbacks
        // change it.
        isBlock = mChatInfo.getIsBlock();
        init();
        ChatLayoutHelper helper = new ChatLayoutHelper(getActivity());
        // The logged-in user's VIP value is passed to the helper along with the layout and chat
        // info.
        int isVip = LoginCheckUtils.getUserInfo().getVipName();
        helper.customizeChatLayout(mChatLayout, mChatInfo, isVip);
        // Loads the notice text shown in tvChatTips. This request runs in parallel with the
        // profile request started in init.
        onGetInviteRole();
    }

    private void registerLocalReceiver(BroadcastReceiver receiver, String action) {
        getActivity().registerReceiver(receiver, new IntentFilter(action),
                Context.RECEIVER_NOT_EXPORTED);
    }

    private boolean checkPermission() {
        return true;
    }

    /**
     * Sets up the default chat layout, hides the keyboard and starts the asynchronous profile
     * request, so the name and follow icon fill in later. It also adjusts the header buttons for
     * the special account and installs the message-list and input listeners.
     */
    private void init() {
        mChatLayout.initDefault();
        mChatLayout.getInputLayout().hideSoftInput();
        getOtherUserInfo(mChatInfo.getId());

        // For the account in MyApplication.mMyKefuAccount, tvVideo and ivMore keep the visibility
        // from the layout and the gift button is hidden. For every other conversation, both header
        // buttons are shown.
        if (!mChatInfo.getId().equals(MyApplication.mMyKefuAccount)) {
            tvVideo.setVisibility(View.VISIBLE);
            ivMore.setVisibility(View.VISIBLE);
        } else {
            mChatLayout.getInputLayout().visibisityGiftButton(false);
        }

        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                // The menu receives the adapter position minus one. A long press at adapter
                // position 3, for example, passes index 2.
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                //点击头像进入发送者的用户详情
                if (messageInfo == null) {
                    return;
                }
                // The ChatInfo only carries the sender id. That id is what reaches
                // OtherUserInfoActivity, as the "userId" extra.
                ChatInfo info = new ChatInfo();
                info.setId(messageInfo.getFromUser());
                Intent intent = new Intent(mContext, OtherUserInfoActivity.class);
                // NEW_TASK is added because the activity is started from mContext rather than from
                // the fragment.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("userId", info.getId());
                mContext.startActivity(intent);
            }
        });
        // When the input asks for a member picker, StartGroupMemberSelectActivity opens with
        // request code 1. The picked member comes back through onActivityResult.
        mChatLayout.getInputLayout().setStartActivityListener(new InputLayout.onStartActivityListener() {
            @Override
            public void onStartGroupMemberSelectActivity() {
                Intent intent = new Intent(mContext, StartGroupMemberSelectActivity.class);
                GroupInfo group = new GroupInfo();
                group.setId(mChatInfo.getId());
                group.setChatName(mChatInfo.getChatName());
                intent.putExtra("groupInfo", group);
                // Request code 1 must match the check in onActivityResult, otherwise the selection
                // is dropped.
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 3 for request 1 is handled, and in that case data is read without a
        // null check. All other request and result codes are ignored.
        if (requestCode == 1 && resultCode == 3) {
            String atUserId = data.getStringExtra("user_id_select");
            String nameCard = data.getStringExtra("user_namecard_select");
            mChatLayout.getInputLayout().updateInputText(nameCard, atUserId);//显示到输入框中
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing voice message when the fragment leaves the foreground, so audio does
        // not continue off screen.
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mChatLayout != null) {
            // The view binding can be absent here, so the chat is only exited when mChatLayout was
            // bound.
            mChatLayout.exitChat();
        }
        EventBus.getDefault().unregister(this);
    }


    @OnClick({R.id.iv_back, R.id.iv_follow, R.id.iv_dismiss, R.id.tv_video, R.id.iv_more})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                mContext.finish();
                break;
            case R.id.iv_follow:
                // The header follow button uses relation type 1. Relation type 4 is used for
                // blocking.
                followFriends(1, mChatInfo.getId());
                break;
            case R.id.iv_dismiss:
                // This only hides the notice view for this fragment instance. Nothing is sent to
                // the server.
                rtlyNotice.setVisibility(View.GONE);
                break;
            case R.id.tv_video:
                popVoiceOrVideoWindow();
                break;
            case R.id.iv_more:
                popMoreWindow();
                break;
        }
    }

    /**
     * 选择语音视频
     */
    private void popVoiceOrVideoWindow() {
        // A new popup is built on every tap. Voice maps to call type "1" and video to "2", the
        // same codes that canCall and the call receivers use.
        VoiceOrVideoPopupWindow voiceOrVideoPopupWindow = new VoiceOrVideoPopupWindow(mContext);
        voiceOrVideoPopupWindow.setAnimationStyle(R.style.bottomMenuAnim);
        voiceOrVideoPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        voiceOrVideoPopupWindow.setOnButtonClickListener(new VoiceOrVideoPopupWindow.OnButtonClickListener() {
            @Override
            public void clickVoice() {
                popStartCallWindow("1");
                voiceOrVideoPopupWindow.dismiss();
            }

            @Override
            public void clickVideo() {
                popStartCallWindow("2");
                voiceOrVideoPopupWindow.dismiss();
            }
        });
    }

    //    开通VIP
    private void popVipWindow() {
        // Center confirmation popup whose button closes it and opens VIPActivity.
        CurrencyPopupWindow currencyPopupWindow = new CurrencyPopupWindow(mContext);
        currencyPopupWindow.setTvSure(mContext.getString(R.string.open_vip));
        currencyPopupWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        currencyPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        currencyPopupWindow.setOnButtonClickListener(new CurrencyPopupWindow.OnButtonClickListener() {
            @Override
            public void mySubmit() {
                currencyPopupWindow.dismiss();
                MyApplication.openActivity(mContext, VIPActivity.class);
            }
        });
    }

    /**
     * The popup is constructed with the video fee. For type "1" the title and amount are replaced
     * with the voice versions, so any other type, such as "2", keeps the video fee and the default
     * title. Confirming passes the type to canCall, which still applies the work-mode and
     * permission checks.
     */
    private void popStartCallWindow(String callType) {
        if (userInfoBean == null) {
            return;
        }
        StartCallPopupWindow startCallPopupWindow = new StartCallPopupWindow(mContext, userInfoBean.getVideoFee());
        if (callType.equals("1")) {
            startCallPopupWindow.setTitle(getString(R.string.voice_call_other_people));
            startCallPopupWindow.setMoney(userInfoBean.getVoiceFee());
        }
        startCallPopupWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
        startCallPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        startCallPopupWindow.setOnButtonClickListener(new StartCallPopupWindow.OnButtonClickListener() {
            @Override
            public void startCall() {
                startCallPopupWindow.dismiss();
                canCall(callType, mChatInfo.getId());
            }
        });
    }

    private void popMoreWindow() {
        // The block status starts from mChatInfo.getIsBlock() and follows later changes. Relation
        // type 4 is used both to add a block (followFriends) and to remove it (deleteFollow).
        ChatFragmentPopupWindow chatPopupWindow = new ChatFragmentPopupWindow(mContext, isBlock, 1);
        chatPopupWindow.setAnimationStyle(R.style.bottomMenuAnim);
        chatPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        chatPopupWindow.setOnButtonClickListener(new ChatFragmentPopupWindow.OnButtonClickListener() {
            @Override
            public void clickClear() {
                // Deletes the IM conversation by its conversation id. On success the message list
                // is hidden rather than refreshed, and broadcastReceiver makes it visible again on
                // the next send. On error only a log line is written and the popup stays open.
                V2TIMManager.getConversationManager().deleteConversation(mChatInfo.getConversationId(), new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        ToastUtils.show(mContext, getString(R.string.clear_chat_history_success));
                        mChatLayout.getMessageLayout().setVisibility(View.GONE);
                        chatPopupWindow.dismiss();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        LogUtils.e("aa", "" + code + desc);
                    }
                });
            }

            @Override
            public void clickComplaint() {
                chatPopupWindow.dismiss();
                // The popup is replaced by the complaint picker. The chosen reason string is sent
                // as is to complaintUser.
                ComplaintPopupWindow complaintPopupWindow = new ComplaintPopupWindow(mContext);
                complaintPopupWindow.setAnimationStyle(R.style.bottomMenuAnim);
                complaintPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                complaintPopupWindow.setOnSelectListener(new ComplaintPopupWindow.OnSelectListener() {
                    @Override
                    public void onClick(String complaint) {
                        complaintPopupWindow.dismiss();
                        complaintUser(complaint);
                    }
                });
            }

            @Override
            public void clickBlack() {
                chatPopupWindow.dismiss();
                // Blocking (isBlock 0) asks for confirmation first and then sends relation type 4
                // through followFriends. Unblocking sends the type-4 delete immediately, with no
                // confirmation.
                if (isBlock == 0) {
                    CurrencyPopupWindow currencyPopupWindow = new CurrencyPopupWindow(mContext);
                    currencyPopupWindow.setTvContent(mContext.getString(R.string.in_blacklist_aftermath));
                    currencyPopupWindow.setTvSure(mContext.getString(R.string.in_blacklist));
                    currencyPopupWindow.setAnimationStyle(R.style.popwindow_center_anim_style);
                    currencyPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    currencyPopupWindow.setOnButtonClickListener(new CurrencyPopupWindow.OnButtonClickListener() {
                        @Override
                        public void mySubmit() {
                            currencyPopupWindow.dismiss();
                            followFriends(4, mChatInfo.getId());
                        }
                    });
                } else {
                    deleteFollow(4, mChatInfo.getId());
                }
            }
        });
    }

    //    删除关系
    private void deleteFollow(int relationType, String userId) {
        // Sends a DELETE with relationType and id. On success it shows the server message, clears
        // isBlock only for type 4, and reloads the profile so the header matches the new relation.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.DELETE_RELATION)
                .addParam("relationType", relationType)
                .addParam("id", userId)
                .delete()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String s, String msg) {
                toast(msg);
                if (relationType == 4) {
                    isBlock = 0;
                }
                getOtherUserInfo(mChatInfo.getId());
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast(mContext.getString(R.string.service_error));
            }
        });
    }

    //    投诉用户
    private void complaintUser(String keywords) {
        // Posts a JSON body with the current chat id as beReportedId and the picked reason. Every
        // outcome only produces toasts.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.COMPLAINT_USER)
                .addParam("beReportedId", mChatInfo.getId())
                .addParam("reason", keywords)
                .post().json()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String s, String msg) {
                toast(msg);
                ToastUtils.show(mContext, msg);
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast(mContext.getString(R.string.service_error));
            }
        });
    }

    //    获取用户信息
    private void getOtherUserInfo(String userId) {
        // On success the response replaces userInfoBean, renames the chat and pushes mChatInfo
        // back into the layout. The follow icon is shown only when isAttention is 0 and the chat
        // is not with the special account. Errors leave the previous bean and header untouched.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_USERINFO)
                .addParam("userId", userId)
                .get()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String s, String msg) {
                userInfoBean = JSONUtils.jsonString2Bean(s, UserInfoBean.class);
                mChatInfo.setChatName(userInfoBean.getNickName());
                // From this point the chat id is whatever userId the server returned, and every
                // later request that reads mChatInfo.getId() uses that value.
                mChatInfo.setId(userInfoBean.getUserId());//更改为用户id
                mChatLayout.setChatInfo(mChatInfo);
                tvName.setText(userInfoBean.getNickName());
                if (userInfoBean.getIsAttention() == 0) {
                    ivFollow.setVisibility(View.VISIBLE);
                } else {
                    ivFollow.setVisibility(View.GONE);
                }
                // This check runs after the isAttention branch, so for the special account it
                // overrides that branch and the icon is always hidden.
                if (mChatInfo.getId().equals(MyApplication.mMyKefuAccount)) {
                    ivFollow.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast(getString(R.string.service_error));
            }
        });
    }

    /**
     * Posts relationType and userRelationId: type 1 from the header follow button, type 4 from the
     * block confirmation. On success it sets isBlock for type 4 and posts "refresh_follow". This
     * fragment receives that event too, and together with the direct call below a success triggers
     * two profile reloads.
     */
    private void followFriends(int type, String userId) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.FOLLOW)
                .addParam("relationType", type)
                .addParam("userRelationId", userId)
                .post().build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        if (type == 4) {
                            isBlock = 1;
                        }
                        EventBus.getDefault().post("refresh_follow");
                        getOtherUserInfo(mChatInfo.getId());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(getString(R.string.service_error));
                    }
                });
    }

    //    是否能发送消息
    private void canSendWords(String toUserId, String sendMessage) {
        // Asks the server whether a message may be sent to toUserId. Only on success is the text
        // passed to addChatHistory with msgFlag 0, and that call then puts it into the chat.
        // Errors show the server message.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.CAN_SEND_WORDS)
                .addParam("userId", toUserId)
                .post().build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String s, String msg) {
                        addChatHistory(toUserId, sendMessage, 0);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(mContext, msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(getString(R.string.service_error));
                    }
                });

    }

    /**
     * utf-8编码
     */
    public static String stringToUtf8(String s) {
        // URL-encodes with form encoding, so "a b&c" becomes "a+b%26c". The catch branch cannot
        // run, because every Java platform must support UTF-8, so the result is null only if that
        // guarantee were broken.
        String outputStr = null;
        try {
            outputStr = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return outputStr;
    }

    @Override
    public void initView() {

    }

    /**
     * Records the message on the server as JSON with userId, msg, msgFlag and privateFlag "0".
     * Only after that succeeds is a text message built and sent through ChatLayout and the input
     * cleared. On error or network failure the text stays in the input box and nothing reaches IM.
     */
    private void addChatHistory(String toUserId, String sendMessage, int msgFlag) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.ADD_CHAT_HISTORY)
                .addParam("userId", toUserId)
                .addParam("msg", sendMessage)
                .addParam("msgFlag", msgFlag)
                .addParam("privateFlag", "0")
                .json()
                .post().build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        mChatLayout.sendMessage(MessageInfoUtil.buildTextMessage(sendMessage), false);
                        mChatLayout.getInputLayout().clearInputText();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(getString(R.string.service_error));
                    }
                });
    }


    /**
     * Handles "com.ixvera.sendMessage" broadcasts carrying the typed text in "inputText". Chats
     * with the special account send straight to IM without a server record. All other chats go
     * through addChatHistory, which sends only after the server accepts.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String discoverInputText;
            discoverInputText = intent.getStringExtra("inputText");
            if (mChatInfo.getId().equals(MyApplication.mMyKefuAccount)) {
                mChatLayout.sendMessage(MessageInfoUtil.buildTextMessage(discoverInputText), false);
                mChatLayout.getInputLayout().clearInputText();
            } else {
                addChatHistory(mChatInfo.getId(), discoverInputText, 0);
            }
            // The list is made visible right away, before the asynchronous addChatHistory
            // finishes. This undoes the hiding done by the clear-history action.
            mChatLayout.getMessageLayout().setVisibility(View.VISIBLE);
        }
    };


    @Override
    public void onDestroyView() {
        // Must mirror the five registrations in initData. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not currently registered.
        getActivity().unregisterReceiver(broadcastReceiver);
        getActivity().unregisterReceiver(startAudioReceiver);
        getActivity().unregisterReceiver(startVideoReceiver);
        getActivity().unregisterReceiver(showGiftPop);
        getActivity().unregisterReceiver(sendGiftSuccessReceiver);
        super.onDestroyView();
    }


    private void goSettingPage() {
        // The positive button opens the general system Settings screen, not this app's permission
        // page. The negative button dismisses the dialog and shows a toast.
        new AlertDialog.Builder(mContext)
                .setTitle(getString(R.string.go_setting_page))
                .setPositiveButton(getString(R.string.pop_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }
                })
                .setNegativeButton(getString(R.string.pop_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ToastUtil.toastShortMessage(getString(R.string.no_permission_can_not_video));
                    }
                }).create().show();
    }


    /**
     * Broadcast-triggered calls go straight to canCall with the fixed types "1" (audio) and "2"
     * (video), so the fee popup from the header button is skipped.
     */
    BroadcastReceiver startAudioReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            canCall("1", mChatInfo.getId());
        }
    };
    BroadcastReceiver startVideoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            canCall("2", mChatInfo.getId());
        }
    };
    /**
     * Builds a new gift popup for each broadcast and keeps the latest in giftListPopupWindow, so a
     * "recharge_success" event can refresh the one that is showing.
     */
    BroadcastReceiver showGiftPop = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            giftListPopupWindow = new GiftListPopupWindow((AppCompatActivity) getActivity(), mChatInfo.getId());
            giftListPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    };

    /**
     * When Constants.isWork is "0", calls are refused with a toast. Otherwise CAMERA and
     * RECORD_AUDIO are requested together, even for voice calls. A call starts only when every
     * requested permission is granted: type "1" starts audio, and any other value starts video.
     */
    private void canCall(String type, String userId) {
        if (Constants.isWork.equals("0")) {
            ToastUtils.show(mContext, getString(R.string.opened_work_mode));
            return;
        }
        XXPermissions.with(this.mContext)
                .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            if (type.equals("1")) {
                                mChatLayout.getInputLayout().startAudioCall();
                            } else {
                                mChatLayout.getInputLayout().startVideoCall();
                            }
                        } else if (!permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            permissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                    }
                });
    }

    BroadcastReceiver sendGiftSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // After a gift is sent, the list scrolls to the newest message and the current
            // mChatInfo is applied to the layout again.
            mChatLayout.getMessageLayout().scrollToEnd();
            mChatLayout.setChatInfo(mChatInfo);
        }
    };

    //    操作须知
    public void onGetInviteRole() {
        // Fetches the text with code "platformRelease" and renders the response body as HTML in
        // tvChatTips. Errors and failures are ignored, so the view keeps its layout default.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_PACT)
                .addParam("code", "platformRelease")
                .get()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String s, String msg) {
                LogUtils.e("TAG", "------------");
                tvChatTips.setText(Html.fromHtml(s));
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    //订阅方法
    @Subscribe
    public void onEventMainThread(String event) {
        // Every String posted on the default EventBus arrives here, and only "recharge_success"
        // and "refresh_follow" are acted on. Because @Subscribe is used without a threadMode,
        // EventBus delivers on the posting thread. A recharge refreshes the gift popup only while
        // it is showing.
        if (event.equals("recharge_success")) {
            if (giftListPopupWindow != null && giftListPopupWindow.isShowing()) {
                giftListPopupWindow.onRefresh();
            }
        } else if (event.equals("refresh_follow")) {
            getOtherUserInfo(mChatInfo.getId() + "");
        }
    }
}
