package com.ixvera.koreansocial.ui.reward.bean;

/**
 * One banner of the notices page.
 */
public class BannerBean {

    private String bannerUrl;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }
}
