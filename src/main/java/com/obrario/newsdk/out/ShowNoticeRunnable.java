package com.obrario.newsdk.out;

import android.content.Intent;

import com.obrario.newsdk.activity.NoticeActivity;

/**
 * Opens the saved notice over the game (posted 4 s after login).
 */
class ShowNoticeRunnable implements Runnable {
    private final KWSdk sdk;

    ShowNoticeRunnable(KWSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        sdk.gameAct.startActivity(new Intent(sdk.gameAct, NoticeActivity.class));
    }
}
