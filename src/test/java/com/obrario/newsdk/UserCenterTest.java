/*
 * Drives the user-centre screen through Robolectric and checks what it shows and which screens its
 * controls start, using the server and preferences that CenterTestBase sets up. Each test calls
 * openCentre first. It clicks the ball view in the latest dialog, follows the intent the game
 * activity started, and builds the UserCenterActivity that text and tap read from. Tests set
 * server hooks and PreferenceUtil values before or between clicks to choose what the screen shows.
 * waitFor polls until background refreshes have landed.
 */
package com.obrario.newsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrario.newsdk.activity.*;
import com.obrario.newsdk.util.PreferenceUtil;
import com.obrario.newsdk.util.ResourceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class UserCenterTest extends CenterTestBase {
    /**
     * Kept so a test can drive the lifecycle later, as refreshFailuresAndReloadFlag does with
     * pause().resume().
     */
    ActivityController<UserCenterActivity> ctl;
    UserCenterActivity uc;

    void openCentre() {
        click(ShadowDialog.getLatestDialog().findViewById(id("iv_wf_ball")));
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), next.getComponent().getClassName());
        // setup() runs create, start and resume, so the views hold their first values before any
        // assertion.
        ctl = Robolectric.buildActivity(UserCenterActivity.class, next).setup();
        uc = ctl.get();
    }

    String text(String name) {
        return ((TextView) uc.findViewById(id(name))).getText().toString();
    }

    Intent tap(String name) {
        click(uc.findViewById(id(name)));
        // getNextStartedActivity takes the intent off the queue, so each tap sees only what its
        // own click started, or null if it started nothing.
        return shadowOf(uc).getNextStartedActivity();
    }

    @Test
    public void ballOpensCentreAndRefreshesBalances() {
        server.setBalances(user, 120, 30, 0);
        // The cached amount differs from the server's 120. The screen first shows 5 币, so that
        // value comes from preferences; after the refresh, both the text and the stored amount
        // become 120.
        PreferenceUtil.put(game, "amount", "5");
        openCentre();
        assertEquals("用户名：" + user, text("tv_auc_account"));
        assertEquals("5 币", text("tv_auc_left_money"));
        assertEquals("0 券", text("tv_auc_yhq_count"));
        assertEquals("手机：未绑定", text("tv_auc_bind_phone"));
        assertEquals("充值(8折)", text("bt_auc_recharge"));
        click(uc.findViewById(id("iv_auc_kwb_update")));
        // The coin text is checked only after the coupon text has changed, since the refresh
        // answers asynchronously.
        waitFor(() -> text("tv_auc_yhq_count").equals("30 券"));
        assertEquals("120 币", text("tv_auc_left_money"));
        assertEquals("120", PreferenceUtil.get(uc, "amount"));
        click(uc.findViewById(id("bt_auc_recharge")));
        // peek leaves the intent queued for the getNextStartedActivity on the next line.
        waitFor(() -> shadowOf(uc).peekNextStartedActivity() != null);
        assertEquals("8", shadowOf(uc).getNextStartedActivity().getStringExtra("discount"));
    }

    @Test
    public void refreshFailuresAndReloadFlag() {
        openCentre();
        // The failure is cleared only after the failed text shows. The earlier request therefore
        // hit the failure, while the reload below reaches the server normally.
        server.fail("getUserYhq");
        click(uc.findViewById(id("iv_auc_kwb_update")));
        // The HTTP failure shows 刷新失败… with an ellipsis, and the rejected session below shows 刷新失败
        // without one, so the text tells which path ran.
        waitFor(() -> text("tv_auc_left_money").equals("刷新失败…"));
        server.clear("getUserYhq");
        assertEquals("刷新失败…", text("tv_auc_yhq_count"));
        assertEquals(View.VISIBLE, uc.findViewById(id("iv_auc_kwb_update")).getVisibility());
        assertEquals(false, UserCenterActivity.needReload);
        // With a wrong sessionid, the reload reaches the server but gets the session error, which
        // also appears as the toast checked at the end.
        PreferenceUtil.put(uc, "sessionid", "bad");
        UserCenterActivity.needReload = true;
        // Setting needReload to true makes the resume reload the balances; the assertion above
        // shows the screen leaves the flag false after opening.
        ctl.pause().resume();
        waitFor(() -> text("tv_auc_yhq_count").equals("刷新失败"));
        waitForToast("登录已失效，请重新登录");
    }

    @Test
    public void controlsDotsAndContacts() {
        PreferenceUtil.put(game, "mobile", "13800000000");
        // A rate of 0 drops the discount from the recharge label, which reads 充值(8折) in the first
        // test.
        PreferenceUtil.put(game, "rate", "0");
        openCentre();
        assertEquals("手机：13800000000", text("tv_auc_bind_phone"));
        assertEquals("充值", text("bt_auc_recharge"));
        CheckBox auto = uc.findViewById(id("cb_auc_al"));
        boolean was = auto.isChecked();
        click(auto);
        assertEquals(!was, PreferenceUtil.isAutoLogin(uc));
        assertEquals("http://www.gamesite.example", tap("tv_offical_url").getDataString());
        click(uc.findViewById(id("tv_contact_serve")));
        TextView num = ShadowDialog.getLatestDialog().findViewById(id("tv_ws_number"));
        assertEquals("客服QQ：800096650", num.getText().toString());
        click(num);
        assertTrue(shadowOf(uc).getNextStartedActivity().getDataString().endsWith("uin=800096650"));
        LinearLayout dots = uc.findViewById(id("ll_auc_points"));
        ((ViewPager) uc.findViewById(id("vp_auc_fgmt_container"))).setCurrentItem(1);
        assertEquals(id2("circle_gray"), shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(id2("circle"), shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
    }

    @Test
    public void pageEntriesOpenTheirScreens() {
        String[] names = {"bt_fuco_msg", "bt_fuco_record", "bt_fuco_gift", "bt_fuco_active", "bt_fuct_welfare",
                "bt_fuct_guide", "bt_fuct_faq", "bt_fuct_service", "bt_fuct_recommend", "bt_fuct_share"};
        // Every entry can be scrolled fully into view on its page, in landscape and portrait.
        for (String orientation : new String[]{"+land", "+port"}) {
            // Each pass sets new qualifiers and opens a fresh centre, so the entry checks after
            // the loop use the portrait one.
            RuntimeEnvironment.setQualifiers(orientation);
            openCentre();
            for (String name : names) {
                ((ViewPager) uc.findViewById(id("vp_auc_fgmt_container"))).setCurrentItem(name.startsWith("bt_fuco") ? 0 : 1, false);
                shadowOf(Looper.getMainLooper()).idle();
                View b = uc.findViewById(id(name));
                b.requestRectangleOnScreen(new Rect(0, 0, b.getWidth(), b.getHeight()), true);
                Rect shown = new Rect();
                // The full-height check fails if any part of the button is still clipped after the
                // scroll request, and height > 0 rules out a view that was never laid out.
                assertTrue(orientation + name, b.getGlobalVisibleRect(shown) && shown.height() == b.getHeight() && b.getHeight() > 0);
            }
        }
        String[][] entries = {{"bt_fuco_msg", "MyMsgActivity", ""}, {"bt_fuco_record", "RecordActivity", ""},
                {"bt_fuco_gift", "GameGiftActivity", ""}, {"bt_fuco_active", "PortFullScreenWebActivity", "from1"},
                {"bt_fuct_welfare", "PortFullScreenWebActivity", "from3"}, {"bt_fuct_guide", "PortFullScreenWebActivity", "from5"},
                {"bt_fuct_faq", "FAQActivity", "faqType2"}, {"bt_fuct_service", "FAQActivity", "faqType4"},
                {"bt_fuct_recommend", "RecommendGameActivity", ""}};
        for (String[] e : entries) {
            Intent i = tap(e[0]);
            assertEquals(e[0], "com.obrario.newsdk.activity." + e[1], i.getComponent().getClassName());
            // Stripping the digits gives the extra's key: "from1" means the intent must carry int
            // extra from = 1, and "faqType4" means faqType = 4. An empty third field skips the
            // check.
            String key = e[2].replaceAll("\\d", "");
            if (!key.isEmpty()) {
                assertEquals(e[0], e[2], key + i.getIntExtra(key, 0));
            }
        }
        // Share is left out of the table because it opens a dialog titled 分享到 instead of starting
        // an activity.
        click(uc.findViewById(id("bt_fuct_share")));
        assertEquals("分享到", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    static int id(String name) {
        return ResourceUtil.getIdId(name);
    }

    static int id2(String name) {
        return ResourceUtil.getDrawableId(name);
    }
}
