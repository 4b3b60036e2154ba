/*
 * Builds the gift-pack page: a title bar whose back arrow finishes and whose game button is
 * hidden, a loading block, the game's icon, name and gift count, and a ListView backed by
 * GiftAdapter. The getSendNumber request goes out last, once every view field is assigned, with a
 * GameGiftCallback that holds this activity.
 */
package com.obrario.newsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrario.newsdk.adapter.GiftAdapter;
import com.obrario.newsdk.util.ApiClient;
import com.obrario.newsdk.util.ResourceUtil;

/**
 * The game's gift packs (getSendnumber), filled in by GameGiftCallback.
 */
public class GameGiftActivity extends Activity {

    /**
     * Package-private, so GameGiftCallback, in the same package, can reach these views and the
     * adapter through its activity reference.
     */
    ProgressBar loadingProgress;
    TextView loadingText;
    View loadingLayout;
    ImageView gameIcon;
    TextView gameNameText;
    TextView giftCountText;
    GiftAdapter giftAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId("act_game_gift"));
        ((TextView) findViewById(ResourceUtil.getIdId("tv_htwbbg_title"))).setText("游戏礼包");
        findViewById(ResourceUtil.getIdId("iv_htwbbg_back")).setOnClickListener(v -> finish());
        findViewById(ResourceUtil.getIdId("tv_htwbbg_bgame")).setVisibility(View.GONE);
        loadingLayout = findViewById(ResourceUtil.getIdId("ll_agg_loading"));
        loadingProgress = (ProgressBar) findViewById(ResourceUtil.getIdId("pb_agg_loading"));
        loadingText = (TextView) findViewById(ResourceUtil.getIdId("tv_agg_loading"));
        gameIcon = (ImageView) findViewById(ResourceUtil.getIdId("iv_agg_icon"));
        gameNameText = (TextView) findViewById(ResourceUtil.getIdId("tv_agg_name"));
        giftCountText = (TextView) findViewById(ResourceUtil.getIdId("tv_agg_count"));
        giftAdapter = new GiftAdapter(this);
        ((ListView) findViewById(ResourceUtil.getIdId("lv_agg_gift"))).setAdapter(giftAdapter);
        ApiClient.getSendNumber(new GameGiftCallback(this, "游戏礼包"));
    }
}
