/*
 * Tests the recharge screen, reached from the user centre or from the pay screen's recharge link.
 * Each test sets an amount, picks a pay way in the rg_ar_choose_pay_way group and presses pay,
 * then checks the toasts, the alerts, the coupon count on the button and whether the screen
 * finishes. The result setters of PayTask, JhPay and WftPayActivity choose what each channel
 * returns. The whichWx and payInfo preferences change which ways the screen offers.
 */
package com.obrario.newsdk;

import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alipay.sdk.app.PayTask;
import com.jhpay.sdk.JhPay;
import com.obrario.newsdk.activity.RechargeActivity;
import com.obrario.newsdk.activity.UserCenterActivity;
import com.obrario.newsdk.out.KWSdk;
import com.obrario.newsdk.util.PreferenceUtil;
import com.obrario.newsdk.util.ResourceUtil;
import com.wftpay.sdk.WftPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class RechargeTest extends PayTestBase {
    static final String WAYS = "rg_ar_choose_pay_way";

    void amount(String money) {
        ((EditText) v("et_ar_pay_money")).setText(money);
    }

    void payNow() {
        click(v("bt_ar_pay_now"));
    }

    View option(int i) {
        return ((RadioGroup) v(WAYS)).getChildAt(i);
    }

    /**
     * Kept in a field so a test can pause and resume the same user centre after paying and see it
     * reload.
     */
    ActivityController<UserCenterActivity> uc;

    /** The user centre's recharge button asks the stand-in for the rate, then opens the recharge screen. */
    RechargeActivity fromCentre() {
        uc = Robolectric.buildActivity(UserCenterActivity.class).setup();
        click(uc.get().findViewById(ResourceUtil.getIdId("bt_auc_recharge")));
        return screen(RechargeActivity.class, started(uc.get(), RechargeActivity.class));
    }

    @Test
    public void userCentreRechargeWithDiscountPaysAndTheCentreReloads() {
        fromCentre();
        // The button's coupon counts fit the amount divided by 0.8 and rounded down: 12 before any
        // choice, 30 gives 37.5 shown as 37, and 100 gives 125.
        assertEquals("立即充值（到账12券）", text("bt_ar_pay_now"));
        shadowOf((GridView) v("mgv_ar")).performItemClick(1);
        assertEquals("30", text("et_ar_pay_money"));
        assertEquals("立即充值（到账37券）", text("bt_ar_pay_now"));
        amount("100");
        assertEquals("立即充值（到账125券）", text("bt_ar_pay_now"));
        payNow();
        // The first attempt ends unpaid, and the positive button of the alert keeps the screen
        // open.
        waitForAlert(UNPAID);
        press(BUTTON_POSITIVE);
        assertFalse(act.isFinishing());
        // The next PayTask result is set before paying again, after which the screen reports
        // success and finishes.
        PayTask.setNextResultStatus("9000");
        payNow();
        waitForToast("充值成功");
        assertTrue(act.isFinishing());
        // Settling the latest order on the server lets the reloaded centre show the 125 coupons.
        assertTrue(server.settle(server.lastOrderId(user)));
        // Pausing and resuming makes the centre reload its balances.
        uc.pause().resume();
        centreShows(uc.get(), "0 币", "125 券");
    }

    @Test
    public void amountRulesPayWaysAndCaps() {
        fromCentre();
        amount("");
        payNow();
        waitForToast("请选择或输入充值额度！");
        amount("0");
        payNow();
        waitForToast("充值额度必须大于0！");
        // An eleven-digit amount is refused as invalid input.
        amount("99999999999");
        payNow();
        waitForToast("当前输入不合法！");
        // Only the first pay way is visible until tv_ar_more_way is tapped, which also hides that
        // link.
        assertEquals(View.GONE, option(1).getVisibility());
        assertEquals(View.GONE, option(2).getVisibility());
        click(v("tv_ar_more_way"));
        assertEquals(View.VISIBLE, option(1).getVisibility());
        assertEquals(View.VISIBLE, option(2).getVisibility());
        assertEquals(View.GONE, v("tv_ar_more_way").getVisibility());
        amount("2500");
        way(WAYS, 1);
        payNow();
        // 2500 is above the 2000 yuan single-payment cap, but the missing app is reported first.
        waitForToast("微信未安装！");
        installWeChat();
        // Once the app is installed, ways 1 and 2 both refuse 2500 with the cap alert.
        for (int i = 1; i <= 2; i++) {
            way(WAYS, i);
            payNow();
            waitForAlert("单笔支付金额不能超过2000元");
            press(BUTTON_POSITIVE);
        }
        way(WAYS, 0);
        // The first way creates an order on the server; making createKwbOrder fail gives an error
        // toast, and no order is recorded for the user.
        server.fail("createKwbOrder");
        payNow();
        waitForToast("获取订单异常！");
        server.clear("createKwbOrder");
        assertNull(server.lastOrderId(user));
        // With whichWx set to 2, way 1 goes through WftPayActivity, which accepts 2500; the result
        // it hands back brings up the unpaid alert.
        PreferenceUtil.put(game, "whichWx", "2");
        fromCentre();
        click(v("tv_ar_more_way"));
        way(WAYS, 1);
        amount("2500");
        payNow();
        wft();
        waitForAlert(UNPAID);
        press(BUTTON_POSITIVE);
    }

    @Test
    public void gamePayRechargeLinkAndTheOtherChannels() {
        // 30 is the game order price; the pay screen then offers the discounted recharge link.
        KWSdk.getInstance().gamePay(game, "金币", "cp1", "30", payCb);
        payScreen();
        assertEquals("(8折充值)", text("tv_acpw_recharge"));
        click(v("tv_acpw_recharge"));
        assertTrue(act.isFinishing());
        // The recharge screen is started from the pay screen, which finishes itself.
        screen(RechargeActivity.class, started(act, RechargeActivity.class));
        assertEquals("立即充值（到账12券）", text("bt_ar_pay_now"));
        click(v("tv_ar_more_way"));
        way(WAYS, 2);
        JhPay.setNextResult(JhPay.SUCCESS);
        payNow();
        waitForToast("充值成功");
        // A successful recharge sets UserCenterActivity.needReload; it is reset here so the later
        // check sees a fresh value.
        assertTrue(act.isFinishing() && UserCenterActivity.needReload);
        UserCenterActivity.needReload = false;
        installWeChat();
        // wft_status 1 in payInfo hides the first way and preselects way 1, together with its
        // title.
        PreferenceUtil.put(game, "payInfo", "{\"wft_status\":\"1\"}");
        PreferenceUtil.put(game, "whichWx", "2");
        fromCentre();
        assertEquals(View.GONE, option(0).getVisibility());
        assertTrue(((RadioButton) option(1)).isChecked());
        assertEquals("微信充值", text("tv_htwbbg_title"));
        WftPayActivity.setNextResultCode("success");
        payNow();
        wft();
        waitFor(() -> act.isFinishing() && UserCenterActivity.needReload);
    }
}
