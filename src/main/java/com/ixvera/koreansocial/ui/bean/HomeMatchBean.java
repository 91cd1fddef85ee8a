/*
 * Holds the matched user's profile and tag list as plain fields with getters and setters, with
 * TagDetailsBean wrapping each tag as a single name. Nothing is computed: age is an int that
 * defaults to 0, and the other values are text, or null until set.
 */
package com.ixvera.koreansocial.ui.bean;

import java.util.List;

/**
 * The user found by a random match.
 */
public class HomeMatchBean {

    private String userId;
    private String nickName;
    private String pic;
    private String sex;
    private int age;
    /**
     * height is text, shown as given and never parsed here.
     */
    private String height;
    private String areacName;
    /**
     * tagDetails is null when no tags were set. getTagDetails returns the same list object, so
     * edits made through it change this bean.
     */
    private List<TagDetailsBean> tagDetails;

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

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getAreacName() {
        return areacName;
    }

    public void setAreacName(String areacName) {
        this.areacName = areacName;
    }

    public List<TagDetailsBean> getTagDetails() {
        return tagDetails;
    }

    public void setTagDetails(List<TagDetailsBean> tagDetails) {
        this.tagDetails = tagDetails;
    }

    /**
     * One tag of the matched user.
     */
    public static class TagDetailsBean {

        /**
         * Each tag holds only its name, so three tags are three TagDetailsBean objects.
         */
        private String tagName;

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }
}
