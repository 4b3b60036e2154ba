/*
 * Exercises the user-centre content screens after a fresh login: the message list and detail, the
 * consume and recharge record tabs, the gift list, the web pages and FAQ, and the paged
 * recommended-game list with install refresh. Each test opens screens, waits for asynchronous
 * loads, and checks texts, visibilities and request counts. server.fail and server.set force error
 * or empty replies, and server.clear restores the defaults.
 */
package com.obrario.newsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.obrario.newsdk.activity.*;
import com.obrario.newsdk.bean.OrderInfo;
import com.obrario.newsdk.bean.UnReadMsgInfo;
import com.obrario.newsdk.callback.LoggingCallback;
import com.obrario.newsdk.dao.ReadMsgDao;
import com.obrario.newsdk.receiver.AppChangeReciver;
import com.obrario.newsdk.util.ApiClient;
import com.obrario.newsdk.util.ResourceUtil;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ContentScreensTest extends CenterTestBase {

    @SuppressWarnings("unchecked")
    static <T extends View> T v(Object a, String name) {
        int id = ResourceUtil.getIdId(name);
        return (T) (a instanceof Activity ? ((Activity) a).findViewById(id) : ((View) a).findViewById(id));
    }

    static String text(Object a, String name) {
        return ((TextView) v(a, name)).getText().toString();
    }

    static int count(String action, List<String> reqs) {
        return Collections.frequency(reqs, action);
    }

    /**
     * Runs one ApiClient request with a callback that only flags success, then blocks in waitFor
     * until it does.
     */
    void call(Consumer<LoggingCallback> request) {
        boolean[] done = {false};
        request.accept(new LoggingCallback("t") {
            public void onSuccess(String s) { done[0] = true; }
        });
        waitFor(() -> done[0]);
    }

    @Test
    public void messagesOpenMarkReadAndGoBackToGame() {
        // Taken before opening, so the later check proves that opening one message triggers
        // exactly one more check_messages request.
        int checks = count("check_messages", server.requests());
        MyMsgActivity list = open(MyMsgActivity.class);
        ListView lv = v(list, "lv_amm");
        waitFor(() -> lv.getAdapter().getCount() == 2);
        assertEquals(View.GONE, v(list, "pb_amm_loading").getVisibility());
        // Robolectric does not lay out list rows by itself, so the rows are populated before the
        // unread dot of row 0 is read.
        shadowOf(lv).populateItems();
        View dot = v(lv.getChildAt(0), "iv_im_unread");
        assertEquals(View.VISIBLE, dot.getVisibility());
        // Item 1 is opened first so that its detail activity exists and can be shown to finish
        // along with the others.
        shadowOf(lv).performItemClick(1);
        Activity readOne = Robolectric.buildActivity(MsgDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        shadowOf(lv).performItemClick(0);
        assertEquals(View.GONE, dot.getVisibility());
        Intent i = shadowOf(list).getNextStartedActivity();
        UnReadMsgInfo msg = i.getParcelableExtra("UnReadMsgInfo");
        MsgDetailActivity detail = Robolectric.buildActivity(MsgDetailActivity.class, i).setup().get();
        assertEquals("欢迎来到GameBox", text(detail, "tv_htwbbg_title"));
        assertTrue(shadowOf((WebView) v(detail, "wv_amd_content")).getLastLoadDataWithBaseURL().data.contains("欢迎加入"));
        // The read mark is stored asynchronously in ReadMsgDao, so the test waits for the message
        // id to appear.
        waitFor(() -> new ReadMsgDao(detail).getDeleteMsgId(msg.getId()) != null);
        assertEquals(checks + 1, count("check_messages", server.requests()));
        click(v(detail, "tv_htwbbg_bgame"));
        // One tap on the back-to-game control must finish both detail activities and the list.
        assertTrue(list.isFinishing() && detail.isFinishing() && readOne.isFinishing());
    }

    @Test
    public void messagesLoadErrorAndRefusal() {
        server.fail("messages");
        MyMsgActivity list = open(MyMsgActivity.class);
        waitFor(() -> text(list, "tv_amm_no_data").equals("加载失败..."));
        server.clear("messages");
        // With a bad session id and a working server, the list shows the empty state ("no
        // messages") rather than the failure text.
        com.obrario.newsdk.util.PreferenceUtil.put(game, "sessionid", "bad");
        MyMsgActivity none = open(MyMsgActivity.class);
        waitFor(() -> v(none, "tv_amm_no_data").getVisibility() == View.VISIBLE);
        assertEquals("暂无消息", text(none, "tv_amm_no_data"));
    }

    @Test
    public void recordTabsListOrdersAndFollowThePager() {
        // Only orderlist1 fails, so the first tab shows the failure text while the second shows
        // the empty text; each tab therefore uses its own request.
        server.fail("orderlist1");
        List<Fragment> e = open(RecordActivity.class).getSupportFragmentManager().getFragments();
        waitFor(() -> text(e.get(0).getView(), "tv_frc_empty").equals("加载失败")
                && text(e.get(1).getView(), "tv_frc_empty").equals("暂无记录"));
        server.clear("orderlist1");
        server.setBalances(user, 100, 0, 0);
        // After balances are set, one game order of 6 and one settled recharge order of 30 should
        // give each tab exactly one row.
        call(cb -> ApiClient.submitPayOrder(game, "6", "cp1", "6", "0", "0", null, cb));
        call(cb -> ApiClient.createKwbOrder(game, "30", false, "30", "1", "充值30元", cb));
        server.settle(server.lastOrderId(user));
        RecordActivity rec = open(RecordActivity.class);
        assertEquals("消费记录", text(rec, "tv_htwbbg_title"));
        List<Fragment> tabs = rec.getSupportFragmentManager().getFragments();
        waitFor(() -> order(tabs.get(0)) != null && order(tabs.get(1)) != null);
        assertEquals("游戏消费 6", order(tabs.get(0)).getBody() + " " + order(tabs.get(0)).getPrice());
        assertEquals("充值30元 30", order(tabs.get(1)).getBody() + " " + order(tabs.get(1)).getPrice());
        RadioGroup group = v(rec, "rg_ar_record");
        ViewPager pager = v(rec, "vp_ar_record");
        // Tapping a radio button moves the pager and retitles the page, and moving the pager
        // checks the matching radio button.
        click(group.getChildAt(1));
        assertEquals(1, pager.getCurrentItem());
        assertEquals("充值记录", text(rec, "tv_htwbbg_title"));
        pager.setCurrentItem(0);
        assertTrue(((RadioButton) group.getChildAt(0)).isChecked());
        assertEquals("消费记录", text(rec, "tv_htwbbg_title"));
    }

    static OrderInfo order(Fragment f) {
        ListAdapter a = ((ListView) v(f.getView(), "lv_frc")).getAdapter();
        // Returns null unless the list holds exactly one order, so waitFor keeps polling until
        // each tab has loaded its single row.
        return a == null || a.getCount() != 1 ? null : (OrderInfo) a.getItem(0);
    }

    @Test
    public void giftsListNoneAndError() {
        GameGiftActivity g = open(GameGiftActivity.class);
        waitFor(() -> text(g, "tv_agg_count").equals("共有礼包:2款"));
        assertEquals("示例游戏", text(g, "tv_agg_name"));
        assertEquals(2, ((ListView) v(g, "lv_agg_gift")).getAdapter().getCount());
        assertEquals(View.GONE, v(g, "ll_agg_loading").getVisibility());
        // A result of 0 means no gifts and shows in the loading text; a transport failure shows
        // the failure text instead.
        server.set("getSendnumber", "{\"result\":0}");
        GameGiftActivity none = open(GameGiftActivity.class);
        waitFor(() -> text(none, "tv_agg_loading").equals("抱歉，暂无礼包"));
        server.fail("getSendnumber");
        GameGiftActivity err = open(GameGiftActivity.class);
        waitFor(() -> text(err, "tv_agg_loading").equals("加载失败"));
        server.clear("getSendnumber");
    }

    PortFullScreenWebActivity web(int from) {
        // The from extra selects which page title and link field the activity uses.
        return Robolectric.buildActivity(PortFullScreenWebActivity.class,
                new Intent().putExtra("from", from)).setup().get();
    }

    static String url(Activity a, String name) {
        return shadowOf((WebView) v(a, name)).getLastLoadedUrl();
    }

    @Test
    public void webPagesLoadTheirLinksAndWalkBack() {
        // Each row holds a from value, the expected title and the reply field whose link is
        // loaded; e.g. from 3 loads page/lurl.
        String[][] pages = {{"1", "游戏活动", "hurl"}, {"3", "福利游", "lurl"}, {"5", "游戏攻略", "gurl"}};
        for (String[] p : pages) {
            PortFullScreenWebActivity w = web(Integer.parseInt(p[0]));
            assertEquals(p[1], text(w, "tv_htwbbg_title"));
            waitFor(() -> url(w, "wv_apfsw") != null);
            assertEquals("http://www.gamebox.example/page/" + p[2], url(w, "wv_apfsw"));
        }
        PortFullScreenWebActivity w = web(1);
        waitFor(() -> url(w, "wv_apfsw") != null);
        // Two history entries let the first back press go back inside the WebView; the second,
        // with no history left, finishes the activity.
        shadowOf((WebView) v(w, "wv_apfsw")).pushEntryToHistory(url(w, "wv_apfsw"));
        shadowOf((WebView) v(w, "wv_apfsw")).pushEntryToHistory("http://www.gamebox.example/page/next");
        w.onBackPressed();
        assertFalse(w.isFinishing());
        w.onBackPressed();
        assertTrue(w.isFinishing());
        for (int type : new int[]{2, 4}) {
            FAQActivity f = Robolectric.buildActivity(FAQActivity.class, new Intent().putExtra("faqType", type)).setup().get();
            waitFor(() -> url(f, "wv_afaq") != null);
            assertEquals("http://www.gamebox.example/page/" + (type == 2 ? "curl" : "kurl"), url(f, "wv_afaq"));
        }
    }

    @Test
    public void webPageNotOpenAndTransportError() {
        // The hurl value carries a trailing space, yet all three pages must show the same text, so
        // the shown text is trimmed; no URL is loaded and the progress bar is hidden.
        server.set("kaifuactive", "{\"result\":1,\"hurl\":\"暂未开通 \",\"lurl\":\"暂未开通\",\"gurl\":\"暂未开通\"}");
        for (int from : new int[]{1, 3, 5}) {
            PortFullScreenWebActivity w = web(from);
            waitFor(() -> v(w, "tv_apfsw_none").getVisibility() == View.VISIBLE);
            assertEquals("暂未开通", text(w, "tv_apfsw_none"));
            assertNull(url(w, "wv_apfsw"));
            assertEquals(View.GONE, v(w, "pb_apfsw").getVisibility());
        }
        server.fail("kaifuactive");
        PortFullScreenWebActivity w = web(3);
        waitFor(() -> text(w, "tv_apfsw_none").equals("加载活动链接失败！"));
        server.clear("kaifuactive");
        assertEquals(View.GONE, v(w, "pb_apfsw").getVisibility());
    }

    /**
     * Installs a fake package whose meta-data channel is "game" plus n and delivers PACKAGE_ADDED
     * to AppChangeReciver by hand. It then pauses and resumes the activity so it can refresh its
     * rows.
     */
    static void install(ActivityController<RecommendGameActivity> c, String n) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.gamebox.game" + n;
        pi.applicationInfo = new android.content.pm.ApplicationInfo();
        pi.applicationInfo.metaData = new Bundle();
        pi.applicationInfo.metaData.putString("KUWIWAN_CHANNEL", "game" + n);
        shadowOf(c.get().getPackageManager()).installPackage(pi);
        new AppChangeReciver().onReceive(c.get(), new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pi.packageName)));
        c.pause().resume();
    }

    @Test
    public void recommendedGamesPageToTheEndAndRefreshInstalledRow() throws Exception {
        ActivityController<RecommendGameActivity> c = Robolectric.buildActivity(RecommendGameActivity.class).setup();
        RecommendGameActivity r = c.get();
        ListView lv = v(r, "lv_arg");
        // The first page shows nine adapter items; each later count is the game total plus one
        // while the footer is present.
        waitFor(() -> lv.getAdapter().getCount() == 9);
        // Robolectric does no real scrolling, so the list's private scroll listener is fetched by
        // reflection and told that scrolling went idle at the last row.
        Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
        f.setAccessible(true);
        for (int games : new int[]{16, 20, 0}) {
            lv.setSelection(lv.getCount() - 1);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            ((AbsListView.OnScrollListener) f.get(lv)).onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            // The pages grow the list to 16 and then 20 games; an empty third page removes the
            // footer.
            waitFor(() -> games == 0 ? lv.getFooterViewsCount() == 0 : lv.getAdapter().getCount() == games + 1);
        }
        // After the last page, a no-more-data toast is shown and the scroll listener is cleared,
        // so idle scrolls can no longer trigger loads.
        assertEquals("没有更多数据！", ShadowToast.getTextOfLatestToast());
        assertNull(f.get(lv));
        View row = lv.getChildAt(lv.getChildCount() - 1);
        // The last visible row shows the download label until game 20's package is installed, then
        // the open label.
        assertEquals("下载", text(row, "bt_ig_action"));
        install(c, "20");
        assertEquals("打开", text(row, "bt_ig_action"));
        install(c, "1");
        assertNull(AppChangeReciver.lastChannel);
    }
}
