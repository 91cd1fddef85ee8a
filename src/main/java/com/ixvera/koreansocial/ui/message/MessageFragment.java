/*
 * Shows the signed-in user's IM conversations under a header of shortcut entries, with an
 * exact-title search box and a clear-all action. getConversationList asks the V2TIM conversation
 * manager for a page, turns each V2TIMConversation into a ConversationInfo through
 * TIMConversation2ConversationInfo and getAtInfoType, and collects the results in
 * conversationInfoList, which the adapter displays. Page 0 clears that list before adding, and
 * later pages append to it. For that reason pull-to-refresh, onResume and the refresh broadcast
 * all set currentPage to 0 before loading. Search swaps the adapter to searchList, and emptying
 * the box swaps it back; rows and shortcuts open ChatActivity or the other message screens.
 */
package com.ixvera.koreansocial.ui.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.base.LazyBaseFragments;
import com.ixvera.koreansocial.pop.DeleteMsgPopWindow;
import com.ixvera.koreansocial.ui.adapter.ConversationAdapter;
import com.ixvera.koreansocial.ui.bean.UserInfoBean;
import com.ixvera.koreansocial.utils.LogUtil;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.DisplayUtil;

import tencent.qcloud.tim.uikit.TUIKit;
import tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import tencent.qcloud.tim.uikit.utils.TUIKitLog;

public class MessageFragment extends LazyBaseFragments {

