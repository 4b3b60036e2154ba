/*
 * Smoke-tests SDK screens without signing in: each listed Activity must build through create,
 * start and resume and have a content view. The screens that need input are given the extras they
 * read. One test also checks the empty-name toast on the account tab. start() resolves the
 * Activity class from the intent's component, so one list of intents drives Robolectric.
 */
package com.obrario.newsdk;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.obrario.newsdk.activity.*;
import com.obrario.newsdk.bean.NoticeInfo;
import com.obrario.newsdk.bean.UnReadMsgInfo;
import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.util.PreferenceUtil;
import com.obrario.newsdk.util.ResourceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ScreensTest extends SdkTestBase {

    @Test
    public void emptyUsernameOnAccountTabIsRefused() {
        RegistActivity act = open(RegistActivity.class);
        RadioGroup tabs = act.findViewById(ResourceUtil.getIdId("rg_dr"));
        // Child 1 is the account tab, where an empty username gives a toast.
        tabs.check(tabs.getChildAt(1).getId());
        ((EditText) act.findViewById(ResourceUtil.getIdId("et_dr_username"))).setText("");
        click(act.findViewById(ResourceUtil.getIdId("bt_dr_enter_game")));
        waitForToast("用户名不能为空！");
    }

    @Test
    public void everyScreenOpensItsLayout() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        // A saved notice and an unread message bean are prepared before the screens are built.
        PreferenceUtil.saveNoticeInfo(c, new Gson().fromJson("{\"type\":\"2\",\"title\":\"t\",\"content\":\"c\"}", NoticeInfo.class), true);
        UnReadMsgInfo msg = new Gson().fromJson("{\"id\":\"1\",\"subject\":\"s\",\"content\":\"c\"}", UnReadMsgInfo.class);
        Class<?>[] screens = {CommonLoginActivity.class, RegistActivity.class, FindPswActivity.class, BindPhoneActivity.class,
                SmallBindPhoneActivity.class, NoticeActivity.class, UserCenterActivity.class, RechargeActivity.class,
                RecordActivity.class, MyMsgActivity.class, GameGiftActivity.class, FAQActivity.class,
                PortFullScreenWebActivity.class, RecommendGameActivity.class};
        for (Class<?> screen : screens) {
            // The screen's class name is the failure message, so a missing content view names its
            // screen.
            assertNotNull(screen.getName(), start(new Intent(c, screen)).findViewById(android.R.id.content));
        }
        // These screens take their data from intent extras, so each is built with the values it
        // reads.
        start(new Intent(c, AutoOrQuickLoginActivity.class).putExtra("loginType", 147).putExtra("user", new User("u12345", "p12345")));
        start(new Intent(c, MsgDetailActivity.class).putExtra("UnReadMsgInfo", msg));
        start(new Intent(c, GameUpdateDownloadingActivity.class).putExtra("gameName", "g").putExtra("updateUrl", "http://www.gamebox.example/update/game.apk"));
        start(new Intent(c, GamePayActivity.class).putExtra("orderName", "n").putExtra("orderId", "o1").putExtra("orderPrice", "6")
                .putExtra("yhqSum", "0").putExtra("kwbSum", "0").putExtra("lkfSum", "0"));
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        // The unchecked cast holds because every intent here names an Activity subclass.
        return Robolectric.buildActivity((Class<Activity>) forName(intent), intent).setup().get();
    }

    private static Class<?> forName(Intent intent) {
        try {
            // Resolving by name keeps start() usable for any intent; a missing class is rethrown
            // unchecked, so tests need no throws clause.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
