package com.ixvera.koreansocial;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.webkit.WebViewClient;

import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.commoncore.widget.TopProgressWebView;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.config.NormalWebViewConfig;

/**
 * 通用网页页面: shows the page at the {@link NormalWebViewConfig#URL} extra (a banner's link), or,
 * when {@link NormalWebViewConfig#IS_HTML_TEXT} is true, that extra's text as HTML. The title bar
 * shows {@link NormalWebViewConfig#TITLE} and is hidden when {@link NormalWebViewConfig#IS_SHOW_TITLE}
 * is false. Back steps back through the pages opened inside the view before it closes the screen.
 */
public class NormalWebViewActivity extends BaseActivity {

    TopProgressWebView webView;

    private String mUrl;
    private String mTitle;
    private boolean mIsShowTitle;
    private boolean mIsHtmlText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_normal_web_view;
    }

    @Override
    protected void initData() {
        webView = findViewById(R.id.web_view);
        mUrl = getIntent().getStringExtra(NormalWebViewConfig.URL);
        mTitle = getIntent().getStringExtra(NormalWebViewConfig.TITLE);
        // The title bar is shown unless the opener asks otherwise.
        mIsShowTitle = getIntent().getBooleanExtra(NormalWebViewConfig.IS_SHOW_TITLE, true);
        mIsHtmlText = getIntent().getBooleanExtra(NormalWebViewConfig.IS_HTML_TEXT, false);

        initTitle(StringUtils.isEmpty(mTitle) ? getString(R.string.details) : mTitle);
        // The back arrow walks back through the pages opened in the view, as the Back key does.
        View back = findViewById(R.id.rl_back);
        if (back != null) {
            back.setOnClickListener(v -> onBackPressed());
        }
        View titleBar = findViewById(R.id.llyt_common_title);
        if (titleBar != null) {
            titleBar.setVisibility(mIsShowTitle ? View.VISIBLE : View.GONE);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Plain web links stay inside this screen; other schemes are left to the system.
                return !(url.startsWith("http://") || url.startsWith("https://"));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // With no title from the opener, the page's own title is shown. Only the text
                // changes: initTitle would point the back arrow at finish() again.
                if (StringUtils.isEmpty(mTitle) && !mIsHtmlText && !StringUtils.isEmpty(view.getTitle())) {
                    ((TextView) findViewById(R.id.center_title)).setText(view.getTitle());
                }
            }
        });

        if (mIsHtmlText) {
            webView.loadTextContent(mUrl);
        } else if (!StringUtils.isEmpty(mUrl)) {
            // A server path (no scheme) is made absolute the same way pictures are.
            webView.loadUrl(mUrl.contains("://") ? mUrl : NetUrlUtils.createPhotoUrl(mUrl));
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
