/*
 * Loads up to one hundred gifts in a single request and shows them as ViewPager pages of grids,
 * with a row of dots marking the current page. initData starts getAllGift. Its success callback
 * parses the list and calls setGiftData, which builds one grid and adapter per page and then calls
 * setOvalLayout for the dots and the page listener. Each page adapter is given the same list of
 * GiftBean objects, so a gift's selected flag is shared by all pages and every adapter is
 * refreshed after each change. Request errors and failures are ignored, which leaves the pager
 * empty.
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

public class GiftFragment extends LazyBaseFragments {
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.llyt_dot)
    LinearLayout llytDot;

    /**
     * Created after the page loop; the grid click listener uses it, so it must exist before any
     * tap.
     */
    private GiftViewPagerAdapter viewPagerAdapter;
    /**
     * GridView数据源适配器
     */
    private GiftGridViewAdapter[] pageAdapters;
    /**
     * viewpager数据源
     */
    private List<View> mPagerList;


    /**
     * 小点的显示条数
     */
    private int pageCount;

    /**
     * 当前被选中的小点
     */
    View selectDotView;
    /**
     * 要取消选中的小点
     */
    View noSelectDotView;
    /**
     * 当前的下标
     */
    private int curIndex = 0;

    /**
     * Set in setGiftData and reused by setOvalLayout, so the dots can only be built after the
     * pages.
     */
    private LayoutInflater mInflater;

    /**
     * Shared by every page adapter and by the click handler, which writes the selection straight
     * into these beans.
     */
    private List<GiftBean> mGiftCategoryInfoBeanList;

    /**
     * The last gift tapped, reset to null on each rebuild.
     */
    private GiftBean mCurrentSelectModel = null;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Inflated with a null parent, so the layout root's own layout params are not applied.
        return inflater.inflate(R.layout.fragment_gift, null);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Each data load sends a fresh request; nothing is shown until it succeeds.
        getAllGift();
    }

    private void setGiftData() {
        // Clears the previous choice, because a rebuild creates new adapters over the freshly
        // parsed beans.
        mCurrentSelectModel = null;

        mInflater = LayoutInflater.from(mContext);
        //一共的页数等于 总数/每页数量，并取整
        pageCount = (int) Math.ceil(mGiftCategoryInfoBeanList.size() * 1.0 / GiftGridViewAdapter.PAGE_SIZE);
        // pageCount is the gift count divided by PAGE_SIZE, rounded up; the 1.0 forces floating
        // division so a partial last page still counts. For example, 23 gifts at 8 per page give
        // 2.875, which rounds up to 3 pages. An empty list gives 0, so no pages or dots are built.
        pageAdapters = new GiftGridViewAdapter[pageCount]; //有多少页，则new 多少
        //建立一个总的viewpager数据源
        mPagerList = new ArrayList<View>();

        // Each page gets its own grid, inflated against vpContent for its layout params but not
        // attached; the pager adapter adds it. Each page's adapter receives the full shared list
        // together with its page index i.
        for (int i = 0; i < pageCount; i++) {
            //每个页面都是inflate出一个新实例
            ActiveLiveGridView gridView = (ActiveLiveGridView) mInflater.inflate(R.layout.vp_gridview,
                    vpContent, false);

            //一个item中 gridview的数据源
            List<GiftBean> pagerList = mGiftCategoryInfoBeanList;

            //取消之前的选中状态
            for (GiftBean bean : pagerList) {
                // Every bean starts unselected, so a rebuilt pager shows no leftover highlight.
                bean.setSelect(false);
            }
            //每一个gridview的适配器
            GiftGridViewAdapter adapter = new GiftGridViewAdapter(mContext, pagerList, i);
            // Each adapter is kept in pageAdapters too, so a tap on one page can refresh the
            // others.
            gridView.setAdapter(adapter);
            //把新对象加入arr中
            pageAdapters[i] = adapter;

            //点击时设置对应礼物为被点击状态，并刷新所有页面
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {

                    // Clears every flag, then toggles only the entry whose full-list index equals
                    // the row id. Tapping an unselected gift selects it and tapping the selected
                    // one clears it, so at most one gift is ever selected.
                    for (int j = 0; j < mGiftCategoryInfoBeanList.size(); j++) {
//                        如果点击的下标跟当前的下标一致
                        boolean wasSelect = mGiftCategoryInfoBeanList.get(j).isSelect();
                        mGiftCategoryInfoBeanList.get(j).setSelect(false);
                        // Compares against the adapter's row id, not position1, so selection
                        // depends on the adapter's getItemId returning the gift's index in the
                        // full list.
                        if (j == id) {
                            mCurrentSelectModel = mGiftCategoryInfoBeanList.get(j);
                            if (wasSelect) {
                                mCurrentSelectModel.setSelect(false);
                            } else {
                                mCurrentSelectModel.setSelect(true);
                            }
                        }
                    }
                    //每一次点击都要循环更新所有gridview显示
                    for (int j = 0; j < pageAdapters.length; j++) {
                        // The beans are shared, so every page must redraw to reflect the single
                        // new selection.
                        pageAdapters[j].notifyDataSetChanged();
                    }
                    viewPagerAdapter.notifyDataSetChanged();


                }
            });

            //把每个的Gridview加入viewpager的数据源中
            mPagerList.add(gridView);
        }
        // The pager adapter is built only after all pages exist, from the finished mPagerList.
        viewPagerAdapter = new GiftViewPagerAdapter(mPagerList, mContext);
        //数据适配器
        vpContent.setAdapter(viewPagerAdapter);
        //无gridview记录时 不加载dot
        if (pageCount == 0) {
            // Without this return, setOvalLayout would ask for child 0 of an empty dot row.
            return;
        }
        //设置Ovaldot
        setOvalLayout();
    }

    public void setOvalLayout() {

        // Appends one dot per page, in page order, so child index i stands for page i.
        for (int i = 0; i < pageCount; i++) {
//碎点 创建同等数量的圆点，代表页数。动态添加
            llytDot.addView(mInflater.inflate(R.layout.gift_dot, null));
        }

        //默认选中第一页的小点
        selectDotView = llytDot.getChildAt(0).findViewById(R.id.v_dot);

        // The first page starts selected, shown as a wider 14 by 6 dp dot in the main color, while
        // the other dots keep the default look.
        selectDotView.setBackgroundResource(R.drawable.shape_3radies_main_color);
        ViewGroup.LayoutParams layoutParams = selectDotView.getLayoutParams();
        layoutParams.width = DensityUtil.dip2px(mContext, 14);
        layoutParams.height = DensityUtil.dip2px(mContext, 6);
        selectDotView.setLayoutParams(layoutParams);
        // Needs pageCount dots in place, because onPageSelected looks dots up by page position.
        vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                //每次切换页面都循环更新所有gridview显示
                for (int j = 0; j < pageAdapters.length; j++) {
                    // Redraws all grids on a page switch so the selection shows the same on every
                    // page.
                    pageAdapters[j].notifyDataSetChanged();
                }
                //之前的选中红点 设置为未被点击状态
                noSelectDotView = llytDot.getChildAt(curIndex).findViewById(R.id.v_dot);
                // curIndex still holds the page being left, so that dot shrinks back to 6 by 6 dp
                // before the new one grows; for example, swiping from page 0 to 1 shrinks dot 0
                // and widens dot 1.
                ViewGroup.LayoutParams layoutParams = noSelectDotView.getLayoutParams();
                layoutParams.width = DensityUtil.dip2px(mContext, 6);
                layoutParams.height = DensityUtil.dip2px(mContext, 6);
                noSelectDotView.setLayoutParams(layoutParams);
                //设置未选中状态的引导点背景
                noSelectDotView.setBackgroundResource(R.drawable.dot_normal);

                //设置当前选中 选中状态
                selectDotView = llytDot.getChildAt(position).findViewById(R.id.v_dot);
                // Widens the new page's dot to the same 14 by 6 dp used for the first dot at
                // startup.
                ViewGroup.LayoutParams layoutParams1 = selectDotView.getLayoutParams();
                layoutParams1.width = DensityUtil.dip2px(mContext, 14);
                layoutParams1.height = DensityUtil.dip2px(mContext, 6);
                selectDotView.setLayoutParams(layoutParams1);
                //设置选中状态的引导点背景
                selectDotView.setBackgroundResource(R.drawable.shape_3radies_main_color);
                //记录当前选中项的下标
                curIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }


    /**
     * 获取礼物列表
     */
    private void getAllGift() {
        // Asks for page 1 with size 100, so at most one hundred gifts are ever shown.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.ALL_GIFT)
                .addParam("current", 1)
                .addParam("size", 100)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    // Errors and failures do nothing, so the fragment stays empty with no retry.
                    @Override
                    public void onError(int code, String msg) {

                    }

                    @Override
                    public void onSuccess(String json, String msg) {
                        // Gifts come from the records array of the response; the new list replaces
                        // the old one before the pages are rebuilt.
                        mGiftCategoryInfoBeanList = JSONUtils.parserArray(json, "records", GiftBean.class);
                        setGiftData();

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });
    }

}
