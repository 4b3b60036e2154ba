/*
 * Shows the account passed as the "user" extra and logs it in, either on a 2000 ms Handler timer
 * or through the enter button. The timer runs AutoLoginTask. The enter button calls
 * ApiClient.autoLogin and keeps the returned Cancelable so the switch button can abort it.
 * Switching and destroying the screen both remove the pending task. Switching also opens
 * CommonLoginActivity and finishes this screen.
 */
package com.obrario.newsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.util.ApiClient;
import com.obrario.newsdk.util.ResourceUtil;

import org.xutils.common.Callback;

/**
 * Login with the saved account: loginType 741 logs in by itself after 2 s (cancellable by
 * "切换账号"), 147 waits for "进入游戏". CommonLoginCallback finishes this screen.
 */
public class AutoOrQuickLoginActivity extends Activity implements View.OnClickListener {

    /**
     * Any other loginType, including the default 147, takes the manual path.
     */
    private static final int AUTO_LOGIN = 741;

    User account;
    Callback.Cancelable loginRequest;
    private final Handler handler = new Handler();
    private final Runnable autoLoginTask = new AutoLoginTask(this);
    private View switchButton, enterButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId("act_auto_login"));
        // Required: the account line below reads the username from it without a null check.
        account = (User) getIntent().getSerializableExtra("user");
        int loginType = getIntent().getIntExtra("loginType", 147);

        ((TextView) findViewById(ResourceUtil.getIdId("tv_aal_account"))).setText("账号：" + account.getUsername());
        switchButton = findViewById(ResourceUtil.getIdId("bt_aal_switch"));
        enterButton = findViewById(ResourceUtil.getIdId("bt_aal_enter"));
        switchButton.setOnClickListener(this);
        // In auto mode the enter button is hidden and never gets a listener, so onClick only ever
        // sees the switch button.
        if (loginType == AUTO_LOGIN) {
            enterButton.setVisibility(View.GONE);
            handler.postDelayed(autoLoginTask, 2000);
        } else {
            enterButton.setOnClickListener(this);
        }
    }

    /** Leaving the screen (e.g. by back) cancels the pending auto login, as 切换账号 does. */
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(autoLoginTask);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view == switchButton) {
            handler.removeCallbacks(autoLoginTask);
            if (loginRequest != null) {
                loginRequest.cancel();
            }
            startActivity(new Intent(this, CommonLoginActivity.class));
            finish();
        } else if (view == enterButton) {
            loginRequest = ApiClient.autoLogin(this, account.getUsername(), account.getPassword(), true);
        }
    }
}
