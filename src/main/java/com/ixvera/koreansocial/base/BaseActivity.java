package com.ixvera.koreansocial.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvera.commoncore.utils.AppManager;
import com.ixvera.commoncore.utils.SoftInputUtils;
import com.ixvera.commoncore.utils.StatusBarUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.koreansocial.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * @Description 页面基类: sets the layout, binds its views and keeps the activity stack
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Activity mContext;
    private Unbinder mUnbinder;

    protected abstract int getLayoutId();

    protected abstract void initData();

    /** Dark status bar text on a light bar; screens with a dark or picture top answer false. */
    protected boolean needStatusBarDarkText() {
        return true;
    }

    /** The colour resource of the status bar. */
    protected int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getInstance().addActivity(this);
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        setStatusBar();
        initData();
    }

    /** The status bar's colour and text; screens with their own bar add to it. */
    protected void setStatusBar() {
        StatusBarUtils.setStatusBarColor(this, getStatusBarColor());
        StatusBarUtils.setAndroidNativeLightStatusBar(this, needStatusBarDarkText());
    }

    /** The title bar that the screen's layout includes: its title, and a back arrow that closes the screen. */
    protected void initTitle(String title) {
        TextView tvTitle = findViewById(R.id.center_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        View back = findViewById(R.id.rl_back);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
    }

    /** Takes the focus off the field being edited and closes the keyboard. */
    protected void clearFocus() {
        View focused = getCurrentFocus();
        if (focused != null) {
            focused.clearFocus();
            SoftInputUtils.hideSoftInput(this);
        }
    }

    public void toast(String msg) {
        ToastUtils.show(this, msg);
    }

    public void toast(int msgId) {
        toast(getString(msgId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
        AppManager.getInstance().removeActivity(this);
    }
}
