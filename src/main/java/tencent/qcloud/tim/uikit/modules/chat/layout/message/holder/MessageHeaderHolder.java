/*
 * Shows or collapses a list header row according to a loading flag. setLoadingStatus only stores
 * the flag; the next layoutViews call applies it to the row's size and visibility, so a change
 * takes effect only once the row is laid out again.
 */
package tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageHeaderHolder extends MessageBaseHolder {
    
    private boolean mLoading;
    
    public MessageHeaderHolder(View itemView) {
        super(itemView);
    }
    
    public void setLoadingStatus(boolean show) {
        mLoading = show;
    }
    
    @Override
    public void layoutViews(final MessageInfo msg, final int position) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) rootView.getLayoutParams();
        if (mLoading) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rootView.setVisibility(View.VISIBLE);
        } else {
            // Setting both sizes to zero together with GONE makes the hidden header take no room
            // in the list.
            params.height = 0;
            params.width = 0;
            rootView.setVisibility(View.GONE);
        }
        rootView.setLayoutParams(params);
    }
}
