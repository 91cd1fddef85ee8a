/*
 * Holds one withdrawal account as five String fields with matching getters and setters. Nothing is
 * validated or derived, so every field stays null until a setter or a deserializer fills it.
 */
package com.ixvera.koreansocial.ui.bean;

/**
 * One withdrawal account (bank card) of the user.
 */
public class BankBean {

    private String id;
    private String bankName;
    /**
     * bankCard is kept as text, so leading zeros and long card numbers are not lost to a numeric
     * type.
     */
    private String bankCard;
    private String bankImg;
    private String bankLogo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getBankImg() {
        return bankImg;
    }

    public void setBankImg(String bankImg) {
        this.bankImg = bankImg;
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public void setBankLogo(String bankLogo) {
        this.bankLogo = bankLogo;
    }
}
