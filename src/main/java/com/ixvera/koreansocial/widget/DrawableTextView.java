/*
 * Shows a text in which given substrings become coloured, tappable spans that report which one was
 * tapped. setTitle builds the spans and installs the link movement method. The tap goes to the
 * listener set through setProtocolClickeListner, which is read at tap time, so it may be set
 * before or after setTitle.
 */
package com.ixvera.koreansocial.widget;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * @Description 协议文字: a text whose protocol names are coloured links
 */
public class DrawableTextView extends AppCompatTextView {
    private ProtocolClickeListner mListener;

    public interface ProtocolClickeListner {
        void protocol(int position, String content);
    }

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProtocolClickeListner(ProtocolClickeListner listener) {
        mListener = listener;
    }

    /** Shows text with the first place of each protocol as a link of the given colour; a tap tells its position. */
    public void setTitle(Activity activity, final int color, String text, String... protocols) {
        SpannableString span = new SpannableString(text);
        for (int i = 0; i < protocols.length; i++) {
            final int position = i;
            final String content = protocols[i];
            // Only the first occurrence counts; a protocol not found in the text gets no link, and
            // later protocols keep their own indexes.
            int start = text.indexOf(content);
            if (start < 0) {
                continue;
            }
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (mListener != null) {
                        mListener.protocol(position, content);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color);
                    // Keeps the link in the given colour without the default underline.
                    ds.setUnderlineText(false);
                }
            }, start, start + content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(span);
        // Without a link movement method the clickable spans receive no taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
