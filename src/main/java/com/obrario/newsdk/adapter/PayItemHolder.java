package com.obrario.newsdk.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.obrario.newsdk.util.ResourceUtil;
import com.obrario.newsdk.util.ToastUtil;

/**
 * Tag of a CouponAdapter cell: the amount and, when a discount rate applies, the coupons it brings.
 */
public class PayItemHolder {
    private final View cell;
    private final TextView amountText;
    private final TextView couponText;

    PayItemHolder(View cell) {
        this.cell = cell;
        amountText = (TextView) cell.findViewById(ResourceUtil.getIdId("tv_ic_amount"));
        couponText = (TextView) cell.findViewById(ResourceUtil.getIdId("tv_ic_coupon"));
        deselect();
    }

    void bind(String amount, String discount) {
        amountText.setText(amount + "元");
        // A missing discount or "0" means no discount, so no coupon line.
        if (discount == null || "0".equals(discount)) {
            couponText.setVisibility(View.GONE);
        } else {
            couponText.setText("到账" + ToastUtil.getCouponCount(amount, discount) + "券");
            couponText.setVisibility(View.VISIBLE);
        }
    }

    public void select() {
        setColors(Color.parseColor("#ff7800"), Color.WHITE);
    }

    public void deselect() {
        setColors(Color.WHITE, Color.parseColor("#666666"));
    }

    private void setColors(int background, int text) {
        cell.setBackgroundColor(background);
        amountText.setTextColor(text);
        couponText.setTextColor(text);
    }
}
