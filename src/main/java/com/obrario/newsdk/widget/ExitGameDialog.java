/*
 * Builds an exit dialog that cannot be cancelled, using the saved ExitGameAdInfo. When an ad is
 * saved, Picasso loads its picture and a tap on the picture opens its link in a viewer. The exit
 * and continue buttons each dismiss the dialog first and then call their callback. isPrepared
 * tells callers whether the ad image has loaded. setCallbacks must be called before either button
 * is tapped, because both handlers use the callbacks directly.
 */
package com.obrario.newsdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.obrario.newsdk.bean.ExitGameAdInfo;
import com.obrario.newsdk.interf.CancelExitGameCallback;
import com.obrario.newsdk.interf.ExitGameCallback;
import com.obrario.newsdk.out.KWSdk;
import com.obrario.newsdk.util.LogUtil;
import com.obrario.newsdk.util.PreferenceUtil;
import com.obrario.newsdk.util.ResourceUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * Exit confirmation showing the saved exit ad. It counts as prepared once the ad image loaded.
 */
public class ExitGameDialog extends Dialog {
    private static final String TAG = "ExitGameDialog";
    private ExitGameCallback exitCallback;
    private CancelExitGameCallback cancelCallback;
    /**
     * Set only from Picasso's success callback, so it stays false when no ad is saved or the image
     * fails to load.
     */
    private boolean prepared;

    public ExitGameDialog(final Activity act) {
        super(act, ResourceUtil.getStyleId("FloatDlg"));
        setContentView(ResourceUtil.getLayoutId("widget_exit_game"));
        // The back key and outside taps cannot close the dialog, so the two buttons are the only
        // way out.
        setCancelable(false);
        final ExitGameAdInfo info = PreferenceUtil.getExitGameAdInfo(act);
        if (info != null) {
            ImageView adImage = (ImageView) findViewById(ResourceUtil.getIdId("iv_weg_ad"));
            Picasso.with(act).load(info.getPic()).into(adImage, new Callback() {
                @Override
                public void onSuccess() {
                    prepared = true;
                }

                @Override
                public void onError() {
                    LogUtil.log(TAG, "退出广告图片加载失败");
                }
            });
            adImage.setOnClickListener(v -> act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl()))));
        }
        // Order matters: dismiss, then let the game release its resources, then finish the game
        // activity through KWSdk.
        findViewById(ResourceUtil.getIdId("bt_weg_exit")).setOnClickListener(v -> {
            dismiss();
            exitCallback.destroyBeforeExit();
            KWSdk.getInstance().finishGameAct();
        });
        findViewById(ResourceUtil.getIdId("bt_weg_continue")).setOnClickListener(v -> {
            dismiss();
            cancelCallback.cancelExit();
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void setCallbacks(ExitGameCallback exitCallback, CancelExitGameCallback cancelCallback) {
        this.exitCallback = exitCallback;
        this.cancelCallback = cancelCallback;
    }
}
