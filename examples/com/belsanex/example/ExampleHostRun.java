package com.belsanex.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.obrario.newsdk.SdkTestBase;
import com.obrario.newsdk.activity.CommonLoginActivity;
import com.obrario.newsdk.activity.GamePayActivity;
import com.obrario.newsdk.util.ResourceUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Runs ExampleGameActivity under Robolectric against the stand-in server (its own process), printing each step. */
public class ExampleHostRun extends SdkTestBase {
    static Process standIn;

    /** Hides SdkTestBase's in-process server: here the stand-in runs as its own process, reached through the proxy setting. */
    @BeforeClass
    public static void startServer() {
        try (ServerSocket free = new ServerSocket(0)) {
            String port = String.valueOf(free.getLocalPort());
            // Closed before the child is started so the port is free for it to bind; the try
            // block's own close afterwards has nothing left to release.
            free.close();
            // The child runs this JVM's own java binary and classpath, and shares its console
            // through inheritIO.
            standIn = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                    "com.obrario.standin.StandInServer", port).inheritIO().start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", port);
            // Polls up to 100 times at 100 ms, about 10 s in all, until the requests hook answers.
            for (int i = 0; i < 100 && hook("requests", "") == null; i++) {
                Thread.sleep(100);
            }
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    @AfterClass
    public static void stopServer() {
        standIn.destroy();
    }

    /** A stand-in hook over HTTP (null while the server is not up yet). */
    static String hook(String name, String form) {
        try {
            // With the proxy properties set, this connection goes to the child's port rather than
            // to the named host.
            HttpURLConnection c = (HttpURLConnection) new URL("http://www.gamebox.example/stub/" + name).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes("UTF-8"));
            // The \\A delimiter makes next() return the whole body as one token; an empty body
            // makes next() throw, which also ends in null.
            return new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            return null;
        }
    }

    @Test
    public void run() throws Exception {
        PrintStream err = System.err;
        // Restored in finally, so stderr comes back even when a step throws.
        System.setErr(new PrintStream(new ByteArrayOutputStream())); // stderr noise, e.g. SdkConfig's missing-file trace
        try {
            steps();
        } finally {
            System.setErr(err);
        }
    }

    void steps() throws Exception {
        step("1. init: the game Activity starts and forwards onCreate to activityStub()");
        // setup() drives create, start and resume, so the game's onCreate and the SDK's init run
        // inside this call.
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        // Taken right after setup, when the newest dialog is the SDK's loading dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        step("   the SDK showed its loading dialog and closed it; the stand-in answered " + hook("requests", ""));
        step("   (no init result reaches the host listener: the plug-in's class check needs the host's decoder)");

        // A millisecond count ending in 12345 gives demo12345; the modulo keeps the name short
        // while separate runs rarely reuse one.
        String user = "demo" + System.currentTimeMillis() % 100000;
        step("2. login: account " + user + " is registered on the stand-in; the game taps 登录");
        // Registers over HTTP directly, outside the SDK screens, so the login below has an account
        // to log into.
        HttpURLConnection c = (HttpURLConnection) new URL("http://www.gamebox.example/index.php?m=sdk&c=yxsdk&a=register").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("username=" + user + "&password=123456").getBytes());
        // getInputStream sends the POST and waits for the answer; the body itself is not needed.
        c.getInputStream().close();
        click(game.login);
        CommonLoginActivity login = opened(game, CommonLoginActivity.class);
        step("   CommonLoginActivity opens; the player types " + user + " / 123456 and taps 登录");
        view(login, "et_al_username").setText(user);
        view(login, "et_al_password").setText("123456");
        click(view(login, "bt_al_login"));
        // Matches both "login success" and "login failed", so the run goes on whatever the
        // outcome.
        waitFor(() -> game.last.startsWith("login"));
        step("   the login screen closed: " + login.isFinishing() + "; the floating ball shows: " + ShadowDialog.getLatestDialog().isShowing());

        step("3. role data: the game taps 上报角色");
        click(game.role);
        waitFor(() -> hook("requests", "").contains("roleinfo"));
        step("   the SDK sent a=roleinfo (the plug-in only logs the answer)");

        step("4. pay: the player has 10 yuan of vouchers on the stand-in; the game taps 购买60元宝 (6 yuan)");
        hook("balances", "username=" + user + "&voucher=10");
        click(game.pay);
        GamePayActivity pay = opened(game, GamePayActivity.class);
        step("   GamePayActivity opens: " + view(pay, "tv_acpw_ordername").getText() + ", " + view(pay, "tv_acpw_pay_price").getText()
                + "; the player taps 立即支付");
        click(view(pay, "bt_acpw_pay_now"));
        waitFor(() -> game.last.startsWith("pay"));

        step("5. exit: the game taps 退出; the SDK's exit dialog shows and the player confirms");
        click(game.exit);
        // Once 退出 has been handled, the newest dialog is the SDK's exit dialog.
        click(ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getIdId("bt_weg_exit")));
        step("   the game Activity finished: " + game.isFinishing());
    }

    static void step(String s) {
        System.out.println("[example] " + s);
    }

    static TextView view(Activity a, String id) {
        return a.findViewById(ResourceUtil.getIdId(id));
    }

    /** The screen the game opened (others opened meanwhile, like the notice, are skipped). */
    static <T extends Activity> T opened(Activity from, Class<T> type) {
        // A one-slot array lets the lambda store the match across polls.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Drains started intents one by one, dropping those for other screens; the loop stops
            // as soon as a match is stored.
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                found[0] = type.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return found[0] != null;
        });
        // The matched Intent becomes the new Activity's intent, so it sees the extras the game
        // sent.
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }
}
