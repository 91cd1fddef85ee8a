/*
 * Carries one user's profile as plain get/set pairs and, when it comes from login, the session
 * fields alongside it. Data comes in through the setters or a JSON parser and goes out through the
 * getters, with no logic between them. No field is derived from another. TagDetailsBean holds each
 * entry of the tag list.
 */
package com.ixvera.koreansocial.ui.bean;

import com.ixvera.koreansocial.base.BasicBean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's profile, and at login the session as well (code, msg, access_token, token_type,
 * refresh_token, init and the IM userSig). Stored as JSON by LoginCheckUtils and passed in Intents.
 * vipName: 0 none, 1 VIP, 2 SVIP; onlineStatus: 0 offline, 1 online, 2 free, 3 busy; birthday in
 * milliseconds.
 */
public class UserInfoBean extends BasicBean {

    /**
     * Result code and message of the response this bean was parsed from; code is 0 when not set,
     * since an int field cannot be null.
     */
    private int code;
    private String msg;
    private String userId;
    /**
     * Kept with their underscores; renaming a field or its accessor can change the JSON key it is
     * written under, so a session saved before the change would no longer read back into it.
     */
    private String access_token;
    private String token_type;
    private String refresh_token;
    /**
     * A primitive boolean, so a response without this key reads as false.
     */
    private boolean init;
    private String userSig;
    private String userMobile;
    private String nickName;
    private String pic;
    private String homeImg;
    /**
     * Held as text rather than as a number, unlike the other coded fields such as vipName.
     */
    private String sex;
    /**
     * Stored apart from birthday, and setting one never updates the other, so code that edits the
     * birthday must also set age if both are shown.
     */
    private int age;
    private long birthday;
    /**
     * Height and weight default to 0 when absent, and callers cannot tell that apart from a real
     * 0.
     */
    private int height;
    private int weight;
    private String areacName;
    private String occupation;
    private String signature;
    private String level;
    /**
     * A plain int with no check in setVipName, so values outside 0 to 2 are kept as given.
     */
    private int vipName;
    private int anchorType;
    /**
     * As with vipName, any int is stored, so code that switches on it should have a default
     * branch.
     */
    private int onlineStatus;
    /**
     * Held as int rather than boolean, so callers compare numbers; the value is 0 when the key is
     * absent.
     */
    private int isAttention;
    private int isBlock;
    private int percentage;
    /**
     * Fees are kept as the strings received; converting them to numbers is left to the caller and
     * can fail on an empty or null value.
     */
    private String voiceFee;
    private String videoFee;
    /**
     * Null until set; nothing here turns a missing list into an empty one.
     */
    private List<TagDetailsBean> tagDetails;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public boolean isInit() {
        return init;
    }

    public void setInit(boolean init) {
        this.init = init;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getAreacName() {
        return areacName;
    }

    public void setAreacName(String areacName) {
        this.areacName = areacName;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getVipName() {
        return vipName;
    }

    public void setVipName(int vipName) {
        this.vipName = vipName;
    }

    public int getAnchorType() {
        return anchorType;
    }

    public void setAnchorType(int anchorType) {
        this.anchorType = anchorType;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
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

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public String getVoiceFee() {
        return voiceFee;
    }

    public void setVoiceFee(String voiceFee) {
        this.voiceFee = voiceFee;
    }

    public String getVideoFee() {
        return videoFee;
    }

    public void setVideoFee(String videoFee) {
        this.videoFee = videoFee;
    }

    public List<TagDetailsBean> getTagDetails() {
        return tagDetails;
    }

    public void setTagDetails(List<TagDetailsBean> tagDetails) {
        this.tagDetails = tagDetails;
    }

    /**
     * One tag of the user.
     */
    public static class TagDetailsBean implements Serializable {

        /**
         * TagDetailsBean implements Serializable, so these two strings are all that Java
         * serialization writes for a tag; a field added here must itself be Serializable, or
         * writing a tag fails.
         */
        private String id;
        private String tagName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }
}
