/*
 * Has no fields of its own and serves only as the outer name for HomeUserInfo, which holds one
 * listed user as plain fields with getters and setters. Nothing is derived or checked: the ints
 * and the double default to 0 when not set, and objects default to null.
 */
package com.ixvera.koreansocial.ui.bean;

/**
 * Users listed on the home pages; the lists hold HomeUserInfo.
 */
public class HomeBean {

    /**
     * One user in a list: distance is in metres, onlineStatus 0 offline, 1 online, 2 free, 3 busy.
     */
    public static class HomeUserInfo {

        private String userId;
        private String nickName;
        private String pic;
        /**
         * pic, headImg and homeImg are three separate image fields, and the caller chooses which
         * one a screen shows.
         */
        private String headImg;
        private String homeImg;
        private String sex;
        /**
         * age is an int here but a String in HomeFollowBean, so the two beans cannot share the
         * same formatting code unchanged.
         */
        private int age;
        private String signature;
        /**
         * onlineStatus defaults to 0 when not set, which reads as offline.
         */
        private int onlineStatus;
        private String voiceFee;
        /**
         * distance is a double, so it can be divided before being shown, e.g. 1500 metres / 1000 =
         * 1.5 km.
         */
        private double distance;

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

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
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

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public int getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(int onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public String getVoiceFee() {
            return voiceFee;
        }

        public void setVoiceFee(String voiceFee) {
            this.voiceFee = voiceFee;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }
    }
}
