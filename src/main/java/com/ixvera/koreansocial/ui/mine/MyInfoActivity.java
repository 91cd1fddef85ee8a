/*
 * Lets the signed-in user view and edit their profile, with a plain-string copy of each value kept
 * in fields. On start it fetches the profile and fills the avatar, nickname, birthday, height,
 * weight, city, job, signature and tag views. Each row click opens an editor that writes back into
 * both the view and its field: popups for nickname, signature and tags, a date picker, a city
 * picker, or one shared options picker steered by type. A new avatar is uploaded as soon as it is
 * picked. Submit normalises height and weight and sends every field in one PUT request.
 */
package com.ixvera.koreansocial.ui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.DateUtils;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.pop.MyNickPopupWindow;
import com.ixvera.koreansocial.pop.MySignPopupWindow;
import com.ixvera.koreansocial.pop.SetThreeListPop;
import com.ixvera.koreansocial.ui.adapter.SelectTagAdapter;
import com.ixvera.koreansocial.ui.bean.TagBean;
import com.ixvera.koreansocial.ui.bean.ThreeListBean;
import com.ixvera.koreansocial.ui.bean.UserInfoBean;
import com.ixvera.koreansocial.ui.reward.bean.AddressInfo;
import com.ixvera.koreansocial.ui.reward.bean.ProvinceBean;
import com.ixvera.koreansocial.utils.CityUtil;
import com.ixvera.koreansocial.utils.GlideUtils;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.ixvera.koreansocial.utils.PhotoSelectSingleUtile;
import com.ixvera.koreansocial.utils.PickerUtil;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import razerdp.util.KeyboardUtils;

/**
 * 修改用户资料
 */
