/*
 * Lists the packages returned for vipId "2" in a three-column grid and turns the chosen one into
 * an order. getVip loads the list on first load and on each resume, a grid tap stores the package
 * in vipBean and selectedVip, and the charge button calls generateOrder, which posts an order and
 * then opens PayByWeChatActivity with the returned order id. A non-empty selectedVip always comes
 * with a non-null vipBean, which generateOrder relies on.
 */
package com.ixvera.koreansocial.ui.mine.vip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.api.NetUrlUtils;
import com.ixvera.koreansocial.base.LazyBaseFragments;
import com.ixvera.koreansocial.http.BaseCallBack;
import com.ixvera.koreansocial.http.BaseOkHttpClient;
import com.ixvera.koreansocial.ui.adapter.VIPAdapter;
import com.ixvera.koreansocial.ui.bean.VIPBean;
import com.ixvera.koreansocial.ui.mine.PayByWeChatActivity;
import com.ixvera.koreansocial.utils.LogUtil;
import com.ixvera.koreansocial.utils.LoginCheckUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

@SuppressLint("NonConstantResourceId")
public class SVIPFragment extends LazyBaseFragments {
    @BindView(R.id.rlv_vip)
    RecyclerView rlvVip;
    @BindView(R.id.tv_vip_status)
    TextView tvVipStatus;
    private boolean from;
    private VIPAdapter vipAdapter;
    /**
     * Id of the chosen package as a string; null or empty means nothing is chosen, and click()
     * then only shows a prompt.
     */
    private String selectedVip;
    /**
     * The chosen package itself, read by generateOrder for its id and present price.
     */
    private VIPBean vipBean;

    List<VIPBean> vipBeans = new ArrayList<>();

    @Override
    public View bindLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_svip, null);
    }

    @Override
    public void initView() {
        vipAdapter = new VIPAdapter();
        rlvVip.setLayoutManager(new GridLayoutManager(mContext, 3));
        rlvVip.setAdapter(vipAdapter);
        vipAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                vipBean = (VIPBean) adapter.getData().get(position);
                // Every item is cleared first so at most one stays checked; the tapped item was
                // just cleared too, so the toggle below always checks it and tapping it again
                // keeps it selected.
                for (int i = 0; i < vipAdapter.getData().size(); i++) {
                    vipAdapter.getData().get(i).setChecked(false);
                }
                vipBean.setChecked(!vipBean.isChecked());
                // This string form is what VIPBean.checkById receives after a reload.
                selectedVip = "" + vipBean.getId();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initData() {
        getVip();
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.tv_charge})
    public void click() {
        if (StringUtils.isEmpty(selectedVip)) {
            ToastUtils.show(mContext, getString(R.string.select_pay_vip));
        } else {
            generateOrder();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the fragment to be attached to a VIPActivity; any other host throws
        // ClassCastException here.
        from = ((VIPActivity) context).getNeedBack();
    }

    private void generateOrder() {
        String userId = LoginCheckUtils.getUserInfo().getUserId();
        // Sends a JSON POST with the package id, orderType 0, the present price as paidInPrice and
        // the logged-in user's id; a null user info throws before any request is made.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.ADD_ORDER)
                .addParam("goodsId", vipBean.getId()).addParam("orderType", 0).addParam("paidInPrice", vipBean.getPresentPrice()).addParam("userId", userId).json().post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                LogUtil.e("TAG", data);
                Bundle bundle = new Bundle();
                // orderId is read from the response data; the price goes along as a string, and
                // type 0 matches the orderType sent in the request.
                bundle.putString("orderId", JSONUtils.getNoteJson(data, "orderId"));
                bundle.putString("order_money", "" + vipBean.getPresentPrice());
                bundle.putInt("type", 0);
                MyApplication.openActivity(mContext, PayByWeChatActivity.class, bundle);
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

    private void getVip() {
        // Runs from initData and again in every onResume. Each reload replaces the list with fresh
        // beans, and the package matching selectedVip is checked again.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.VIP_URL).addParam("vipId", "2").get().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                vipBeans = JSONUtils.jsonString2Beans(data, VIPBean.class);
                // A null result clears selectedVip, keeping the rule that a selection always has a
                // matching vipBean, so click() prompts again instead of ordering.
                vipBean = VIPBean.checkById(vipBeans, selectedVip);
                if (vipBean == null) {
                    selectedVip = null;
                }
                vipAdapter.setNewInstance(vipBeans);
                if (vipBeans != null && !vipBeans.isEmpty()) {
                    // The status line shows the first package's remark; an empty or null list
                    // leaves the previous text in place.
                    tvVipStatus.setText(vipBeans.get(0).getRemark());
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

    @Override
    public void onResume() {
        super.onResume();
        // Reloads whenever the fragment comes back, such as after the payment screen closes, so
        // prices and the selection are refreshed.
        getVip();
    }
}
