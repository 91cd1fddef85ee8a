package com.ixvera.koreansocial.ui.bean;

/**
 * One price a post can be sold for, in coins; select marks the chosen one.
 */
public class DynamicPriceBean {

    private String price;
    private boolean select;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
