/*
 * Tests sharing, the login-screen notice and service numbers, the exit dialog and SDK destroy, on
 * top of CenterTestBase's game. share() opens the share list and returns the Activity intent that
 * the chosen item started. The exit tests press dialog buttons and record outcomes in calls. The
 * KWSdk exit runnables, the ExiterImpl listener and init() all write to calls, so their order and
 * count are asserted together.
 */
package com.obrario.newsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.belsanex.cn.ganga.sdk9665yx.stub.ActivityStubImpl;
import com.belsanex.cn.ganga.sdk9665yx.stub.ExiterImpl;
import com.google.gson.Gson;
import com.obrario.newsdk.activity.CommonLoginActivity;
import com.obrario.newsdk.bean.ServeNumbersInfo;
import com.obrario.newsdk.interf.KWSdkInitCallback;
import com.obrario.newsdk.out.KWSdk;
import com.obrario.newsdk.service.KWSdkDownloadService;
import com.obrario.newsdk.util.PreferenceUtil;
import com.obrario.newsdk.util.ResourceUtil;
import com.obrario.newsdk.util.ShareHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class ShareNoticeExitTest extends CenterTestBase {
    /**
     * Shared log: strings from the exit runnables, booleans from the ExiterImpl listener and the
     * init callbacks.
     */
    final List<Object> calls = new ArrayList<>();

    Intent share(int item) {
        new ShareHelper(game).show();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ListView lv = (ListView) shadowOf(d).getView();
        // The first three items must be these targets, in this order.
        assertEquals("[微信, 朋友圈, QQ]", String.valueOf(java.util.stream.IntStream.range(0, 3)
                .mapToObj(lv.getAdapter()::getItem).collect(java.util.stream.Collectors.toList())));
        while (shadowOf(game).getNextStartedActivity() != null) ;
        lv.performItemClick(null, item, item);
        // Choosing an item closes the list dialog.
        assertFalse(d.isShowing());
        return shadowOf(game).getNextStartedActivity();
    }

    @Test
    public void shareToInstalledAppsOnly() {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // Only this one package is installed, so the third target has no app.
        shadowOf(game.getPackageManager()).installPackage(wx);
        // Null means nothing was started; a toast reports the missing app.
        assertNull(share(2));
        assertEquals("该应用未安装！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Intent text = share(0);
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", text.getComponent().getClassName());
        assertEquals("text/plain", text.getType());
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains("《示例游戏》"));
        // Item 1 shares the game logo as an image, with its text in the Kdescription extra.
        Intent moments = share(1);
        assertEquals("image/*", moments.getType());
        assertTrue(moments.getStringExtra("Kdescription").contains("《示例游戏》"));
        Uri logo = moments.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", logo.getScheme());
        // The logo goes out as a content URI, with read permission granted to the receiver.
        assertTrue(logo.getPath().endsWith("/gameLogo.png") && (moments.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Querying the URI through the app's resolver shows that the file is served and not empty.
        try (android.database.Cursor c = game.getContentResolver().query(logo, null, null, null, null)) {
            assertTrue(c.moveToFirst() && c.getLong(c.getColumnIndex("_size")) > 0);
        }
    }

    @Test
    public void loginScreenNoticeAndServiceNumbers() {
        CommonLoginActivity login = open(CommonLoginActivity.class);
        TextView notice = login.findViewById(ResourceUtil.getIdId("tv_notice_line"));
        // The notice line fills after a server reply, so the test waits for it.
        waitFor(() -> notice.getText().toString().equals("新服开启，充值优惠券享8折！"));
        click(notice);
        // Tapping the notice opens its link; tapping the service line opens a chat URI with that
        // number.
        assertEquals("http://www.gamesite.example", shadowOf(login).getNextStartedActivity().getDataString());
        TextView serve = login.findViewById(ResourceUtil.getIdId("tv_notice_serve"));
        assertEquals("客服QQ：800096650", serve.getText().toString());
        click(serve);
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800096650", shadowOf(login).getNextStartedActivity().getDataString());
        // A type of 2 turns the service line into a dial intent for the saved number.
        PreferenceUtil.saveServeNumbers(game, new Gson().fromJson("{qq:'4000096650',type:'2'}", ServeNumbersInfo.class));
        CommonLoginActivity phone = open(CommonLoginActivity.class);
        click(phone.findViewById(ResourceUtil.getIdId("tv_notice_serve")));
        Intent dial = shadowOf(phone).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:4000096650", dial.getAction() + " " + dial.getDataString());
        // With no saved numbers, the service line is hidden.
        PreferenceUtil.saveServeNumbers(game, null);
        TextView none = open(CommonLoginActivity.class).findViewById(ResourceUtil.getIdId("tv_notice_serve"));
        assertEquals(android.view.View.GONE, none.getVisibility());
    }

    Dialog exitDialog(boolean confirm) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Presses exit or continue in the latest dialog and checks that the dialog closed.
        click(d.findViewById(ResourceUtil.getIdId(confirm ? "bt_weg_exit" : "bt_weg_continue")));
        assertFalse(d.isShowing());
        return d;
    }

    @Test
    public void exitDialogWithAdAndThroughThePlugIn() {
        KWSdk.getInstance().showExitGameDlg(() -> calls.add("exit"), () -> calls.add("cancel"));
        // The ad image opens the site link before the dialog is answered.
        click(ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getIdId("iv_weg_ad")));
        assertEquals("http://www.gamesite.example", shadowOf(game).getNextStartedActivity().getDataString());
        exitDialog(true);
        // Confirming exit finishes the game activity and runs the exit runnable.
        assertTrue(game.isFinishing());
        KWSdk.getInstance().showExitGameDlg(() -> calls.add("exit"), () -> calls.add("cancel"));
        exitDialog(false);
        ExiterImpl exiter = new ExiterImpl();
        // The plugin exiter passes true on exit and false on continue to its listener.
        exiter.exit(game, calls::add);
        exitDialog(true);
        exiter.exit(game, calls::add);
        Dialog last = exitDialog(false);
        // With a null listener no new dialog is shown, so the latest dialog stays the one just
        // closed.
        exiter.exit(game, null);
        assertSame(last, ShadowDialog.getLatestDialog());
        assertEquals("[exit, cancel, true, false]", calls.toString());
        // After a picture reply with result 0, destroy and a fresh init add the init result as the
        // fifth entry.
        server.set("getPicInfo", "{\"result\":0}");
        KWSdk.getInstance().destroy();
        init();
        waitFor(() -> calls.size() == 5);
        server.clear("getPicInfo");
        KWSdk.getInstance().showExitGameDlg(null, null);
        click(ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getIdId("iv_weg_ad")));
        // Without ad data, the ad image starts nothing.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void destroyDropsBallAndServiceAndNextInitRequestsAgain() {
        // Taken before anything else is shown, the latest dialog is the one that destroy must
        // hide.
        Dialog ball = ShadowDialog.getLatestDialog();
        int sent = Collections.frequency(server.requests(), "payinfo");
        // Calling init on an SDK that is already initialised reports success at once, with no
        // wait.
        init();
        assertEquals("[true]", calls.toString());
        // The plugin's onDestroy hides that dialog and stops KWSdkDownloadService.
        new ActivityStubImpl().onDestroy(game);
        assertFalse(ball.isShowing());
        assertEquals(KWSdkDownloadService.class.getName(), shadowOf(game).getNextStoppedService().getComponent().getClassName());
        init();
        waitFor(() -> calls.size() == 2);
        // Init after destroy sends one more payinfo request, so initialisation runs again instead
        // of being reused.
        assertEquals(sent + 1, Collections.frequency(server.requests(), "payinfo"));
    }

    void init() {
        KWSdk.getInstance().init(game, "示例游戏", "1001", false, new KWSdkInitCallback() {
            public void OnSuccess() { calls.add(true); }
            public void OnFailed() { calls.add(false); }
        });
    }
}
