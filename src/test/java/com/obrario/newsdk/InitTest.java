/*
 * Robolectric tests of KWSdk.init. A first init shows a loading dialog, requests dabao_debug and
 * then six home-info endpoints from the test server, stores the replies in preferences and calls
 * OnSuccess. A repeated init before destroy succeeds again without new requests. The callback
 * counts outcomes and records whether every stored value was already present when success was
 * reported. Other tests cover the channel read from the APK's zip comment, argument checks,
 * transport failures, the offline dialog, update prompts and the plugin entry that initialises
 * from SdkConfig fields.
 */
package com.obrario.newsdk;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.sdk9665yx.config.SdkConfig;
import com.belsanex.cn.ganga.sdk9665yx.stub.AdapterFactory;
import com.belsanex.cn.ganga.sdk9665yx.stub.InitListenerFactory;
import com.obrario.newsdk.activity.GameUpdateDownloadingActivity;
import com.obrario.newsdk.config.AppConfig;
import com.obrario.newsdk.interf.KWSdkInitCallback;
import com.obrario.newsdk.out.KWSdk;
import com.obrario.newsdk.util.HttpUtil;
import com.obrario.newsdk.util.PreferenceUtil;
import com.obrario.newsdk.util.ResourceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

public class InitTest extends SdkTestBase {
    /**
     * The six endpoints requested after dabao_debug; with it they make the 7 requests of one full
     * init.
     */
    static final List<String> SIX = Arrays.asList("payinfo", "kefu", "payactive", "upgrade", "point", "getPicInfo");
    int ok, failed;
    boolean allStoredAtSuccess;
    Activity game;
    final KWSdkInitCallback cb = new KWSdkInitCallback() {
        public void OnSuccess() {
            ok++;
            // Checked inside OnSuccess, so it shows the values were saved before success was
            // reported, not afterwards.
            allStoredAtSuccess = "8".equals(PreferenceUtil.getString(game, "rate")) && PreferenceUtil.getServeNumbers(game) != null
                    && PreferenceUtil.getNoticeInfo(game) != null && PreferenceUtil.getExitGameAdInfo(game) != null
                    && "1".equals(PreferenceUtil.getPayMsgInfo(game).getAlipay_status());
        }

        public void OnFailed() { failed++; }
    };

    @Before
    public void reset() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void clearServer() {
        // Undoes each test's endpoint overrides and resets the advertised version, so a newer
        // version set by one test does not raise the update prompt in another.
        for (String a : new String[]{"dabao_debug", "upgrade", "payinfo"}) {
            server.clear(a);
        }
        server.setLatestVersion("v1.0");
    }

    void clearPrefs() {
        // Clearing the SDK's preference file forces the next init to store everything from fresh
        // replies.
        game.getSharedPreferences("kwsdk", 0).edit().clear().commit();
    }

    void init() {
        init("示例游戏", "1001");
    }

    void init(String name, String id) {
        KWSdk.getInstance().init(game, name, id, true, cb);
    }

    List<String> since(int mark) {
        // server.requests() keeps growing across tests, so each test notes its size first and
        // looks only at what comes after.
        List<String> r = server.requests();
        return r.subList(mark, r.size());
    }