    @BindView(R.id.srl_conversation)
    SmartRefreshLayout srlConversation;
    @BindView(R.id.rlv_conversation)
    RecyclerView rlvConversation;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    @BindView(R.id.ed_search)
    EditText edSearch;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.ll_msg)
    LinearLayout llMsg;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;

    /**
     * These three are looked up in the header view inflated in initView, not bound from the
     * fragment layout, and each gets its own click listener there.
     */
    TextView tvSystemMessage;
    TextView tvKefu;
    TextView tvCommentMessage;
    /**
     * Page index handed to getConversationList. 0 means start over: onSuccess then clears
     * conversationInfoList instead of appending to it.
     */
    private int currentPage = 0;
    ConversationAdapter conversationAdapter;
    /**
     * Holds every row loaded so far across pages. The search watcher restores the adapter to this
     * list when the box is emptied.
     */
    List<ConversationInfo> conversationInfoList = new ArrayList<>();
    /**
     * Stays null until the first search and then holds the rows whose title equals the search
     * text.
     */
    List<ConversationInfo> searchList;
    private UserInfoBean userInfoBean;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_message, null);
        return view;
    }

    @Override
    public void initView() {
        // Pull-to-refresh goes back to page 0, so the reload replaces the rows instead of adding
        // to them.
        srlConversation.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 0;
                getConversationList(currentPage);
            }
        });
        // Load-more moves to the next page. onSuccess appends its results because only page 0
        // clears the list.
        srlConversation.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                currentPage++;
                getConversationList(currentPage);
            }
        });
        conversationAdapter = new ConversationAdapter();
        rlvConversation.setLayoutManager(new LinearLayoutManager(mContext));
        rlvConversation.setAdapter(conversationAdapter);
        // Added as an adapter header, so the shortcut entries scroll with the list instead of
        // staying fixed above it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_head_message_fragment, null);
        tvSystemMessage = view.findViewById(R.id.tv_system_message);
        tvKefu = view.findViewById(R.id.tv_kefu);
        tvCommentMessage = view.findViewById(R.id.tv_comment_message);
        conversationAdapter.addHeaderView(view);
        conversationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A user whose id equals MyApplication.mMyKefuAccount gets a C2C chat with that id
                // and an empty name for every row tapped. Everyone else opens the tapped row's own
                // conversation.
                if (LoginCheckUtils.getUserInfo().getUserId().equals(MyApplication.mMyKefuAccount)) {
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                    chatInfo.setId(MyApplication.mMyKefuAccount);
                    chatInfo.setChatName("");
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("chatInfo", chatInfo);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when mContext is not
                    // an Activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else {
                    // Other users open the tapped row. The chat type follows the row's group flag.
                    ConversationInfo info = (ConversationInfo) adapter.getData().get(position);
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(info.isGroup() ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C);
                    chatInfo.setId(info.getId());
                    chatInfo.setChatName(info.getTitle());
                    chatInfo.setConversationId(info.getConversationId());
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("chatInfo", chatInfo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }

            }
        });
        // Runs only for the IME search action. The trimmed text must equal a row's whole title
        // exactly, so "Kim" matches the title "Kim" but not "Kim Lee". When no row matches, the
        // adapter keeps what it already showed.
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String str = edSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(str)) {
                        searchList = new ArrayList<>();
                        for (int i = 0; i < conversationInfoList.size(); i++) {
                            if (conversationInfoList.get(i).getTitle().equals(str)) {
                                searchList.add(conversationInfoList.get(i));
                                conversationAdapter.setNewInstance(searchList);
                                conversationAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // Any search action is reported as handled, even with empty text, so the
                    // keyboard does not handle it further.
                    result = true;
                }
                return result;
            }
        });
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = edSearch.getText().toString().trim();
                if (TextUtils.isEmpty(str)) {
                    if (searchList != null && searchList.size() > 0) {
                        searchList.clear();
                        conversationAdapter.setNewInstance(conversationInfoList);
                        conversationAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // The header entries open the same destinations as the matching cases in click().
        tvSystemMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.openActivity(mContext, SystemMessageActivity.class);
            }
        });
        tvKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                chatInfo.setId(MyApplication.mMyKefuAccount);
                chatInfo.setChatName("");
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        tvCommentMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.openActivity(mContext, CommentMessageActivity.class);
            }
        });
        // Registered with the view, not in initData (which runs only once the tab is shown), and
        // unregistered in onDestroy. The two calls must stay paired, because unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        mContext.registerReceiver(broadcastReceiver, new IntentFilter("com.ixvera.refresh_message"));
    }

    /**
     * Left empty because onResume loads the list every time the fragment comes back to the
     * foreground.
     */
    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        // Reloading page 0 on every resume brings in new last messages and unread counts after the
        // user returns from a chat.
        super.onResume();
        currentPage = 0;
        getConversationList(currentPage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(broadcastReceiver);
    }

    /**
     * Shared handler that the binding class attaches to these four views in the fragment layout,
     * with the same destinations as the header entries.
     */
    @OnClick({R.id.tv_clear, R.id.tv_system_message, R.id.tv_kefu,
            R.id.tv_comment_message})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_clear:
                // After the popup is confirmed, deleteConversation is called once for each row in
                // conversationInfoList. Rows from pages that were never loaded are left alone.
                // Each result is only logged.
                DeleteMsgPopWindow window = new DeleteMsgPopWindow(mContext, new DeleteMsgPopWindow.DeleteMSListener() {
                    @Override
                    public void clickDelete() {
                        for (int i = 0; i < conversationInfoList.size(); i++) {
                            V2TIMManager.getConversationManager().deleteConversation(conversationInfoList.get(i).getConversationId(), new V2TIMCallback() {
                                @Override
                                public void onError(int code, String desc) {
                                    LogUtils.e("aa", code + desc);
                                }

                                @Override
                                public void onSuccess() {
                                    LogUtils.e("aa", "onSuccess");
                                }
                            });
                        }

                        // The adapter is emptied at once, without waiting for the deletion
                        // callbacks, so a deletion that fails still disappears from view until the
                        // next reload.
                        conversationAdapter.getData().clear();
                        conversationAdapter.notifyDataSetChanged();
                    }

                });
                // The popup is centred and 74dp narrower than the screen, which leaves 37dp on
                // each side. For example, at density 3 on a 1080px screen the width is 1080 − 222
                // = 858px.
                window.setWidth(getResources().getDisplayMetrics().widthPixels - DisplayUtil.dp2px(mContext, 74));
                window.showAtLocation(llParent, Gravity.CENTER, 0, 0);
                break;
            case R.id.tv_system_message:
                MyApplication.openActivity(mContext, SystemMessageActivity.class);
                break;
            case R.id.tv_kefu:
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                chatInfo.setId(MyApplication.mMyKefuAccount);
                chatInfo.setChatName("");
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                break;
            case R.id.tv_comment_message:
                MyApplication.openActivity(mContext, CommentMessageActivity.class);
                break;
        }
    }

    /**
     * The parameter hides the field, so the callbacks use the page number passed in even if the
     * field changes before they run.
     */
    private void getConversationList(final int currentPage) {
        // Requests at most 100 conversations per call. onError logs and stops both indicators.
        V2TIMManager.getConversationManager().getConversationList(currentPage, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.e(code + "--------" + desc);
                srlConversation.finishRefresh();
                srlConversation.finishLoadMore();
            }

            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                // Both indicators are stopped on every success, whichever gesture started the
                // load.
                srlConversation.finishRefresh();
                srlConversation.finishLoadMore();
                // Only page 0 clears the list, so refresh, resume and broadcast loads replace the
                // rows while load-more adds to them.
                if (currentPage == 0) {
                    conversationInfoList.clear();
                }
                // Conversations for which the converter returns null are left out of the list.
                for (V2TIMConversation v2TIMConversation : v2TIMConversationResult.getConversationList()) {
                    ConversationInfo conversationInfo = TIMConversation2ConversationInfo(v2TIMConversation);
                    if (conversationInfo != null) {
                        conversationInfoList.add(conversationInfo);
                    }
                }
                // The total list being empty shows llMsg. On page 0 it also hides the list in
                // favour of the empty view. On a later page it only marks that there is nothing
                // more to load.
                if (conversationInfoList.size() == 0) {
                    llMsg.setVisibility(View.VISIBLE);
                    if (currentPage == 0) {
                        srlConversation.setVisibility(View.GONE);
                        llytNoData.setVisibility(View.VISIBLE);
                    } else {
                        srlConversation.finishRefresh();
                        srlConversation.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    llMsg.setVisibility(View.GONE);
                    LogUtil.e("MessageFragment", v2TIMConversationResult.getConversationList().size() + "=============");
                    if (currentPage == 0) {
                        if (conversationInfoList.size() == 0) {
                            srlConversation.setVisibility(View.GONE);
                            llytNoData.setVisibility(View.VISIBLE);
                        } else {
                            srlConversation.setVisibility(View.VISIBLE);
                            llytNoData.setVisibility(View.GONE);
                            // The accumulated list is passed in, not just the new page, so the
                            // adapter redraws every loaded row.
                            conversationAdapter.setNewInstance(conversationInfoList);
                            conversationAdapter.notifyDataSetChanged();
                        }
                    } else {
                        srlConversation.setVisibility(View.VISIBLE);
                        llytNoData.setVisibility(View.GONE);
                        conversationAdapter.setNewInstance(conversationInfoList);
                        conversationAdapter.notifyDataSetChanged();
                    }
                }
                // When the SDK reports the list as finished, load-more is turned off, whether or
                // not the page added any rows.
                if (v2TIMConversationResult.isFinished()) {
                    srlConversation.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    /**
     * 转化消息类型为展示消息
     */
    private ConversationInfo TIMConversation2ConversationInfo(V2TIMConversation conversation) {
        // Returns null for a null conversation, for one without a last message, or for a type
        // other than C2C or group. getConversationList drops those.
        if (conversation == null) return null;
        TUIKitLog.i("ZIP", "TIMConversation2ConversationInfo id:" + conversation.getConversationID() + "|name:" + conversation.getShowName() + "|unreadNum:" + conversation.getUnreadCount());

        V2TIMMessage lastMessage = conversation.getLastMessage();
        if (lastMessage == null) return null;

        ConversationInfo info = new ConversationInfo();
        int type = conversation.getType();
        boolean isGroup;
        switch (type) {
            case V2TIMConversation.V2TIM_C2C:
                isGroup = false;
                break;
            case V2TIMConversation.V2TIM_GROUP:
                isGroup = true;
                break;
            default:
                return null;
        }
        info.setLastMessageTime(lastMessage.getTimestamp());
        // One SDK message can convert to several MessageInfo entries, and the last of them is
        // kept. A null or empty result leaves the last message unset.
        List<MessageInfo> list = MessageInfoUtil.TIMMessage2MessageInfo(lastMessage);
        if (list != null && list.size() > 0) {
            info.setLastMessage(list.get(list.size() - 1));
        }

        // When the mention result matches none of the three cases, the text is an empty string
        // rather than left unset.
        switch (getAtInfoType(conversation)) {
            case V2TIMGroupAtInfo.AT_ME:
                info.setAtInfoText(TUIKit.getAppContext().getString(R.string.ui_at_me));
                break;
            case V2TIMGroupAtInfo.AT_ALL:
                info.setAtInfoText(TUIKit.getAppContext().getString(R.string.ui_at_all));
                break;
            case V2TIMGroupAtInfo.AT_ALL_AT_ME:
                info.setAtInfoText(TUIKit.getAppContext().getString(R.string.ui_at_all_me));
                break;
            default:
                info.setAtInfoText("");
                break;
        }
        info.setTitle(conversation.getShowName());
        // The list is typed Object because it holds either a drawable resource id, when the face
        // URL is empty, or the URL string itself.
        List<Object> iconUrls = new ArrayList<>();
        if (TextUtils.isEmpty(conversation.getFaceUrl())) {
            iconUrls.add(R.drawable.default_head);
        } else {
            iconUrls.add(conversation.getFaceUrl());
        }
        info.setIconUrlList(iconUrls);

        // The id is the group id or the peer user id. The item click passes it on as the chat id.
        if (isGroup) {
            info.setId(conversation.getGroupID());
        } else {
            info.setId(conversation.getUserID());
        }
        info.setConversationId(conversation.getConversationID());
        info.setGroup(isGroup);
        info.setUnRead(conversation.getUnreadCount());
        return info;
    }

    /**
     * Merges all mention entries of a conversation into one type. AT_ME together with AT_ALL, or
     * any single AT_ALL_AT_ME entry, gives AT_ALL_AT_ME. For example, the entries [AT_ALL, AT_ME]
     * set both flags and return AT_ALL_AT_ME. The result is 0 when the list is null, empty or
     * holds no recognised type.
     */
    private int getAtInfoType(V2TIMConversation conversation) {
        int atInfoType = 0;
        List<V2TIMGroupAtInfo> atInfoList = conversation.getGroupAtInfoList();
        if (atInfoList != null && !atInfoList.isEmpty()) {
            boolean atMe = false;
            boolean atAll = false;
            for (V2TIMGroupAtInfo info : atInfoList) {
                if (info.getAtType() == V2TIMGroupAtInfo.AT_ME) {
                    atMe = true;
                } else if (info.getAtType() == V2TIMGroupAtInfo.AT_ALL) {
                    atAll = true;
                } else if (info.getAtType() == V2TIMGroupAtInfo.AT_ALL_AT_ME) {
                    atAll = true;
                    atMe = true;
                }
            }

            if (atAll && atMe) {
                atInfoType = V2TIMGroupAtInfo.AT_ALL_AT_ME;
            } else if (atAll) {
                atInfoType = V2TIMGroupAtInfo.AT_ALL;
            } else if (atMe) {
                atInfoType = V2TIMGroupAtInfo.AT_ME;
            }
        }
        return atInfoType;
    }

    /**
     * Any "com.ixvera.refresh_message" broadcast reloads the first page.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Receivers registered without a handler run on the main thread, so this reload can
            // update the views from its callbacks.
            currentPage = 0;
            getConversationList(currentPage);
        }
    };
}
