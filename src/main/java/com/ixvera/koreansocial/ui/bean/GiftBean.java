/*
 * Holds one gift entry together with the sender's level progress, as plain fields with getters and
 * setters and no logic. price and level are text, while experience and needExperience are ints, so
 * progress can be drawn from them directly but the price must be parsed first.
 */
package com.ixvera.koreansocial.ui.bean;

/**
 * One gift of the gift list, with the sender's gift level (experience and the experience still
 * needed for the next level). select marks the chosen gift.
 */
public class GiftBean {

    private String id;
    private String name;
    private String img;
    /**
     * effect is passed along unchanged. GiftMessage carries the same img, effect and price fields.
     */
    private String effect;
    private String price;
    private String level;
    private int experience;
    private int needExperience;
    /**
     * select starts false on each instance. The code that keeps one gift chosen must clear the
     * others itself.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public int getNeedExperience() {
        return needExperience;
    }

    public void setNeedExperience(int needExperience) {
        this.needExperience = needExperience;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
