/*
 * Shows a paged grid of gifts with a row of page dots below it. initData starts a request for up
 * to 100 gifts, and the success callback parses the records array and hands it to setGiftData.
 * setGiftData builds one grid per page, passing each grid the whole list plus its page index, then
 * setOvalLayout adds the dots and a page listener. Selection state lives in the shared GiftBean
 * objects, so a click clears every flag, toggles one gift and refreshes every page adapter.
 */
package com.ixvera.koreansocial.ui.avmanager.gift;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixvera.commoncore.utils.DensityUtil;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.LazyBaseFragments;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.ui.bean.GiftBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PacFragment extends LazyBaseFragments {

    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.llyt_dot)
    LinearLayout llytDot;
    private int pageCount;//这是虚拟页数(默认为0), 会在下方初始化
    private int curIndex = 0;//当前索引

    private LayoutInflater mInflater;
    private GiftViewPagerAdapter viewPagerAdapter;//viewPager适配器
    private List<View> mPagerList;//存ViewPager下的视图
    private GiftGridViewAdapter[] pageAdapters;//用来存放GridView适配器的数组,大小与图片分的组数相同

    private List<GiftBean> mGiftCategoryInfoBeanList;//所有礼物的数据
    /**
     * selectDotView is the wide highlighted dot, and noSelectDotView holds the dot being shrunk
     * back on a page change.
     */
    View selectDotView;//当前index所指向的小圆点图标
    View noSelectDotView;

    /**
     * Points at the last clicked gift; it stays set even after a second click deselects that gift,
     * and it resets to null whenever the grid is rebuilt.
     */
    private GiftBean mCurrentSelectModel = null;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_gift, null);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // Nothing is shown until the request succeeds, because the grid is only built in the
        // success callback.
        getAllGift();
    }

    private void setGiftData() {

        mCurrentSelectModel = null;
        mInflater = LayoutInflater.from(mContext);
        // Rounds up so a partial last page still counts; with a page size of 8, 17 gifts give
        // ceil(2.125) = 3 pages, and an empty list gives 0.
        pageCount = (int) Math.ceil((mGiftCategoryInfoBeanList.size() * 1.0) / GiftGridViewAdapter.PAGE_SIZE);
        pageAdapters = new GiftGridViewAdapter[pageCount];//适配器数显示与总页数相同
        mPagerList = new ArrayList<>();
        // Every page grid receives the same full list; which slice it shows is left to the grid
        // adapter through the page index i.
        for (int i = 0; i < pageCount; i++) {
            ActiveLiveGridView vpGrid = (ActiveLiveGridView) mInflater.inflate(R.layout.vp_gridview, vpContent, false);
            List<GiftBean> giftBeanList = mGiftCategoryInfoBeanList;
            // Each pass clears flags on the same shared list, so every gift starts unselected
            // before any grid is shown.
            for (GiftBean item : giftBeanList) {
                item.setSelect(false);
            }
            GiftGridViewAdapter viewAdapter = new GiftGridViewAdapter(mContext, giftBeanList, i);
            vpGrid.setAdapter(viewAdapter);
            pageAdapters[i] = viewAdapter;
            vpGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clears every flag, then toggles the entry whose index equals the clicked
                    // item's id. At most one gift stays selected.
                    for (int i = 0; i < mGiftCategoryInfoBeanList.size(); i++) {
                        // The old flag is read before clearing it, so clicking the already
                        // selected gift turns it off instead of re-selecting it.
                        boolean wasSelected = mGiftCategoryInfoBeanList.get(i).isSelect();
                        mGiftCategoryInfoBeanList.get(i).setSelect(false);
                        // The match uses the item id rather than the grid position, so the click
                        // resolves to an index into the full list.
                        if (i == id) {
                            mCurrentSelectModel = mGiftCategoryInfoBeanList.get(i);
                            if(wasSelected){
                                mCurrentSelectModel.setSelect(false);
                            }else{
                                mCurrentSelectModel.setSelect(true);
                            }
                        }
                    }
                    // The flags are shared across pages, so every page adapter is refreshed to
                    // show the new selection.
                    for (int j = 0; j < pageAdapters.length; j++) {
                        pageAdapters[j].notifyDataSetChanged();
                    }
                    viewPagerAdapter.notifyDataSetChanged();
                }
            });
            mPagerList.add(vpGrid);
        }
        viewPagerAdapter = new GiftViewPagerAdapter(mPagerList, mContext);
        //设置适配器
        vpContent.setAdapter(viewPagerAdapter);

        // setOvalLayout reads the first dot, which only exists when at least one page was added.
        if (pageCount == 0) return;
        setOvalLayout();//设置底部小圆点
    }


    public void setOvalLayout() {
        for (int i = 0; i < pageCount; i++) {
            // Dots are appended one per page in page order, so dot index equals page index.
            llytDot.addView(mInflater.inflate(R.layout.gift_dot, null));//动态插入底部点点的布局
        }
        //默认显示第一页
        selectDotView = llytDot.getChildAt(0).findViewById(R.id.v_dot);
        selectDotView.setBackgroundResource(R.drawable.shape_3radies_main_color);
        ViewGroup.LayoutParams layoutParams = selectDotView.getLayoutParams();
        layoutParams.width = DensityUtil.dip2px(mContext, 14);
        layoutParams.height = DensityUtil.dip2px(mContext, 6);
        selectDotView.setLayoutParams(layoutParams);
        //ViewPager设置页面切换监听
        vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // All grids are refreshed on each page change so their selection display stays
                // current.
                for (int i = 0; i < pageAdapters.length; i++) {
                    pageAdapters[i].notifyDataSetChanged();
                }
                //更新位置
                noSelectDotView = llytDot.getChildAt(curIndex).findViewById(R.id.v_dot);
                ViewGroup.LayoutParams layoutParams = noSelectDotView.getLayoutParams();
                layoutParams.width = DensityUtil.dip2px(mContext, 6);
                layoutParams.height = DensityUtil.dip2px(mContext, 6);
                noSelectDotView.setLayoutParams(layoutParams);
                noSelectDotView.setBackgroundResource(R.drawable.dot_normal);

                selectDotView = llytDot.getChildAt(position).findViewById(R.id.v_dot);
                ViewGroup.LayoutParams layoutParams1 = selectDotView.getLayoutParams();
                layoutParams1.width = DensityUtil.dip2px(mContext, 14);
                layoutParams1.height = DensityUtil.dip2px(mContext, 6);
                selectDotView.setLayoutParams(layoutParams1);
                selectDotView.setBackgroundResource(R.drawable.shape_3radies_main_color);
                // Updated last, because the lines above need the old index to find the dot to
                // shrink.
                curIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void getAllGift(){
        // Asks for the first page of results with up to 100 entries.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.OTHER_GIFT).addParam("current",1).addParam("size",100).get().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // Replaces the whole list with the records array and rebuilds every page from it.
                mGiftCategoryInfoBeanList = JSONUtils.parserArray(data, "records", GiftBean.class);
                setGiftData();
            }

            // Errors and failures are ignored, so the pager stays without pages.
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }
}