    static void settle() {
        // Waits half a second of wall time so that late callbacks or requests show up before
        // counts are checked.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    static AlertDialog newAlert(AlertDialog old) {
        // Waits until the latest alert differs from old and returns it; passing null waits for any
        // alert.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != old);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void initLoadsHomeInfoOnceUntilDestroy() {
        int mark = server.requests().size();
        init();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(() -> ok + failed > 0);
        settle();
        assertEquals(1, ok);
        assertEquals(0, failed);
        assertTrue(allStoredAtSuccess);
        assertFalse(loading.isShowing());
        List<String> r = since(mark);
        assertEquals("dabao_debug", r.get(0));
        assertTrue(r.containsAll(SIX));
        // dabao_debug comes first and the six follow in any order, making 7 requests.
        assertEquals(7, r.size());
        assertArrayEquals(new String[]{"1001", "channel47", "appkey9665"}, HttpUtil.appConfig);
        assertEquals("开服公告", PreferenceUtil.getNoticeInfo(game).getTitle());
        assertEquals("800096650", PreferenceUtil.getServeNumbers(game).getQq());
        // A second init before destroy succeeds from what is already loaded and adds no request.
        // After destroy a full load repeats: 7 + 7 = 14.
        init();
        assertEquals(2, ok);
        assertEquals(7, since(mark).size());
        KWSdk.getInstance().destroy();
        init();
        waitFor(() -> ok == 3);
        assertEquals(14, since(mark).size());
    }

