/*
 * Plain get/set holders for one tag group and its tags. Nothing here ties selectCounts to the
 * items' select flags or keeps it under availableNum, so code that toggles a tag must update and
 * check both itself.
 */
package com.ixvera.koreansocial.ui.bean;

import java.util.List;

/**
 * A group of tags from which up to availableNum can be chosen; selectCounts is kept on the client.
 */
public class ThreeListBean {

    /**
     * Same field name as ThreeListItemBean.tagName, but here it names the group.
     */
    private String tagName;
    private int availableNum;
    /**
     * Starts at 0 and changes only through setSelectCounts.
     */
    private int selectCounts;
    /**
     * Null until set, so callers that iterate it must allow for that.
     */
    private List<ThreeListItemBean> tagVos;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getAvailableNum() {
        return availableNum;
    }

    public void setAvailableNum(int availableNum) {
        this.availableNum = availableNum;
    }

    public int getSelectCounts() {
        return selectCounts;
    }

    public void setSelectCounts(int selectCounts) {
        this.selectCounts = selectCounts;
    }

    public List<ThreeListItemBean> getTagVos() {
        return tagVos;
    }

    public void setTagVos(List<ThreeListItemBean> tagVos) {
        this.tagVos = tagVos;
    }

    /**
     * One tag of a group; select marks it as chosen.
     */
    public static class ThreeListItemBean {

        private String id;
        private String tagName;
        /**
         * Defaults to false, so a tag stays unchosen until setSelect(true) is called.
         */
        private boolean select;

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

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
