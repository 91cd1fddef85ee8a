package com.ixvera.koreansocial.ui.message;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ixvera.commoncore.utils.AppManager;
import com.ixvera.koreansocial.R;

import tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * The one-to-one chat screen. Every caller opens it with the other user's ChatInfo under the extra
 * "chatInfo"; the screen hosts ChatFragment, handing it the Intent's extras as its arguments. Without
 * a ChatInfo it closes at once.
 */
public class ChatActivity extends AppCompatActivity {

    public static final String CHAT_INFO = "chatInfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        // The screen is one container for the fragment; R.id.container is an id the app already has.
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        setContentView(container);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // After a re-creation the fragment manager has put the fragment back itself.
        if (savedInstanceState == null) {
            showChat(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showChat(intent);
    }

    private void showChat(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null || !(extras.getSerializable(CHAT_INFO) instanceof ChatInfo)) {
            finish();
            return;
        }
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(extras);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }
}
