/*
 * Shows an agreement text picked by the "type" intent extra. initData reads the extra into the
 * type field, and getWebViewUrl maps it to a title and a request code, then asks the GET_PACT
 * endpoint for the text. loadWebView wraps the returned HTML fragment in a full page and shows it
 * in the WebView. Because getWebViewUrl reads type, initData has to set it first. The back button
 * closes the screen.
 */
package com.ixvera.koreansocial.ui.mine.setting;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;

import java.io.IOException;

import okhttp3.Call;

/**
 * 协议
 */
public class PactActivity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.wb_pact)
    WebView wbPact;


    /**
     * The agreement kind from the intent, or 0 when the extra is absent; each value from 1 to 5
     * picks one title and one request code in getWebViewUrl.
     */
    int type;

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type", 0);

        // Type 0 sends no request, so the WebView stays empty; any other value goes to
        // getWebViewUrl.
        if (type == 0) {
            LogUtils.e("TAG", "///////////");
        } else {
            getWebViewUrl();
        }
    }


    /**
     * 获取协议
     */
    private void getWebViewUrl() {
        // For a type outside 1 to 5 the code stays empty and no title is set, but the request
        // below is still sent with that empty code.
        String code = "";
        //协议类型
        switch (type) {
            case 1:
                initTitle("用户协议");
                code = "userService";
                break;
            case 2:
                initTitle(getString(R.string.privacy_agreement));
                code = "privacyService";
                break;
            case 3:
                initTitle(getString(R.string.user_agreement_two));
                code = "payService";
                break;
            case 4:
                initTitle("用户提现协议");
                code = "rechargeRules";
                break;
            case 5:
                initTitle(getString(R.string.activity_rule));
                code = "activityRules";
                break;
        }

        // The request runs asynchronously. Only onSuccess acts, passing the returned string on as
        // HTML body content; the error and failure callbacks leave the page blank.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_PACT)
                .addParam("code", code)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onError(int code, String msg) {

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onSuccess(String data, String msg) {
                        LogUtils.e("TAG", "------------");
                        loadWebView(data);
                    }


                });
    }


    /**
     * 设置WebView值
     *
     * @param content
     */
    private void loadWebView(String content) {
        // For example, content "<p>Terms</p>" becomes a whole page whose body, in black 20px text,
        // holds an empty paragraph followed by that fragment.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("<html>")
                .append("<head>")
                .append("<meta http-equiv='content-type' content='text/html; charset=utf-8'>")
                .append("<meta charset='utf-8'  content='1'>")
                .append("</head>")
                .append("<body style='color: black;font-size:20px;'>")
                .append("<p></p>")
                .append(content)
                .append("</body></html>");

        // The page is loaded as in-memory data with a null base URL, so relative links inside the
        // fragment resolve against no site. Setting utf-8 here, in the call below and in the meta
        // tags keeps non-ASCII text from being garbled.
        wbPact.getSettings().setDefaultTextEncodingName("utf-8");
        wbPact.loadDataWithBaseURL(null, stringBuffer.toString(), "text/html", "utf-8", null);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pact;
    }

    @OnClick({R.id.img_back})
    public void onViewClicked(View view) {
        // Only the back button is bound to this handler.
        if (view.getId() == R.id.img_back) {
            finish();
        }
    }
}
