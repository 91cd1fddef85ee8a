package com.ixvera.koreansocial.ui.bean;

/**
 * One home banner: the image shown and the page opened when it is tapped.
 */
public class BannerBean {

    private String bannerUrl;
    private String url;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
