/*
 * Shows a titled text page from an AgreeBean passed in the intent, with its content rendered in a
 * web view.
 */
package com.ixvera.koreansocial.ui.login;

import butterknife.BindView;

import com.ixvera.commoncore.widget.TopProgressWebView;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.ui.bean.AgreeBean;

public class AgreeActivity extends BaseActivity {

    @BindView(R.id.webView)
    TopProgressWebView webView;
    AgreeBean agreeBean;

    @Override
    protected void initData() {
        // The intent must carry a serializable AgreeBean under "content"; without it the next line
        // throws.
        agreeBean = (AgreeBean) getIntent().getSerializableExtra("content");
        initTitle(agreeBean.getTitle());
        webView.loadTextContent(agreeBean.getContent());
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_agree;
    }

}
