/*
 * Feeds a grid a fixed list of six recharge amounts, each cell drawn through a PayItemHolder kept
 * in the view tag. A new holder starts deselected, and its bind sets the amount text and a coupon
 * line worked out from the discount. The same discount string applies to every cell.
 */
package com.obrario.newsdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obrario.newsdk.util.ResourceUtil;

/**
 * Preset recharge amounts for RechargeActivity's grid. Cell 0 ("10", the amount the input starts
 * with) starts selected.
 */
public class CouponAdapter extends BaseAdapter {
    private static final String[] AMOUNTS = {"10", "30", "50", "100", "300", "500"};
    private final Context context;
    /**
     * Final and never changed, so a different rate needs a new adapter.
     */
    private final String discount;

    public CouponAdapter(Context context, String discount) {
        this.context = context;
        this.discount = discount;
    }

    @Override
    public int getCount() {
        return AMOUNTS.length;
    }

    @Override
    public Object getItem(int position) {
        return AMOUNTS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayItemHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, ResourceUtil.getLayoutId("item_coupon"), null);
            holder = new PayItemHolder(convertView);
            convertView.setTag(holder);
            // Only a freshly inflated cell gets the highlight; bind never touches colors, so a
            // recycled view keeps the highlight it already had.
            if (position == 0) {
                holder.select();
            }
        } else {
            holder = (PayItemHolder) convertView.getTag();
        }
        holder.bind(AMOUNTS[position], discount);
        return convertView;
    }
}
