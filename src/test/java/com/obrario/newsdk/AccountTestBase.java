/*
 * Sets up each account test. Before it, ApiClient's login callback is pointed at cb, a game
 * Activity is built and KWSdk is inited on it, and the setup waits until init succeeds. After it,
 * the SDK is destroyed. cb appends each login outcome to calls, so tests compare the list or its
 * size. Static helpers make random names and phone numbers, post raw forms, and find, fill and
 * read views by resource name.
 */
package com.obrario.newsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obrario.newsdk.interf.KWSdkInitCallback;
import com.obrario.newsdk.interf.LoginCallback;
import com.obrario.newsdk.out.KWSdk;
import com.obrario.newsdk.util.ApiClient;
import com.obrario.newsdk.util.PreferenceUtil;
import com.obrario.newsdk.util.ResourceUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/** An initialised KWSdk on a game Activity, a recording LoginCallback and account helpers. */
public abstract class AccountTestBase extends SdkTestBase {
    protected Activity game;
    protected final List<String> calls = new ArrayList<>();
    protected final LoginCallback cb = new LoginCallback() {
        // A success is recorded as "user/id/sid" and a failure as "failed", in call order.
        public void loginSuccess(String u, String id, String sid) { calls.add(u + "/" + id + "/" + sid); }
        public void loginFailed() { calls.add("failed"); }
    };

    @Before
    public void initSdk() throws Exception {
        ApiClient.setLoginCallback(cb);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] done = {false};
        KWSdk.getInstance().init(game, "示例游戏", "1001", false, new KWSdkInitCallback() {
            public void OnSuccess() { done[0] = true; }
            public void OnFailed() { }
        });
        waitFor(() -> done[0]);
    }

    @After
    public void destroySdk() {
        KWSdk.getInstance().destroy();
    }

    protected static String unique(String prefix) {
        // nextInt(900000) returns 0 to 899999, so the suffix is always six digits, 100000 to
        // 999999.
        return prefix + (100000 + new Random().nextInt(900000));
    }

    protected static String mobile() {
        // Gives "13" followed by nine digits, 100000000 to 999999999, an 11-digit number that
        // ToastUtil.isPhoneNumber accepts.
        return "13" + (100000000 + new Random().nextInt(900000000));
    }

    /** A raw form POST to the stand-in (its answer), bypassing the SDK. */
    protected static String post(String action, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://www.gamebox.example/index.php?m=sdk&c=yxsdk&a=" + action).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        // The \A delimiter makes the whole response body a single token.
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** Logs in through judgeToLogin's callback with a fresh account registered via ApiClient.register. */
    protected String login(String password) {
        String u = unique("acc");
        KWSdk.getInstance().judgeToLogin(game, cb);
        // Discards the activity that judgeToLogin started, so later next() calls see only newer
        // starts.
        shadowOf(game).getNextStartedActivity();
        // Registration reports its result through cb, so waiting for calls to grow past n marks
        // the login as done.
        int n = calls.size();
        ApiClient.register(Robolectric.buildActivity(Activity.class).setup().get(), u, password, null);
        waitFor(() -> calls.size() > n);
        return u;
    }

    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        // Fails the test when the next started activity is not of the expected class; a null
        // intent fails with a NullPointerException.
        org.junit.Assert.assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    protected static <T extends View> T view(Activity a, String id) {
        return a.findViewById(ResourceUtil.getIdId(id));
    }

    protected static void type(Activity a, String id, String text) {
        ((TextView) view(a, id)).setText(text);
    }

    protected static String text(Activity a, String id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    protected String pref(String key) {
        return PreferenceUtil.getString(game, key);
    }
}
