/*
 * Robolectric tests of password recovery, phone binding and password change. Each test first
 * creates an account on the test server through post. It then drives FindPswActivity,
 * BindPhoneActivity or ApiClient.modifyPassword, and checks toasts, stored preferences and what
 * the server accepts afterwards. Codes are read back with server.lastSmsCode.
 */
package com.obrario.newsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.obrario.newsdk.activity.BindPhoneActivity;
import com.obrario.newsdk.activity.CommonLoginActivity;
import com.obrario.newsdk.activity.FindPswActivity;
import com.obrario.newsdk.activity.UserCenterActivity;
import com.obrario.newsdk.dao.UserDao;
import com.obrario.newsdk.util.ApiClient;
import com.obrario.newsdk.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PasswordAndPhoneTest extends AccountTestBase {

    /** An account on the stand-in with a bound mobile. */
    private static void boundAccount(String u, String p, String m) throws Exception {
        // The regex keeps only the sessionid from the register reply, which is needed to bind the
        // mobile with the code just sent to it.
        String sid = post("register", "username=" + u + "&password=" + p).replaceAll(".*\"sessionid\":\"(\\w+)\".*", "$1");
        post("sendMsg", "mobile=" + m);
        post("mobilechange", "username=" + u + "&sessionid=" + sid + "&mobile=" + m + "&encrypt=" + server.lastSmsCode(m));
    }

    private FindPswActivity findScreen(CommonLoginActivity login, String m) {
        click(view(login, "tv_al_find_psw"));
        FindPswActivity f = next(login, FindPswActivity.class);
        type(f, "et_afp_mobile", m);
        return f;
    }

    private void submit(View button, String toast) {
        click(button);
        waitForToast(toast);
    }

    @Test
    public void findPasswordResetsItAndFillsTheLogin() throws Exception {
        String u = unique("find"), m = mobile();
        boundAccount(u, "old111", m);
        CommonLoginActivity login = open(CommonLoginActivity.class);
        FindPswActivity f = findScreen(login, m);
        submit(view(f, "tv_afp_get_code"), "获取验证码成功，请稍后！");
        assertTrue(text(f, "tv_afp_get_code").endsWith("秒后重新发送"));
        type(f, "et_afp_code", server.lastSmsCode(m));
        type(f, "et_afp_psw", "new222");
        type(f, "et_afp_repsw", "new222");
        click(view(f, "bt_afp_submit"));
        waitFor(f::isFinishing);
        // The finished screen returns this code with an intent; passing both to the login screen
        // fills its username with the mobile.
        assertEquals(0x460, shadowOf(f).getResultCode());
        shadowOf(login).receiveResult(new Intent(login, FindPswActivity.class), 0x460, shadowOf(f).getResultIntent());
        assertEquals(m, text(login, "et_al_username"));
        // The old password is refused now, and the new one logs in as the original user.
        type(login, "et_al_password", "old111");
        submit(view(login, "bt_al_login"), "用户名或密码错误");
        type(login, "et_al_password", "new222");
        click(view(login, "bt_al_login"));
        waitFor(() -> !calls.isEmpty());
        assertTrue(calls.get(0).startsWith(u + "/"));
    }

    @Test
    public void findPasswordRefusals() throws Exception {
        String m = mobile();
        boundAccount(unique("find"), "old111", m);
        FindPswActivity f = findScreen(open(CommonLoginActivity.class), "1234");
        View code = view(f, "tv_afp_get_code"), ok = view(f, "bt_afp_submit");
        // A short number is refused locally. The sendMsg3 override first makes the server send an
        // error, then fail outright; each shows a toast and leaves the button clickable.
        submit(code, "请输入正确的手机号！");
        type(f, "et_afp_mobile", m);
        server.set("sendMsg3", "{\"result\":0,\"error\":\"发送太频繁\"}");
        try {
            submit(code, "发送太频繁");
            assertTrue(code.isClickable() && text(f, "tv_afp_get_code").equals("重新获取验证码"));
            server.fail("sendMsg3");
            submit(code, "获取验证码失败！");
            assertTrue(code.isClickable());
        } finally {
            server.clear("sendMsg3");
        }
        type(f, "et_afp_code", "abcdef");
        type(f, "et_afp_psw", "new222");
        type(f, "et_afp_repsw", "new333");
        // Mismatched passwords are reported before the code is checked.
        submit(ok, "两次输入的密码不一致！");
        type(f, "et_afp_repsw", "new222");
        submit(ok, "验证码错误");
        assertFalse(f.isFinishing());
    }

    /**
     * One BindPhoneActivity serves both first binding and change, with different field and button
     * ids. Each run checks the code length and a wrong code before sending the real one.
     */
    private void bindThrough(ActivityController<UserCenterActivity> uc, String mobileId, String codeId, String codeButton, String m) {
        click(view(uc.get(), "tv_auc_bind_phone"));
        BindPhoneActivity b = next(uc.get(), BindPhoneActivity.class);
        type(b, mobileId, m);
        submit(view(b, codeButton), "获取验证码成功，请稍后！");
        type(b, codeId, "12345");
        submit(view(b, "bt_abp_submit"), "请输入6位验证码！");
        type(b, codeId, "abcdef");
        submit(view(b, "bt_abp_submit"), "验证码错误");
        type(b, codeId, server.lastSmsCode(m));
        click(view(b, "bt_abp_submit"));
        waitFor(b::isFinishing);
        // Pausing and resuming makes the centre reload its mobile label.
        uc.pause().resume();
        assertEquals(m, pref("mobile"));
        assertEquals("手机：" + m, text(uc.get(), "tv_auc_bind_phone"));
    }

    @Test
    public void bindThenChangePhoneFromUserCenter() throws Exception {
        login("bind111");
        ActivityController<UserCenterActivity> uc = Robolectric.buildActivity(UserCenterActivity.class).setup();
        assertEquals("手机：未绑定", text(uc.get(), "tv_auc_bind_phone"));
        String m = mobile(), m2 = mobile();
        bindThrough(uc, "et_abp_mobile", "et_abp_code", "tv_abp_bind_code", m);
        bindThrough(uc, "et_abp_new_mobile", "et_abp_new_code", "tv_abp_change_code", m2);
        // After the change only the new number counts as bound, and the old one can receive codes
        // again.
        assertTrue(post("sendMsg", "mobile=" + m2).contains("已被绑定"));
        assertTrue(post("sendMsg", "mobile=" + m).contains("\"result\":1"));
    }

    @Test
    public void modifyPasswordChangesItEverywhere() throws Exception {
        String u = login("old111");
        // A wrong old password leaves the stored password unchanged.
        ApiClient.modifyPassword(game, "bad111", "new222", "new222");
        waitForToast("原密码错误");
        assertEquals("old111", pref("password"));
        ApiClient.modifyPassword(game, "old111", "new222", "new222");
        waitForToast("修改成功！");
        assertEquals("new222", pref("password"));
        assertEquals("new222", new UserDao(game).getUserByName(u).getPassword());
        // A successful change clears the session and turns auto login off, and the server then
        // accepts only the new password.
        assertTrue(pref("sessionid") == null && !PreferenceUtil.isAutoLogin(game));
        assertTrue(post("login", "username=" + u + "&password=new222").contains("\"result\":1"));
        assertTrue(post("login", "username=" + u + "&password=old111").contains("\"result\":0"));
    }
}
