/*
 * Shows a gift picker for sending a gift to one user. It loads the user's coin balance, a level
 * header and a gift list from the server, and splits the gifts into grid pages inside a ViewPager
 * with dot indicators. On send it records the gift with the server and then delivers a custom chat
 * message to the user through the Tencent IM SDK. Two tabs switch between the full gift list (type
 * 1) and a second list (type 2). Each successful load replaces mGiftCategoryInfoBeanList and
 * rebuilds the pages through setGiftData. Selection lives in mCurrentSelectModel and in the select
 * flags of that shared list.
 */
package com.ixvera.koreansocial.pop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixvera.commoncore.utils.DensityUtil;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.ui.avmanager.gift.ActiveLiveGridView;
import com.ixvera.koreansocial.ui.avmanager.gift.GiftGridViewAdapter;
import com.ixvera.koreansocial.ui.avmanager.gift.GiftViewPagerAdapter;
import com.ixvera.koreansocial.ui.bean.GiftBean;
import com.ixvera.koreansocial.ui.bean.GiftMessage;
import com.ixvera.koreansocial.ui.bean.LevelInfoBean;
import com.ixvera.koreansocial.ui.mine.charge.ChargeActivity;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.ixvera.koreansocial.utils.StringTransUtils;
import com.ixvera.koreansocial.utils.Utils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GiftListPopupWindow extends PopupWindow {
    public interface OnButtonClickListener {
        void OnClickSelectGiftInfo(GiftBean giftBean);
    }

    OnButtonClickListener mOnButtonClickListener;

    ProgressBar progressbar;
    TextView tv_current_level;
    TextView tv_next_level;
    TextView tv_gift, tv_pac;
    TextView tv_coin;
    TextView tv_charge;
    TextView tv_send;


    ViewPager vpContent;
    LinearLayout llytDot;
    private LayoutInflater mInflater;
    /**
     * Pager pages: ceil(size / GiftGridViewAdapter.PAGE_SIZE), so 23 gifts make 3 pages and 0
     * gifts make 0 pages.
     */
    private int pageCount;
    /**
     * Index of the page whose dot is drawn as selected. onPageSelected shrinks this dot before it
     * enlarges the new one.
     */
    private int curIndex = 0;
    private GiftViewPagerAdapter viewPagerAdapter;
    View mView;
    private List<GiftBean> mGiftCategoryInfoBeanList;

    /**
     * The gift the send button will send, or null when nothing is picked. It is reset on every tab
     * tap, on every list rebuild and when the chosen gift is tapped again.
     */
    private GiftBean mCurrentSelectModel = null;
    /**
     * One adapter per page, all over the same list. They are kept so that a change of selection
     * can redraw every page, not just the tapped one.
     */
    private GiftGridViewAdapter pageAdapters[];
    View selectDotView;  //当前选中的view
    View noSelectDotView;   //之前的view

    private List<View> mPagerList;

    /**
     * Sent as the type parameter of the send request. It is set only inside a successful list
     * load, so it changes together with the list it describes.
     */
    private int type = 1;//1全部礼物 2pac礼物
    /**
     * Stays 0 until the balance reply arrives. Before then, any gift priced above 0 is refused as
     * too expensive.
     */
    private double myCoin = 0;

    private String mUserId;

    private AppCompatActivity mContext;

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
    }

    /**
     * The context is an activity because its window is dimmed while the popup shows. init starts
     * the balance, gift and level requests at once.
     */
    public GiftListPopupWindow(AppCompatActivity context, String userId) {
        super(context);
        mContext = context;
        mUserId = userId;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the popup's own width and height, set below, size the
        // content.
        mView = inflater.inflate(R.layout.pop_select_liwu, null);
        progressbar = mView.findViewById(R.id.progressbar);
        tv_current_level = mView.findViewById(R.id.tv_current_level);
        tv_next_level = mView.findViewById(R.id.tv_next_level);
        tv_gift = mView.findViewById(R.id.tv_gift);
        tv_pac = mView.findViewById(R.id.tv_pac);
        tv_coin = mView.findViewById(R.id.tv_coin);
        tv_charge = mView.findViewById(R.id.tv_charge);
        tv_send = mView.findViewById(R.id.tv_send);

        vpContent = mView.findViewById(R.id.vp_content);
        llytDot = mView.findViewById(R.id.llyt_dot);


        tv_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selection is cleared on a tab switch so that a gift from the other list can't be
                // sent with the new type. The type itself changes when the new list arrives.
                mCurrentSelectModel = null;
                getAllGift();
                // The tapped tab gets the tinted background and the other goes back to white. This
                // happens at once, even if the list request then fails.
                tv_pac.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_gift.setBackgroundColor(Color.parseColor("#FFF4F9"));
            }
        });


        tv_pac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCurrentSelectModel = null;
                getPacGift();
                tv_gift.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_pac.setBackgroundColor(Color.parseColor("#FFF4F9"));
            }
        });
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The send goes ahead only when Utils.isFastClick returns true. Otherwise the tap
                // is ignored with no message.
                if (Utils.isFastClick()) {
                    if (mCurrentSelectModel == null) {
                        ToastUtils.show(mContext, getContentView().getContext().getString(R.string.select_gift));
                        return;
                    }
                    // The price goes through Double.valueOf before it is compared with myCoin. For
                    // example, a price of 50 with a balance of 30 stops here with the recharge
                    // toast, and the server is never called.
                    if (Double.valueOf(mCurrentSelectModel.getPrice()) > myCoin) {
                        ToastUtils.show(mContext, getContentView().getContext().getString(R.string.coin_not_enough_please_recharge));
                        return;
                    }
                    // Quantity is always 1. The type is the current tab's list type, and the
                    // receiver is the user this window was created for.
                    sendGift(mCurrentSelectModel.getId(), "1", "" + type, mUserId);
                }
            }
        });

        tv_charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The balance shown here changes only when getMyBalance runs again, either from
                // init or from onRefresh.
                MyApplication.openActivity(mContext, ChargeActivity.class);
            }
        });


        // Focusable and outside-touchable, together with a background drawable, let an outside
        // touch or the back key close the popup.
        this.setFocusable(true);
        this.setContentView(mView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // The three requests are independent and their replies may arrive in any order. Each
        // callback writes only its own views and fields. The balance call goes through noEnqueue,
        // while the other two use enqueue.
        getMyBalance();

        getAllGift();
        getLevelInfo();
    }

    private void getMyBalance() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_MONEY_ACCOUNT)
                .addParam("userId", LoginCheckUtils.getUserInfo().getUserId())
                .get().build().noEnqueue(mContext, new BaseCallBack<String>() {

            @Override
            public void onSuccess(String data, String msg) {
                // The label shows what StringTransUtils.stringTransInt returns. myCoin keeps
                // Double.valueOf of the raw text, and only myCoin is used in the price check.
                tv_coin.setText("" + StringTransUtils.stringTransInt(data));
                myCoin = Double.valueOf(data);
            }

            @Override
            public void onError(int errCode, String errorMessage) {
                // Both error paths only show a toast, and myCoin keeps its earlier value.
                ToastUtils.show(mContext, errorMessage);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(mContext, mContext.getString(R.string.service_error));
            }
        });
    }

    /**
     * Rebuilds the pager from mGiftCategoryInfoBeanList. It clears every select flag, inflates one
     * grid per page, gives each grid its own adapter over the whole list plus its page index, and
     * installs a new pager adapter. If there is at least one page, it adds the dots. Callers must
     * empty llytDot first, because setOvalLayout only adds dots.
     */
    private void setGiftData() {
        mCurrentSelectModel = null;
        mInflater = LayoutInflater.from(mContext);
        //总的页数=总数/每页数量，并取整
        pageCount = (int) Math.ceil(mGiftCategoryInfoBeanList.size() * 1.0 / GiftGridViewAdapter.PAGE_SIZE);
        pageAdapters = new GiftGridViewAdapter[pageCount];
        mPagerList = new ArrayList<View>();
        for (int i = 0; i < pageCount; i++) {
            // 每个页面都是inflate出一个新实例
            final ActiveLiveGridView gridView = (ActiveLiveGridView) mInflater.inflate(R.layout.vp_gridview,
                    vpContent, false);

            // Every page gets the same full list. GiftGridViewAdapter receives the page index i,
            // so it decides which items each page shows.
            List<GiftBean> giftCategoryInfoBeans = mGiftCategoryInfoBeanList;
            for (GiftBean model :
                    giftCategoryInfoBeans) {
                model.setSelect(false);
            }
            // Flags are cleared above before the adapter is built, so a freshly loaded list starts
            // with nothing highlighted.
            GiftGridViewAdapter adapter = new GiftGridViewAdapter(mContext, giftCategoryInfoBeans, i);
            // 绑定数据
            gridView.setAdapter(adapter);
            //设置点击事件
            pageAdapters[i] = adapter;
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The long id from the grid is compared with the index in the full list.
                    // Selection therefore works only if the adapter reports the list index as the
                    // item id, not the position within the page.
                    for (int i = 0; i < mGiftCategoryInfoBeanList.size(); i++) {
                        boolean wasSelect = mGiftCategoryInfoBeanList.get(i).isSelect();
                        mGiftCategoryInfoBeanList.get(i).setSelect(false);
                        if (i == id) {
                            mCurrentSelectModel = mGiftCategoryInfoBeanList.get(i);
                            // Tapping the selected gift again deselects it.
                            if (wasSelect) {
                                mCurrentSelectModel.setSelect(false);
                                mCurrentSelectModel = null;
                            } else {
                                mCurrentSelectModel.setSelect(true);
                            }
                        }
                    }
                    // Every page adapter is refreshed, because the flag that was just cleared may
                    // belong to a gift on another page.
                    for (int i = 0; i < pageAdapters.length; i++) {
                        pageAdapters[i].notifyDataSetChanged();
                    }
                    // The pager adapter is notified as well, so that pages it already holds get
                    // redrawn.
                    viewPagerAdapter.notifyDataSetChanged();
                }
            });
            mPagerList.add(gridView);
        }
        viewPagerAdapter = new GiftViewPagerAdapter(mPagerList, mContext);
        //绑定适配器
        vpContent.setAdapter(viewPagerAdapter);
        // An empty list gives no pages and no dots. setOvalLayout is skipped here because it reads
        // child 0 of llytDot, which would not exist.
        if (pageCount == 0) return;
        setOvalLayout();
    }

    //添加指示点方法
    public void setOvalLayout() {
        // One dot per page, so llytDot must be empty beforehand, or the dot count and indices
        // won't match the pages.
        for (int i = 0; i < pageCount; i++) {
            //往LinearLayout里添加指示点布局
            llytDot.addView(mInflater.inflate(R.layout.gift_dot, null));
        }
        //默认第一个首先选中
        curIndex = 0;
        // 获取LinearLayout指定索引的子对象（其实就是自定义的dot）
        selectDotView = llytDot.getChildAt(0).findViewById(R.id.v_dot);
        selectDotView.setBackgroundResource(R.drawable.shape_3radies_main_color);

        //设置dot的布局参数,因为大小是自定义的
        ViewGroup.LayoutParams layoutParams = selectDotView.getLayoutParams();
        // The selected dot is 14x6 dp with the main-colour shape. onPageSelected turns the old dot
        // back to 6x6 dp with dot_normal.
        layoutParams.width = DensityUtil.dip2px(mContext, 14);
        layoutParams.height = DensityUtil.dip2px(mContext, 6);
        selectDotView.setLayoutParams(layoutParams);

        //绑定事件当页面切换时,索引是从0开始
        vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every grid is redrawn from the shared select flags whenever a page is selected.
                for (int i = 0; i < pageAdapters.length; i++) {
                    pageAdapters[i].notifyDataSetChanged();
                }
                //之前的view不选中
                noSelectDotView = llytDot.getChildAt(curIndex).findViewById(R.id.v_dot);
                ViewGroup.LayoutParams layoutParams = noSelectDotView.getLayoutParams();
                layoutParams.width = DensityUtil.dip2px(mContext, 6);
                layoutParams.height = DensityUtil.dip2px(mContext, 6);
                noSelectDotView.setLayoutParams(layoutParams);
                noSelectDotView.setBackgroundResource(R.drawable.dot_normal);
                //当前的view选中
                selectDotView = llytDot.getChildAt(position).findViewById(R.id.v_dot);
                ViewGroup.LayoutParams layoutParams1 = selectDotView.getLayoutParams();
                layoutParams1.width = DensityUtil.dip2px(mContext, 14);
                layoutParams1.height = DensityUtil.dip2px(mContext, 6);
                selectDotView.setLayoutParams(layoutParams1);
                selectDotView.setBackgroundResource(R.drawable.shape_3radies_main_color);
                // Stored so that the next page change knows which dot to shrink.
                curIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 获取全部礼物
     */
    private void getAllGift() {
        // Fetches one page of up to 100 gifts (current 1, size 100), so gifts beyond the first 100
        // are not listed.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.ALL_GIFT)
                .addParam("current", 1)
                .addParam("size", 100)
                .get()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // The pager and dots are shown again because a second-tab error with code 0 may
                // have hidden them.
                vpContent.setVisibility(View.VISIBLE);
                llytDot.setVisibility(View.VISIBLE);
                // The gift array is read from the "records" field of the reply data.
                mGiftCategoryInfoBeanList = JSONUtils.parserArray(data, "records", GiftBean.class);
                type = 1;
                // Old dots are removed before setGiftData adds new ones. Without this, dots from
                // the previous list would pile up.
                llytDot.removeAllViews();
                setGiftData();
            }

            // Errors and failures change nothing, so the previous list, type and dots stay on
            // screen.
            @Override
            public void onError(int errCode, String errorMessage) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * Fills the level header used on the first tab. The percent goes straight to the bar, and the
     * remaining amount is appended to the distance_upgrade text.
     */
    private void getLevelInfo() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.LEVEL_INFO)
                .get().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                LevelInfoBean levelInfoBean = JSONUtils.jsonString2Bean(data, LevelInfoBean.class);
                progressbar.setProgress(levelInfoBean.getPercent());
                tv_current_level.setText(levelInfoBean.getLevelName());
                tv_next_level.setText(mContext.getString(R.string.distance_upgrade) + levelInfoBean.getResidueLessons());
            }

            @Override
            public void onError(int errCode, String errorMessage) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });

    }


    /**
     * Same paging request as getAllGift but on a different endpoint. On success it sets type 2 and
     * takes the level header from the list itself.
     */
    private void getPacGift() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.OTHER_GIFT)
                .addParam("current", 1)
                .addParam("size", 100)
                .get()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                vpContent.setVisibility(View.VISIBLE);
                llytDot.setVisibility(View.VISIBLE);
                // type is set here, not when the tab is tapped, so a failed load keeps the type of
                // the list still on screen.
                mGiftCategoryInfoBeanList = JSONUtils.parserArray(data, "records", GiftBean.class);
                type = 2;
                // The level header on this tab comes from the first gift, not from getLevelInfo;
                // an empty page leaves it as it was.
                if (mGiftCategoryInfoBeanList.size() > 0) {
                    GiftBean giftBean = mGiftCategoryInfoBeanList.get(0);
                    // Integer percentage, e.g. experience 30 and needExperience 70 give 30*100/100 =
                    // 30; with nothing left to the next level (the top level) the bar is full.
                    int levelExperience = giftBean.getExperience() + giftBean.getNeedExperience();
                    progressbar.setProgress(levelExperience == 0 ? 100 : giftBean.getExperience() * 100 / levelExperience);
                    tv_current_level.setText("LV" + giftBean.getLevel());
                    tv_next_level.setText(mContext.getString(R.string.distance_upgrade) + giftBean.getNeedExperience());
                }
                // Dots are cleared for the same reason as in getAllGift.
                llytDot.removeAllViews();
                setGiftData();
            }

            @Override
            public void onError(int errCode, String errorMessage) {
                // Only error code 0 hides the pager and dots. Any other code, and network
                // failures, leave the previous list visible.
                if (errCode == 0) {
                    vpContent.setVisibility(View.GONE);
                    llytDot.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * Works in two steps. First the server records the gift with a PUT. Only if the server reports
     * success is the custom IM message sent to mUserId. The window closes only after the IM send
     * succeeds.
     */
    private void sendGift(String id, String number, String type, String userId) {
        // A local reference keeps the callbacks working even if the field is set to null by a tab
        // switch or a reload while the requests are running.
        final GiftBean gift = mCurrentSelectModel;
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.SEND_GIFT)
                .addParam("id", id)
                .addParam("number", number)
                .addParam("type", type)
                .addParam("userId", userId)
                .put()
                .putJson()
                .build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // The loading dialog opens only after the server accepts the gift. Each IM
                // callback that ends the send closes it.
                StyledDialogUtils.getInstance().loading(mContext);
                Log.e("开始:", System.currentTimeMillis() + "");
                //发送自定义消息
                GiftMessage giftMessage = new GiftMessage();
                // The message fields are read from the gift that was selected when send was tapped.
                giftMessage.setEffect(gift.getEffect());
                giftMessage.setGiftId(gift.getId());
                giftMessage.setGiftName(gift.getName());
                giftMessage.setImg(gift.getImg());
                giftMessage.setPrice(gift.getPrice());
                giftMessage.setVersion("1");
                String jsonGiftMsg = JSONUtils.toJsonString(giftMessage);
                // The JSON text becomes the custom message bytes through getBytes, which uses the
                // platform default charset.
                V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(jsonGiftMsg.getBytes());
                // Sent as a one-to-one message to mUserId: no group id, default priority, not
                // limited to online users, and no offline push info.
                V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, mUserId, null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int i) {
                        LogUtils.e("onProgress", "" + i);
                    }

                    @Override
                    public void onError(int i, String s) {
                        // On IM failure the dialog closes but the popup stays open. The
                        // server-side send is not reversed here.
                        StyledDialogUtils.getInstance().dismissLoading(mContext);
                        LogUtils.e("onError", s);
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        StyledDialogUtils.getInstance().dismissLoading(mContext);
                        Log.e("结束:", System.currentTimeMillis() + "");
                        LogUtils.e("onSuccess", "onSuccess");
                        //发送成功
                        Intent intent = new Intent("com.ixvera.sendGiftSuccess");
                        intent.putExtra("giftname", gift.getName());
                        intent.putExtra("giftpath", gift.getEffect());
                        mContext.sendBroadcast(intent);
                        dismiss();
                    }
                });
            }

            // Server errors and network failures are silent. No dialog was opened, and the popup
            // stays as it is.
            @Override
            public void onError(int errCode, String errorMessage) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * Dims the whole activity window to 0.7 alpha after the popup is shown, and dismiss sets it
     * back to 1. Only this show method is overridden, so other ways of showing the popup do not
     * dim the window.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (mContext != null) {
            //当弹出Popupwindow时，背景变半透明
            WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
            params.alpha = 0.7f;
            mContext.getWindow().setAttributes(params);
        }
    }

    /**
     * 在Popupwindow消失时，恢复透明度
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mContext != null) {
            WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
            params.alpha = 1f;
            mContext.getWindow().setAttributes(params);
        }
    }

    /**
     * Fetches only the balance again. Gifts, level and selection are left as they are.
     */
    public void onRefresh() {
        getMyBalance();
    }
}