public class MyInfoActivity extends BaseActivity {


    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    /**
     * Bound to the nickname view; submit reads the nickname back from this text.
     */
    @BindView(R.id.tv_nickname)
    TextView edtName;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_job)
    TextView tvJob;
    /**
     * Rebuilt by initTime on each birthday click; TimeFinishListener reaches it through this
     * package-level field.
     */
    TimePickerView mPvTime;
    /**
     * One picker shared by height, weight, job and the city-list path; its select callback picks
     * the field to update from type. OneListFinishListener reaches it through this package-level
     * field.
     */
    OptionsPickerView oneListPickerView;
    /**
     * Title view inside the shared picker's custom layout, captured when initOneList builds it;
     * each caller sets its text before showing the picker.
     */
    TextView tvOneContent;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.rlv_tag)
    RecyclerView rlvTag;
    private SelectTagAdapter selectTagAdapter;
    private SetThreeListPop threeListPop;

    /**
     * Current photo selection; replaced by the selector result in onActivityResult, and only its
     * first item is uploaded.
     */
    List<LocalMedia> mSelectList = new ArrayList<>();
    /**
     * Rows from the job or city list response; their names fill oneStringList.
     */
    List<TagBean> tagBeanList = new ArrayList<>();
    /**
     * Wheel labels for the shared picker, cleared and refilled before each show; the select
     * callback indexes it by the chosen position, so it must match what the picker is showing.
     */
    private List<String> oneStringList = new ArrayList<>();
    private List<ThreeListBean> threeListBeanList = new ArrayList<>();

    /**
     * Which value the shared picker is editing: 1 height, 2 weight, 3 city, 4 job; 0 until such a
     * row is clicked.
     */
    private int type = 0;


    /**
     * Values sent by commit, filled from the server in getUserInfo and updated by the editors; tag
     * holds comma-joined tag ids.
     */
    private String nickname = "";
    private String birthday = "";
    private String height = "";
    private String weight = "";
    private String city = "";
    private String job = "";
    private String sign = "";
    private String tag = "";
    private String avatar = "";

    /**
     * The shared picker is built before the profile request starts; the request's callback then
     * overwrites every field and view.
     */
    @Override
    protected void initData() {

        initTitle(getString(R.string.change_data));

        selectTagAdapter = new SelectTagAdapter();
        // Selected tag names are shown in a single horizontal row.
        rlvTag.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rlvTag.setAdapter(selectTagAdapter);

        initOneList();
        getUserInfo(LoginCheckUtils.getUserInfo().getUserId());

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_info;
    }


    @OnClick({R.id.rl_sign, R.id.rl_city, R.id.rl_birthday, R.id.rl_weight, R.id.rl_height, R.id.rl_jop, R.id.tv_submit, R.id.rl_avatar, R.id.rl_editor_nick,R.id.rtly_tag})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rl_avatar:
                PhotoSelectSingleUtile.selectPhoto(mContext, mSelectList, 1);
                break;
            case R.id.rl_editor_nick:
                // Each editor closes the soft keyboard first when it is open, then shows its
                // window anchored at the bottom of the decor view.
                if (KeyboardUtils.isOpen()) {
                    KeyboardUtils.close(mContext);
                }
                // The popup starts from the current nickname text, and its callback updates both
                // the view and the nickname field.
                new MyNickPopupWindow(edtName.getText().toString(), mContext, nickname -> {
                    edtName.setText(nickname);
                    this.nickname = nickname;
                }).showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rl_birthday:
                // A fresh date picker is built on each click, so it opens on today's date rather
                // than the last choice.
                initTime();
                if (KeyboardUtils.isOpen()) {
                    KeyboardUtils.close(mContext);
                }
                mPvTime.show();
                break;
            case R.id.rl_height:
                type = 1;
                oneStringList.clear();
                if (KeyboardUtils.isOpen()) {
                    KeyboardUtils.close(mContext);
                }
                // Labels run from 140cm to 249cm, 110 entries; preselected index 30 is 170cm.
                for (int i = 140; i < 250; i++) {
                    oneStringList.add(i + "cm");
                }
                tvOneContent.setText(getString(R.string.select_height));
                oneListPickerView.setPicker(oneStringList);
                oneListPickerView.setSelectOptions(30);
                oneListPickerView.show();
                break;
            case R.id.rl_weight:
                type = 2;
                oneStringList.clear();
                if (KeyboardUtils.isOpen()) {
                    KeyboardUtils.close(mContext);
                }
                // Labels run from 39kg to 199kg, 161 entries; preselected index 11 is 50kg.
                for (int i = 39; i < 200; i++) {
                    oneStringList.add(i + "kg");
                }
                tvOneContent.setText(getString(R.string.select_weight));
                oneListPickerView.setPicker(oneStringList);
                oneListPickerView.setSelectOptions(11);
                oneListPickerView.show();
                break;
            case R.id.rl_city:
                type = 3;
                if (KeyboardUtils.isOpen()) {
                    KeyboardUtils.close(mContext);
                }
                // The city picker is built once and reused; its own callback sets city and tvCity,
                // so the shared picker's type 3 branch is not used on this path.
                if (mCityPickerView == null) {
                    mCityPickerView = PickerUtil.getInstance().initCityPicker(mContext, getCityData(), new PickerUtil.OnCityClickListener() {
                        @Override
                        public void onCityClick(AddressInfo addressInfo) {
                            city = addressInfo.cityName;
                            tvOneContent.setText(getString(R.string.select_city));
                            tvCity.setText(addressInfo.cityName);
                        }
                    });
                    mCityPickerView.setTitleText("选择城市");
                    // Restyles the library picker's submit and cancel buttons, title and top bar
                    // after it is built.
                    TextView sureView = (TextView) mCityPickerView.findViewById(R.id.btnSubmit);
                    sureView.setTextColor(Color.parseColor("#27C7BC"));
                    TextView cancelView = (TextView) mCityPickerView.findViewById(R.id.btnCancel);
                    cancelView.setTextColor(Color.parseColor("#BFBFBF"));
                    TextView titleView = (TextView) mCityPickerView.findViewById(R.id.tvTitle);
                    titleView.setTextColor(Color.parseColor("#666666"));
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F);
                    mCityPickerView.findViewById(R.id.rv_topbar).setBackgroundResource(R.drawable.shape_white_16_top);
                }
                mCityPickerView.show();
                break;
            case R.id.rl_jop:
                type = 4;
                if (KeyboardUtils.isOpen()) {
                    KeyboardUtils.close(mContext);
                }
                // The job picker opens only after the job list arrives in getJobList.
                getJobList();
                break;
            case R.id.rl_sign:
                if (KeyboardUtils.isOpen()) {
                    KeyboardUtils.close(mContext);
                }
                // The signature popup's callback updates both the view and the sign field.
                new MySignPopupWindow(mContext, sign -> {
                    tvSign.setText(sign);
                    this.sign = sign;
                }).showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rtly_tag:
                if (KeyboardUtils.isOpen()) {
                    KeyboardUtils.close(mContext);
                }
                // Collects tag names for display; on save the popup passes the ids, stored as tag,
                // and the names split on commas, so "a,b" adds two items.
                List<String> strings = new ArrayList<>();
                threeListPop = new SetThreeListPop(mContext, new SetThreeListPop.onSaveClick() {
                    @Override
                    public void onSaveContent(String str, String id) {
                        tag = id;
                        for (String s : str.split(",")) {
                            strings.add(s);
                        }
                        selectTagAdapter.setNewInstance(strings);
                    }
                });

                // The popup is shown only once the tag list loads; on error or failure it never
                // opens.
                getTagList();

                break;
            case R.id.tv_submit:
                // Height text looks like 170cm; a three-character text such as 0cm is sent as "0",
                // otherwise the first three characters are kept, so 170cm gives 170.
                if (tvHeight.getText().toString().length() == 3) {
                    this.height = "0";
                } else {
                    this.height = tvHeight.getText().toString().substring(0, 3);
                }
                // A weight text of three characters, such as 0kg, is sent as "0".
                if (tvWeight.getText().toString().length() == 3) {
                    this.weight = "0";
                } else {
                    // strip the trailing "kg", weights may have two or three digits
                    this.weight = tvWeight.getText().toString().substring(0, tvWeight.getText().toString().length() - 2);
                }
                // The nickname is reread from the view so the last shown text is what gets sent.
                nickname = edtName.getText().toString();
                // If parsing the displayed birthday for age throws, the builder chain stops before
                // enqueue, the trace is printed and no request is sent.
                try {
                    commit();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Builds the shared picker once. Its callback maps the chosen index back through
     * oneStringList, so type and the list must still match what was shown.
     */
    private void initOneList() {
        //条件选择器初始化，自定义布局
        oneListPickerView = new OptionsPickerBuilder(mContext, (options1, options2, options3, v) -> {
            if (type == 1) {
                tvHeight.setText(oneStringList.get(options1));
            }
            if (type == 2) {
                tvWeight.setText(oneStringList.get(options1));
            }
            if (type == 3) {
                tvCity.setText(oneStringList.get(options1));
                city = oneStringList.get(options1);
            }
            if (type == 4) {
                tvJob.setText(oneStringList.get(options1));
                job = oneStringList.get(options1);
            }
        }).setLayoutRes(R.layout.pickerview_one_list, v -> {
            final TextView tvCancle = v.findViewById(R.id.tv_finish);
            tvOneContent = v.findViewById(R.id.tv_one_list_content);
            tvCancle.setOnClickListener(new OneListFinishListener(this));
        }).setOutSideCancelable(true)
                .setTextColorOut(getResources().getColor(R.color.color_999999))
                .setDividerColor(getResources().getColor(R.color.color_FFFFFF))
                .build();
    }

    private void initTime() {
        //时间选择器
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        // The date range runs from 1 January 1900 to the moment the picker is built, with only
        // year, month and day wheels shown.
        calendar.set(Calendar.YEAR, 1900);
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Calendar selectedDate = Calendar.getInstance();
        // Formats the chosen date as yyyy-MM-dd for display and passes that text to
        // DateUtils.dateToStamp for birthday; if that throws, birthday keeps its old value while
        // the view still changes.
        mPvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String dateString = simpleDateFormat.format(date);
                try {
                    birthday = DateUtils.dateToStamp(dateString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvBirthday.setText(dateString);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setRangDate(calendar, selectedDate)
                .setDate(selectedDate)
                .setTextColorOut(getResources().getColor(R.color.color_999999))
                .setLabel(getString(R.string.birthday_year), getString(R.string.birthday_month), getString(R.string.birthday_day), "", "", "")
                .setOutSideCancelable(true)
                .setLayoutRes(R.layout.pickerview_custom_time, v -> {
                    final TextView tvCancle = v.findViewById(R.id.tv_finish);
                    tvCancle.setOnClickListener(new TimeFinishListener(this));
                })
                .setDividerColor(getResources().getColor(R.color.color_FFFFFF))
                .build();
    }

    /**
     * Only a successful photo-selector result is handled, and its first item is uploaded straight
     * away.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                mSelectList.clear();
                mSelectList = PictureSelector.obtainMultipleResult(data);
                onUpload(mSelectList.get(0));
            }


        }
    }


    /**
     * Uploads the image as a multipart part named file, using the path from
     * MyApplication.selectPhotoShow. On success the response string becomes avatar and the avatar
     * view reloads. The loading dialog is dismissed on success, error and failure alike.
     */
    private void onUpload(LocalMedia media) {
        String realPath = MyApplication.selectPhotoShow(media);

        StyledDialogUtils.getInstance().loading(MyInfoActivity.this);
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder().url(NetUrlUtils.UPLOAD_IMAGE);
        builder.addFile("file", "" + new File(realPath).getName(), new File(realPath));
        builder.post().build().enqueue(this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                avatar = data;
                GlideUtils.loadCircleImage(MyInfoActivity.this.mContext, avatar, ivAvatar);
                StyledDialogUtils.getInstance().dismissLoading(MyInfoActivity.this.mContext);
                toast(msg);

            }

            @Override
            public void onError(int code, String msg) {
                StyledDialogUtils.getInstance().dismissLoading(MyInfoActivity.this.mContext);
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                StyledDialogUtils.getInstance().dismissLoading(MyInfoActivity.this.mContext);
                toast("服务器异常");
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(String userId) {
        // Loads the profile for the given user id and copies each value into both its field and
        // its view.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_USERINFO)
                .addParam("userId", userId)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        UserInfoBean userInfoBean = JSONUtils.jsonString2Bean(data, UserInfoBean.class);
                        avatar = userInfoBean.getPic();
                        GlideUtils.loadCircleImage(mContext, avatar, ivAvatar);
                        nickname = userInfoBean.getNickName();
                        edtName.setText(nickname);
                        // birthday keeps the server's raw number as text, while the view shows it
                        // formatted as yyyy-MM-dd.
                        birthday = userInfoBean.getBirthday() + "";
                        tvBirthday.setText(DateUtils.dateToString(DateUtils.longToDate(userInfoBean.getBirthday(), "yyyy-MM-dd"), "yyyy-MM-dd"));
                        // Units are appended for display, so 170 becomes 170cm; submit strips them
                        // again before sending.
                        height = userInfoBean.getHeight() + "cm";
                        tvHeight.setText(height);
                        weight = userInfoBean.getWeight() + "kg";
                        tvWeight.setText(weight);
                        city = userInfoBean.getAreacName();
                        // A null city or job shows the select prompt instead of text.
                        tvCity.setText(city == null ? getString(R.string.select) : userInfoBean.getAreacName());
                        job = userInfoBean.getOccupation();
                        tvJob.setText(job == null ? getString(R.string.select) : userInfoBean.getOccupation());
                        sign = userInfoBean.getSignature();
                        // A null or empty signature shows the input prompt.
                        tvSign.setText(sign == null || sign.isEmpty() ? getString(R.string.input) : sign);
                        if (userInfoBean.getTagDetails() != null) {
                            List<String> strings = new ArrayList<>();
                            for (int i = 0; i < userInfoBean.getTagDetails().size(); i++) {
                                // Ids are joined with commas and the trailing comma is cut after
                                // the last one, so ids 3 and 7 give "3,7"; names go to the tag
                                // row.
                                tag = tag + userInfoBean.getTagDetails().get(i).getId() + ",";
                                strings.add(userInfoBean.getTagDetails().get(i).getTagName());
                                if (i == userInfoBean.getTagDetails().size() - 1) {
                                    tag = tag.substring(0, tag.length() - 1);
                                }
                            }
                            selectTagAdapter.setNewInstance(strings);

                        }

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
     * 完善信息接口
     */

    private void commit() throws ParseException {
        // Sends all profile fields as JSON in a PUT request, with frequency fixed at 1 and age
        // from DateUtils.YearsBetween on the displayed birthday and today. On success
        // afterUpdateUserInfo runs and the activity finishes; on error or failure only a toast
        // appears and the screen stays open.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.PERFECT_INFO)
                .addParam("pic", avatar)
                .addParam("nickName", nickname)
                .addParam("height", height)
                .addParam("weight", weight)
                .addParam("areacName", city)
                .addParam("occupation", job)
                .addParam("signature", sign)
                .addParam("tag", tag)
                .addParam("birthday", birthday)
                .addParam("frequency", 1)
                .addParam("age", DateUtils.YearsBetween(DateUtils.YmsParseDate(tvBirthday.getText().toString(), "yyyy-MM-dd"), new Date()))
                .put()
                .putJson()
                .build()
                .enqueue(this, new BaseCallBack<String>() {

                    @Override
                    public void onSuccess(String data, String msg) {
                        afterUpdateUserInfo();
                        finish();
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
     * 标签列表
     */
    private void getTagList() {
        // Fetches the tag choices, hands them to the popup created by the tag click, then shows
        // it; threeListPop must already be set.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.TAG_LIST)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        threeListBeanList = JSONUtils.jsonString2Beans(data, ThreeListBean.class);

                        threeListPop.setData(threeListBeanList);

                        threeListPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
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
     * 获取职业标签列表
     */
    private void getJobList() {
        // Requests the list named OCCUPATION, refills oneStringList with each row's name, sets the
        // picker title and shows it; the click already set type to 4, so a selection updates tvJob
        // and job.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.JOB_LIST)
                .addParam("name", "OCCUPATION")
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        tagBeanList = JSONUtils.jsonString2Beans(data, TagBean.class);
                        oneStringList.clear();
                        for (int i = 0; i < tagBeanList.size(); i++) {
                            oneStringList.add(tagBeanList.get(i).getName());
                        }
                        tvOneContent.setText(getString(R.string.select_job));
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
     * 获取城市标签列表
     */
    private void getCityList() {
        // Same flow as getJobList but against the city list, using each row's area name; a
        // selection reaches city only if type is 3 when the picker is shown.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.CITY_LIST)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        tagBeanList = JSONUtils.jsonString2Beans(data, TagBean.class);
                        oneStringList.clear();
                        for (int i = 0; i < tagBeanList.size(); i++) {
                            oneStringList.add(tagBeanList.get(i).getAreacName());
                        }
                        tvOneContent.setText(getString(R.string.select_city));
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
     * Runs after a successful save, just before the activity finishes.
     */
    private void afterUpdateUserInfo() {
    }

    /**
     * Built lazily on the first city click and kept for later clicks.
     */
    private OptionsPickerView mCityPickerView;

    /**
     * 获取城市列表
     */
    public List<ProvinceBean> getCityData() {
        if (CityUtil.getInstance().getCityList() == null) {
            CityUtil.getInstance().getCityData(this);
        }
        return CityUtil.getInstance().getCityList();
    }

}
