/*
 * Four string key constants: a URL, a title, a show-title flag and an HTML-text flag.
 */
package com.ixvera.koreansocial.config;

/**
 * @Description NormalWebView相关的配置类。
 */
public class NormalWebViewConfig {

    public static final String URL = "url";
    public static final String IS_SHOW_TITLE = "isShowTitle";
    public static final String TITLE = "title";
    public static final String IS_HTML_TEXT = "isHtmlText";
}
