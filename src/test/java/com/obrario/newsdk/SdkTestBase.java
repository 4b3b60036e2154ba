/*
 * Gives every test a shared StandInServer and a reset process. The server is started once per JVM,
 * and the HTTP proxy properties send the SDK's requests to it. Before each test, the xUtils
 * application, the KWSdk singleton, the init-failure flag, ClickUtil's last click and the kwsdk
 * preferences are reset. waitFor, click and waitForToast then drive the main looper so that
 * asynchronous replies reach the tests.
 */
package com.obrario.newsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.obrario.newsdk.out.KWSdk;
import com.obrario.newsdk.util.ClickUtil;
import com.obrario.standin.StandInServer;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

/** Starts the stand-in server in-process (proxy setting) and gives the tests small waiting helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        // The field is static and checked for null, so later test classes reuse the server that
        // the first one started.
        if (server == null) {
            server = StandInServer.start(0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /** Process-wide state that would leak between tests: xUtils' first Application, the SDK singleton, prefs, ClickUtil. */
    @Before
    public void resetProcessState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        x.Ext.init(app);
        // Overwrites the stored app after init, since init alone may keep an earlier Application.
        setField(x.Ext.class, null, "app", app);
        // The float dialog is cleared through the old instance before the singleton field is set
        // to null.
        KWSdk.getInstance().clearFloatDlg();
        setField(KWSdk.class, null, "instance", null);
        KWSdk.sdkInitFail = false;
        // Half of Long.MIN_VALUE keeps a current time minus lastClick within long range;
        // Long.MIN_VALUE itself would overflow that difference.
        setField(ClickUtil.class, null, "lastClick", Long.MIN_VALUE / 2);
        app.getSharedPreferences("kwsdk", 0).edit().clear().commit();
    }

    protected static void setField(Class<?> c, Object target, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    /** Runs the main looper until the condition holds (xUtils answers from a background thread). */
    protected static void waitFor(BooleanSupplier condition) {
        // Allows 15 seconds of wall time; each pass runs the queued main-looper work and sleeps 10
        // ms so background threads can post their replies.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Checks again after the loop, so a timeout fails with this message.
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    /** Waits past ClickUtil's fast-click window, then taps. */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        view.performClick();
        // Runs the work that the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
