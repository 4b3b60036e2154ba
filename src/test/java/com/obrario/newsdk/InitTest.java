package com.obrario.newsdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.obrario.newsdk.interf.KWSdkInitCallback;
import com.obrario.newsdk.out.KWSdk;
import com.obrario.newsdk.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InitTest extends SdkTestBase {
    int ok, failed;

    @Test
    public void initRunsTheSixRequestsAndSucceedsOnce() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        KWSdk.getInstance().init(game, "示例游戏", "1001", true, new KWSdkInitCallback() {
            public void OnSuccess() { ok++; }
            public void OnFailed() { failed++; }
        });
        waitFor(() -> ok + failed > 0);
        assertEquals(1, ok);
        assertEquals("8", PreferenceUtil.getString(game, "rate"));
    }
}
