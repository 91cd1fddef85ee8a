// Missing part of the app's copy of Tencent's chat UI kit (tencent.qcloud.tim.uikit), written from
// its callers: a row of the chat's message list (MessageLayout); the list's adapter hands it the
// list's settings and listeners, then lays it out for a message.
package tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public abstract class MessageBaseHolder extends RecyclerView.ViewHolder {

    protected View rootView;
    protected MessageLayout.Properties properties = new MessageLayout.Properties();
    protected MessageLayout.OnItemClickListener onItemClickListener;
    protected IOnCustomMessageDrawListener onCustomMessageDrawListener;
    protected MessageListAdapter mAdapter;

    public MessageBaseHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }

    /** Called by the list's adapter before each layoutViews. */
    public void bindList(MessageListAdapter adapter, MessageLayout.Properties properties,
                         MessageLayout.OnItemClickListener onItemClickListener,
                         IOnCustomMessageDrawListener onCustomMessageDrawListener) {
        this.mAdapter = adapter;
        if (properties != null) {
            this.properties = properties;
        }
        this.onItemClickListener = onItemClickListener;
        this.onCustomMessageDrawListener = onCustomMessageDrawListener;
    }

    /** Lays the row out for msg, at position in the list's adapter (0 is the header). */
    public abstract void layoutViews(MessageInfo msg, int position);
}
