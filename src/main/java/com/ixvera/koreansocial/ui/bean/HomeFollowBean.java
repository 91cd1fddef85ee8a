/*
 * Holds one post with its author's display data, counters and per-viewer flags as plain fields
 * with getters and setters; there is no logic, and no field is derived from another. Most values
 * are kept as text, including the counts and the age, so callers parse them before doing
 * arithmetic. flagFollow, flagPay, isUnlock, isAttention and isBlock are ints that default to 0
 * when not set. Any field type added later must be serializable, since the whole bean is written
 * into Intents.
 */
package com.ixvera.koreansocial.ui.bean;

import java.io.Serializable;

/**
 * A post (dynamic) with its author. type "1" is pictures (url holds comma-joined image URLs),
 * "2" a video (url and videoCover). Serializable because lists of posts are passed in Intents.
 */
public class HomeFollowBean implements Serializable {

    private String dynamicId;
    /**
     * dynamicType and type are separate String fields. Only type is described above, so check
     * callers before relying on dynamicType.
     */
    private String dynamicType;
    private String type;
    private String userId;
    private String nickName;
    private String headImg;
    private String pic;
    private String homeImg;
    private String sex;
    private String age;
    private String position;
    /**
     * onlineStatus is text here while HomeUserInfo keeps it as an int, so in this bean the same
     * status is compared as a string such as "1".
     */
    private String onlineStatus;
    /**
     * content and text are separate strings, and neither is filled from the other.
     */
    private String content;
    private String text;
    private String tags;
    /**
     * For a picture post, url is one comma-joined string: "a.jpg,b.jpg" splits on the comma into
     * two images. For a video, it is a single address.
     */
    private String url;
    private String videoCover;
    /**
     * createTime is text while beforeTime is a long, so only beforeTime can be compared or
     * subtracted without parsing.
     */
    private String createTime;
    private long beforeTime;
    /**
     * The counts are text. Incrementing likeNum, for example, needs a parse, an add and a write
     * back through setLikeNum, so "9" becomes "10".
     */
    private String browseNum;
    private String evaluateNum;
    private String niceNum;
    private String likeNum;
    /**
     * flagNice is a String while flagFollow and the other flags below are ints, so the two groups
     * are compared differently.
     */
    private String flagNice;
    private int flagFollow;
    private int flagPay;
    private int isUnlock;
    private int isAttention;
    private int isBlock;
    /**
     * price is stored as text, like the other money values in these beans.
     */
    private String price;

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(String dynamicType) {
        this.dynamicType = dynamicType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getBeforeTime() {
        return beforeTime;
    }

    public void setBeforeTime(long beforeTime) {
        this.beforeTime = beforeTime;
    }

    public String getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public String getEvaluateNum() {
        return evaluateNum;
    }

    public void setEvaluateNum(String evaluateNum) {
        this.evaluateNum = evaluateNum;
    }

    public String getNiceNum() {
        return niceNum;
    }

    public void setNiceNum(String niceNum) {
        this.niceNum = niceNum;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getFlagNice() {
        return flagNice;
    }

    public void setFlagNice(String flagNice) {
        this.flagNice = flagNice;
    }

    public int getFlagFollow() {
        return flagFollow;
    }

    public void setFlagFollow(int flagFollow) {
        this.flagFollow = flagFollow;
    }

    public int getFlagPay() {
        return flagPay;
    }

    public void setFlagPay(int flagPay) {
        this.flagPay = flagPay;
    }

    public int getIsUnlock() {
        return isUnlock;
    }

    public void setIsUnlock(int isUnlock) {
        this.isUnlock = isUnlock;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public int getIsBlock() {
        return isBlock;
    }

    public void setIsBlock(int isBlock) {
        this.isBlock = isBlock;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
