// Stand-in for Android-PickerView (not served), written from the app's calls: a bottom dialog built
// in code. With a custom layout (setLayoutRes) the wheels go into its optionspicker (or timepicker)
// slot (below the layout when it has none), and the layout carries the caller's own buttons, which
// call returnData() and dismiss(); without one a top bar holds cancel, title and confirm. The top
// bar's views take the ids btnCancel, tvTitle, btnSubmit and rv_topbar when the app declares them.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;

public abstract class BasePickerView {
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    protected final Context context;
    protected final LinearLayout root;
    private final LinearLayout wheels;
    private final Dialog dialog;
    private TextView titleView;

    protected BasePickerView(Context context, int layoutRes, CustomListener customListener,
                             boolean outSideCancelable) {
        this.context = context;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        View custom = null;
        if (layoutRes != 0) {
            custom = LayoutInflater.from(context).inflate(layoutRes, root, false);
            root.addView(custom);
            if (customListener != null) {
                customListener.customLayout(custom);
            }
        } else {
            root.addView(topBar(), new LinearLayout.LayoutParams(MATCH, WRAP));
        }
        wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        ViewGroup slot = custom == null ? null : slot(custom);
        if (slot != null) {
            slot.addView(wheels, new ViewGroup.LayoutParams(MATCH, WRAP));
        } else {
            root.addView(wheels, new LinearLayout.LayoutParams(MATCH, WRAP));
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(MATCH, WRAP);
        }
    }

    /** The custom layout's place for the wheels: its optionspicker or timepicker, if any. */
    private ViewGroup slot(View custom) {
        for (String name : new String[] {"optionspicker", "timepicker"}) {
            int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
            View slot = id == 0 ? null : custom.findViewById(id);
            if (slot instanceof ViewGroup) {
                return (ViewGroup) slot;
            }
        }
        return null;
    }

    private View topBar() {
        LinearLayout bar = new LinearLayout(context);
        bar.setId(id("rv_topbar"));
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText("btnCancel", "取消");
        cancel.setOnClickListener(v -> dialog.cancel());
        titleView = barText("tvTitle", "");
        titleView.setGravity(Gravity.CENTER);
        TextView submit = barText("btnSubmit", "确定");
        submit.setOnClickListener(v -> {
            onSubmit(v);
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, WRAP, 1f));
        bar.addView(submit);
        return bar;
    }

    private TextView barText(String idName, String text) {
        TextView view = new TextView(context);
        view.setId(id(idName));
        view.setText(text);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private int id(String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    /** Adds one wheel column, with the label beside it when there is one. */
    protected NumberPicker addWheel(String label) {
        LinearLayout cell = new LinearLayout(context);
        cell.setGravity(Gravity.CENTER);
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        cell.addView(picker);
        if (label != null && !label.isEmpty()) {
            TextView labelView = new TextView(context);
            labelView.setText(label);
            cell.addView(labelView);
        }
        wheels.addView(cell, new LinearLayout.LayoutParams(0, WRAP, 1f));
        return picker;
    }

    /** Shows or hides a wheel made by addWheel, with its label. */
    protected static void setWheelVisible(NumberPicker picker, boolean visible) {
        ((View) picker.getParent()).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Called by the confirm button of the built-in top bar. */
    protected abstract void onSubmit(View v);

    /** Called before the dialog shows, to bring the wheels up to date. */
    protected void onShow() {
    }

    public void setTitleText(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public View findViewById(int id) {
        return root.findViewById(id);
    }

    public void show() {
        onShow();
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
