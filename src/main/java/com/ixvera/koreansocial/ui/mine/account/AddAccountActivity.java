/*
 * Collects a new bank card and posts it to the server. The user picks a bank from a
 * server-supplied list in a single-column picker, then types the cardholder name and card number.
 * The picker is built once in initData, but every tap on the bank field fetches the bank names
 * again, fills the picker and shows it. Confirming a choice stores that bank's id and label.
 * Submit checks the three inputs, sends them and closes the screen on success.
 */
package com.ixvera.koreansocial.ui.mine.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.ui.bean.BankBean;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AddAccountActivity extends BaseActivity {
    @BindView(R.id.tv_choose_bank)
    TextView tvChoose;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_bank_no)
    EditText edtBankNumber;
    /**
     * Built once by initOneList and reused for every bank-list fetch.
     */
    OptionsPickerView oneListPickerView;
    /**
     * Found inside the picker's custom layout and used as the picker's heading text.
     */
    TextView tvOneContent;
    /**
     * Bank names in the same order as bankBeans, so a picker index means the same bank in both
     * lists.
     */
    private List<String> oneStringList = new ArrayList<>();

    /**
     * Null until the first successful bank-name fetch; the picker callback reads it by the chosen
     * index.
     */
    private List<BankBean> bankBeans;
    /**
     * An empty string means no bank has been chosen, and that blocks submit.
     */
    private String bankId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_account;
    }

    @Override
    protected void initData() {
        initTitle(getString(R.string.add_bank_card));
        initOneList();
    }

    @OnClick({R.id.tv_submit, R.id.tv_choose_bank})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // Checks run in order (bank, name, number), and only the first failure is
                // reported; only emptiness is tested, so "   " passes.
                if (bankId.isEmpty()) {
                    ToastUtils.show(mContext, getString(R.string.select_bank));
                    return;
                } else if (edtName.getText().toString().isEmpty()) {
                    ToastUtils.show(mContext, getString(R.string.input_banker));
                    return;
                } else if (edtBankNumber.getText().toString().isEmpty()) {
                    ToastUtils.show(mContext, getString(R.string.input_bank_number));
                    return;
                } else {
                    // Arguments go in addBank's parameter order: card number, bank id, cardholder.
                    addBank(edtBankNumber.getText().toString(), bankId, edtName.getText().toString());
                }
                break;
            case R.id.tv_choose_bank:
                getBankList();
                break;
        }
    }

    //一级列表
    private void initOneList() {
        // options1 is the chosen row; since oneStringList was filled from bankBeans in order, the
        // same index picks the matching bean and its id.
        oneListPickerView = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> {
            bankId = bankBeans.get(options1).getId();
            tvChoose.setText(bankBeans.get(options1).getBankName());
        }).setLayoutRes(R.layout.pickerview_one_list, v -> {
            TextView tv_finish = v.findViewById(R.id.tv_finish);
            tvOneContent = v.findViewById(R.id.tv_one_list_content);
            //完成
            tv_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // returnData runs the selection callback above with the current row, and
                    // dismiss must come after it so the choice is stored before the picker closes.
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

    /**
     * 银行名称列表
     */
    private void getBankList() {
        // Cleared before each fetch so repeated taps do not pile up duplicate names; a failed
        // fetch leaves it empty.
        oneStringList.clear();
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.BANK_NAME_LIST).get().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String json, String msg) {
                // bankBeans is replaced with this same response, keeping its indices aligned with
                // the names added below.
                bankBeans = JSONUtils.jsonString2Beans(json, BankBean.class);
                for (int i = 0; i < bankBeans.size(); i++) {
                    oneStringList.add(bankBeans.get(i).getBankName());
                }
                tvOneContent.setText(getString(R.string.select_bank));
                oneListPickerView.setPicker(oneStringList);
                oneListPickerView.show();
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast(mContext.getString(R.string.service_error));
            }
        });
    }

    /**
     * 添加银行卡
     *
     * @param cardNum
     */
    private void addBank(String cardNum, String id, String cardholder) {
        // The three fields are sent as a JSON POST body.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.ADD_BANK)
                .addParam("bankCard", cardNum)
                .addParam("bankId", id)
                .addParam("cardholder", cardholder)
                .post().json().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String json, String msg) {
                // Closing returns to the previous screen; when that is AccountActivity, its
                // onResume reload shows the new card.
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                toast(mContext.getString(R.string.service_error));
            }
        });
    }
}
