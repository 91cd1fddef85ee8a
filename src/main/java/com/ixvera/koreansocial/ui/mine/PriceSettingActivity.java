/*
 * Shows and edits the user's prices for text, voice and video chat. On start it fetches the
 * current prices and fills the three labels. Tapping a label builds a fresh single-column picker
 * with initOneList, then requests the list of allowed gold amounts; the response fills
 * oneStringList and opens the picker. Confirming in the picker writes the chosen amount into the
 * label and posts it with addSetting. The type codes 1 text, 2 voice and 3 video must match across
 * click, the picker callback and the list handler, and addSetting sends them as its type
 * parameter.
 */
package com.ixvera.koreansocial.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.ui.bean.PriceSettingBean;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PriceSettingActivity extends BaseActivity {
    @BindView(R.id.tv_text_price)
    TextView tvTextPrice;
    @BindView(R.id.tv_audio_price)
    TextView tvAudioPrice;
    @BindView(R.id.tv_video_price)
    TextView tvVideoProce;
    /**
     * Rebuilt on every price tap; the list response and the finish button both use whichever
     * picker was built last.
     */
    private OptionsPickerView oneListPickerView;
    /**
     * Options for the open picker, shared between the list response that fills it and the
     * selection callback that reads it by position.
     */
    private List<String> oneStringList = new ArrayList<>();
    /**
     * Header label inside the picker's custom layout; initOneList's layout callback assigns it,
     * and the list response reads it.
     */
    private TextView tvOneContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_price_setting;
    }

    @Override
    protected void initData() {
        initTitle(getString(R.string.billing_settings));
        getPriceSetting();
    }

    /**
     * initOneList runs before the request so that the picker and its header exist when the
     * asynchronous response shows them.
     */
    @OnClick({R.id.tv_text_price, R.id.tv_video_price, R.id.tv_audio_price})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_text_price:
                initOneList(1);
                getPriceSettingList(1);
                break;
            case R.id.tv_audio_price:
                initOneList(2);
                getPriceSettingList(2);
                break;
            case R.id.tv_video_price:
                initOneList(3);
                getPriceSettingList(3);
                break;
        }
    }

    private void getPriceSetting() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.PRICE_SETTING).get().build().enqueue(mContext,
                new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result, String message) {
                        // Each fee shows as its value followed by a unit string, or as a prompt to
                        // set it when the key is missing from the result. For example, a textFee
                        // of 5 shows 5 followed by the gold_piece string, while voice and video
                        // use gold_second.
                        tvTextPrice.setText(null != JSONUtils.getNoteJson(result, "textFee") ? JSONUtils.getNoteJson(result, "textFee") + getString(R.string.gold_piece) : getString(R.string.plese_set));
                        tvAudioPrice.setText(null != JSONUtils.getNoteJson(result, "voiceFee") ? JSONUtils.getNoteJson(result, "voiceFee") + getString(R.string.gold_second) : getString(R.string.plese_set));
                        tvVideoProce.setText(null != JSONUtils.getNoteJson(result, "videoFee") ? JSONUtils.getNoteJson(result, "videoFee") + getString(R.string.gold_second) : getString(R.string.plese_set));
                    }

                    @Override
                    public void onError(int code, String message) {
                        toast(message);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(mContext.getString(R.string.service_error));
                    }
                });
    }

    /**
     * Saves one price. The picker callback has already updated the label before this request runs,
     * so success changes nothing further, and an error only shows a toast without restoring the
     * old label.
     */
    private void addSetting(String price, int type) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.ADD_SETTING_PRICE)
                .addParam("price", price)
                .addParam("type", type)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String s, String message) {
            }

            @Override
            public void onError(int code, String message) {
                toast(message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast(mContext.getString(R.string.service_error));
            }
        });
    }


    /**
     * The request carries no type, so every type gets the same option list; type only picks the
     * header text.
     */
    private void getPriceSettingList(int type) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.PRICE_SETTING_LIST).get().build().enqueue(mContext,
                new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result, String message) {
                        // Each bean's gold value becomes one option string, and clearing first
                        // replaces any options left from an earlier tap. With golds 10, 20 and 30
                        // the list becomes "10", "20", "30".
                        List<PriceSettingBean> priceSettingBeans = JSONUtils.jsonString2Beans(result, PriceSettingBean.class);
                        oneStringList.clear();
                        for (PriceSettingBean priceSettingBean : priceSettingBeans) {
                            oneStringList.add("" + priceSettingBean.getGold());
                        }
                        if (type == 1) {
                            tvOneContent.setText(getString(R.string.chat_text_pay));
                        } else if (type == 2) {
                            tvOneContent.setText(getString(R.string.chat_voice_pay));
                        } else {
                            tvOneContent.setText(getString(R.string.chat_video_pay));
                        }
                        oneListPickerView.setPicker(oneStringList);
                        oneListPickerView.show();
                    }

                    @Override
                    public void onError(int code, String message) {
                        toast(message);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(mContext.getString(R.string.service_error));
                    }
                });
    }

    private void initOneList(int type) {
        // options1 is the index of the chosen row in oneStringList. Picking the second row of 10,
        // 20, 30 for type 2 sets the voice label to 20 and calls addSetting with "20" and 2. The
        // label shows the bare number, without the unit that getPriceSetting appends.
        oneListPickerView = new OptionsPickerBuilder(mContext, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            if (type == 1) {
                tvTextPrice.setText(oneStringList.get(options1));
                addSetting(oneStringList.get(options1), 1);
            } else if (type == 2) {
                tvAudioPrice.setText(oneStringList.get(options1));
                addSetting(oneStringList.get(options1), 2);
            } else {
                tvVideoProce.setText(oneStringList.get(options1));
                addSetting(oneStringList.get(options1), 3);
            }
        })
                .setLayoutRes(R.layout.pickerview_one_list, v -> {
                    final TextView tvFinish = v.findViewById(R.id.tv_finish);
                    tvOneContent = v.findViewById(R.id.tv_one_list_content);
                    tvFinish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // returnData passes the current selection to the selection callback
                            // above, so a price is saved only through this button. Closing the
                            // picker by tapping outside, which is allowed below, saves nothing.
                            oneListPickerView.returnData();
                            oneListPickerView.dismiss();
                        }
                    });
                })
                .setOutSideCancelable(true)
                .setTextColorOut(getResources().getColor(R.color.color_999999))
                .setDividerColor(getResources().getColor(R.color.color_FFFFFF))
                .build();
    }
}
