/*
 * Feeds one page of a grid from a gift list shared by all pages, turning each page position into a
 * whole-list index by adding page times PAGE_SIZE. Rows are built in code, not from a layout, and
 * reused through a ViewHolder kept in the view's tag. Each bind redraws image, name, price and the
 * selected frame from the GiftBean's own flags, so selection lives in the beans rather than in the
 * adapter.
 */
package com.ixvera.koreansocial.ui.avmanager.gift;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.bean.GiftBean;
import com.ixvera.koreansocial.utils.GlideUtils;

import java.util.List;

/**
 * One page of the gift grid. It gets the whole gift list and its page index, and shows the gifts
 * of that page (PAGE_SIZE a page): image, name and price in coins, the selected gift framed.
 * getItemId is the gift's index in the whole list, which the pages' click listeners compare.
 */
public class GiftGridViewAdapter extends BaseAdapter {

    /** Gifts a page; the gift panels count their pages by it too. */
    public static final int PAGE_SIZE = 10;

    private Context mContext;
    /**
     * The caller's list itself, shared by every page, so select flags changed on its beans show at
     * this page's next redraw.
     */
    private List<GiftBean> mList;
    /**
     * Zero-based page index.
     */
    private int mPage;

    public GiftGridViewAdapter(Context context, List<GiftBean> list, int page) {
        mContext = context;
        mList = list;
        mPage = page;
    }

    @Override
    public int getCount() {
        // A null list gives an empty page, and a page past the end is clamped to no rows, e.g.
        // page 3 of 23 gifts gives 23 - 30 = -7, so 0.
        if (mList == null) {
            return 0;
        }
        // The last page holds what is left, e.g. 3 of 23 gifts on page 2.
        return Math.max(0, Math.min(PAGE_SIZE, mList.size() - mPage * PAGE_SIZE));
    }

    @Override
    public GiftBean getItem(int position) {
        // Page position to list index: page 1, position 3 is gift 13.
        return mList.get(position + mPage * PAGE_SIZE);
    }

    @Override
    public long getItemId(int position) {
        return position + mPage * PAGE_SIZE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is built only when there is none to reuse; a reused row brings its holder back
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = createItemView(holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GiftBean bean = getItem(position);
        GlideUtils.loadImage(mContext, bean.getImg(), holder.ivGift, R.mipmap.ic_default_shape);
        holder.tvName.setText(bean.getName());
        // A null price shows as 0 followed by the gold label.
        holder.tvPrice.setText((bean.getPrice() == null ? "0" : bean.getPrice()) + mContext.getString(R.string.gold));
        // Both branches set the background and the name colour, so a reused row never keeps the
        // previous gift's selected look.
        if (bean.isSelect()) {
            convertView.setBackgroundResource(R.drawable.vip_select_shape);
            holder.tvName.setTextColor(Color.parseColor("#FF9100"));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        }
        return convertView;
    }

    private View createItemView(ViewHolder holder) {
        LinearLayout item = new LinearLayout(mContext);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(6);
        item.setPadding(padding, padding, padding, padding);
        // AbsListView.LayoutParams, because the row's parent is the list view itself.
        item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));

        holder.ivGift = new ImageView(mContext);
        holder.ivGift.setScaleType(ImageView.ScaleType.FIT_CENTER);
        item.addView(holder.ivGift, new LinearLayout.LayoutParams(dp(50), dp(50)));

        holder.tvName = new TextView(mContext);
        holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        holder.tvName.setSingleLine(true);
        holder.tvName.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        nameParams.topMargin = dp(4);
        item.addView(holder.tvName, nameParams);

        holder.tvPrice = new TextView(mContext);
        holder.tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        holder.tvPrice.setSingleLine(true);
        holder.tvPrice.setGravity(Gravity.CENTER);
        holder.tvPrice.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        item.addView(holder.tvPrice, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return item;
    }

    private int dp(int value) {
        // Converts dp to pixels, rounded to the nearest: 6 dp at density 2.75 is 16.5 + 0.5, so 17
        // px.
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    static class ViewHolder {
        ImageView ivGift;
        TextView tvName;
        TextView tvPrice;
    }
}
