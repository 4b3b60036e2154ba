/*
 * Covers the registration screen opened from the common login screen: the account tab with
 * generated names, the field length checks and a taken name, the phone tab, one-key play, and
 * leaving back to login. Helpers from AccountTestBase record login results in calls, read saved
 * preferences and step to the next started screen. register() waits for a new toast rather than
 * any toast, so repeated identical messages are still seen.
 */
package com.obrario.newsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.RadioGroup;

import com.obrario.newsdk.activity.AutoOrQuickLoginActivity;
import com.obrario.newsdk.activity.CommonLoginActivity;
import com.obrario.newsdk.activity.RegistActivity;
import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.out.KWSdk;
import com.obrario.newsdk.widget.LoadingDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegistrationTest extends AccountTestBase {

    /**
     * judgeToLogin from the game opens the common login screen, whose register link opens
     * RegistActivity.
     */
    private RegistActivity registScreen() {
        KWSdk.getInstance().judgeToLogin(game, cb);
        return regist(next(game, CommonLoginActivity.class));
    }

    private RegistActivity regist(CommonLoginActivity login) {
        click(view(login, "tv_al_regist"));
        return next(login, RegistActivity.class);
    }

    /**
     * Child 1 of rg_dr is the account tab; the phone fields are used without switching tabs.
     */
    private void accountTab(RegistActivity a) {
        RadioGroup tabs = view(a, "rg_dr");
        tabs.check(tabs.getChildAt(1).getId());
    }

    private void register(RegistActivity a, String u, String p, String toast) {
        type(a, "et_dr_username", u);
        type(a, "et_dr_psw", p);
        // The toast count is taken before the click, so the wait ends only on a toast shown by
        // this attempt.
        int shown = ShadowToast.shownToastCount();
        click(view(a, "bt_dr_enter_game"));
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountRegistrationLogsIn() {
        RegistActivity a = registScreen();
        accountTab(a);
        String u = text(a, "et_dr_username"), p = text(a, "et_dr_psw");
        // The generated account is kw followed by 9 or 10 digits, with a password of 6 or 7
        // digits.
        assertTrue(u.matches("kw\\d{9,10}") && p.matches("\\d{6,7}"));
        click(view(a, "bt_dr_enter_game"));
        waitFor(() -> !calls.isEmpty());
        // The first login result starts with the username and a slash, and the screen finishes.
        assertTrue(calls.get(0).startsWith(u + "/") && a.isFinishing());
        assertEquals(p, pref("password"));
    }

    @Test
    public void accountFieldChecksRefreshLimitAndTakenName() throws Exception {
        RegistActivity a = registScreen();
        accountTab(a);
        // Five refreshes each change the name; the sixth is refused with a toast.
        for (int i = 0; i < 5; i++) {
            String before = text(a, "et_dr_username");
            click(view(a, "tv_dr_random_account"));
            assertNotEquals(before, text(a, "et_dr_username"));
        }
        click(view(a, "tv_dr_random_account"));
        waitForToast("刷新次数过多！");
        // Names of 4 and 21 characters and passwords of 5 and 21 characters sit just outside the 5
        // to 20 and 6 to 20 ranges.
        register(a, "abcd", "123456", "用户名为5~20位字符！");
        register(a, "abcdefghijklmnopqrstu", "123456", "用户名为5~20位字符！");
        register(a, "abcde", "12345", "密码为6~20位字符！");
        register(a, "abcde", "123456789012345678901", "密码为6~20位字符！");
        String taken = unique("taken");
        // Registers the name directly on the server so that the screen's attempt collides with it.
        post("register", "username=" + taken + "&password=123456");
        for (int i = 1; i <= 3; i++) {
            register(a, taken, "123456", "用户名已存在");
            // Only after the third collision is the latest dialog a LoadingDialog.
            assertEquals(i == 3, ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        }
        assertTrue(calls.isEmpty() && !a.isFinishing());
    }

    @Test
    public void phoneAndOneKeyRegistration() {
        String previous = login("prev111");
        calls.clear();
        RegistActivity a = regist(open(CommonLoginActivity.class));
        String m = mobile();
        // Seven digits are refused as a phone number.
        type(a, "et_dr_phone", "1234567");
        click(view(a, "bt_dr_enter_game"));
        waitForToast("请输入正确的手机号！");
        type(a, "et_dr_phone", m);
        click(view(a, "bt_dr_enter_game"));
        waitFor(() -> !calls.isEmpty());
        assertTrue(calls.get(0).startsWith(m + "/") && a.isFinishing());
        assertEquals(m, pref("mobile"));
        // Phone registration stores the mobile number and no password.
        assertNull(pref("password"));
        KWSdk.getInstance().judgeToLogin(game, cb);
        User quick = (User) next(game, AutoOrQuickLoginActivity.class).getIntent().getSerializableExtra("user");
        // Quick login still offers the account that logged in before, not the phone account.
        assertEquals(previous, quick.getUsername());
        calls.clear();
        a = regist(open(CommonLoginActivity.class));
        click(view(a, "tv_dr_one_key_play"));
        waitFor(() -> !calls.isEmpty());
        // One-key play logs in as U followed by 9 or 10 digits and a letter from a to y.
        assertTrue(calls.get(0).matches("U\\d{9,10}[a-y]/.*"));
    }

    @Test
    public void backAndCloseReturnToLogin() {
        RegistActivity a = registScreen();
        a.onBackPressed();
        next(a, CommonLoginActivity.class);
        assertTrue(a.isFinishing());
        a = registScreen();
        click(view(a, "iv_hlwd_delete"));
        next(a, CommonLoginActivity.class);
        // Closing the screen is not reported to the login callback as a failure.
        assertFalse(calls.contains("failed"));
        assertTrue(a.isFinishing());
    }
}
