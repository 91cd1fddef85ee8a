/*
 * Bundles a call rating with the other user's display data and the call's duration and price, as
 * plain fields with getters and setters. The whole bean travels through serialization, so any new
 * field must be serializable too, or writing it into an Intent fails.
 */
package com.ixvera.koreansocial.ui.bean;

import java.io.Serializable;

/**
 * A rating of a call: score, comment and the call it belongs to. Serializable because it is
 * passed to EndCallActivity in an Intent.
 */
public class EvaluateBean implements Serializable {

    private String callId;
    private String userId;
    private String nickName;
    private String pic;
    private String homeImg;
    /**
     * content and remark are both free text. The code that fills them decides which one holds the
     * user's comment.
     */
    private String content;
    private String remark;
    /**
     * score is an int and defaults to 0, so this field alone cannot tell an unrated bean from a
     * score of zero.
     */
    private int score;
    /**
     * durationTime and totalPrice are text here, unlike EndCallBean's long duration, so they are
     * shown as given rather than computed.
     */
    private String durationTime;
    private String totalPrice;

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getHomeImg() {
        return homeImg;
    }

    public void setHomeImg(String homeImg) {
        this.homeImg = homeImg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getDurationTime() {
        return durationTime;
    }

    public void setDurationTime(String durationTime) {
        this.durationTime = durationTime;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
