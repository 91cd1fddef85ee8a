// Missing part of the app's copy of Tencent's chat UI kit (tencent.qcloud.tim.uikit), written from
// its callers: the adapter of the chat's message list (MessageLayout). Position 0 is the header
// (the "loading" row shown while older messages load); the messages follow, the oldest first.
// Text messages and call records take MessageTextHolder; other custom messages MessageCustomHolder.
package tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.koreansocial.R;

import java.util.ArrayList;
import java.util.List;

import tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageBaseHolder;
import tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageContentHolder;
import tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageHeaderHolder;
import tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageTextHolder;
import tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageListAdapter extends RecyclerView.Adapter<MessageBaseHolder> {

    private static final int TYPE_HEADER = -99;
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_CUSTOM = 2;

    private final MessageLayout mLayout;
    private final List<MessageInfo> mData = new ArrayList<>();
    private boolean mLoading;

    public MessageListAdapter(MessageLayout layout) {
        mLayout = layout;
    }

    @Override
    public int getItemCount() {
        return mData.size() + 1;
    }

    /** The messages, the oldest first. */
    public List<MessageInfo> getMessages() {
        return mData;
    }

    /** The message at an adapter position (0 is the header), or null. */
    public MessageInfo getItem(int position) {
        int index = position - 1;
        return index >= 0 && index < mData.size() ? mData.get(index) : null;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return mData.get(position - 1).getMsgType() == MessageInfo.MSG_TYPE_CUSTOM ? TYPE_CUSTOM : TYPE_TEXT;
    }

    @NonNull
    @Override
    public MessageBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            TextView header = new TextView(parent.getContext());
            header.setText(R.string.loading);
            header.setGravity(Gravity.CENTER);
            header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            header.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.color_999999));
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    parent.getResources().getDisplayMetrics());
            header.setPadding(0, padding, 0, padding);
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new MessageHeaderHolder(header);
        }
        if (viewType == TYPE_CUSTOM) {
            return new MessageCustomHolder(MessageContentHolder.newItemView(parent));
        }
        return new MessageTextHolder(MessageContentHolder.newItemView(parent));
    }

    @Override
    public void onBindViewHolder(@NonNull MessageBaseHolder holder, int position) {
        holder.bindList(this, mLayout.getProperties(), mLayout.getOnItemClickListener(),
                mLayout.getOnCustomMessageDrawListener());
        if (holder instanceof MessageHeaderHolder) {
            ((MessageHeaderHolder) holder).setLoadingStatus(mLoading);
        }
        holder.layoutViews(getItem(position), position);
    }

    /** Replaces every message. */
    public void setMessages(List<MessageInfo> messages) {
        mData.clear();
        if (messages != null) {
            mData.addAll(messages);
        }
        notifyDataSetChanged();
    }

    /** Puts older messages (the oldest first) above the ones shown. */
    public void addOlderMessages(List<MessageInfo> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        mData.addAll(0, messages);
        notifyItemRangeInserted(1, messages.size());
        if (mData.size() > messages.size()) {
            // The message that was first may now need no time line above it.
            notifyItemChanged(messages.size() + 1);
        }
    }

    /** Adds a message at the end, unless a message with its id is already there. */
    public void addMessage(MessageInfo message) {
        if (message == null || indexOf(message.getId()) >= 0) {
            return;
        }
        mData.add(message);
        notifyItemInserted(mData.size());
    }

    /** Redraws message (after its status changed). */
    public void notifyMessageChanged(MessageInfo message) {
        int index = mData.indexOf(message);
        if (index >= 0) {
            notifyItemChanged(index + 1);
        }
    }

    /** Shows or hides the loading header. */
    public void showLoading(boolean loading) {
        if (mLoading != loading) {
            mLoading = loading;
            notifyItemChanged(0);
        }
    }

    private int indexOf(String id) {
        if (TextUtils.isEmpty(id)) {
            return -1;
        }
        for (int i = 0; i < mData.size(); i++) {
            if (id.equals(mData.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }
}
