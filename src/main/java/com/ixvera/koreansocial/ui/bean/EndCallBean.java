/*
 * Holds the end-of-call summary as plain fields with getters and setters and no logic. duration is
 * a long count and totalPrice is text, so any formatting of time or currency happens where they
 * are shown.
 */
package com.ixvera.koreansocial.ui.bean;

/**
 * Summary shown when a call ends: duration in seconds, the price paid and the other user.
 */
public class EndCallBean {

    private long duration;
    private String totalPrice;
    private String nickName;
    private String userCardId;
    private String imgUrl;
    /**
     * isAttention is an int flag and is 0 when not set. The meaning of other values is not defined
     * here.
     */
    private int isAttention;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserCardId() {
        return userCardId;
    }

    public void setUserCardId(String userCardId) {
        this.userCardId = userCardId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }
}
