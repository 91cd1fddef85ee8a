/*
 * Opens a web page in a WebView that shows a top progress bar; the page address comes from the
 * "url" intent extra and the title from the "type" extra. initData reads both extras and then
 * calls getWebViewUrl, which loads the page only for type 1 or 2.
 */
package com.ixvera.koreansocial.ui.mine.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.widget.TopProgressWebView;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.base.BaseActivity;

/**
 * 协议
 */
public class ProtocolActivity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.wb_pact)
    TopProgressWebView wbPact;


    /**
     * Set to 0 when the extra is absent.
     */
    private int type; // 1，用户协议 2，隐私协议
    /**
     * initData replaces this with the intent extra, which is null if the caller sent no "url".
     */
    private String url = "";

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("url");
        type = getIntent().getIntExtra("type", 0);
        getWebViewUrl();
    }


    /**
     * 获取协议
     */
    private void getWebViewUrl() {
        //协议类型
        switch (type) {
            // Any type other than 1 or 2, including the default 0, leaves the title unset and
            // loads nothing.
            case 1:
                centerTitle.setText("用户协议");
                wbPact.loadUrl(url);
                break;
            case 2:
                centerTitle.setText("隐私政策");
                wbPact.loadUrl(url);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_protocol;
    }

    @OnClick({R.id.img_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        }
    }
}
