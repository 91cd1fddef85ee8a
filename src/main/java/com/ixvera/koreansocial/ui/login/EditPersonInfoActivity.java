/*
 * Collects a nickname, a sex and a birthday and sends them to the server as the user's profile.
 * Taps on the two sex rows, the birthday field and the submit button all go through onViewClick;
 * the birthday field opens a date picker built once in initData, whose selection writes yyyy-MM-dd
 * text back into tvBirthday. Submit checks that both text fields are non-empty, then
 * perfectUserInfo issues a PUT and, on success, marks the UserInfoBean passed in by the caller as
 * initialised, saves it and opens MainActivity.
 */
package com.ixvera.koreansocial.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.DateUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.ui.MainActivity;
import com.ixvera.koreansocial.ui.bean.UserInfoBean;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

/**
 * 完善基本信息-选择性别
 */
public class EditPersonInfoActivity extends BaseActivity {
    @BindView(R.id.iv_man_select)
    ImageView ivManSelect;
    @BindView(R.id.iv_woman_select)
    ImageView ivWomanSelect;
    @BindView(R.id.iv_man_src)
    ImageView ivManSrc;
    @BindView(R.id.iv_woman_src)
    ImageView ivWomanSrc;
    @BindView(R.id.et_nickname)
    EditText etNickName;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    /**
     * Built by initTime during initData, so it exists before any click can call show on it.
     */
    TimePickerView mTimePickerView;


    /**
     * Sent as the sex parameter; starts as "M", so a user who never taps a sex row submits "M".
     */
    private String mSex = "M";
    /**
     * Read from the "userInfo" extra; the success callback calls setInit on it, so the starting
     * intent must carry that extra.
     */
    private UserInfoBean userInfoBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_personinfo;
    }

    @Override
    protected void initData() {
        initTitle("选择性别");
        userInfoBean = (UserInfoBean) getIntent().getSerializableExtra("userInfo");
        initTime();
    }

    @OnClick({R.id.llyt_man_select, R.id.llyt_woman_select,
            R.id.tv_submit,R.id.tv_birthday})
    public void onViewClick(View v) {
        // Each sex branch stores its code and swaps all four icons, so exactly one row shows the
        // selected images.
        switch (v.getId()) {
            case R.id.llyt_man_select:
                clearFocus();
                mSex = "M";
                ivManSelect.setImageResource(R.mipmap.edit_sex_select_icon);
                ivWomanSelect.setImageResource(R.mipmap.edit_sex_unselect_icon);
                ivManSrc.setImageResource(R.mipmap.edit_man_icon);
                ivWomanSrc.setImageResource(R.mipmap.edit_woman_normal_icon);
                break;
            case R.id.llyt_woman_select:
                clearFocus();
                mSex = "F";
                ivManSelect.setImageResource(R.mipmap.edit_sex_unselect_icon);
                ivWomanSelect.setImageResource(R.mipmap.edit_sex_select_icon);
                ivManSrc.setImageResource(R.mipmap.edit_man_normal_icon);
                ivWomanSrc.setImageResource(R.mipmap.edit_woman_icon);
                break;
            case R.id.tv_birthday:
                clearFocus();
                mTimePickerView.show();
                break;
            case R.id.tv_submit:
                clearFocus();
                // Only the trimmed nickname is checked for emptiness; the untrimmed text is what
                // perfectUserInfo sends.
                if (etNickName.getText().toString().trim().isEmpty()) {
                    ToastUtils.show(mContext, getString(R.string.information_nick_hint));
                    return;
                }
                // Within this class the birthday text is only set by the picker callback, so a
                // non-empty value is in the yyyy-MM-dd form that perfectUserInfo parses.
                if (tvBirthday.getText().toString().trim().isEmpty()) {
                    ToastUtils.show(mContext, getString(R.string.information_birthday_hint));
                    return;
                }
                perfectUserInfo();
                break;
        }
    }

    private void initTime() {
        Calendar startDate = Calendar.getInstance();
        // The earliest selectable date is 1 January 1900; endDate keeps the current moment, so
        // future birthdays cannot be picked and the picker opens on today.
        startDate.set(Calendar.YEAR, 1900);
        startDate.set(Calendar.MONTH, Calendar.JANUARY);
        startDate.set(Calendar.DAY_OF_MONTH, 1);
        Calendar endDate = Calendar.getInstance();

        mTimePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // For example, picking 5 March 1990 yields "1990-03-05".
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String format = simpleDateFormat.format(date);
                tvBirthday.setText(format);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒
                .setRangDate(startDate, endDate)
                .setDate(endDate)
                .setTextColorOut(getResources().getColor(R.color.color_999999))
                .setLabel(getString(R.string.birthday_year), getString(R.string.birthday_month), getString(R.string.birthday_day), "", "", "")
                .setOutSideCancelable(true)
                .setLayoutRes(R.layout.pickerview_custom_time, v -> {
                    TextView tvFinish = v.findViewById(R.id.tv_finish);
                    tvFinish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // returnData delivers the current wheel value to onTimeSelect before
                            // dismiss closes the picker; without it the finish button would close
                            // without updating tvBirthday.
                            mTimePickerView.returnData();
                            mTimePickerView.dismiss();
                        }
                    });
                })//自定义布局
                .setDividerColor(getResources().getColor(R.color.color_FFFFFF))
                .build();
    }

    private void perfectUserInfo() {
        // Sends a PUT with a JSON body; age is derived by DateUtils from the birthday text parsed
        // as yyyy-MM-dd and the current date, frequency is always 0, and nickName is sent
        // untrimmed.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.PERFECT_INFO)
                .addParam("nickName", etNickName.getText().toString())
                .addParam("sex", mSex)
                .addParam("birthday", tvBirthday.getText().toString())
                .addParam("frequency", 0)
                .addParam("age", DateUtils.YearsBetween(DateUtils.YmsParseDate(tvBirthday.getText().toString(), "yyyy-MM-dd"), new Date()))
                .put()
                .putJson()
                .build()
                .enqueue(this, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        //更新个人信息
                        afterUpdateUserInfo();
                        // Sets init to true on the passed-in bean and saves it through
                        // LoginCheckUtils before MainActivity is opened and this screen finishes
                        // with RESULT_OK.
                        userInfoBean.setInit(true);
                        LoginCheckUtils.saveUserInfo(userInfoBean);
                        MyApplication.openActivity(mContext, MainActivity.class);
                        // Resets MyApplication.mTokenFailed to 0 after the successful request.
                        MyApplication.mTokenFailed = 0;
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(int error_code, String msg) {
                        // Server-reported errors show the returned message, while transport
                        // failures below show the generic service_error string; in both cases the
                        // user stays on this screen and can submit again.
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(getString(R.string.service_error));
                    }
                });
    }

    private void afterUpdateUserInfo() {
    }

}
