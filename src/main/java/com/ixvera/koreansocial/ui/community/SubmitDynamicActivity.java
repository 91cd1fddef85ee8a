/*
 * Builds and posts a community post made of text, a category, an optional paid price tag, the
 * device's city, and either pictures or one video. initData asks for location permission, then
 * loads the categories and price tags from the server. The user's media choice comes back through
 * onActivityResult into mSelectList. For a video, a frame is saved as a cover image and uploaded
 * at once. The submit click checks the inputs, uploads the media, and hands the returned URLs to
 * submitDynamic, which opens the success screen and finishes. uploadType, mSelectList,
 * selectTypebean, seletePriceBean, isNeedPay, city and coverUrl are shared between these steps and
 * decide which upload path runs.
 */
package com.ixvera.koreansocial.ui.community;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.BaseActivity;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.pop.PublishDynamicPopwindow;
import com.ixvera.koreansocial.ui.adapter.DynamicPriceAdapter;
import com.ixvera.koreansocial.ui.adapter.SelectPictureAdapter;
import com.ixvera.koreansocial.ui.bean.DynamicPriceBean;
import com.ixvera.koreansocial.ui.bean.RecommendTypeBean;
import com.ixvera.koreansocial.utils.GlideUtils;
import com.ixvera.koreansocial.utils.LogUtil;
import com.ixvera.koreansocial.utils.PhotoSelectSingleUtile;
import com.ixvera.koreansocial.widget.FullyGridLayoutManager;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

/**
 * 发布动态
 */
public class SubmitDynamicActivity extends BaseActivity {

    /**
     * The fields below are bound by ButterKnife from the views in activity_submit_dynamic.
     */
    @BindView(R.id.et_dynamic_content)
    EditText etDynamicContent;
    @BindView(R.id.tv_dynamic_content_counts)
    TextView tvDynamicContentCounts;
    @BindView(R.id.rlv_dynamic_picture)
    RecyclerView rlvDynamicPicture;
    @BindView(R.id.tv_dynamic_type)
    TextView tvDynamicType;
    @BindView(R.id.iv_dynamic_pay_is_select)
    ImageView ivDynamicPayIsSelect;
    @BindView(R.id.llyt_dynamic_pay_price)
    LinearLayout llytDynamicPayPrice;
    @BindView(R.id.rlv_dynamic_price)
    RecyclerView rlvDynamicPrice;
    @BindView(R.id.tv_dynamic_location)
    TextView tvDynamicLocation;
    @BindView(R.id.tv_dynamic_submit)
    TextView tvDynamicSubmit;
    @BindView(R.id.llyt_video)
    LinearLayout llytVideo;
    @BindView(R.id.iv_video_add)
    ImageView ivVideoAdd;
    @BindView(R.id.iv_video_clear)
    ImageView ivVideoClear;
    @BindView(R.id.iv_video_image)
    ImageView ivVideoImage;
    @BindView(R.id.iv_video_play)
    ImageView ivVideoPlay;

    /**
     * Set by getLocation and kept only to ask for the last known fix.
     */
    private LocationManager myLocationManager;

    /**
     * In picture mode this can end with an empty LocalMedia used as the add slot. onActivityResult
     * replaces the whole list after each pick.
     */
    private List<LocalMedia> mSelectList;
    private SelectPictureAdapter mSelectPictureAdapter;
    private DynamicPriceAdapter mDynamicPriceAdapter;
    /**
     * Replaced by the getDynamicPriceRule response. The item click listener flips the select flags
     * on these beans in place.
     */
    private List<DynamicPriceBean> dynamicPriceBeanList = new ArrayList();
    /**
     * Stays empty until geocoding yields a locality. It is sent as the post's position.
     */
    private String city = "";

