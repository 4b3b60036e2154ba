/*
 * Before each test, inits KWSdk on a new game Activity, registers a fresh user through ApiClient
 * and waits until a session id is saved. It then runs KWSdk's post-login steps and lets the main
 * looper run.
 */
package com.obrario.newsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.obrario.newsdk.interf.KWSdkInitCallback;
import com.obrario.newsdk.interf.LoginCallback;
import com.obrario.newsdk.out.KWSdk;
import com.obrario.newsdk.util.ApiClient;
import com.obrario.newsdk.util.PreferenceUtil;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A game Activity with the SDK inited and a fresh account logged in (floating ball shown, notice opened). */
public abstract class CenterTestBase extends SdkTestBase {
    protected Activity game;
    protected String user;
    /**
     * Counts init successes; the setup only needs it to be above zero.
     */
    int inited;

    @Before
    public void login() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        KWSdk.getInstance().init(game, "示例游戏", "1001", false, new KWSdkInitCallback() {
            public void OnSuccess() { inited++; }
            public void OnFailed() { }
        });
        waitFor(() -> inited > 0);
        ApiClient.setLoginCallback(new LoginCallback() {
            public void loginSuccess(String u, String id, String s) { }
            public void loginFailed() { }
        });
        // Base-36 nanoTime gives a short name that differs on every run.
        user = "u" + Long.toString(System.nanoTime(), 36);
        ApiClient.register(Robolectric.buildActivity(Activity.class).setup().get(), user, "pw123456", null);
        waitFor(() -> PreferenceUtil.get(app, "sessionid") != null);
        KWSdk.getInstance().loginSuccessOperate(user);
        // Idling five seconds of main-looper time runs the delayed posts from the login steps; the
        // loop that follows drains every activity they started, so each test sees only its own.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        while (shadowOf(game).getNextStartedActivity() != null) ;
    }
}
