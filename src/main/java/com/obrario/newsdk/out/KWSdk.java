/*
 * Singleton entry point that drives init, login follow-up, payment, role upload and the exit
 * dialog. init validates the game name and id, then starts an init-state request whose callback
 * launches six home-info requests. Each of those posts 369 or 963 to the handler, which counts
 * successes and finishes init at six or reports failure. Much of the state sits in package-private
 * fields that those callbacks write directly, such as the update info and the cached exit dialog,
 * so init must set gameAct before they run.
 */
package com.obrario.newsdk.out;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obrario.newsdk.activity.AutoOrQuickLoginActivity;
import com.obrario.newsdk.activity.CommonLoginActivity;
import com.obrario.newsdk.activity.SmallBindPhoneActivity;
import com.obrario.newsdk.bean.NoticeInfo;
import com.obrario.newsdk.bean.UpdateInfo;
import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.dao.UserDao;
import com.obrario.newsdk.interf.CancelExitGameCallback;
import com.obrario.newsdk.interf.ExitGameCallback;
import com.obrario.newsdk.interf.KWSdkGamePayCallback;
import com.obrario.newsdk.interf.KWSdkInitCallback;
import com.obrario.newsdk.interf.LoginCallback;
import com.obrario.newsdk.interf.RoleInfoCallback;
import com.obrario.newsdk.service.KWSdkDownloadService;
import com.obrario.newsdk.util.ApiClient;
import com.obrario.newsdk.util.DeviceUtil;
import com.obrario.newsdk.util.DialogUtil;
import com.obrario.newsdk.util.LogUtil;
import com.obrario.newsdk.util.NetworkUtil;
import com.obrario.newsdk.util.PreferenceUtil;
import com.obrario.newsdk.util.ResourceUtil;
import com.obrario.newsdk.util.ToastUtil;
import com.obrario.newsdk.widget.ExitGameDialog;
import com.obrario.newsdk.widget.FloatDialog;
import com.obrario.newsdk.widget.WelcomeToast;

import java.util.TreeMap;

import org.xutils.x;

public class KWSdk {
    private static final String TAG = "KWSdk";
    /**
     * Static, so one floating dialog is shared across calls until clearFloatDlg drops it.
     */
    private static FloatDialog floatDialog;
    private static KWSdk instance;
    /**
     * judgeSdkInitFailed reads this to report a failed batch only once; a full batch of six
     * successes sets it back to false.
     */
    public static boolean sdkInitFail = false;
    ExitGameDialog exitGameDialog;
    Activity gameAct;
    /**
     * Receives the 369 and 963 messages the batch callbacks send, so the success count is changed
     * on this handler's looper thread.
     */
    @SuppressLint({"HandlerLeak"})
    Handler handler = new KWSdkHandler(this);
    /**
     * Lets role info be uploaded once per login; judgeToLogin clears it.
     */
    private boolean haveSendRoleInfoFlag;
    /**
     * UpdateInfoCallback sets this on a result of 1. If it is non-null when the batch completes,
     * the update dialog is shown instead of reporting success.
     */
    UpdateInfo info;
    private KWSdkGamePayCallback kwSdkGamePayCallback;
    private KWSdkInitCallback kwSdkInitCallback;
    Dialog loadingDlg;
    /**
     * Counts successful batch replies; reaching six completes init.
     */
    private int requestOkCount;
    private boolean sdkInitSuccessFlag;
    boolean showInitDlg;
    private Dialog updateDlg;

    /**
     * Creates the instance on the first call, checking again inside the class lock so two racing
     * callers end up with one instance.
     */
    public static KWSdk getInstance() {
        if (instance == null) {
            synchronized (KWSdk.class) {
                if (instance == null) {
                    instance = new KWSdk();
                }
            }
        }
        return instance;
    }

    private void initXUtils(Activity act) {
        x.Ext.init(act.getApplication());
        x.Ext.setDebug(false);
    }

