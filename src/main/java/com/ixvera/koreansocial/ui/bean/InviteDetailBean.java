/*
 * Holds one row of the invite list as plain fields with getters and setters and no logic.
 */
package com.ixvera.koreansocial.ui.bean;

/**
 * One invited user and the coins that user's recharges brought in.
 */
public class InviteDetailBean {

    private String nickName;
    private String pic;
    /**
     * rechargeGold and goldRoyalty are text, so any sum over rows parses each value first, e.g.
     * "10" and "5" give 15.
     */
    private String rechargeGold;
    private String goldRoyalty;
    /**
     * createTime is a long and defaults to 0 when not set.
     */
    private long createTime;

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

    public String getRechargeGold() {
        return rechargeGold;
    }

    public void setRechargeGold(String rechargeGold) {
        this.rechargeGold = rechargeGold;
    }

    public String getGoldRoyalty() {
        return goldRoyalty;
    }

    public void setGoldRoyalty(String goldRoyalty) {
        this.goldRoyalty = goldRoyalty;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
