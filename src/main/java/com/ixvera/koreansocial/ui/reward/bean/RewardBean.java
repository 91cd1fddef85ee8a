/*
 * Plain data holder for one page of notices and, nested, the RecordsBean each notice row maps to;
 * values are stored and returned as given, with no logic.
 */
package com.ixvera.koreansocial.ui.reward.bean;

import java.util.List;

/**
 * A page of notices.
 */
public class RewardBean {

    /**
     * Stays null until setRecords is called; the getter returns it as is, without an empty
     * default.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One notice in the list.
     */
    public static class RecordsBean {

        /**
         * A primitive long, so an id that was never set reads as 0 rather than null.
         */
        private long id;
        private String title;
        private String introduction;
        private String pic;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
