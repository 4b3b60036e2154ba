/*
 * Shows each gift's name and content in a plain row. A row is inflated only when no recycled view
 * is given, and its two text views are looked up again on every call. setData replaces the list
 * and also triggers the redraw.
 */
package com.obrario.newsdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrario.newsdk.bean.GameGiftInfoRes;
import com.obrario.newsdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Gifts of the game: name and content.
 */
public class GiftAdapter extends BaseAdapter {
    private final Context context;
    private List<GameGiftInfoRes.Gift> gifts = new ArrayList<>();

    public GiftAdapter(Context context) {
        this.context = context;
    }

    // GameGiftCallback does not refresh the list itself.
    public void setData(List<GameGiftInfoRes.Gift> gifts) {
        // The caller's list is kept by reference, not copied, so it must be non-null, and later
        // changes to it show on the next redraw.
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, ResourceUtil.getLayoutId("item_gift"), null);
        }
        GameGiftInfoRes.Gift gift = gifts.get(position);
        ((TextView) convertView.findViewById(ResourceUtil.getIdId("tv_igf_name"))).setText(gift.getName());
        ((TextView) convertView.findViewById(ResourceUtil.getIdId("tv_igf_content"))).setText(gift.getContent());
        return convertView;
    }
}
