/*
 * Holds two helpers: a cooldown that disables a text view for sixty seconds while counting down on
 * it, and a formatter that turns a past date into a relative time text.
 */
package com.ixvera.koreansocial.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Date;

/**
 * @Description 倒计时工具类: the "get code" button waits 60 seconds before it can send again
 */
public class TimerUtil {
    private static final long WAIT_MILLIS = 60 * 1000L;
    private final TextView mTextView;

    public TimerUtil(TextView textView) {
        mTextView = textView;
    }

    public void timers() {
        // Saved before the countdown overwrites the text, so onFinish can restore the original
        // label.
        final CharSequence label = mTextView.getText();
        mTextView.setEnabled(false);
        new CountDownTimer(WAIT_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds, e.g. 59,400 ms left shows "60s" rather than "59s".
                mTextView.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                mTextView.setText(label);
                mTextView.setEnabled(true);
            }
        }.start();
    }

    /** 刚刚, N分钟前, N小时前, N天前, then the date. */
    public static String getTimeFormatText(Date date) {
        long diff = System.currentTimeMillis() - date.getTime();
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        // A date in the future gives a negative diff and so also reads as 刚刚; a date 90 minutes
        // ago gives 1小时前.
        if (diff < minute) {
            return "刚刚";
        }
        if (diff < hour) {
            return diff / minute + "分钟前";
        }
        if (diff < day) {
            return diff / hour + "小时前";
        }
        if (diff < 30 * day) {
            return diff / day + "天前";
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(date);
    }
}
