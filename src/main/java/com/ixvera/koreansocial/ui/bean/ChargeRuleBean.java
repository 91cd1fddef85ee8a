package com.ixvera.koreansocial.ui.bean;

/**
 * One coin package to buy: name, coins given (integral) and price in yuan, as text.
 */
public class ChargeRuleBean {

    private String id;
    private String name;
    private int integral;
    private String price;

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

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
