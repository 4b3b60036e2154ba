/*
 * Provides a base for pay tests. Before each test it opens a plain game Activity, initialises the
 * KWSdk singleton, registers a new user through ApiClient and waits until a session id is stored.
 * After each test it destroys the SDK. Tests drive the SDK from game and open whichever screen it
 * started through started() and screen(), which also records that screen in act. They then read
 * and tap that screen through v(), text(), way() and click(). The dialog helpers rely on screen()
 * having reset the shadow dialog list, and the pay callback only counts outcomes in paid, failed
 * and cancelled.
 */
package com.obrario.newsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obrario.newsdk.activity.GamePayActivity;
import com.obrario.newsdk.activity.UserCenterActivity;
import com.obrario.newsdk.interf.KWSdkGamePayCallback;
import com.obrario.newsdk.interf.KWSdkInitCallback;
import com.obrario.newsdk.interf.LoginCallback;
import com.obrario.newsdk.util.ApiClient;
import com.obrario.newsdk.util.PreferenceUtil;
import com.obrario.newsdk.util.ResourceUtil;
import com.obrario.newsdk.out.KWSdk;
import com.wftpay.sdk.WftPayActivity;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** A game Activity with the SDK initialised and a freshly registered user signed in, plus screen helpers. */
public abstract class PayTestBase extends SdkTestBase {
    /**
     * Message prefix of the confirmation alert that pay screens show when the user leaves before
     * paying; tests match it with waitForAlert.
     */
    static final String UNPAID = "支付尚未完成，确定放弃支付吗？";
    /**
     * game is the host Activity built for each test; act is the SDK screen that screen() opened
     * last, and the view helpers look up ids in it.
     */
    protected Activity game, act;
    protected String user;
    protected int paid, failed, cancelled;
    /**
     * Counts each outcome so a test can assert how many times the SDK reported success, failure or
     * cancel.
     */
    protected final KWSdkGamePayCallback payCb = new KWSdkGamePayCallback() {
        public void OnPaySuccess() { paid++; }
        public void OnPayFailed() { failed++; }
        public void OnPayCancel() { cancelled++; }
    };

    @Before
    public void signIn() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        UserCenterActivity.needReload = false;
        KWSdk sdk = KWSdk.getInstance();
        // A one-element array lets the anonymous callback set a flag that the waitFor lambda can
        // read.
        boolean[] ok = {false};
        sdk.init(game, "示例游戏", "1001", false, new KWSdkInitCallback() {
            public void OnSuccess() { ok[0] = true; }
            public void OnFailed() { }
        });
        waitFor(() -> ok[0]);
        // A login callback is set before registering; both of its methods ignore their arguments,
        // so sign-in is detected only through the stored session id.
        ApiClient.setLoginCallback(new LoginCallback() {
            public void loginSuccess(String u, String id, String sid) { }
            public void loginFailed() { }
        });
        // nanoTime modulo 100000000 gives up to eight digits, so each run registers a fresh name
        // on the shared server, for example pay12345678.
        user = "pay" + System.nanoTime() % 100000000;
        ApiClient.register(Robolectric.buildActivity(Activity.class).setup().get(), user, "123456", null);
        // Registration finishes asynchronously; a non-null sessionid preference marks that the
        // user is signed in.
        waitFor(() -> PreferenceUtil.getString(game, "sessionid") != null);
        idle(5); // past the login notice
        // Drops activities started during sign-in so that started() returns the first activity the
        // test itself triggers.
        shadowOf(game).clearNextStartedActivities();
    }

    @After
    public void dropInit() { // later test classes init afresh
        KWSdk.getInstance().destroy();
    }

    /**
     * Advances the main looper's clock and runs the delayed messages that fall due within that
     * time.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    /** The next activity `from` started, checked to be of the given class. */
    static Intent started(Activity from, Class<?> type) {
        // Waits because the start may be posted from a background reply; the intent is then taken
        // off the queue, so the next call sees the following one.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Opens the screen from the intent and forgets earlier dialogs (the floating ball, past screens). */
    <T extends Activity> T screen(Class<T> type, Intent i) {
        ShadowDialog.reset();
        T a = Robolectric.buildActivity(type, i).setup().get();
        act = a;
        return a;
    }

    /** The pay screen KWSdk.gamePay opened over the game. */
    GamePayActivity payScreen() {
        return screen(GamePayActivity.class, started(game, GamePayActivity.class));
    }

    View v(String id) {
        // Resolves the id name through ResourceUtil at run time and searches only the current
        // screen act.
        return act.findViewById(ResourceUtil.getIdId(id));
    }

    String text(String id) {
        return ((TextView) v(id)).getText().toString();
    }

    /**
     * Checks the i-th child of a RadioGroup by its view id, which fires the group's change
     * listener as a user tap would.
     */
    void way(String group, int i) {
        RadioGroup g = (RadioGroup) v(group);
        g.check(g.getChildAt(i).getId());
    }

    static AlertDialog alert() {
        // Latest AlertDialog the shadows recorded; the waiters below guard against it being null.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void waitForAlert(String message) {
        // String.valueOf turns a null message into "null", so the check fails instead of throwing
        // until the alert is showing with the expected prefix.
        waitFor(() -> alert() != null && alert().isShowing() && String.valueOf(shadowOf(alert()).getMessage()).startsWith(message));
    }

    /** Presses a button of the latest alert, then checks no dialog is left over the screen. */
    static void press(int button) {
        click(alert().getButton(button));
        // After the click, every shown dialog tracked since the last reset must be closed.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("a dialog is left over the screen", d.isShowing());
        }
    }

    void installWeChat() {
        PackageInfo p = new PackageInfo();
        // Registering this package with the shadow package manager makes the SDK see that app as
        // installed.
        p.packageName = "com.tencent.mm";
        shadowOf(game.getPackageManager()).installPackage(p);
    }

    /** Runs the WFT screen act started (for the stand-in's newest order) and hands its result back. */
    void wft() {
        // The WFT screen is started for a result, so it is taken from the for-result queue and
        // accepted only once its component is WftPayActivity.
        waitFor(() -> shadowOf(act).peekNextStartedActivityForResult() != null && shadowOf(act)
                .peekNextStartedActivityForResult().intent.getComponent().getClassName().equals(WftPayActivity.class.getName()));
        IntentForResult r = shadowOf(act).getNextStartedActivityForResult();
        WftPayActivity w = Robolectric.buildActivity(WftPayActivity.class, r.intent).setup().get();
        // Builds that screen from the same intent, then feeds its result code and intent back to
        // act, as onActivityResult would receive them.
        shadowOf(act).receiveResult(r.intent, shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());
        // The order id the screen was given must equal the latest order the server recorded for
        // this user.
        assertEquals(server.lastOrderId(user), r.intent.getStringExtra("orderId"));
    }

    /** A user centre (re)loading its balances shows these. */
    static void centreShows(Activity centre, String coins, String coupons) {
        // Compares the coins text followed by the coupons text against the two expected strings
        // joined, for example "0 币" + "125 券".
        waitFor(() -> (coins + coupons).equals(((TextView) centre.findViewById(ResourceUtil.getIdId("tv_auc_left_money"))).getText()
                .toString() + ((TextView) centre.findViewById(ResourceUtil.getIdId("tv_auc_yhq_count"))).getText()));
    }
}