    @Test
    public void channelFromZipCommentElseDefault() throws Exception {
        // This dabao_debug reply makes init take the key and channel from the APK's zip comment,
        // split on '-'. key9-52-v1.0 gives key key9, channel channel52 and version v1.0, which is
        // stored under the key 1001-channel52-key9.
        server.set("dabao_debug", "{\"debug_status\":0,\"dabao_status\":1}");
        ApplicationInfo ai = game.getApplicationInfo();
        String apk = ai.sourceDir;
        ai.sourceDir = zipWithComment("key9-52-v1.0");
        init();
        waitFor(() -> ok > 0);
        assertArrayEquals(new String[]{"1001", "channel52", "key9"}, HttpUtil.appConfig);
        assertEquals("v1.0", PreferenceUtil.get(game, "1001-channel52-key9"));
        KWSdk.getInstance().destroy();
        // A comment with only two parts makes init fail and dismiss the loading dialog.
        ai.sourceDir = zipWithComment("key9-52");
        init();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> failed > 0);
        assertFalse(loading.isShowing());
        // With the real APK path, the default channel47 and the configured key apply again.
        ai.sourceDir = apk;
        init();
        waitFor(() -> ok > 1);
        assertArrayEquals(new String[]{"1001", "channel47", "APP_KEY_PLACEHOLDER"}, HttpUtil.appConfig);
    }

    static String zipWithComment(String comment) throws Exception {
        File f = File.createTempFile("game", ".apk");
        // One empty entry makes a valid archive; the comment goes into the end record when the
        // stream closes.
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f))) {
            z.putNextEntry(new ZipEntry("a"));
            z.setComment(comment);
        }
        return f.getPath();
    }

    @Test
    public void initRefusesEmptyNameOrId() {
        int mark = server.requests().size();
        // Both checks refuse before any request and report one failure each.
        init("", "1001");
        assertEquals("初始化必须传游戏名！", ShadowToast.getTextOfLatestToast());
        init("示例游戏", null);
        assertEquals("初始化必须传游戏id！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, failed);
        assertTrue(since(mark).isEmpty());
    }

    @Test
    public void transportErrorFailsOnceThenRetrySucceeds() {
        // A failing home-info endpoint fails init exactly once and dismisses the loading dialog,
        // and a failing dabao_debug shows its toast. Preferences are cleared before the last init,
        // so success must rest on freshly stored values.
        server.fail("payinfo");
        init();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> failed > 0);
        settle();
        assertEquals(1, failed);
        assertFalse(loading.isShowing());
        server.clear("payinfo");
        server.fail("dabao_debug");
        init();
        waitForToast("获取状态参数异常！");
        assertEquals(2, failed);
        server.clear("dabao_debug");
        clearPrefs();
        init();
        waitFor(() -> ok > 0);
        assertTrue(allStoredAtSuccess);
    }

    @Test
    public void noNetworkDialogRetriesInit() {
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        // With no active network, init shows an alert and sends nothing. Its positive button
        // retries but keeps the dialog while still offline, then dismisses it and continues once
        // the network is back.
        shadowOf(cm).setActiveNetworkInfo(null);
        int mark = server.requests().size();
        init();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("网络异常", shadowOf(d).getTitle());
        click(d.getButton(BUTTON_POSITIVE));
        assertTrue(d.isShowing());
        assertTrue(since(mark).isEmpty());
        shadowOf(cm).setActiveNetworkInfo(net);
        click(d.getButton(BUTTON_POSITIVE));
        assertFalse(d.isShowing());
        waitFor(() -> ok == 1);
    }

    @Test
    public void updateDownloadsOrIsSkipped() {
        // A newer server version makes init ask before reporting success. Deleting the local APK
        // forces a real download.
        server.setLatestVersion("v2.0");
        new File(AppConfig.downloadDir, "示例游戏.apk").delete();
        init();
        AlertDialog d = newAlert(null);
        assertEquals(0, ok);
        // Positive starts the download screen. It reaches 100%, finishes and asks the application
        // to open a file larger than 1 KB.
        click(d.getButton(BUTTON_POSITIVE));
        assertFalse(d.isShowing());
        Intent open = shadowOf(game).getNextStartedActivity();
        GameUpdateDownloadingActivity dl = Robolectric.buildActivity(GameUpdateDownloadingActivity.class, open).setup().get();
        waitFor(dl::isFinishing);
        assertEquals("已下载:100%", text(dl, "tv_dd_progress"));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(new File(install.getData().getPath()).length() > 1024);
        KWSdk.getInstance().destroy();
        init();
        d = newAlert(d);
        // Negative on the optional prompt skips the update and lets init succeed.
        click(d.getButton(BUTTON_NEGATIVE));
        assertEquals(1, ok);
        KWSdk.getInstance().destroy();
        // ustatus 1 marks a forced update: there is no negative button, and positive leaves the
        // dialog up.
        server.set("upgrade", "{\"result\":1,\"info\":{\"ustatus\":\"1\",\"content\":\"强更\",\"durl\":\"x\"}}");
        init();
        d = newAlert(d);
        assertEquals(View.GONE, d.getButton(BUTTON_NEGATIVE).getVisibility());
        click(d.getButton(BUTTON_POSITIVE));
        assertTrue(d.isShowing());
        // A download screen given this URL is expected to report a bad address in tv_dd_state.
        open = new Intent().putExtra("gameName", "small").putExtra("updateUrl", "http://www.gamebox.example/update/small.apk");
        GameUpdateDownloadingActivity bad = Robolectric.buildActivity(GameUpdateDownloadingActivity.class, open).setup().get();
        waitFor(() -> text(bad, "tv_dd_state").startsWith("升级地址异常"));
    }

    static String text(Activity a, String id) {
        return ((TextView) a.findViewById(ResourceUtil.getIdId(id))).getText().toString();
    }

    @Test
    public void pluginInitRefusesDefaultsAndRunsWithFields() {
        List<String> heard = new ArrayList<>();
        new InitListenerFactory().setInitListener(game, (tag, value) -> heard.add(tag));
        IActivityStub stub = new AdapterFactory().activityStub();
        // SdkConfig fields are empty by default, so the first onCreate is refused like an init
        // without a name.
        stub.onCreate(game);
        assertEquals("初始化必须传游戏名！", ShadowToast.getTextOfLatestToast());
        SdkConfig c = SdkConfig.getInstance();
        // These fields carry the same values that init otherwise receives as name and id.
        c.appId = "示例游戏";
        c.appSecret = "1001";
        try {
            int mark = server.requests().size();
            stub.onCreate(game);
            waitFor(() -> since(mark).containsAll(SIX));
            settle();
            // The plugin's load counts as the one full init: the later direct init adds no request
            // and is the only one that reaches cb.
            init();
            assertEquals(1, ok);
            assertEquals(7, since(mark).size());
        } finally {
            // Resetting the fields lets later tests see the defaults again.
            c.appId = "";
            c.appSecret = "";
        }
        assertTrue(heard.isEmpty());
    }
}
