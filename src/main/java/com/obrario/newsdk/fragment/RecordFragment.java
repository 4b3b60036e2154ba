/*
 * Shows one tab of the user's order history. onCreateView finds the list and empty-text views,
 * picks type 0 or 1 from the "type" argument and sends the order-list request. The static callback
 * then either fills the list through an adapter or puts a message into the empty view. The
 * callback writes to listView and emptyText, which onCreateView assigns before the request starts.
 */
package com.obrario.newsdk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.OrderInfo;
import com.obrario.newsdk.callback.LoggingCallback;
import com.obrario.newsdk.util.ApiClient;
import com.obrario.newsdk.util.ResourceUtil;
import com.obrario.newsdk.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One record tab: "xiaofei" lists consumption (orderlist1), "chongzhi" recharges (orderlist).
 */
public class RecordFragment extends Fragment {
    private ListView listView;
    private TextView emptyText;

    public static RecordFragment newInstance(Bundle args) {
        RecordFragment fragment = new RecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getLayoutId("fragment_record"), container, false);
        listView = (ListView) view.findViewById(ResourceUtil.getIdId("lv_frc"));
        emptyText = (TextView) view.findViewById(ResourceUtil.getIdId("tv_frc_empty"));
        // Any "type" other than "xiaofei", a missing one included, gives 1. getArguments() must be
        // non-null, so build the fragment with newInstance.
        int type = "xiaofei".equals(getArguments().getString("type")) ? 0 : 1;
        ApiClient.getOrderList(type, getActivity(), new OrderListCallback(this));
        return view;
    }

    /**
     * Only makes the text visible. The ListView keeps whatever it showed before.
     */
    void showEmpty(String text) {
        emptyText.setText(text);
        emptyText.setVisibility(View.VISIBLE);
    }

    void showOrders(List<OrderInfo> orders) {
        final int rowId = ResourceUtil.getLayoutId("item_record");
        // One formatter is created per adapter and shared by every getView call for its rows.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        listView.setAdapter(new ArrayAdapter<OrderInfo>(getActivity(), rowId, orders) {
            @Override
            public View getView(int position, View row, ViewGroup parent) {
                // A recycled row from the ListView is reused as is. Only a null row is inflated
                // fresh.
                if (row == null) {
                    row = LayoutInflater.from(getContext()).inflate(rowId, parent, false);
                }
                OrderInfo order = getItem(position);
                ((TextView) row.findViewById(ResourceUtil.getIdId("tv_irc_body"))).setText(order.getBody());
                ((TextView) row.findViewById(ResourceUtil.getIdId("tv_irc_price"))).setText(order.getPrice() + "元");
                // order_time is a Unix time in seconds.
                String time = format.format(new Date(Long.parseLong(order.getOrder_time()) * 1000L));
                ((TextView) row.findViewById(ResourceUtil.getIdId("tv_irc_time"))).setText(time);
                return row;
            }
        });
    }

    /**
     * Answer of orderlist/orderlist1.
     */
    private static class OrderListRes {
        /**
         * Gson fills these private fields by reflection from the JSON keys result, error and list.
         */
        private int result;
        private String error;
        private List<OrderInfo> list;
    }

    /**
     * A static nested class that holds the fragment explicitly and calls its package-private
     * showEmpty or showOrders when the request ends.
     */
    private static class OrderListCallback extends LoggingCallback {
        final RecordFragment fragment;

        OrderListCallback(RecordFragment fragment) {
            super("交易记录");
            this.fragment = fragment;
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Keeps the superclass logging before switching the screen to the failure text.
            super.onError(ex, isOnCallback);
            fragment.showEmpty("加载失败");
        }

        @Override
        public void onSuccess(String result) {
            // An unparsable reply makes fromJson throw here, before any view is touched.
            OrderListRes res = new Gson().fromJson(result, OrderListRes.class);
            // Any result other than 1 is a failure. The server's error text is toasted and the
            // empty message is shown.
            if (1 != res.result) {
                ToastUtil.show(res.error);
                fragment.showEmpty("暂无记录");
            } else if (res.list == null || res.list.isEmpty()) {
                fragment.showEmpty("暂无记录");
            } else {
                fragment.showOrders(res.list);
            }
        }
    }
}
