/*
 * Data holders for one page of replies to a comment: ReplyBean carries the list, and each
 * RecordsBean holds one reply with its ids, the replying user's nickname and picture, and the
 * text.
 */
package com.ixvera.koreansocial.pop.bean;

import java.util.List;

/**
 * A page of replies to a comment.
 */
public class ReplyBean {

    /**
     * Stays null until it is set, since nothing here defaults it to an empty list, so readers
     * check for null before looping.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One reply.
     */
    public static class RecordsBean {

        /**
         * Ids are held as strings, so compare them with equals, not ==.
         */
        private String commentId;
        private String dynamicId;
        private String userId;
        private String nickName;
        /**
         * Holds the picture path as given; nothing here turns it into a full address.
         */
        private String pic;
        private String content;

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
    }
}
