/*
 * Click handler for the share list held by ShareHelper. It looks up the clicked app entry in the
 * helper's adapter and sends a SEND intent straight to that app's activity, carrying a message
 * that names the game. The entry named 朋友圈 gets the game logo as an image stream plus the message
 * in an extra; every other entry gets plain text. The helper's dialog is closed afterwards.
 */
package com.obrario.newsdk.util;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;

import com.obrario.newsdk.bean.LocalShareBean;

import java.io.File;

class ShareItemListener implements AdapterView.OnItemClickListener {
    final ShareHelper shareHelper;

    ShareItemListener(ShareHelper sharehelper) {
        shareHelper = sharehelper;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LocalShareBean localShareAppInfo = shareHelper.adapter.getItem(position);
        if (localShareAppInfo.isCanShare()) {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setComponent(
                    new ComponentName(
                            localShareAppInfo.getPackageName(),
                            localShareAppInfo.getLauncherActivitysName()));
            String msg = "我在[GameBox手机游戏]发现一款好玩的游戏《" + shareHelper.gameName + "》，游戏下载地址：http://www.gamebox.example";
            if ("朋友圈".equals(localShareAppInfo.getShareName())) {
                File dir = shareHelper.activity.getExternalCacheDir();
                // The logo is not written here and must already be in the external cache
                // directory. getUriForFile throws IllegalArgumentException if no FileProvider with
                // this authority covers that path.
                File logoFile = new File(dir, "gameLogo.png");
                intent.setType("image/*");
                intent.putExtra("Kdescription", msg);
                // A file: URI may not leave the app (Android 7+); the other app reads it through FileProvider.
                intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(shareHelper.activity,
                        shareHelper.activity.getPackageName() + ".fileprovider", logoFile));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", msg);
                // setFlags replaces any earlier flags, whereas the image branch uses addFlags to
                // add the read grant.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            shareHelper.activity.startActivity(intent);
        } else {
            ToastUtil.show("该应用未安装！");
        }

        // Runs on both branches, so the dialog also closes after the not-installed toast.
        shareHelper.dialog.dismiss();
    }
}
