/*
 * Backs the recommended-games list with GameItemHolder rows reused through the view tag. Each
 * getView rebinds the row, which reloads the icon and checks install state again. setData and
 * addData only change the backing list, so the caller must call notifyDataSetChanged for the list
 * to redraw.
 */
package com.obrario.newsdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obrario.newsdk.bean.RecommendGameInfoRes;
import com.obrario.newsdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommended games; the first page replaces the data, later pages are appended.
 */
public class GameListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * A separate list: addAll copies the elements in, so later changes to the caller's list don't
     * reach the adapter.
     */
    private final List<RecommendGameInfoRes.Game> games = new ArrayList<>();

    public GameListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<RecommendGameInfoRes.Game> list) {
        games.clear();
        games.addAll(list);
    }

    public void addData(List<RecommendGameInfoRes.Game> list) {
        games.addAll(list);
    }

    /**
     * Position of the game with this channel, or -1.
     */
    public int findPosition(String channel) {
        // First match wins: with channels [a, b, a], findPosition("a") returns 0. The argument
        // must be non-null because equals is called on it. A game with a null channel never
        // matches.
        for (int i = 0; i < games.size(); i++) {
            if (channel.equals(games.get(i).getChannel())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return games.size();
    }

    @Override
    public Object getItem(int position) {
        return games.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GameItemHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, ResourceUtil.getLayoutId("item_game"), null);
            holder = new GameItemHolder(context, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GameItemHolder) convertView.getTag();
        }
        holder.bind(games.get(position));
        return convertView;
    }
}