    final void judgeUpdateAndInitNetMsg() {
        this.requestOkCount = 0; // successes left over from a failed batch must not count
        ApiClient.loadHomeInfo(new PayMsgCallback(this, "获取支付参数"), new ServeNumbersCallback(this, "获取客服信息"), new DiscountCallback(this, "获取快玩币折扣信息"), new UpdateInfoCallback(this, "获取升级信息"), new NoticeInfoCallback(this, "获取公告信息"), new ExitGameAdCallback(this, "获取退出广告信息"));
    }

    final void cacheExitGameDlg() {
        this.exitGameDialog = new ExitGameDialog(this.gameAct);
    }

    /**
     * Unlike judgeSdkInitFailed, this reports failure every time it runs, without checking
     * sdkInitFail or resetting the count.
     */
    final void sdkInitFailed() {
        sdkInitFail = true;
        if (this.kwSdkInitCallback != null) {
            this.kwSdkInitCallback.OnFailed();
        }
    }

    /**
     * Sets the success flag, so a later init() skips the network path, and tells the callback if
     * one is registered.
     */
    public void sdkInitSuccess() {
        this.sdkInitSuccessFlag = true;
        if (this.kwSdkInitCallback != null) {
            this.kwSdkInitCallback.OnSuccess();
        }
    }

    /**
     * Runs on every 963. The count is reset and the loading dialog closed each time, but OnFailed
     * fires only while sdkInitFail is still false, so later errors in the same batch stay silent.
     */
    final void judgeSdkInitFailed() {
        this.requestOkCount = 0;
        LogUtil.debug(TAG, "请求失败");
        if (this.showInitDlg && this.loadingDlg != null) {
            this.loadingDlg.dismiss();
            this.loadingDlg = null;
        }
        if (!sdkInitFail) {
            sdkInitFail = true;
            LogUtil.info(TAG, "请求失败" + "-" + sdkInitFail);
            if (this.kwSdkInitCallback != null) {
                this.kwSdkInitCallback.OnFailed();
            }
        }
    }

    final void judgeSdkInitSuccess() {
        this.requestOkCount++;
        LogUtil.info(TAG, "请求成功-" + this.requestOkCount);
        // Example: five replies leave the count at 5. The sixth makes it 6, clears the failure
        // flag and the count, and finishes init.
        if (6 == this.requestOkCount) {
            sdkInitFail = false;
            this.requestOkCount = 0;
            if (this.showInitDlg && this.loadingDlg != null) {
                this.loadingDlg.dismiss();
                this.loadingDlg = null;
            }
            // When update info is present, OnSuccess is not called here and the update dialog
            // takes over.
            if (this.info != null) {
                showUpdateDlg();
            } else {
                sdkInitSuccess();
            }
        }
    }

    /**
     * The activity, dialog choice and callback are stored before validation, so even a rejected
     * call replaces the earlier callback.
     */
    public void init(Activity gameAct, String gameName, String gameId, boolean showDlg, KWSdkInitCallback initCallBack) {
        this.gameAct = gameAct;
        this.showInitDlg = showDlg;
        this.kwSdkInitCallback = initCallBack;
        if (TextUtils.isEmpty(gameName)) {
            Toast.makeText(this.gameAct, "初始化必须传游戏名！", Toast.LENGTH_SHORT).show();
            sdkInitFailed();
        } else if (TextUtils.isEmpty(gameId)) {
            Toast.makeText(this.gameAct, "初始化必须传游戏id！", Toast.LENGTH_SHORT).show();
            sdkInitFailed();
        } else {
            initXUtils(this.gameAct);
            // After one success, later calls report success again without any request, until
            // destroy clears the flag.
            if (this.sdkInitSuccessFlag) {
                sdkInitSuccess();
                return;
            }
            PreferenceUtil.saveValue(this.gameAct, "deviceId", DeviceUtil.getDeviceId(this.gameAct));
            PreferenceUtil.saveValue(this.gameAct, "title", gameName);
            ToastUtil.saveBitmap(this.gameAct, BitmapFactory.decodeResource(this.gameAct.getResources(), ResourceUtil.getDrawableId("ic_share_9665")), "gameLogo");
            // Without a connection, the network error dialog is given the game id.
            if (NetworkUtil.isConnected(this.gameAct)) {
                initLocalAndNetData(gameId);
            } else {
                DialogUtil.showNetworkErrorDialog(this.gameAct, gameId);
            }
        }
    }

