/*
 * Groups small UI and money helpers as static methods: toasts posted to the main thread, saving a
 * bitmap as PNG in the external cache, a phone-number check, hiding the soft keyboard, coupon and
 * discount arithmetic on decimal strings, and opening a service contact. Both money methods use
 * noDiscount, so a missing or zero rate means no discount for both. openServiceContact reports a
 * missing QQ app through show.
 */
package com.obrario.newsdk.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;

import org.xutils.x;

public class ToastUtil {

    /** Shows a short toast from any thread. */
    public static void show(final String msg) {
        // On the main thread the toast is made and shown at once; from any other thread the same
        // toast is posted to a main-thread Handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(x.app(), msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(x.app(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /** Writes the bitmap to externalCacheDir/<name>.png (the share dialog reads it there). */
    public static void saveBitmap(Context context, Bitmap bitmap, String name) {
        // Any failure, from opening the file or compressing, is logged and swallowed, so callers
        // get no signal; an existing file with that name is overwritten.
        File file = new File(context.getExternalCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            LogUtil.error("ToastUtil", "保存图片失败：" + e);
        }
    }

    public static boolean isPhoneNumber(String phone) {
        // Accepts exactly 11 digits starting with 1 whose second digit is 3 to 9, e.g.
        // 13812345678; null gives false.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still supplies a window token for the input
            // method manager.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static boolean noDiscount(String rate) {
        // Null, empty, "0" and "0.0" all count as no discount; a non-numeric rate, like a
        // non-numeric money string, throws NumberFormatException.
        return TextUtils.isEmpty(rate) || new BigDecimal(rate).signum() == 0;
    }

    /** Coupons received for money at a rate: "8" (8折) gives money*10/8; "0"/null/empty gives money. */
    public static int getCouponCount(String money, String rate) {
        BigDecimal m = new BigDecimal(money);
        if (noDiscount(rate)) {
            return m.intValue();
        }
        // Example: money "10" at rate "3" gives 100/3 = 33.33, rounded down to 33; money "100" at
        // rate "8" gives 1000/8 = 125.
        return m.multiply(BigDecimal.TEN).divide(new BigDecimal(rate), 0, RoundingMode.DOWN).intValue();
    }

    public static int calcCoupon(String price, String rate) {
        return getCouponCount(price, rate);
    }

    /** The discounted pay value of money at a rate: "8" gives money*8/10. */
    public static String calculateDiscount(String money, String rate) {
        BigDecimal m = new BigDecimal(money);
        if (noDiscount(rate)) {
            return m.toPlainString();
        }
        // Dividing by ten always terminates, so no MathContext is needed; e.g. "100" at "8" gives
        // 80, and toPlainString prints "80" rather than "8E+1" after the zeros are stripped.
        return m.multiply(new BigDecimal(rate)).divide(BigDecimal.TEN).stripTrailingZeros().toPlainString();
    }

    /** type "1": a QQ chat with qq; anything else: qq is a phone number to dial. */
    public static void openServiceContact(Activity activity, String qq, String type) {
        if ("1".equals(type)) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq)));
            } catch (ActivityNotFoundException e) {
                show("未安装QQ");
            }
        } else {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + qq)));
        }
    }
}
