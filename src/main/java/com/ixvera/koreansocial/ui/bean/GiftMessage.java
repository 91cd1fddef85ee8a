/*
 * Holds the gift fields that go into the custom IM message, with getters and setters and no logic.
 * The names mirror GiftBean but use giftId and giftName where GiftBean uses id and name, so
 * copying between the two is done field by field.
 */
package com.ixvera.koreansocial.ui.bean;

/**
 * The custom IM message sent with a gift, as JSON. version "1" is the only one drawn.
 */
public class GiftMessage {

    private String giftId;
    private String giftName;
    private String img;
    private String effect;
    private String price;
    /**
     * version is text, so it is compared as a string such as "1", not as a number.
     */
    private String version;

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
