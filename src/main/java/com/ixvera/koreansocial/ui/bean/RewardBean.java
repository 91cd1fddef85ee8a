/*
 * Holds one ranking row as four text fields with getters and setters and no logic. A caller reads
 * monetary or popularity according to the list it shows, and whichever one was not filled stays
 * null.
 */
package com.ixvera.koreansocial.ui.bean;

/**
 * One user of a ranking: monetary for the spending list, popularity for the others.
 */
public class RewardBean {

    private String nickName;
    private String pic;
    private String monetary;
    private String popularity;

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

    public String getMonetary() {
        return monetary;
    }

    public void setMonetary(String monetary) {
        this.monetary = monetary;
    }

    public String getPopularity() {
        return popularity;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }
}
