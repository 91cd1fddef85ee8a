// Missing part of the app's copy of Tencent's chat UI kit (tencent.qcloud.tim.uikit), written from
// its callers: the row of a custom message (not a call record): the list's custom-message draw
// listener fills the bubble; when it draws nothing, the bubble shows the message's text.
package tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixvera.koreansocial.R;

import tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageCustomHolder extends MessageContentHolder implements ICustomMessageViewGroup {

    public MessageCustomHolder(View itemView) {
        super(itemView);
        // The bubble takes the row's free width, so that drawn views filling their parent's width
        // (the app's gift card) get room for all their parts.
        msgContentLinear.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams) msgContentFrame.getLayoutParams();
        frameParams.width = 0;
        frameParams.weight = 1f;
    }

    @Override
    public int getVariableLayout() {
        return 0;
    }

    @Override
    public void initVariableViews() {
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        msgContentFrame.removeAllViews();
        if (onCustomMessageDrawListener != null) {
            onCustomMessageDrawListener.onDraw(this, msg);
        }
        if (msgContentFrame.getChildCount() == 0) {
            TextView text = new TextView(rootView.getContext());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.color_333333));
            text.setPadding(dp(10), dp(8), dp(10), dp(8));
            text.setText(msg.getExtra() == null ? "" : msg.getExtra().toString());
            msgContentFrame.addView(text);
        }
    }

    @Override
    public void addMessageContentView(View view) {
        if (view.getParent() == null) {
            msgContentFrame.addView(view);
        }
    }

    @Override
    protected int getBubbleColor(MessageInfo msg) {
        return R.color.line;
    }
}
