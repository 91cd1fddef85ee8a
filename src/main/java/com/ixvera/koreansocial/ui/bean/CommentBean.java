/*
 * Holds a post comment with its author's display data and its replies, as plain fields with
 * getters and setters and no logic of their own. The reply list is stored by reference, so
 * getSecondaryCommentList hands back the same List that was set, and changes made through it show
 * in the bean. Fields not set keep their defaults: null for objects, 0 for vipName and createTime,
 * and false for expand.
 */
package com.ixvera.koreansocial.ui.bean;

import java.util.List;

/**
 * A first-level comment on a post with its replies. expand is set on the client once the replies
 * have been loaded in full.
 */
public class CommentBean {

    private String commentId;
    private String nickName;
    private String pic;
    private String sex;
    private String level;
    /**
     * vipName is an int despite its name, so code reading it must treat it as a number, not text.
     */
    private int vipName;
    /**
     * createTime is a long, unlike the String times of some other beans, so it can be compared or
     * formatted without parsing.
     */
    private long createTime;
    private String content;
    /**
     * May be null when no replies were set, so check it before iterating.
     */
    private List<SecondaryComment> secondaryCommentList;
    /**
     * This is a client-side flag only. It starts false on each new instance and must be set again
     * after a list is rebuilt.
     */
    private boolean expand;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<SecondaryComment> getSecondaryCommentList() {
        return secondaryCommentList;
    }

    public void setSecondaryCommentList(List<SecondaryComment> secondaryCommentList) {
        this.secondaryCommentList = secondaryCommentList;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    /**
     * A reply to a comment.
     */
    public static class SecondaryComment {

        /**
         * A reply's commentId is separate from the enclosing comment's commentId. Nothing links
         * the two here except nesting in the list.
         */
        private String commentId;
        /**
         * dynamicId and userId tie the reply to its post and its author, while the enclosing
         * comment itself carries no such ids.
         */
        private String dynamicId;
        private String userId;
        private String nickName;
        private String pic;
        private String content;
        private long createTime;

        public String getCommentId() {
            return commentId;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
