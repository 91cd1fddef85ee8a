package com.ixvera.koreansocial.ui.bean;

/**
 * An anchor from the "userLists" of the automatic call answer: the picture and name shown on the
 * incoming call screen.
 */
public class AnchorAutoCallBean {

    private String nickName;
    private String pic;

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
}
