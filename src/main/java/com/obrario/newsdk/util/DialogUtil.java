/*
 * Builds and shows the SDK's modal dialogs: a loading spinner with text, a give-up-payment prompt,
 * an update prompt, a network-retry prompt and plain messages. Several methods are aliases that
 * call the same builder. Where a button must not close its dialog, the builder gets a null
 * listener and the button's click listener is replaced after show(). getButton only returns the
 * button once the dialog is shown.
 */
package com.obrario.newsdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obrario.newsdk.activity.GameUpdateDownloadingActivity;
import com.obrario.newsdk.bean.UpdateInfo;
import com.obrario.newsdk.interf.KWSdkGamePayCallback;
import com.obrario.newsdk.out.KWSdk;

/**
 * Every factory shows its dialog itself; callers only dismiss it or show it again.
 */
public class DialogUtil {

    public static Dialog createLoadingDialog(Context context, String msg) {
        Dialog dialog = new Dialog(context, ResourceUtil.getStyleId("FloatDlg"));
        dialog.setContentView(ResourceUtil.getLayoutId("dialog_loading"));
        View msgView = dialog.findViewById(ResourceUtil.getIdId("tv_dl_msg"));
        // The instanceof check also skips a null view when the layout has no tv_dl_msg.
        if (msgView instanceof TextView) {
            ((TextView) msgView).setText(msg);
        }
        // Back cannot hide it, so the caller must keep the returned dialog and dismiss it.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static Dialog showLoadingDialog(Activity act, String msg) {
        return createLoadingDialog(act, msg);
    }

    public static Dialog showLoading(Context context, String msg) {
        return createLoadingDialog(context, msg);
    }

    /**
     * The "payment not completed" dialog. Giving up closes the pay screen; only a game payment
     * (recharge false) reports OnPayCancel to the game.
     */
    public static Dialog createProgressDialog(final Activity act, final boolean recharge) {
        // "继续支付" has a null listener, so it only closes the prompt and leaves the pay screen open.
        // Only "放弃支付" acts.
        return new AlertDialog.Builder(act).setTitle("提示").setMessage("支付尚未完成，确定放弃支付吗？")
                .setCancelable(false)
                .setPositiveButton("继续支付", null)
                .setNegativeButton("放弃支付", (d, which) -> {
                    KWSdkGamePayCallback callback = KWSdk.getInstance().getKWSdkGamePayCallback();
                    // A recharge finishes the screen without telling the game. The call is also
                    // skipped when no game pay callback was registered.
                    if (!recharge && callback != null) {
                        callback.OnPayCancel();
                    }
                    act.finish();
                }).show();
    }

    public static Dialog showCancelPayDialog(Activity act, boolean recharge) {
        return createProgressDialog(act, recharge);
    }

    /**
     * A forced update (ustatus "1") keeps the dialog up and cannot be skipped.
     */
    public static Dialog createUpdateDialog(final Activity act, final UpdateInfo info) {
        // Any ustatus other than exactly "1", null included, makes the update optional.
        final boolean forced = "1".equals(info.getUstatus());
        AlertDialog.Builder builder = new AlertDialog.Builder(act).setTitle("发现新版本")
                .setMessage(info.getContent()).setCancelable(false).setPositiveButton("立即更新", null);
        if (!forced) {
            // Choosing later continues SDK init as successful. A forced update offers no such way
            // out.
            builder.setNegativeButton("以后再说", (d, which) -> KWSdk.getInstance().sdkInitSuccess());
        }
        final AlertDialog dialog = builder.show();
        // Replacing the listener after show() stops the automatic dismiss, so a forced dialog
        // stays up behind the download screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (!forced) {
                dialog.dismiss();
            }
            Intent intent = new Intent(act, GameUpdateDownloadingActivity.class);
            // The game name comes from the saved "title" preference and is null when none was
            // stored.
            intent.putExtra("gameName", PreferenceUtil.getString(act, "title"));
            intent.putExtra("updateUrl", info.getDurl());
            act.startActivity(intent);
        });
        return dialog;
    }

    public static void showLimitDialog(Activity act) {
        showMessage(act, "单笔支付金额不能超过2000元，请减少金额或选择其他支付方式！");
    }

    public static void showLargeAmountDialog(Activity act) {
        showLimitDialog(act);
    }

    /**
     * "重试" starts init again once the network is back; until then the dialog stays.
     */
    public static void showNetworkErrorDialog(final Activity act, final String gameId) {
        // Retry gets a null listener here and its real listener is attached below, so a tap does
        // not close the dialog on its own.
        final AlertDialog dialog = new AlertDialog.Builder(act).setTitle("网络异常")
                .setMessage("网络连接失败，请检查网络后重试！").setCancelable(false)
                .setPositiveButton("重试", null).show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            // While offline a tap does nothing, and the dialog stays open for another try.
            if (NetworkUtil.isConnected(act)) {
                dialog.dismiss();
                // Init restarts with the gameId given when the dialog was built.
                KWSdk.getInstance().initLocalAndNetData(gameId);
            }
        });
    }

    /**
     * Confirming also finishes the given activity, not just the dialog.
     */
    public static void showPaySuccessDialog(final Activity act) {
        new AlertDialog.Builder(act).setMessage("支付成功").setCancelable(false)
                .setPositiveButton("确定", (d, which) -> act.finish()).show();
    }

    public static void showMessage(Activity act, String msg) {
        // The OK button only dismisses the dialog, and the dialog can be cancelled with back.
        new AlertDialog.Builder(act).setMessage(msg).setPositiveButton("确定", null).show();
    }
}
