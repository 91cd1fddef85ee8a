/*
 * Shows one message's HTML body in a WebView. initData reads the messageInfo, messageTitle and
 * messageConnect extras. When messageInfo is present, getWebViewUrl sets the title, sends the HTML
 * through getNewContent and passes the result to loadWebView. getNewContent parses the HTML with
 * Jsoup and makes every img full width. loadWebView wraps the body in a UTF-8 page with 20px black
 * text and loads it with no base URL.
 */
package com.ixvera.koreansocial.ui.message;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.utils.LogUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MessageInfoPactActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.wb_pact)
    WebView wbPact;
    String messageInfo;
    String messageTitle;
    String messageConnect;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_info_pact;
    }

    @Override
    protected void initData() {
        messageInfo = getIntent().getStringExtra("messageInfo");
        messageTitle = getIntent().getStringExtra("messageTitle");
        messageConnect = getIntent().getStringExtra("messageConnect");
        // Nothing is loaded when the messageInfo extra is missing or empty. The screen title
        // comes from R.string.details, not from the title extra.
        if (StringUtils.isEmpty(messageInfo)) {
            LogUtils.e("TAG", "///////////");
            return;
        }
        getWebViewUrl();
    }

    private void getWebViewUrl() {
        initTitle(getString(R.string.details));
        LogUtil.e("****", messageInfo);
        // Images are resized before loading, so the page rendered is the rewritten HTML and not
        // the raw extra.
        loadWebView(getNewContent(messageInfo));
        LogUtil.e("----", messageInfo);
    }

    /**
     * 加载HTML内容
     */
    private void loadWebView(String body) {
        //此处是标准的HTML页面格式
        StringBuffer html = new StringBuffer();
        // The body is inserted as raw markup after an empty paragraph. Its tags therefore render,
        // and only the page styles come from this wrapper.
        html.append("<html>")
                .append("<head>")
                .append("<meta http-equiv='content-type' content='text/html; charset=utf-8'>")
                .append("<meta charset='utf-8'  content='1'>")
                .append("</head>")
                .append("<body style='color: black;font-size:20px;'><p></p>")
                .append(body)
                .append("</body>")
                .append("</html>");
// 设置编码格式
        wbPact.getSettings().setDefaultTextEncodingName("utf-8");
// 加载数据（HTML页面数据）
        wbPact.loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
    }

    /**
     * The back button just finishes the activity and keeps no other state.
     */
    @OnClick(R.id.img_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * WebView适配图片
     */
    public static String getNewContent(String htmlData) {
        try {
            // Jsoup.parse wraps a fragment in html, head and body elements, so the string returned
            // is a whole document.
            Document doc = Jsoup.parse(htmlData);

            Elements elements = doc.getElementsByTag("img");

            for (Element element : elements) {

                // A width of 100% with height auto scales each image to the view width and keeps
                // its aspect ratio. For example, a 1200px-wide image in a 360px-wide view is drawn
                // 360px wide with a proportional height.
                element.attr("width", "100%").attr("height", "auto");
            }
            return doc.toString();
        } catch (Exception e) {
            // If parsing fails for any reason, the input is returned unchanged, so the page still
            // loads without the image resizing.
            return htmlData;
        }
    }
}
