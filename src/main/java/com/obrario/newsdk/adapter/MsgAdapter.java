/*
 * Lists messages with MsgViewHolder rows stored in the view tag. Each recycled row is rebound, so
 * its subject and unread dot match the message at that position. setData only swaps the list
 * reference, so the caller must call notifyDataSetChanged. getMsg returns the same element as
 * getItem, already typed.
 */
package com.obrario.newsdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obrario.newsdk.bean.UnReadMsgInfo;
import com.obrario.newsdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class MsgAdapter extends BaseAdapter {
    private final Context context;
    private List<UnReadMsgInfo> msgs = new ArrayList<>();

    public MsgAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<UnReadMsgInfo> msgs) {
        // Kept by reference; passing null makes getCount throw on the next layout.
        this.msgs = msgs;
    }

    public UnReadMsgInfo getMsg(int position) {
        return msgs.get(position);
    }

    @Override
    public int getCount() {
        return msgs.size();
    }

    @Override
    public Object getItem(int position) {
        return msgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MsgViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, ResourceUtil.getLayoutId("item_msg"), null);
            holder = new MsgViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MsgViewHolder) convertView.getTag();
        }
        holder.bind(msgs.get(position));
        return convertView;
    }
}