    /**
     * The loading dialog is created only when showInitDlg is set; the failure and success paths
     * dismiss it under the same check.
     */
    public void initLocalAndNetData(String gameId) {
        if (this.showInitDlg) {
            this.loadingDlg = DialogUtil.createLoadingDialog(this.gameAct, "加载中...");
        }
        ApiClient.requestPackageDebug(gameId, new InitStateCallback(this, gameId));
    }

    /**
     * The first call only creates the dialog; later calls show the stored one again if it is not
     * showing. destroy clears it, so the next session builds a new one.
     */
    private void showUpdateDlg() {
        if (this.updateDlg == null) {
            this.updateDlg = DialogUtil.createUpdateDialog(this.gameAct, this.info);
        } else if (!this.updateDlg.isShowing()) {
            this.updateDlg.show();
        }
    }

    /**
     * With no saved user and no recent user, the common login screen opens. A recent user, or a
     * saved user without auto-login, opens AutoOrQuickLoginActivity with loginType 147; a saved
     * user with auto-login uses 741. Resetting the role flag lets getRoleInfo upload once for this
     * login.
     */
    public void judgeToLogin(Activity act, LoginCallback loginCallback) {
        this.haveSendRoleInfoFlag = false;
        ApiClient.setLoginCallback(loginCallback);
        User localUser = PreferenceUtil.getUser(act);
        Intent intent;
        if (localUser == null) {
            User recentlyUser = new UserDao(act).getCurrentUser();
            if (recentlyUser == null) {
                act.startActivity(new Intent(act, CommonLoginActivity.class));
            } else {
                intent = new Intent(act, AutoOrQuickLoginActivity.class);
                intent.putExtra("loginType", 147);
                intent.putExtra("user", recentlyUser);
                act.startActivity(intent);
            }
        } else if (PreferenceUtil.isAutoLogin(act)) {
            intent = new Intent(act, AutoOrQuickLoginActivity.class);
            intent.putExtra("loginType", 741);
            intent.putExtra("user", localUser);
            act.startActivity(intent);
        } else {
            intent = new Intent(act, AutoOrQuickLoginActivity.class);
            intent.putExtra("loginType", 147);
            intent.putExtra("user", localUser);
            act.startActivity(intent);
        }
    }

    /**
     * The floating dialog is created once and shown only if hidden, so repeated logins reuse it.
     */
    public void loginSuccessOperate(String sid) {
        if (floatDialog == null) {
            floatDialog = new FloatDialog(this.gameAct);
        }
        if (!floatDialog.isShowing()) {
            floatDialog.show();
        }
        welcomeBack(sid);
    }

    private void welcomeBack(String sid) {
        showAdNotice();
        View welcomeV = View.inflate(this.gameAct, ResourceUtil.getLayoutId("welcome_back"), null);
        ((TextView) welcomeV.findViewById(ResourceUtil.getIdId("tv_wb_username"))).setText("欢迎回来，用户" + sid);
        Toast toast = WelcomeToast.makeToast(this.gameAct, welcomeV, ResourceUtil.getStyleId("WelToastAnim"));
        toast.show();
    }

    /**
     * A stored notice is shown 4000 ms later by ShowNoticeRunnable, and the bind-phone suggestion
     * is skipped on that path.
     */
    private void showAdNotice() {
        NoticeInfo info = PreferenceUtil.getNoticeInfo(this.gameAct);
        if (info != null) {
            LogUtil.info(TAG, info.toString());
            this.handler.postDelayed(new ShowNoticeRunnable(this), 4000);
            return;
        }
        suggestBindPhone(this.gameAct);
    }

