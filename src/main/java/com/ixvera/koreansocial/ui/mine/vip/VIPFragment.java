/*
 * Lists the packages returned for vipId "1" in a three-column grid and orders the chosen one.
 * getVip loads the list on first load and on each resume, a grid tap stores the package in vipBean
 * and selectedVip, and the charge button posts an order built from vipBean and then opens
 * PayByWeChatActivity with the returned order id and price. A non-empty selectedVip always comes
 * with a non-null vipBean, which click() relies on.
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
public class VIPFragment extends LazyBaseFragments {

    @BindView(R.id.rlv_vip)
    RecyclerView rlvVip;
    @BindView(R.id.tv_vip_status)
    TextView tvVipStatus;
    private boolean from;
    private VIPAdapter vipAdapter;
    /**
     * String id of the chosen package; null or empty means none, and click() then only shows a
     * prompt.
     */
    private String selectedVip;
    /**
     * The chosen package; its id and present price fill the order request.
     */
    private VIPBean vipBean;

    List<VIPBean> vipBeans = new ArrayList<>();

    @Override
    public View bindLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_vip, null);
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
                // All items are cleared first so at most one is checked; the tapped item was just
                // cleared too, so the toggle always checks it and a second tap leaves it checked.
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
            // A null user info would throw here, before any request is sent.
            String userId = LoginCheckUtils.getUserInfo().getUserId();
            // orderType 0 and the present price as paidInPrice go in a JSON POST body together
            // with the package and user ids.
            BaseOkHttpClient.newBuilder().url(NetUrlUtils.ADD_ORDER)
                    .addParam("goodsId", vipBean.getId()).addParam("orderType", 0).addParam("paidInPrice", vipBean.getPresentPrice()).addParam("userId", userId).json().post().build().enqueue(mContext, new BaseCallBack<String>() {
                @Override
                public void onSuccess(String data, String msg) {
                    LogUtil.e("TAG", data);
                    Bundle bundle = new Bundle();
                    // orderId is read from the response data; order_money is the same present
                    // price as a string, and type 0 matches the orderType sent above.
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
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Requires a VIPActivity host; any other context throws ClassCastException.
        from = ((VIPActivity) context).getNeedBack();
    }

    private void getVip() {
        // Called from initData and every onResume. Each reload replaces the beans, and the package
        // matching selectedVip is checked again.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.VIP_URL).addParam("vipId", "1").get().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                vipBeans = JSONUtils.jsonString2Beans(data, VIPBean.class);
                // When nothing matches, selectedVip is cleared, keeping the selection rule, so a
                // charge tap asks for a new choice.
                vipBean = VIPBean.checkById(vipBeans, selectedVip);
                if (vipBean == null) {
                    selectedVip = null;
                }
                vipAdapter.setNewInstance(vipBeans);
                if (vipBeans != null && !vipBeans.isEmpty()) {
                    // Shows the first package's remark as the status; an empty or null list keeps
                    // the old text.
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
        // Refreshes prices and the selection whenever the fragment comes back, such as after the
        // payment screen closes.
        getVip();
    }

    private void generateOrder() {

    }
}
