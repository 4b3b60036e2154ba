/*
 * Robolectric tests of the login flow started by KWSdk.judgeToLogin. Without a saved account the
 * password screen opens; with one, the auto or quick login screen opens. A successful login
 * reaches the callback, shows the float dialog and welcome toast, and saves the password both in
 * preferences and through UserDao. Each callback is recorded in calls as username/userid/sessionid
 * or as 'failed'. After login, the notice screen follows four seconds later and then a bind-phone
 * suggestion.
 */
package com.obrario.newsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obrario.newsdk.activity.AutoOrQuickLoginActivity;
import com.obrario.newsdk.activity.CommonLoginActivity;
import com.obrario.newsdk.activity.NoticeActivity;
import com.obrario.newsdk.activity.SmallBindPhoneActivity;
import com.obrario.newsdk.bean.NoticeInfo;
import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.bean.UserInfo;
import com.obrario.newsdk.dao.UserDao;
import com.obrario.newsdk.out.KWSdk;
import com.obrario.newsdk.util.ApiClient;
import com.obrario.newsdk.util.PreferenceUtil;
import com.obrario.newsdk.util.ResourceUtil;
import com.obrario.newsdk.widget.FloatDialog;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AccountTestBase {

    private CommonLoginActivity loginScreen() {
        // With no saved account, judgeToLogin opens the password screen.
        KWSdk.getInstance().judgeToLogin(game, cb);
        return next(game, CommonLoginActivity.class);
    }

    private void submit(CommonLoginActivity a, String u, String p) {
        type(a, "et_al_username", u);
        type(a, "et_al_password", p);
        click(view(a, "bt_al_login"));
    }

    @Test
    public void firstLoginWithoutSavedAccount() throws Exception {
        String u = unique("first");
        post("register", "username=" + u + "&password=secret1");
        CommonLoginActivity a = loginScreen();
        submit(a, u, "secret1");
        waitFor(() -> !calls.isEmpty());
        // The ids in the callback must match those just stored in preferences.
        assertTrue(calls.get(0).startsWith(u + "/" + pref("userid") + "/" + pref("sessionid")));
        assertTrue(a.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof FloatDialog && ShadowDialog.getLatestDialog().isShowing());
        // The welcome toast uses a custom view, so its text is read from inside it.
        TextView welcome = ShadowToast.getLatestToast().getView().findViewById(ResourceUtil.getIdId("tv_wb_username"));
        assertEquals("欢迎回来，用户" + u, welcome.getText().toString());
        assertEquals("secret1", pref("password"));
        assertEquals("secret1", new UserDao(game).getUserByName(u).getPassword());
    }

    @Test
    public void loginRefusals() throws Exception {
        String u = unique("wrong");
        post("register", "username=" + u + "&password=secret1");
        CommonLoginActivity a = loginScreen();
        submit(a, "", "x");
        waitForToast("用户名不能为空！");
        submit(a, u, "");
        waitForToast("密码不能为空！");
        submit(a, u, "bad123");
        waitForToast("用户名或密码错误");
        // With 1 as the last argument, the same refusal appears as an alert instead of a toast.
        ApiClient.login(a, u, "bad123", 1);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("用户名或密码错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(calls.isEmpty() && !a.isFinishing());
        try {
            server.fail("login");
            submit(a, u, "secret1");
            waitFor(() -> calls.contains("failed"));
            server.clear("login");
            // This reply carries j_username, and the callback is expected to report that field
            // rather than the typed name, even for a password the real account would refuse.
            server.set("login", "{\"result\":1,\"userinfo\":{\"username\":\"" + u + "\",\"j_username\":\"jx\",\"userid\":\"7\",\"sessionid\":\"s\"}}");
            submit(a, u, "bad123");
            waitFor(() -> calls.contains("jx/7/s"));
        } finally {
            server.clear("login");
        }
    }

    @Test
    public void savedAccountsFillThePassword() {
        // Each login saves its account. The screen opens with the most recent one; typing a saved
        // name fills its password, and an unknown name clears it.
        String first = login("pass111");
        calls.clear();
        String second = login("pass222");
        CommonLoginActivity a = open(CommonLoginActivity.class);
        assertEquals(second, text(a, "et_al_username"));
        assertEquals("pass222", text(a, "et_al_password"));
        type(a, "et_al_username", first);
        assertEquals("pass111", text(a, "et_al_password"));
        type(a, "et_al_username", first + "x");
        assertEquals("", text(a, "et_al_password"));
        type(a, "et_al_username", second);
        assertEquals("pass222", text(a, "et_al_password"));
    }

    private AutoOrQuickLoginActivity savedLogin(int loginType) {
        KWSdk.getInstance().judgeToLogin(game, cb);
        AutoOrQuickLoginActivity a = next(game, AutoOrQuickLoginActivity.class);
        // 741 is expected while auto login is on and 147 once it is turned off.
        assertEquals(loginType, a.getIntent().getIntExtra("loginType", 0));
        return a;
    }

    @Test
    public void autoLoginRunsAfterADelayUnlessSwitched() {
        String u = login("auto111");
        calls.clear();
        AutoOrQuickLoginActivity a = savedLogin(741);
        // Auto mode hides the enter button.
        assertEquals(View.GONE, view(a, "bt_aal_enter").getVisibility());
        view(a, "bt_aal_switch").performClick();
        next(a, CommonLoginActivity.class);
        // Login requests are counted here. The screens below are left before their delay ends, so
        // exactly one more request must follow, from the last screen.
        int sent = Collections.frequency(server.requests(), "login");
        KWSdk.getInstance().judgeToLogin(game, cb);
        ActivityController<AutoOrQuickLoginActivity> back = Robolectric.buildActivity(AutoOrQuickLoginActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        // Leaving by back and destroying the screen cancels its pending login, so no callback
        // arrives within 3 seconds.
        back.get().onBackPressed();
        back.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertTrue(a.isFinishing() && calls.isEmpty());
        a = savedLogin(741);
        // After 2 seconds the auto login fires.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        waitFor(() -> !calls.isEmpty());
        assertTrue(calls.get(0).startsWith(u + "/") && a.isFinishing());
        assertEquals(sent + 1, Collections.frequency(server.requests(), "login"));
    }

    @Test
    public void quickLoginAndRefusedAutoLogin() {
        String u = login("quick11");
        calls.clear();
        // With auto login off, the quick screen waits for the enter button.
        PreferenceUtil.setAutoLogin(game, false);
        AutoOrQuickLoginActivity a = savedLogin(147);
        assertEquals("账号：" + u, text(a, "tv_aal_account"));
        click(view(a, "bt_aal_enter"));
        waitFor(() -> !calls.isEmpty());
        // With preferences cleared, the quick screen still receives the account in its user extra.
        game.getSharedPreferences("kwsdk", 0).edit().clear().commit();
        assertEquals(u, ((User) savedLogin(147).getIntent().getSerializableExtra("user")).getUsername());
        // A saved wrong password makes auto login fail with a toast and fall back to the password
        // screen with no callback. A transport failure reports 'failed' and falls back the same
        // way.
        PreferenceUtil.saveUserInfo(game, new Gson().fromJson("{username:'" + u + "'}", UserInfo.class), "wrong1");
        a = savedLogin(741);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        waitForToast("用户名或密码错误");
        next(a, CommonLoginActivity.class);
        assertTrue(a.isFinishing() && calls.size() == 1);
        server.fail("login");
        try {
            a = savedLogin(741);
            shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
            waitFor(() -> calls.contains("failed"));
            next(a, CommonLoginActivity.class);
        } finally {
            server.clear("login");
        }
    }

    @Test
    public void noticeFourSecondsAfterLoginThenBindSuggestion() {
        login("note111");
        // Nothing starts right after login; the notice screen appears after 4 seconds.
        assertNull(shadowOf(game).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        ActivityController<NoticeActivity> c = Robolectric.buildActivity(NoticeActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        NoticeActivity n = c.get();
        assertEquals("开服公告", text(n, "tv_dn_title"));
        click(view(n, "tv_dn_details"));
        assertEquals("http://www.gamesite.example", shadowOf(n).getNextStartedActivity().getDataString());
        // Closing the notice leads on to the bind-phone suggestion.
        click(view(n, "iv_htwd_delete"));
        assertTrue(n.isFinishing());
        c.destroy();
        next(n, SmallBindPhoneActivity.class);
        // A type 1 notice with a thumb shows only the picture, which opens its url.
        PreferenceUtil.saveNoticeInfo(game, new Gson().fromJson("{type:'1',url:'http://www.gamesite.example/a',thumb:'http://www.gamebox.example/img/n.png'}", NoticeInfo.class), true);
        n = open(NoticeActivity.class);
        assertNull(view(n, "tv_dn_title"));
        click(view(n, "iv_dnop_notice_pic"));
        assertEquals("http://www.gamesite.example/a", shadowOf(n).getNextStartedActivity().getDataString());
    }

    @Test
    public void bindSuggestionEveryThirdLoginWithoutNotice() throws Exception {
        // With no notice, the bind suggestion follows login directly, on logins 1 and 4 of the
        // four.
        PreferenceUtil.saveNoticeInfo(game, null, false);
        boolean[] prompted = new boolean[4];
        for (int i = 0; i < 4; i++) {
            login("bind111");
            Intent next = shadowOf(game).getNextStartedActivity();
            prompted[i] = next != null && next.getComponent().getClassName().equals(SmallBindPhoneActivity.class.getName());
        }
        assertArrayEquals(new boolean[]{true, false, false, true}, prompted);
        SmallBindPhoneActivity b = open(SmallBindPhoneActivity.class);
        String m = mobile();
        type(b, "et_dbp_phone_number", m);
        click(view(b, "tv_dbp_get_auth_code"));
        waitForToast("获取验证码成功，请稍后！");
        // Requesting a code disables the button during its countdown.
        assertFalse(view(b, "tv_dbp_get_auth_code").isClickable());
        type(b, "et_dbp_auth_code", "12345");
        click(view(b, "bt_dbp_submit"));
        // Code length is checked locally before the server rejects a wrong code. The real code is
        // read back from the server.
        waitForToast("请输入6位验证码!");
        type(b, "et_dbp_auth_code", "abcdef");
        click(view(b, "bt_dbp_submit"));
        waitForToast("验证码错误");
        type(b, "et_dbp_auth_code", server.lastSmsCode(m));
        click(view(b, "bt_dbp_submit"));
        waitFor(b::isFinishing);
        assertEquals(m, pref("mobile"));
        // Once the number is bound, the server refuses to send it another code.
        assertTrue(post("sendMsg", "mobile=" + m).contains("已被绑定"));
        b = open(SmallBindPhoneActivity.class);
        click(view(b, "bt_sbpc_later"));
        assertTrue(b.isFinishing());
    }
}
