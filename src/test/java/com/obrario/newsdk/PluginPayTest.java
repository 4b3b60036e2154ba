/*
 * Drives payment through the plugin adapter's ICharger instead of KWSdk. item() builds a PayInfo
 * priced in fen whose callback records each outcome as a string in results. The tests check the
 * pay screen that opens, its whole-yuan price and the reported strings.
 */
package com.obrario.newsdk;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static org.junit.Assert.*;

import com.belsanex.cn.ganga.base.DoAfter;
import com.belsanex.cn.ganga.base.ICharger;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.sdk9665yx.stub.AdapterFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PluginPayTest extends PayTestBase {
    final List<String> results = new ArrayList<>();
    final ICharger charger = new AdapterFactory().charger();

    /**
     * unitPrice is in fen; the screen shows price times count in whole yuan, rounded down.
     */
    PayInfo item(int fen, int count) {
        PayInfo p = new PayInfo();
        p.unitPrice = fen;
        p.defaultCount = count;
        p.itemName = "钻石";
        p.payCallback = new PayInfo.Callback() {
            public void onSuccess(String m) { results.add("ok " + m); }
            public void onFailed(String m) { results.add("failed " + m); }
        };
        return p;
    }

    @Test
    public void payOpensGamePayInWholeYuanAndReportsSuccess() {
        server.setBalances(user, 0, 10, 0);
        charger.pay(game, item(150, 3));
        payScreen();
        assertEquals("示例游戏-钻石", text("tv_acpw_ordername"));
        // 150 fen times 3 is 450 fen, or 4.5 yuan, which is shown as 4 yuan.
        assertEquals("订单:4元", text("tv_acpw_pay_price"));
        click(v("bt_acpw_pay_now"));
        waitFor(() -> results.size() == 1);
        assertEquals("ok PaySuccess", results.get(0));
    }

    @Test
    public void chargeReportsCancelFailureAndTheHostsOrderFailure() {
        // 99 fen is below one yuan, so the whole-yuan total is 0 and only a toast appears, with no
        // screen opened.
        charger.charge(game, item(99, 1));
        assertEquals("订单金额需大于0！", ShadowToast.getTextOfLatestToast());
        charger.charge(game, item(1000, 2));
        payScreen();
        assertEquals("订单:20元", text("tv_acpw_pay_price"));
        act.onBackPressed();
        waitForAlert(UNPAID);
        press(BUTTON_NEGATIVE);
        server.setBalances(user, 0, 50, 0);
        charger.charge(game, item(1000, 2));
        payScreen();
        // The balances are emptied after the screen opened, so paying now fails and the callback
        // gets PayFailure.
        server.setBalances(user, 0, 0, 0);
        click(v("bt_acpw_pay_now"));
        waitFor(() -> results.size() == 2);
        ((DoAfter) charger).afterFailed("o1", new Exception("host"));
        assertEquals("[failed PayCancel, failed PayFailure, failed o1]", results.toString());
    }
}
