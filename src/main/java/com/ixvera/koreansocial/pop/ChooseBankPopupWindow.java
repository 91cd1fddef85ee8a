/*
 * Builds a full-width popup that lists bank cards in a RecyclerView and offers an add-card row and
 * a close icon. The list passed to the constructor is both handed to AccountChooseAdapter and used
 * to look up the tapped card, so rows and list indices line up. Picking a card or tapping add goes
 * to the OnButtonClickListener, which must be set first and which decides whether to close the
 * popup. The host window dims through showAtLocation and is restored through dismiss.
 */
package com.ixvera.koreansocial.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.commoncore.utils.ScreenUtils;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.adapter.AccountChooseAdapter;
import com.ixvera.koreansocial.ui.bean.BankBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

/**
 * 选择银行卡
 */
public class ChooseBankPopupWindow extends PopupWindow {
    private Activity mContext;
    OnButtonClickListener onButtonClickListener;
    List<BankBean> bankBeans;
    ImageView ivDismiss;
    RecyclerView rlvBank;
    LinearLayout llytAddBank;
    AccountChooseAdapter accountAdapter;

    public ChooseBankPopupWindow(Activity context, List<BankBean> bankBeans) {
        super(context);
        this.mContext = context;
        this.bankBeans = bankBeans;
        // init reads bankBeans, so the field has to be assigned before this call.
        init();
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.pop_choose_bank, null);
        ivDismiss = view.findViewById(R.id.iv_dismiss);
        rlvBank = view.findViewById(R.id.rlv_bank);
        llytAddBank = view.findViewById(R.id.ll_add_bank);

        accountAdapter = new AccountChooseAdapter();
        accountAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The adapter position indexes the same list that was given to setNewInstance:
                // tapping the third row gives position 2 and sends bankBeans.get(2).
                onButtonClickListener.chooseBank(bankBeans.get(position));
            }
        });
        rlvBank.setLayoutManager(new LinearLayoutManager(mContext));
        rlvBank.setAdapter(accountAdapter);
        // Loads the constructor's list as the adapter data, and the click handler above relies on
        // this same list for its lookups.
        accountAdapter.setNewInstance(bankBeans);

        //这里关闭popwindow
        ivDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        llytAddBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only forwards the request; the popup stays open unless the listener dismisses
                // it.
                onButtonClickListener.addBank();
            }
        });

        setFocusable(true);
        setContentView(view);
        setWidth(ScreenUtils.getScreenWidth(mContext));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // A transparent background drawable, with focusable and outside-touchable set, lets a tap
        // outside close the popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        if (mContext != null) {
            WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
            // Dims the host window to 0.7 alpha while the popup is shown.
            params.alpha = 0.7f;
            mContext.getWindow().setAttributes(params);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

        if (mContext != null) {
            WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
            // Returns the window to full opacity after any dismissal.
            params.alpha = 1f;
            mContext.getWindow().setAttributes(params);
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        void chooseBank(BankBean bankBean);
        void addBank();
    }
}
