/*
 * Builds a two-button notice dialog on BasePopupWindow, with the title, message and confirm label
 * passed to the constructor. Its views come from ButterKnife binding in onCreateContentView.
 * Confirm calls the listener set through setoItemClickLisenner and closes; cancel only closes.
 */
package com.ixvera.koreansocial.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvera.koreansocial.R;

import razerdp.basepopup.BasePopupWindow;

public class NotifycationPopu extends BasePopupWindow {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_cansel)
    TextView tvCansel;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    private String  title="";
    private String  content="";
    private String  ok="";

    public NotifycationPopu(Context context,String title,String content,String ok) {
        super(context);

        this.title=title;
        this.content=content;
        this.ok=ok;

        // These fields are read right after super(context), so they must already be bound by the
        // time it returns.
        tvTitle.setText(title);
        tvContent.setText(content);
        tvSetting.setText(ok);
        tvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the confirm tap does nothing and the popup stays open.
                if (mOItemClickLisenner!=null){
                    mOItemClickLisenner.onConfirm();
                    NotifycationPopu.this.dismiss();
                }
            }
        });
        tvCansel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NotifycationPopu.this.dismiss();

            }
        });
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.popu_notify_cation);
        // Fills the @BindView fields from the inflated view before returning it.
        ButterKnife.bind(this,view);
        return view;
    }

    OItemClickLisenner mOItemClickLisenner;

    public void setoItemClickLisenner(OItemClickLisenner mOItemClickLisenner) {

        this.mOItemClickLisenner = mOItemClickLisenner;
    }

    public interface  OItemClickLisenner{
        void onConfirm();
    }
}
