/*
 * Screen with a title and two back controls, an image and a text, either of which finishes the
 * activity; initData does nothing, so the layout alone defines what is shown.
 */
package com.ixvera.koreansocial.ui.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.base.BaseActivity;

public class SubmitDynamicSuccessActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.tv_back)
    TextView tvBack;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_dynamic_success;
    }

    @Override
    protected void initData() {

    }


    /**
     * Both ids fall into one case, so tapping either control closes the screen the same way.
     */
    @OnClick({R.id.img_back, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