    /**
     * Built by initOneList only after the categories load, so it is null until then.
     */
    OptionsPickerView oneListPickerView;
    /**
     * Assigned when the picker's custom layout is inflated.
     */
    private TextView tvOneContent;
    /**
     * Holds the category names in the same order as recommendTypeBeans, so a picker index selects
     * the matching bean.
     */
    private List<String> oneStringList = new ArrayList<>();
    private List<RecommendTypeBean> recommendTypeBeans = new ArrayList<>();
    //判断选择的动态是否需要付费，默认否
    private boolean isNeedPay = false;
    //选择的动态类型
    private RecommendTypeBean selectTypebean = null;
    //选择的动态价格明细
    private DynamicPriceBean seletePriceBean = null;
    //发布动态类型--1：多张图片；2：视频
    private String uploadType = "1";
    //发布动态返回路径
    private String pathUrl = "";

    //视频封面路径
    private String converPath = "";

    /**
     * Server URL returned by the cover image upload. It is reset to empty each time a new video is
     * picked.
     */
    private String coverUrl = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_dynamic;
    }

    /**
     * Runs setup in this order: permission request, text counter, price grid, picture grid, then
     * the two async loads.
     */
    @Override
    protected void initData() {
        initTitle(getString(R.string.publish_news));
        // Location is read only when every requested permission is granted. A denial leaves city
        // empty and shows nothing.
        XXPermissions.with(this)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            getLocation();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {

                    }
                });
        // Created before the picture adapter's listener, which reads it on every tap.
        mSelectList = new ArrayList<>();
        //输入内容
        etDynamicContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence text, int i, int i1, int i2) {
                // Shows the current length against 200, e.g. 12 typed characters show 12/200. Only
                // the label is updated here.
                tvDynamicContentCounts.setText(text.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        //选择动态价格标签
        mDynamicPriceAdapter = new DynamicPriceAdapter();
        // Three-column grid of price tags.
        rlvDynamicPrice.setLayoutManager(new FullyGridLayoutManager(mContext, 3));
        rlvDynamicPrice.setAdapter(mDynamicPriceAdapter);

        mDynamicPriceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Single choice: only the tapped index is flagged. E.g. tapping index 1 of three
                // tags gives [false, true, false] and stores that bean in seletePriceBean. The
                // choice persists even if the pay toggle is later turned off, and its price is
                // still sent.
                for (int j = 0; j < dynamicPriceBeanList.size(); j++) {
                    DynamicPriceBean dynamicPriceBean = dynamicPriceBeanList.get(j);
                    if (j == i) {
                        seletePriceBean = dynamicPriceBeanList.get(i);
                        dynamicPriceBean.setSelect(true);
                    } else {
                        dynamicPriceBean.setSelect(false);
                    }
                }
                // Re-sets the same list so the adapter redraws the new flags.
                mDynamicPriceAdapter.setNewInstance(dynamicPriceBeanList);
                mDynamicPriceAdapter.notifyDataSetChanged();
            }
        });

        //选择动态图片
        mSelectPictureAdapter = new SelectPictureAdapter();
        rlvDynamicPicture.setLayoutManager(new FullyGridLayoutManager(mContext, 3));
        rlvDynamicPicture.setAdapter(mSelectPictureAdapter);
        mSelectPictureAdapter.setOnClickListener(new SelectPictureAdapter.OnClickListener() {
            @Override
            public void clickAdd(int position, LocalMedia media) {
                // If the tapped entry is the last one, it is taken out before the picker opens.
                // That slot is the empty add placeholder. The remaining list and a limit of 9 are
                // passed to selectPhoto.
                if (position == mSelectList.size() - 1) {
                    mSelectList.remove(position);
                }
                PhotoSelectSingleUtile.selectPhoto(mContext, mSelectList, 9);
            }

            @Override
            public void clickDelete(int position, LocalMedia media) {

            }
        });

        // Both requests are asynchronous, and their callbacks fill the type label and the price
        // grid later.
        getDynamicType();
        getDynamicPriceRule();
    }

    /**
     * 根据最近一次定位获取当前城市
     */
    private void getLocation() {
        // No fresh fix is requested. It takes the last known location from the best enabled
        // provider for fine accuracy. If there is no provider or no fix, getAddress returns null
        // and city stays as it was.
        myLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        myLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        String provider = myLocationManager.getBestProvider(criteria, true);
        Location location = provider == null ? null : myLocationManager.getLastKnownLocation(provider);
        List<Address> addresses = getAddress(location);
        if (addresses != null && !addresses.isEmpty()) {
            // Only the first address is used, and its locality becomes both city and the label
            // text.
            city = addresses.get(0).getLocality();
            tvDynamicLocation.setText(city);
        }
    }

    /**
     * 根据经纬度获取Address
     */
    private List<Address> getAddress(Location location) {
        // Returns null when the location is null or when geocoding throws. At most one address is
        // asked for.
        List<Address> addList = null;
        if (location != null) {
            Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
            try {
                addList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(),
                        1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return addList;
    }

    /**
     * Handles the pay toggle, the media chooser, the category picker and the submit button.
     */
    @OnClick({R.id.iv_dynamic_pay_is_select, R.id.llyt_video, R.id.rlty_dynamic_type, R.id.tv_dynamic_submit})
    public void click(View view) {
        switch (view.getId()) {
            // Toggles the pay flag and its icon. The price tags row is shown only when paid.
            case R.id.iv_dynamic_pay_is_select: //选择是否需要付费
                if (isNeedPay) {
                    isNeedPay = false;
                    llytDynamicPayPrice.setVisibility(View.GONE);
                    ivDynamicPayIsSelect.setImageResource(R.mipmap.edit_sex_unselect_icon);
                } else {
                    isNeedPay = true;
                    llytDynamicPayPrice.setVisibility(View.VISIBLE);
                    ivDynamicPayIsSelect.setImageResource(R.mipmap.dynamic_select_pay);
                }
                break;
            case R.id.llyt_video: //选择视频上传
                // A bottom popup. Each choice sets uploadType before starting the picker, and the
                // picker's result arrives in onActivityResult.
                PublishDynamicPopwindow publishDynamicPopwindow = new PublishDynamicPopwindow(mContext);
                publishDynamicPopwindow.setAnimationStyle(com.ixvera.koreansocial.R.style.bottomMenuAnim);
                publishDynamicPopwindow.showAtLocation(SubmitDynamicActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                publishDynamicPopwindow.setOnButtonClickListener(new PublishDynamicPopwindow.OnButtonClickListener() {
                    @Override
                    public void clickPic() {
                        // Pictures are picked with a limit of 9 and come back under
                        // CHOOSE_REQUEST.
                        uploadType = "1";
                        PhotoSelectSingleUtile.selectPhoto(mContext, mSelectList, 9);
                        publishDynamicPopwindow.dismiss();
                    }

                    @Override
                    public void clickVideo() {
                        // A video is picked with request code 1001, which onActivityResult
                        // matches.
                        uploadType = "2";
                        //选择视频
                        PhotoSelectSingleUtile.selectVideo(mContext, mSelectList, 1001);
                        publishDynamicPopwindow.dismiss();
                    }
                });
                break;
            case R.id.rlty_dynamic_type: //选择发布动态类型
                // Tapping before the categories have loaded does nothing.
                if (oneListPickerView == null) {
                    break;
                }
                // The names are set again on each open, so the picker shows the latest loaded
                // list.
                oneListPickerView.setPicker(oneStringList);
                oneListPickerView.show();
                break;
            case R.id.tv_dynamic_submit: //提交动态
                LogUtils.e("TAG", "-------////////");
                // The checks run in order: content, media, category, video cover. The first
                // failure toasts and stops. Text made only of spaces passes this check.
                if (etDynamicContent.getText().toString().isEmpty()) {
                    toast(getString(R.string.input_content));
                    return;
                }
                if (mSelectList.size() == 0) {
                    toast(R.string.img_select);
                    return;
                }
                // Holds the first loaded category by default, or the picker's choice.
                if (selectTypebean == null) {
                    toast(getString(R.string.service_error));
                    return;
                }
                // In video mode, a tap before the cover upload callback has filled coverUrl stops
                // here with an error toast.
                if (uploadType.equals("2") && TextUtils.isEmpty(coverUrl)) {
                    toast(getString(R.string.service_error));
                    return;
                }
                // Outside video mode, a list of exactly one entry switches the post to type 3.
                if (!uploadType.equals("2")) {
                    if (mSelectList.size() == 1) {
                        uploadType = "3";
                    }
                }
                // Type 3 skips every upload and posts pathUrl and converPath as they currently
                // are.
                if (uploadType.equals("3")) { //仅发布文字动态
                    // flagPay is "1" when paid and "2" when free. A missing price tag becomes "".
                    submitDynamic(etDynamicContent.getText().toString(), selectTypebean.getId(), (isNeedPay ? "1" : "2"), city, seletePriceBean != null ? seletePriceBean.getPrice() : "",
                            uploadType, pathUrl, converPath);
                } else {
                    if (uploadType.equals("1")) {
                        // The loading dialog is dismissed in every callback of the picture upload.
                        StyledDialogUtils.getInstance().loading(mContext);
                        // Both branches post all entries under the multi-file field "files". They
                        // differ only in how entries are handled, chosen by the last entry's
                        // bucketId.
                        if (mSelectList.get(mSelectList.size() - 1).getBucketId() == -1){
                            BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder().
                                    url(NetUrlUtils.UPLOAD_IMAGES);
                            for (int i = 0; i < mSelectList.size(); i++) {
                                String filePath = MyApplication.selectPhotoShow(mSelectList.get(i));
                                // An entry without a resolvable path is skipped, so the
                                // placeholder adds no file here.
                                if (filePath != null) {
                                    builder.addFile("files", "" + new File(filePath).getName(), new File(filePath));
                                }

                            }
                            builder.post().build().enqueue(this, new BaseCallBack<String>() {
                                @Override
                                public void onSuccess(String data, String msg) {
                                    pathUrl = data;
                                    LogUtil.e(pathUrl);
                                    List<String> stringList = JSONUtils.jsonString2Beans(pathUrl, String.class);
                                    StyledDialogUtils.getInstance().dismissLoading(mContext);
                                    submitDynamic(etDynamicContent.getText().toString(), selectTypebean.getId(), (isNeedPay ? "1" : "2"), city, seletePriceBean == null ? "" : seletePriceBean.getPrice(),
                                            uploadType, TextUtils.join(",", stringList), converPath);
                                }

                                @Override
                                public void onError(int code, String msg) {
                                    StyledDialogUtils.getInstance().dismissLoading(mContext);
                                    toast(msg);
                                }

                                @Override
                                public void onFailure(Call call, IOException e) {
                                    StyledDialogUtils.getInstance().dismissLoading(mContext);
                                }
                            });
                        } else {
                            BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder().
                                    url(NetUrlUtils.UPLOAD_IMAGES);
                            // This branch adds every entry's path with no null check before
                            // building the File.
                            for (int i = 0; i < mSelectList.size(); i++) {
                                String filePath = MyApplication.selectPhotoShow(mSelectList.get(i));
                                builder.addFile("files", "" + new File(filePath).getName(), new File(filePath));
                            }
                            builder.post().build().enqueue(this, new BaseCallBack<String>() {
                                @Override
                                public void onSuccess(String data, String msg) {
                                    pathUrl = data;
                                    List<String> stringList = JSONUtils.jsonString2Beans(pathUrl, String.class);
                                    LogUtil.e(pathUrl);
                                    StyledDialogUtils.getInstance().dismissLoading(mContext);
                                    submitDynamic(etDynamicContent.getText().toString(), selectTypebean.getId(), (isNeedPay ? "1" : "2"), city, seletePriceBean == null ? "" : seletePriceBean.getPrice(),
                                            uploadType, TextUtils.join(",", stringList), converPath);
                                }

                                @Override
                                public void onError(int code, String msg) {
                                    StyledDialogUtils.getInstance().dismissLoading(mContext);
                                    toast(msg);
                                }

                                @Override
                                public void onFailure(Call call, IOException e) {
                                    StyledDialogUtils.getInstance().dismissLoading(mContext);
                                }
                            });
                        }
                    } else if (uploadType.equals("2")){
                        StyledDialogUtils.getInstance().loading(mContext);
                        // Only the first entry is uploaded, as a single part named "file" to the
                        // single-file endpoint. The response data is the video's URL.
                        LocalMedia value = mSelectList.get(0);
                        LogUtils.e("SubmitDynamicActivity", JSONUtils.toJsonString(value));
                        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder().
                                url(NetUrlUtils.UPLOAD_IMAGE);
                        builder.addFile("file", "" + new File(MyApplication.selectPhotoShow(value)).getName(), new File(MyApplication.selectPhotoShow(value)));
                        builder.post().build().enqueue(this, new BaseCallBack<String>() {
                            @Override
                            public void onSuccess(String data, String msg) {
                                pathUrl = data;
                                StyledDialogUtils.getInstance().dismissLoading(mContext);
                                // The video is posted with coverUrl, the server URL from the cover
                                // upload started when the video was picked. Submitting waits until
                                // that upload has returned a URL.
                                submitDynamic(etDynamicContent.getText().toString(), selectTypebean.getId(), (isNeedPay ? "1" : "2"), city, seletePriceBean == null ? "" : seletePriceBean.getPrice(),
                                        uploadType, pathUrl, coverUrl);
                            }

                            @Override
                            public void onError(int code, String msg) {
                                StyledDialogUtils.getInstance().dismissLoading(mContext);
                                toast(msg);
                            }

                            @Override
                            public void onFailure(Call call, IOException e) {
                                StyledDialogUtils.getInstance().dismissLoading(mContext);
                                // Unlike the picture uploads, a transport failure here also shows
                                // a fixed message.
                                toast("服务器异常");
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Anything other than RESULT_OK is ignored, so a cancelled picker leaves the previous
     * selection and views as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 结果回调
        if (resultCode == RESULT_OK) {
            // CHOOSE_REQUEST (188) is the request code selectPhoto starts the picture picker with.
            if (requestCode == PictureConfig.CHOOSE_REQUEST) { //选择图片
                // The old list is cleared and then replaced by the picker's result list.
                mSelectList.clear();
                mSelectList = PictureSelector.obtainMultipleResult(data);
                // An empty result switches to text-only and leaves the grids untouched.
                if (mSelectList.size() == 0) {
                    uploadType = "3";
                    return;
                }
                // The empty add slot is appended only below the limit. E.g. picking 4 gives 5
                // entries with the last one empty, while picking 9 shows no add slot.
                if (mSelectList.size() < 9) {
                    mSelectList.add(new LocalMedia());
                }
                mSelectPictureAdapter.setNewInstance(mSelectList);
                // The picture grid replaces the video box.
                rlvDynamicPicture.setVisibility(View.VISIBLE);
                llytVideo.setVisibility(View.GONE);
            } else if (requestCode == 1001) { //选择视频
                mSelectList.clear();
                mSelectList = PictureSelector.obtainMultipleResult(data);
                if (mSelectList.size() == 0) {
                    uploadType = "3";
                    return;
                }
                rlvDynamicPicture.setVisibility(View.GONE);
                llytVideo.setVisibility(View.VISIBLE);
                // Cleared so the submit check blocks until this video's cover upload returns its
                // URL.
                coverUrl = "";

                // Reads a frame chosen by the retriever from the local video path to use as the
                // cover.
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();//在获取前，设置文件路径（应该只能是本地路径）
                mmr.setDataSource(MyApplication.selectPhotoShow(mSelectList.get(0)));
                Bitmap bitmap = mmr.getFrameAtTime();//获取视频中的一帧作为封面
                try {
                    mmr.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The millisecond suffix gives each pick its own cover file name.
                String currentPath = "/storage/emulated/0/cover_image" + System.currentTimeMillis() + ".jpg";
                // The saved path feeds the preview, the cover upload and the videoCover field of a
                // type 3 post.
                converPath = GlideUtils.saveBitmap(bitmap, currentPath);
                GlideUtils.loadImage(mContext, converPath, ivVideoImage, R.mipmap.ic_default_shape);

                BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder().
                        url(NetUrlUtils.UPLOAD_IMAGE);
                builder.addFile("file", "" + new File(converPath).getName(), new File(converPath));
                // On success the cover's server URL goes into coverUrl, which the video submit
                // then uses. On error only a toast is shown.
                builder.post().build().enqueue(this, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        coverUrl = data;
                        toast(msg);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast("服务器异常");
                    }
                });
            }
        }
    }

    /**
     * For request code 123, getLocation is called once for each granted fine-location entry in the
     * results.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (123 == requestCode) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED
                        && permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    getLocation();
                }
            }
        }
    }

    /**
     * Builds the category picker. The selected index sets both the label and selectTypebean, which
     * relies on oneStringList and recommendTypeBeans staying in the same order. A tap outside
     * cancels without changing the selection.
     */
    private void initOneList() {
        oneListPickerView = new OptionsPickerBuilder(mContext, (options1, option2, option3, v) -> {
            tvDynamicType.setText(oneStringList.get(options1));
            selectTypebean = recommendTypeBeans.get(options1);
        })
                .setLayoutRes(R.layout.pickerview_one_list, v -> {
                    TextView finishView = v.findViewById(R.id.tv_finish);
                    tvOneContent = v.findViewById(R.id.tv_one_list_content);
                    finishView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // returnData passes the wheel's current index to the selection
                            // listener above, and then the picker closes.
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
     * 获取动态类型
     */
    private void getDynamicType() {
        // Asks for the first page of up to 20 categories and reads the "records" array from the
        // response.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.DYNAMIC_RECOMMEND_TYPE)
                .addParam("size", 20)
                .addParam("current", 1)
                .get().build().enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        recommendTypeBeans = JSONUtils.parserArray(data, "records", RecommendTypeBean.class);
                        // Cleared before refilling so a repeated load does not duplicate names.
                        oneStringList.clear();
                        //赋值页面默认展示的类型
                        selectTypebean = recommendTypeBeans.get(0);
                        tvDynamicType.setText(recommendTypeBeans.get(0).getName());
                        //循环添加类型列表
                        for (RecommendTypeBean recommendTypeBean : recommendTypeBeans
                        ) {
                            oneStringList.add(recommendTypeBean.getName());
                        }
                        // The picker is built only after the names exist, which is what enables
                        // the category click.
                        initOneList(); //动态类型列表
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
     * 查询动态价格标签
     */
    private void getDynamicPriceRule() {
        // The response is a JSON array of price tags. It replaces the list that the grid's click
        // listener reads.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.DYNAMIC_PRICE_RULE)
                .get().build().enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // A new list replaces the old one, so any previous selection flags are
                        // lost.
                        dynamicPriceBeanList = JSONUtils.jsonString2Beans(data, DynamicPriceBean.class);
                        mDynamicPriceAdapter.setNewInstance(dynamicPriceBeanList);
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
     * 提交动态
     */
    private void submitDynamic(String content, String dynamicCategoryId, String flagPay, String position,
                               String price, String type, String url, String videoCover) {
        // Posts all eight fields as a JSON body. E.g. a paid post with two pictures sends flagPay
        // "1", type "1" and url "u1,u2". Success opens the success screen and closes this one,
        // while errors only toast and leave the form as it is.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.SUBMIT_DYNAMIC)
                .addParam("content", content)
                .addParam("dynamicCategoryId", dynamicCategoryId)
                .addParam("flagPay", flagPay)
                .addParam("position", position)
                .addParam("price", price)
                .addParam("type", type)
                .addParam("url", url)
                .addParam("videoCover", videoCover)
                .post().json().build().enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        tvDynamicSubmit.setClickable(true);
                        MyApplication.openActivity(mContext, SubmitDynamicSuccessActivity.class);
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
}
