/*
 * Robolectric tests of the in-game payment screen opened by KWSdk.gamePay. Each test seeds the
 * user's balances on the test server, opens the screen for an order, then works the pay-way radio
 * group and the pay button. It checks labels, dialogs and the paid, failed and cancelled counters
 * kept by the base class. Balances are applied to the price first and only the rest goes to a pay
 * channel, so the expected button labels and leftover balances follow from the seeded numbers.
 */
package com.obrario.newsdk;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alipay.sdk.app.PayTask;
import com.jhpay.sdk.JhPay;
import com.obrario.newsdk.activity.UserCenterActivity;
import com.obrario.newsdk.out.KWSdk;
import com.obrario.newsdk.util.PreferenceUtil;
import com.obrario.newsdk.util.ResourceUtil;
import com.wftpay.sdk.WftPayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GamePayTest extends PayTestBase {
    /**
     * Id of the RadioGroup holding the pay channels; option and way pick its children by position.
     */
    static final String WAYS = "rg_acpw_choose_pay_way";

    void open(String price) {
        // The nanoTime suffix gives every open its own order id, so comparisons of
        // server.lastOrderId see a fresh order each time.
        KWSdk.getInstance().gamePay(game, "金币", "cp" + System.nanoTime(), price, payCb);
        payScreen();
    }

    void payNow() {
        click(v("bt_acpw_pay_now"));
    }

    /** Pays from balances: the success dialog follows, and its OK closes the screen. */
    void paidWithDialog(int n) {
        payNow();
        // n is the running total of successful payments in the test, so successive calls pass 1,
        // 2, 3.
        waitFor(() -> paid == n);
        idle(3);
        waitForAlert("支付成功");
        press(BUTTON_POSITIVE);
        assertTrue(act.isFinishing());
    }

    View option(int i) {
        return ((RadioGroup) v(WAYS)).getChildAt(i);
    }

    @Test
    public void gamePayChecksTheOrderThenShowsItWithBalancesAndPayWays() {
        // Each row holds name, order id, price and the expected toast, with one field blank or
        // invalid per row; a fractional price and a zero price are refused too.
        String[][] bad = {{"", "o", "6", "订单名不能为空"}, {"n", "", "6", "订单id不能为空"}, {"n", "o", "", "订单价格不能为空"},
                {"n", "o", "9.9", "订单金额需为整数！"}, {"n", "o", "0", "订单金额需大于0！"}};
        for (String[] b : bad) {
            KWSdk.getInstance().gamePay(game, b[0], b[1], b[2], payCb);
            assertEquals(b[3], ShadowToast.getTextOfLatestToast());
        }
        idle(1);
        // None of the refused orders may open the pay screen.
        assertNull(shadowOf(game).getNextStartedActivity());
        server.setBalances(user, 5, 10, 0);
        // The spaces around the price are expected to be ignored. With kwb 5, yhj 10 and a zero
        // ll_agp_lkf_djq balance, the button shows 30 - 10 = 20: yhj is applied by default and the
        // 5 coins are not.
        open(" 30 ");
        assertEquals("示例游戏-金币", text("tv_acpw_ordername"));
        assertEquals("订单:30元", text("tv_acpw_pay_price"));
        assertEquals("余额:10劵", text("tv_acpw_pay_yhj"));
        assertEquals("余额:5币", text("tv_acpw_left_kwb"));
        assertEquals("立即支付（20元）", text("bt_acpw_pay_now"));
        assertEquals(View.GONE, v("ll_agp_lkf_djq").getVisibility());
        assertTrue(((RadioButton) option(0)).isChecked());
        assertEquals(View.VISIBLE, option(1).getVisibility());
        // With this flag in the cached pay info, the first two channels are hidden and the third
        // becomes the default choice.
        PreferenceUtil.put(game, "payInfo", "{\"jh_yinglian_status\":\"1\"}");
        open("30");
        assertEquals(View.GONE, option(0).getVisibility());
        assertEquals(View.GONE, option(1).getVisibility());
        assertTrue(((RadioButton) option(2)).isChecked());
        assertEquals(0, paid + failed + cancelled);
    }

    @Test
    public void balancesPayTheOrderAndTheUserCentreReloads() {
        // Balances are kwb 20, yhj 45 and ll_agp_lkf_djq 30, so the first 30 order is fully
        // covered: the button only confirms and the channel list is hidden.
        server.setBalances(user, 20, 45, 30);
        open("30");
        assertEquals("确认购买", text("bt_acpw_pay_now"));
        assertEquals(View.GONE, v(WAYS).getVisibility());
        paidWithDialog(1);
        // The first order used the ll_agp_lkf_djq 30, leaving that sum at 0. The second is covered
        // by yhj, leaving 15.
        open("30");
        assertEquals("0券", text("tv_agp_lkf_djq_sum"));
        assertEquals("确认购买", text("bt_acpw_pay_now"));
        paidWithDialog(2);
        open("30");
        // For the third order, 30 - 15 yhj leaves 15 for a channel.
        assertEquals("余额:15劵", text("tv_acpw_pay_yhj"));
        assertEquals("立即支付（15元）", text("bt_acpw_pay_now"));
        // Ticking the kwb row adds the 20 coins, so nothing is left for a channel: the price
        // suffix goes and the first channel is disabled. Ticking again restores both.
        click(v("ll_acpw_kwb_pay"));
        assertEquals("立即支付", text("bt_acpw_pay_now"));
        assertFalse(option(0).isEnabled());
        click(v("ll_acpw_kwb_pay"));
        assertEquals("立即支付（15元）", text("bt_acpw_pay_now"));
        assertTrue(option(0).isEnabled() && ((RadioButton) option(0)).isChecked());
        // The third tick turns kwb back on, so the order settles from 15 yhj plus 15 of the 20
        // coins; the user centre must then show 5 coins and 0.
        click(v("ll_acpw_kwb_pay"));
        paidWithDialog(3);
        assertNotNull(server.lastOrderId(user));
        centreShows(open(UserCenterActivity.class), "5 币", "0 券");
    }

    @Test
    public void refusalsAndFailuresFromTheStandIn() {
        // The screen opens with enough yhj to cover the order, but the server balance drops to 10
        // before paying, so the server refuses and a failure is reported.
        server.setBalances(user, 0, 50, 0);
        open("30");
        server.setBalances(user, 0, 10, 0);
        payNow();
        waitForToast("余额不足");
        waitFor(() -> failed == 1);
        // A transport failure on the balance-pay endpoint also counts as a failed payment.
        server.fail("p_pay1");
        payNow();
        waitFor(() -> failed == 2);
        server.clear("p_pay1");
        // An error reply while loading yhj shows as a zero balance rather than blocking the
        // screen.
        server.set("getUserYhq", "{\"result\":0,\"error\":\"登录已失效\"}");
        open("30");
        server.clear("getUserYhq");
        assertEquals("余额:0劵", text("tv_acpw_pay_yhj"));
        server.fail("createOrder");
        payNow();
        waitForToast("获取订单异常！");
        server.clear("createOrder");
        assertEquals(0, paid);
    }

    @Test
    public void alipayPaysTheRestAfterAnUnpaidTry() {
        // yhj 10 leaves 20 for the channel. The first try ends at the unpaid alert, whose positive
        // button keeps the screen for another try.
        server.setBalances(user, 0, 10, 0);
        open("30");
        payNow();
        waitForAlert(UNPAID);
        String order = server.lastOrderId(user);
        assertNotNull(order);
        press(BUTTON_POSITIVE);
        assertFalse(act.isFinishing());
        // The status queued on PayTask decides the next attempt: the first set here ends in the
        // failure toast and callback, the second in success.
        PayTask.setNextResultStatus("4000");
        payNow();
        waitForToast("支付失败！");
        waitFor(() -> failed == 1);
        PayTask.setNextResultStatus("9000");
        payNow();
        waitFor(() -> paid == 1);
        assertTrue(act.isFinishing());
        // Every retry creates a new order. Settling the paid one on the server uses up the 10 yhj,
        // so both centre balances read 0.
        assertNotEquals(order, server.lastOrderId(user));
        assertTrue(server.settle(server.lastOrderId(user)));
        centreShows(open(UserCenterActivity.class), "0 币", "0 券");
        assertEquals(0, cancelled);
    }

    @Test
    public void weChatAndUnionPayHandTheOrderToTheirChannel() {
        // Channel 1 needs WeChat installed. With whichWx unset it goes through JhPay, queued here
        // to succeed.
        installWeChat();
        open("30");
        way(WAYS, 1);
        JhPay.setNextResult(JhPay.SUCCESS);
        payNow();
        waitFor(() -> paid == 1);
        assertTrue(act.isFinishing());
        open("30");
        // Channel 2 with no queued result ends at the unpaid alert. Its negative button cancels
        // and closes the screen.
        way(WAYS, 2);
        payNow();
        waitForAlert(UNPAID);
        press(BUTTON_NEGATIVE);
        assertEquals(1, cancelled);
        assertTrue(act.isFinishing());
        // whichWx 2 sends channel 1 through WftPayActivity, driven by wft(). With no preset result
        // the unpaid alert shows; after setNextResultCode the next attempt succeeds.
        PreferenceUtil.put(game, "whichWx", "2");
        open("30");
        way(WAYS, 1);
        payNow();
        wft();
        waitForAlert(UNPAID);
        press(BUTTON_POSITIVE);
        WftPayActivity.setNextResultCode("success");
        payNow();
        wft();
        waitFor(() -> paid == 2);
        assertTrue(act.isFinishing());
    }

    @Test
    public void missingWeChatAndLargeAmountsStopBeforeAnyOrder() {
        open("30");
        way(WAYS, 1);
        payNow();
        waitForToast("微信未安装！");
        installWeChat();
        // 2500 is over the 2000 single-payment limit checked for channels 1 and 2 before any order
        // exists, so lastOrderId stays null. The whichWx 2 route is still expected to reach
        // WftPayActivity at this amount.
        open("2500");
        for (int i = 1; i <= 2; i++) {
            way(WAYS, i);
            payNow();
            waitForAlert("单笔支付金额不能超过2000元");
            press(BUTTON_POSITIVE);
        }
        assertNull(server.lastOrderId(user));
        PreferenceUtil.put(game, "whichWx", "2");
        open("2500");
        way(WAYS, 1);
        payNow();
        wft();
    }

    @Test
    public void backCloseIconAndServiceLink() {
        // Back and the close icon both raise the unpaid alert. Its positive button keeps the
        // screen and counts no cancellation; the service link opens a dialog showing the contact.
        open("30");
        act.onBackPressed();
        waitForAlert(UNPAID);
        press(BUTTON_POSITIVE);
        click(v("iv_htwd_delete"));
        waitForAlert(UNPAID);
        press(BUTTON_POSITIVE);
        click(v("tv_agp_person_recharge"));
        assertEquals("客服QQ：800096650", ((android.widget.TextView) ShadowDialog.getLatestDialog()
                .findViewById(ResourceUtil.getIdId("tv_ws_number"))).getText().toString());
        assertFalse(act.isFinishing());
        assertEquals(0, cancelled);
    }
}
