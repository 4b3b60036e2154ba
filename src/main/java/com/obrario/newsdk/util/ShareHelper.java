/*
 * Builds a share chooser with three targets, each a LocalShareBean holding a display name,
 * package, activity class and whether that package is installed. The constructor reads the game
 * title and fills the adapter once. show() wraps the adapter in a ListView inside an AlertDialog
 * and passes clicks to ShareItemListener. That listener is given this helper, so it can reach the
 * package-private activity, adapter, dialog and gameName.
 */
package com.obrario.newsdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obrario.newsdk.bean.LocalShareBean;
import com.obrario.newsdk.helper.PackageChecker;

/**
 * The share dialog: WeChat friends, WeChat moments and QQ; ShareItemListener sends the share.
 */
public class ShareHelper {
    final Activity activity;
    final ArrayAdapter<LocalShareBean> adapter;
    /**
     * Set only by show(), so it is null until the first call and replaced by a new dialog on each
     * later call.
     */
    Dialog dialog;
    final String gameName;

    public ShareHelper(Activity activity) {
        this.activity = activity;
        gameName = PreferenceUtil.getString(activity, "title");
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        adapter.add(target("微信", "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        adapter.add(target("朋友圈", "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        adapter.add(target("QQ", "com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
    }

    private LocalShareBean target(String name, String pkg, String activityName) {
        return new LocalShareBean(name, pkg, activityName, PackageChecker.isInstalled(activity, pkg));
    }

    public void show() {
        ListView listView = new ListView(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ShareItemListener(this));
        dialog = new AlertDialog.Builder(activity).setTitle("分享到").setView(listView).show();
    }
}
