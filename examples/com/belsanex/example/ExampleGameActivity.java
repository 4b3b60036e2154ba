/*
 * Plays the game side of the SDK adapter. onCreate fills SdkConfig, registers an init listener and
 * a login listener, and builds four buttons whose clicks call login, pay, role-data report and
 * exit through one AdapterFactory. It then hands onCreate to activityStub(). The other lifecycle
 * callbacks it overrides go to the same stub: after super on the way up, before super on the way
 * down. Every listener result passes through say(), so last always holds the newest message and a
 * test can poll it.
 */
package com.belsanex.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.belsanex.cn.ganga.sdk9665yx.config.SdkConfig;
import com.belsanex.cn.ganga.sdk9665yx.stub.AdapterFactory;
import com.belsanex.cn.ganga.sdk9665yx.stub.InitListenerFactory;

/** The host's part as a game Activity; ExampleHostRun runs it under Robolectric against the stand-in server. */
public class ExampleGameActivity extends Activity {
    /**
     * One factory for the whole Activity; every button and every lifecycle forward goes through
     * this single instance.
     */
    final AdapterFactory adapter = new AdapterFactory();
    Button login, pay, role, exit;
    /**
     * Starts empty, so a poll such as startsWith("login") or startsWith("pay") stays false until a
     * listener fires.
     */
    String last = "";

    void say(String s) {
        last = s;
        System.out.println("      [host listener] " + s);
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // These replace the plug-in's config file, which cannot ship here: the game's own example values.
        SdkConfig config = SdkConfig.getInstance();
        config.appId = "示例游戏";
        config.appSecret = "1001";
        config.sdkMode = 0; // not 1: the SDK shows its loading dialog during init
        // Registered before activityStub().onCreate, which runs last in this method, so the
        // listener is in place first.
        new InitListenerFactory().setInitListener(this, (tag, value) -> say("init " + tag + " " + value));
        adapter.userManager().setUserListener(this, new SFOnlineLoginListener() {
            public void onLogout(Object extra) { say("logout " + extra); }
            public void onLoginSuccess(SFOnlineUser u, Object extra) { say("login success, user id " + u.channelUserId + ", token " + u.token); }
            public void onLoginFailed(String des, Object extra) { say("login failed " + des); }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Buttons are added to root in call order, so the screen lists login, pay, role, exit from
        // top to bottom.
        login = button(root, "登录", v -> adapter.userManager().login(this, null));
        pay = button(root, "购买60元宝", v -> adapter.charger().pay(this, payInfo()));
        role = button(root, "上报角色", v -> adapter.extend().setRoleData(this, "7", "勇者", "10", "1", "一区"));
        // The SDK decides through quit; only a true answer finishes this Activity, otherwise the
        // game keeps running.
        exit = button(root, "退出", v -> adapter.exiter().exit(this, quit -> {
            say("exit " + quit);
            if (quit) {
                finish();
            }
        }));
        setContentView(root);
        // Called last, once both listeners and the content view exist.
        adapter.activityStub().onCreate(this);
    }

    private PayInfo payInfo() {
        PayInfo p = new PayInfo();
        p.itemName = "60元宝";
        // 600 fen is 6 yuan; with defaultCount 1 this is the 6-yuan item ExampleHostRun announces.
        p.unitPrice = 600; // fen
        p.defaultCount = 1;
        p.payCallback = new PayInfo.Callback() {
            public void onSuccess(String msg) { say("pay success " + msg); }
            public void onFailed(String msg) { say("pay failed " + msg); }
        };
        return p;
    }

    private Button button(LinearLayout root, String text, View.OnClickListener l) {
        Button b = new Button(this);
        b.setText(text);
        b.setOnClickListener(l);
        root.addView(b);
        return b;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        adapter.activityStub().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.activityStub().onResume(this);
    }

    @Override
    protected void onPause() {
        // Down-going callbacks reach the stub before super, the reverse of onCreate, onRestart and
        // onResume.
        adapter.activityStub().onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        adapter.activityStub().onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        adapter.activityStub().onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        adapter.activityStub().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        adapter.activityStub().onNewIntent(intent);
    }
}
