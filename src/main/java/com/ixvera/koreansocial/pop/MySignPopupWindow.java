/*
 * Shows a full-width bottom popup with a text field for a signature line, a live character counter
 * and cancel/finish actions. Finish hands the text to the save callback given to the constructor,
 * then closes the popup. While the popup is shown, the host window is dimmed to 70% alpha, and
 * dismiss restores it. The owner can grow or shrink the bottom area around the soft keyboard with
 * setinputMargin and setInputHeightZore.
 */
package com.ixvera.koreansocial.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvera.commoncore.utils.DensityUtil;
import com.ixvera.koreansocial.R;

public class MySignPopupWindow extends PopupWindow {


    /**
     * Used only as the denominator of the counter text, so 7 typed characters show as "7/25".
     */
    int MAX_LENGTH=25;
    private RelativeLayout rtlyBottom;

    public interface onSaveClick {
        void onSaveContent(String content);
    }

    private Activity mContext;
    private TextView tvNum;
    private EditText  editContent;
    public onSaveClick onSaveClick;


    public MySignPopupWindow(Activity context, onSaveClick onSaveClick) {
        mContext = context;
        this.onSaveClick = onSaveClick;
        init();
    }


    private void init() {
        View view = View.inflate(mContext, R.layout.pop_self_sign, null);
        rtlyBottom = view.findViewById(R.id.rtly_bottom);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.popwindow_anim_style);
        initView(view);
        setContentView(view);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }


    private void initView(View view) {
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
        });
        view.findViewById(R.id.tv_finish).setOnClickListener(v -> {
            // Sends the text, which may be empty, to the callback and then closes; the callback is
            // called with no null check.
            onSaveClick.onSaveContent(editContent.getText().toString());
            dismiss();        });
        editContent = view.findViewById(R.id.edt_content);
        tvNum=view.findViewById(R.id.tv_num);

        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the characters of the whole text after each edit; until the first edit,
                // tvNum keeps the text from its layout.
                tvNum.setText(s.toString().length()+"/"+MAX_LENGTH);

            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Lowers the alpha of the whole host Activity window to dim what is behind. Only this
        // method dims, so showing the popup any other way leaves the screen undimmed.
        if (mContext != null) {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 0.7f;
            mContext.getWindow().setAttributes(lp);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mContext != null) {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 1f;
            mContext.getWindow().setAttributes(lp);
        }
    }


    public void setinputMargin(int keyBoardHeight) {
        ViewGroup.LayoutParams params =rtlyBottom.getLayoutParams();
        // The cast requires rtlyBottom's parent to be a LinearLayout; any other parent type throws
        // ClassCastException.
        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) params;
        // Keyboard height plus DensityUtil.dip2px(mContext,100); for example, an 800 px keyboard
        // plus 300 px from dip2px gives 1100 px. Passing the same params object back through
        // setLayoutParams triggers the relayout.
        linearParams.height =keyBoardHeight+ DensityUtil.dip2px(mContext,100);
        rtlyBottom.setLayoutParams(params);
    }
    public void setInputHeightZore() {
        ViewGroup.LayoutParams params =rtlyBottom.getLayoutParams();
        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) params;
        // Drops back to the base height without the keyboard term.
        linearParams.height =DensityUtil.dip2px(mContext,100);
        rtlyBottom.setLayoutParams(params);
    }
}
