/*
 * Fills one recommended-game row and handles its button. bind stores the game, loads its icon with
 * Picasso and calls refresh. refresh asks PackageChecker whether the package is installed and sets
 * the button label. onClick then either launches the installed package or opens the game's
 * download link with an ACTION_VIEW intent.
 */
package com.obrario.newsdk.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrario.newsdk.bean.RecommendGameInfoRes;
import com.obrario.newsdk.helper.PackageChecker;
import com.obrario.newsdk.util.ResourceUtil;
import com.squareup.picasso.Picasso;

/**
 * Row of GameListAdapter. The button opens the game when its package is installed, otherwise it
 * opens the download link.
 */
public class GameItemHolder implements View.OnClickListener {
    private final Context context;
    private final ImageView iconImage;
    private final TextView nameText;
    private final TextView introText;
    private final Button actionButton;
    private RecommendGameInfoRes.Game game;
    private String packageName;
    /**
     * Result of the last refresh; onClick trusts it without checking again.
     */
    private boolean installed;

    GameItemHolder(Context context, View row) {
        this.context = context;
        iconImage = (ImageView) row.findViewById(ResourceUtil.getIdId("iv_ig_icon"));
        nameText = (TextView) row.findViewById(ResourceUtil.getIdId("tv_ig_name"));
        introText = (TextView) row.findViewById(ResourceUtil.getIdId("tv_ig_intro"));
        actionButton = (Button) row.findViewById(ResourceUtil.getIdId("bt_ig_action"));
        actionButton.setOnClickListener(this);
    }

    void bind(RecommendGameInfoRes.Game game) {
        this.game = game;
        packageName = game.getPackagename();
        // The same drawable serves as placeholder and as error image, so an icon URL that is
        // missing or fails still shows a picture.
        int drawableId = ResourceUtil.getDrawableId("ic_bg_9665game");
        Picasso.with(context).load(game.getIcon()).placeholder(drawableId).error(drawableId).into(iconImage);
        nameText.setText(game.getName());
        introText.setText(game.getIntro());
        refresh();
    }

    /**
     * Does not call refresh, and the next bind overwrites it with the game's package name, so call
     * refresh afterwards if the label and click should follow it.
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Re-reads the install state of the package.
     */
    public void refresh() {
        installed = PackageChecker.isInstalled(context, packageName);
        actionButton.setText(installed ? "打开" : "下载");
    }

    @Override
    public void onClick(View v) {
        if (installed) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // A package with no launchable activity yields null, and the click then does nothing.
            if (launch != null) {
                context.startActivity(launch);
            }
        } else {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(game.getDurl())));
        }
    }
}
