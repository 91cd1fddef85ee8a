// Missing part of the app's copy of Tencent's chat UI kit (tencent.qcloud.tim.uikit), written from
// its callers: a message row: the time above it (when it comes 5 minutes or more after the one
// before), the sender's head on its side (the other user's on the left, the logged-in user's on the
// right), a "!" beside the logged-in user's message when sending failed, and the bubble holding the
// subclass's own views (getVariableLayout, initVariableViews, layoutVariableViews). A tap on a head
// and a long press on a bubble go to the list's OnItemClickListener.
package tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.koreansocial.R;

import java.util.Date;

import tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import tencent.qcloud.tim.uikit.utils.DateTimeUtil;

public abstract class MessageContentHolder extends MessageBaseHolder {

    /** Messages this many seconds or more after the one before get a time line. */
    private static final long TIME_GAP_SECONDS = 5 * 60;

    protected TextView chatTimeText;
    protected ImageView leftUserIcon;
    protected ImageView rightUserIcon;
    protected TextView statusText;
    protected LinearLayout msgContentLinear;
    protected FrameLayout msgContentFrame;

    /** itemView: an empty LinearLayout from newItemView, which this fills. */
    public MessageContentHolder(View itemView) {
        super(itemView);
        buildRow((LinearLayout) itemView);
        int layout = getVariableLayout();
        if (layout != 0) {
            View variable = LayoutInflater.from(itemView.getContext()).inflate(layout, msgContentFrame, false);
            msgContentFrame.addView(variable);
        }
        initVariableViews();
    }

    /** The empty row that the constructor fills. */
    public static View newItemView(ViewGroup parent) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /** The layout put into the bubble, or 0 for none. */
    public abstract int getVariableLayout();

    public abstract void initVariableViews();

    public abstract void layoutVariableViews(MessageInfo msg, int position);

    @Override
    public void layoutViews(final MessageInfo msg, final int position) {
        MessageInfo previous = mAdapter == null ? null : mAdapter.getItem(position - 1);
        if (previous == null || msg.getMsgTime() - previous.getMsgTime() >= TIME_GAP_SECONDS) {
            chatTimeText.setVisibility(View.VISIBLE);
            chatTimeText.setText(DateTimeUtil.getTimeFormatText(new Date(msg.getMsgTime() * 1000L)));
        } else {
            chatTimeText.setVisibility(View.GONE);
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) msgContentLinear.getLayoutParams();
        if (msg.isSelf()) {
            leftUserIcon.setVisibility(View.GONE);
            rightUserIcon.setVisibility(View.VISIBLE);
            params.removeRule(RelativeLayout.END_OF);
            params.addRule(RelativeLayout.START_OF, rightUserIcon.getId());
            params.setMarginStart(dp(56));
            params.setMarginEnd(0);
        } else {
            leftUserIcon.setVisibility(View.VISIBLE);
            rightUserIcon.setVisibility(View.GONE);
            params.removeRule(RelativeLayout.START_OF);
            params.addRule(RelativeLayout.END_OF, leftUserIcon.getId());
            params.setMarginStart(0);
            params.setMarginEnd(dp(56));
        }
        msgContentLinear.setLayoutParams(params);
        // A failed send is shown only by this "!". The UI kit's own holder also shows a progress
        // spinner while a message is still sending, which this stub never does.
        statusText.setVisibility(msg.isSelf() && msg.getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL
                ? View.VISIBLE : View.GONE);

        GradientDrawable bubble = new GradientDrawable();
        bubble.setCornerRadius(dp(8));
        // The colour comes from getBubbleColor's two fixed resources, and the list's Properties is
        // never read for the bubble. The UI kit's own holder takes its left and right bubble
        // backgrounds from those Properties.
        bubble.setColor(ContextCompat.getColor(rootView.getContext(), getBubbleColor(msg)));
        msgContentFrame.setBackground(bubble);

        View.OnClickListener iconClick = v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onUserIconClick(v, getAdapterPosition(), msg);
            }
        };
        leftUserIcon.setOnClickListener(iconClick);
        rightUserIcon.setOnClickListener(iconClick);
        msgContentFrame.setOnLongClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onMessageLongClick(v, getAdapterPosition(), msg);
            }
            return true;
        });

        layoutVariableViews(msg, position);
    }

    /** The colour resource of the bubble: the app's colour for the user's own messages and call records. */
    protected int getBubbleColor(MessageInfo msg) {
        return msg.isSelf() || msg.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM_CALL ? R.color.main_color : R.color.line;
    }

    protected int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                rootView.getResources().getDisplayMetrics());
    }

    private void buildRow(LinearLayout row) {
        Context context = row.getContext();
        row.setPadding(dp(12), dp(6), dp(12), dp(6));

        chatTimeText = new TextView(context);
        chatTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        chatTimeText.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        chatTimeText.setGravity(Gravity.CENTER);
        chatTimeText.setPadding(0, dp(4), 0, dp(8));
        chatTimeText.setVisibility(View.GONE);
        row.addView(chatTimeText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        RelativeLayout content = new RelativeLayout(context);
        row.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        leftUserIcon = newIcon(context);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(dp(40), dp(40));
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        content.addView(leftUserIcon, leftParams);

        rightUserIcon = newIcon(context);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(dp(40), dp(40));
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        content.addView(rightUserIcon, rightParams);

        msgContentLinear = new LinearLayout(context);
        msgContentLinear.setOrientation(LinearLayout.HORIZONTAL);
        msgContentLinear.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        content.addView(msgContentLinear, linearParams);

        statusText = new TextView(context);
        statusText.setText("!");
        statusText.setTextColor(Color.RED);
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        statusText.setPadding(dp(6), 0, dp(6), 0);
        statusText.setVisibility(View.GONE);
        msgContentLinear.addView(statusText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        msgContentFrame = new FrameLayout(context);
        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        frameParams.setMarginStart(dp(8));
        frameParams.setMarginEnd(dp(8));
        msgContentLinear.addView(msgContentFrame, frameParams);
    }

    private ImageView newIcon(Context context) {
        ImageView icon = new ImageView(context);
        icon.setId(View.generateViewId());
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Every head keeps this default picture, because nothing here ever loads the sender's face
        // or shows the sender's name. The UI kit's own holder loads the sender's face picture.
        icon.setImageResource(R.drawable.default_head);
        icon.setContentDescription(context.getString(R.string.details));
        return icon;
    }
}