    public void suggestBindPhone(Activity act) {
        String mobileNum = PreferenceUtil.getString(act, "mobile");
        int loginCount = PreferenceUtil.getInt(act, "loginCount");
        // Example: a stored count of 0, 3 or 6 with no saved mobile opens the bind screen, while 1
        // or 2 do not. The count rises on every call either way.
        if (loginCount % 3 == 0 && TextUtils.isEmpty(mobileNum)) {
            act.startActivity(new Intent(act, SmallBindPhoneActivity.class));
        }
        PreferenceUtil.put(act, "loginCount", loginCount + 1);
    }

    /**
     * Clearing the success flag makes the next init run the network path again; the download
     * service is also stopped.
     */
    public void destroy() {
        clearFloatDlg();
        this.sdkInitSuccessFlag = false;
        this.updateDlg = null;
        this.gameAct.stopService(new Intent(this.gameAct, KWSdkDownloadService.class));
    }

    public void clearFloatDlg() {
        if (floatDialog != null) {
            floatDialog.dismiss();
        }
        floatDialog = null;
    }

    public void gamePay(Activity act, String orderName, String orderId, String price, KWSdkGamePayCallback kwSdkGamePayCallback) {
        if (TextUtils.isEmpty(orderName)) {
            ToastUtil.show("订单名不能为空");
        } else if (TextUtils.isEmpty(orderId)) {
            ToastUtil.show("订单id不能为空");
        } else if (TextUtils.isEmpty(price)) {
            ToastUtil.show("订单价格不能为空");
        } else {
            // Only whole numbers above zero pass. "10" is accepted, "0" is rejected as not
            // positive, and "9.9" throws and shows the integer tip.
            try {
                if (Integer.parseInt(price.trim()) <= 0) {
                    ToastUtil.show("订单金额需大于0！");
                    return;
                }
            } catch (Exception e) {
                ToastUtil.show("订单金额需为整数！");
                return;
            }
            // The pay callback is kept only after validation passes; it is read back through
            // getKWSdkGamePayCallback.
            this.kwSdkGamePayCallback = kwSdkGamePayCallback;
            ApiClient.getCouponsAndCoins(act, orderName.trim(), orderId.trim(), price.trim());
        }
    }

    public KWSdkGamePayCallback getKWSdkGamePayCallback() {
        return this.kwSdkGamePayCallback;
    }

    public void finishGameAct() {
        if (this.gameAct != null) {
            this.gameAct.finish();
        }
    }

    public void getRoleInfo(String roleId, String roleName, String roleLevel, String zoneId, String zoneName, RoleInfoCallback roleInfoCallback) {
        if (!this.haveSendRoleInfoFlag) {
            this.haveSendRoleInfoFlag = true;
            // TreeMap keeps the five keys sorted by name.
            TreeMap<String, String> params = new TreeMap<>();
            params.put("roleId", roleId);
            params.put("roleName", roleName);
            params.put("roleLevel", roleLevel);
            params.put("zoneId", zoneId);
            params.put("zoneName", zoneName);
            ApiClient.uploadRoleInfo(this.gameAct, params, roleInfoCallback);
        }
    }

    public void showExitGameDlg(ExitGameCallback exitGameCallback, CancelExitGameCallback cancelExitGameCallback) {
        // A missing or unprepared dialog is replaced with a new one. Otherwise the cached one gets
        // the new callbacks and is shown.
        if (this.exitGameDialog == null || !this.exitGameDialog.isPrepared()) {
            this.exitGameDialog = new ExitGameDialog(this.gameAct);
            this.exitGameDialog.setCallbacks(exitGameCallback, cancelExitGameCallback);
            this.exitGameDialog.show();
            return;
        }
        this.exitGameDialog.setCallbacks(exitGameCallback, cancelExitGameCallback);
        this.exitGameDialog.show();
    }
}
