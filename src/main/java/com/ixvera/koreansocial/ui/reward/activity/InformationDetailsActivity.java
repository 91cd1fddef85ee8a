/*
 * Shows one notice record's title, creation time and body, fetched from the server by id. initData
 * reads the id extra, sets the title bar text and sends the request. The success handler fills the
 * two text views, and it loads the body into the web view only when the body is non-empty. Both
 * back controls close the activity.
 */
package com.ixvera.koreansocial.ui.reward.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.commoncore.widget.TopWebView;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.ui.reward.bean.InformationDetailsBean;

import java.io.IOException;

import okhttp3.Call;

/**
功能描述: 资讯详情
*/
public class InformationDetailsActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.llyt_common_title)
    LinearLayout llytCommonTitle;

    @BindView(R.id.web_view)
    TopWebView webView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    /**
     * Replaced in initData by the intent's id extra, which is null if no extra was supplied. The
     * request sends this value as the Id parameter.
     */
    private String mId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_information_details;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.voice_normal;
    }

    @Override
    protected void initData() {
        // The id arrives as a String, matching the putString call in RewardFragment.
        mId = getIntent().getStringExtra("id");
        centerTitle.setText("详情");

        onGetInfoDetail();
    }

    private void onGetInfoDetail() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.DOGINFORMATION)
                .addParam("Id", mId)
                .get()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                // Null data or unparsable JSON leaves the views at their layout defaults. Errors
                // and failures only show a toast.
                if (data == null) {
                    return;
                }
                InformationDetailsBean informationDetailsBean = JSONUtils.jsonString2Bean(data, InformationDetailsBean.class);
                if (informationDetailsBean == null) {
                    return;
                }
                tvTitle.setText(informationDetailsBean.getParticularsTitle());
                tvDate.setText(informationDetailsBean.getCreateTime());
                // An empty body leaves the web view untouched instead of loading blank content.
                if (!StringUtils.isEmpty(informationDetailsBean.getParticulars())) {
                    webView.loadTextContent(informationDetailsBean.getParticulars());
                }
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast(getString(R.string.service_error));
            }
        });
    }

   /**
    * Both ids lead to the same action, so a tap on either the back icon or its container closes
    * the screen.
    */
   @OnClick({R.id.img_back, R.id.rl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
            case R.id.rl_back:
                finish();
                break;
            default:break;
        }
    }
}
