package com.ixvera.commoncore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * @Description 网页控件: a WebView set up for the app's pages, which also shows HTML text
 * (rich text from the server) fitted to the screen width.
 */
public class TopWebView extends WebView {

    public TopWebView(Context context) {
        super(context);
        init();
    }

    public TopWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        // links open inside this view rather than in a browser
        setWebViewClient(new WebViewClient());
    }

    /** Shows an HTML fragment, with images and tables kept within the view's width. */
    public void loadTextContent(String content) {
        String html = "<html><head>"
                + "<meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>body{margin:12px;word-wrap:break-word;}"
                + "img,video,table{max-width:100% !important;height:auto !important;}</style>"
                + "</head><body>" + (content == null ? "" : content) + "</body></html>";
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
