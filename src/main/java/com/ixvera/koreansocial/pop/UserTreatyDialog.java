/*
 * Shows a blocking consent dialog for the user agreement and privacy policy. Touching outside it
 * and the system cancel do not close it. Two linked phrases in the tip text open ProtocolActivity
 * with a page URL and a type. Agree runs the callback given to the constructor and closes the
 * dialog, while Cancel or the back key exits the whole app through AppManager. The callback is the
 * only signal the caller gets that the user agreed.
 */
package com.ixvera.koreansocial.pop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixvera.commoncore.utils.AppManager;
import com.ixvera.koreansocial.MyApplication;
import com.ixvera.koreansocial.R;
import com.ixvera.koreansocial.ui.mine.setting.ProtocolActivity;
import com.ixvera.koreansocial.widget.DrawableTextView;

/**
 * 用户协议弹框
 */
public class UserTreatyDialog extends AlertDialog {
    /**
     * May be null, in which case Agree just closes the dialog.
     */
    private setOnClick onclick;

    public interface setOnClick{
        void onClick();
    }

    Activity mActivity;

    public UserTreatyDialog(Activity aty,setOnClick onclick) {
        // The dialog_custom style is applied here, before onCreate sets the layout.
        super(aty, R.style.dialog_custom);
        mActivity = aty;
        this.onclick=onclick;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_usertreaty);

        DrawableTextView dtvTips=findViewById(R.id.dtv_tips);
        TextView tvGaree = findViewById(R.id.tv_garee);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        // The listener below maps position 0 to the user agreement page and 1 to the privacy page,
        // in the same order as the two phrases passed here.
        dtvTips.setTitle(mActivity, Color.parseColor("#0098EA"), "您注册为易行用户的过程中，需要完成我们的注册流程并且以点击的形式在线签署以下协议，请您务必仔细阅读，充分理解协议中的条款内容后点击同意：《用户协议》和《隐私政策》",
                "《用户协议》","《隐私政策》");
        dtvTips.setProtocolClickeListner(new DrawableTextView.ProtocolClickeListner() {
            @Override
            public void protocol(int position, String content) {
                Bundle bundle=new Bundle();
                // Type 1 marks the user agreement and type 2 the privacy policy in the bundle sent
                // to ProtocolActivity with its URL; any other position does nothing.
                if(position==0){
                    //用户协议
                    bundle.putString("url", "https://www.agreements.example/yixing/UserAgreement.html");
                    bundle.putInt("type",1);
                    MyApplication.openActivity(mActivity, ProtocolActivity.class,bundle);
                }else if(position==1){
                    //隐私政策
                    bundle.putString("url", "https://www.agreements.example/yixing/PrivacyAgreement.html");
                    bundle.putInt("type",2);
                    MyApplication.openActivity(mActivity, ProtocolActivity.class,bundle);
                }
            }
        });

        // These null checks let the dialog still open if the layout lacks one of these buttons.
        if (tvGaree != null) {
            tvGaree.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The callback runs before dismiss, so the caller acts while the dialog is
                    // still showing.
                    if(onclick !=null){
                        onclick.onClick();
                    }
                    dismiss();
                }
            });
        }

        if (tvCancel != null) {
            tvCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Declining exits the application instead of only closing the dialog.
                    AppManager.getInstance().appExit();
                    dismiss();
                }
            });
        }

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Clears this flag, which AlertDialog can set by default, so the soft keyboard can
        // interact with this window.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setCanceledOnTouchOutside(false);
        // With cancel and outside-touch cancel both off, the only ways out are Agree, Cancel and
        // the back-key handler below.
        setCancelable(false);
        // 按返回键退出应用
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes the back key so the default cancel does not run; other keys return
                // false and keep their normal handling.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    AppManager.getInstance().appExit();
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    public void show(){
        super.show();
    }

    public void close(View view) {
        dismiss();
    }

    private void getConfig(int configId) {
    }
}
