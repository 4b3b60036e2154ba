/*
 * Static gateway to the SDK's web API. Each method gathers its form fields into a TreeMap, which
 * keeps them sorted by key, often adding the sessionid, username or userid stored in
 * PreferenceUtil. It then hands URL, fields and callback to HttpUtil.request. Either initChannel
 * method must run before loadHomeInfo: each sets HttpUtil.appConfig to {appId, channel, appKey}
 * and stores the SDK version under that triple joined by hyphens, which loadHomeInfo reads back.
 * Flows that block the user create a loading dialog and pass it into a dedicated callback class;
 * the rest forward the caller's LoggingCallback directly.
 */
package com.obrario.newsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.obrario.newsdk.callback.LoggingCallback;
import com.obrario.newsdk.callback.RegisterCallback;
import com.obrario.newsdk.interf.LoginCallback;
import com.obrario.newsdk.interf.RoleInfoCallback;

import java.util.TreeMap;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * All members are static; the only state held in this class is the loginCallback field.
 */
public class ApiClient {

    /**
     * 检测Mainifest 中三个参数是否正确
     *
     * @param context
     * @return
     */

    public static boolean initChannelFromManifest(Activity context, String app) {
        String channel;
        String appKey;
        String version;
        // appId comes from the caller; only channel, app key and version are read from the
        // manifest.
        String appId = app;
        try {
            // ApplicationInfo.metaData is null when the manifest declares no meta-data, so the
            // resulting NullPointerException lands in the catch below and the method returns
            // false.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channel = applicationInfo.metaData.getString("KUWIWAN_CHANNEL");
            appKey = applicationInfo.metaData.getString("KUWIWAN_APPKEY");
            version = applicationInfo.metaData.getString("KUWIWAN_VERSION");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("RequestManager", "获取配置参数异常：" + e.getMessage());
            return false;
        }

        // The keys are checked in order, so only the first missing one is reported in a toast; any
        // missing key fails the whole init and leaves HttpUtil.appConfig unchanged.
        if (TextUtils.isEmpty(channel)) {
            ToastUtil.show("未获取到配置参数：KUWIWAN_CHANNEL");
            return false;
        }
        if (TextUtils.isEmpty(appKey)) {
            ToastUtil.show("未获取到配置参数：KUWIWAN_APPKEY");
            return false;
        }
        if (TextUtils.isEmpty(version)) {
            ToastUtil.show("未获取到配置参数：KUWIWAN_VERSION");
            return false;
        }
        // The array order {appId, channel, appKey} matters: loadHomeInfo joins it with hyphens to
        // rebuild the preference key written on the next line.
        HttpUtil.appConfig = new String[]{appId, channel, appKey};

        // Example: appId 12, channel channel47 and appKey abc store the version under the key
        // 12-channel47-abc.
        PreferenceUtil.put(context, appId + "-" + channel + "-" + appKey, version);
        LogUtil.debug("db_and_db", "mainfest:\nappId=" + channel + " appKey=" + appKey + " version=" + version);
        Log.w("db_and_db", "get from Mainfest");

        return true;
    }

    /**
     * 检测ZipComment 中三个参数是否正确
     *
     * @param context
     * @return
     */
    public static boolean initChannelFromZip(Activity context, String app) {
        String string = KWChannelUtil.getChannel(context);

        if (!TextUtils.isEmpty(string)) {
            String appId = app;
            // The zip data is expected as appKey-channelNumber-version; an app key or version that
            // itself contains a hyphen yields more than three parts, and the method returns false.
            String[] split = string.split("-");
            if (split != null && 3 == split.length) {
                // The channel number gets a "channel" prefix here. For example, zip data
                // abc-47-v1.0 with app 12 gives appConfig {12, channel47, abc} and stores v1.0
                // under 12-channel47-abc, the same key shape the manifest path produces.
                HttpUtil.appConfig = new String[]{appId, "channel" + split[1], split[0]};

                PreferenceUtil.put(context, appId + "-channel" + split[1] + "-" + split[0], split[2]);

                LogUtil.debug("db_and_db", "ZipComment:\nappId=channel" + split[1] + " appKey=" + split[0] + " version=" + split[2]);

                return true;
            }
        }

        // Reached on an empty channel string or a wrong part count; HttpUtil.appConfig keeps
        // whatever value it had before.
        return false;
    }


    // 首页加载信息
    public static void loadHomeInfo(LoggingCallback payinfo, LoggingCallback kefu,
                                    LoggingCallback active, LoggingCallback update,
                                    LoggingCallback point, LoggingCallback info) {
        // 加载充值列表
        String url1 = "http://www.gamebox.example/index.php?m=sdk&c=payinfo&a=payinfo";
        // Each of the six requests reports only to its own callback, and none uses another's
        // result.
        HttpUtil.request(url1, null, payinfo);
        // 加载客服
        String url2 = "http://www.gamebox.example/index.php?m=sdk&c=yxsdk&a=kefu";
        HttpUtil.request(url2, null, kefu);
        // 加载充值折扣信息
        String url3 = "http://www.gamebox.example/index.php?m=sdk&c=yxsdk&a=payactive";
        HttpUtil.request(url3, null, active);
        // 加载更新信息
        String url4 = "http://www.gamebox.example/index.php?m=sdk&c=yxsdk&a=upgrade";
        TreeMap<String, String> params = new TreeMap<>();
        // Requires HttpUtil.appConfig to be set by one of the initChannel methods: TextUtils.join
        // throws on a null array, and a different triple would read the version stored under a
        // different key.
        String version = PreferenceUtil.get(org.xutils.x.app(), TextUtils.join("-", HttpUtil.appConfig));
        params.put("version", version);
        // version is the only field any of the six home requests sends.
        HttpUtil.request(url4, params, update);
        String url5 = "http://www.gamebox.example/index.php?m=sdk&c=yxsdk&a=point";
        HttpUtil.request(url5, null, point);
        // 获取图片信息
        String url6 = "http://www.gamebox.example/index.php?m=sdk&c=yxsdk&a=getPicInfo";
        HttpUtil.request(url6, null, info);
    }

    // 公告
    public static void getAnnouncement(LoggingCallback callback) {
        String url = "http://www.gamebox.example/index.php?m=sdk&c=yxsdk&a=announce";

        HttpUtil.request(url, null, callback);
    }

    /**
     * 注册
     *
     * @param registActivity
     * @param username
     * @param password
     */
    public static void register(final Activity registActivity, final String username, final String password, final RegisterCallback callback) {
        //加载提示
        final Dialog loadingDialog = DialogUtil.createLoadingDialog(registActivity, "注册中...");
        //参数
        String appName = PreferenceUtil.get(registActivity, "title");
        // Both title and deviceId come from preferences; title is not sent and is only forwarded
        // to the callback.
        String deviceId = PreferenceUtil.get(registActivity, "deviceId");
        String url = "http://www.gamebox.example/index.php?m=sdk&c=yxsdk&a=register";
        TreeMap<String, String> params = new TreeMap<>();
        params.put("username", username);
        params.put("password", password);
        // Username registration sends deviceid, while the login request does not.
        params.put("deviceid", deviceId);

        // The callback receives the password, username, app title and loading dialog so it can act
        // on the registration result; nothing in this method dismisses the dialog.
        HttpUtil.request(url, params, new UsernameRegistCallback("用户名注册", registActivity, password, username, appName, loadingDialog, callback));
    }

    /**
     * 登录
     *
     * @param activity
     * @param username
     * @param password
     */
    public static void login(final Activity activity, final String username, final String password, final int loginType) {
        String appName = PreferenceUtil.get(activity, "title");
        final Dialog loadingDialog = DialogUtil.createLoadingDialog(activity, "登录中...");
        String url = "http://www.gamebox.example/index.php?m=sdk&c=yxsdk&a=login";
        TreeMap<String, String> params = new TreeMap<>();
        params.put("username", username);
        params.put("password", password);

        // Same URL as autoLogin, but this path creates a loading dialog and passes loginType
        // through to AccountLoginCallback.
        HttpUtil.request(url, params, new AccountLoginCallback("登录", activity, password, appName, loadingDialog, username, loginType));
    }

    /**
     * 忘记密码
     *
     * @param forgetpasswordActivity
     * @param mobile
     * @param pwd
     * @param repwd
     */
    public static void resetPassword(final Activity forgetpasswordActivity, final String mobile, String encrypt, final String pwd, final String repwd) {
        final Dialog loadingDialog = DialogUtil.createLoadingDialog(forgetpasswordActivity, "重置中...");
        String url = "http://www.gamebox.example/index.php?m=sdk&c=yxsdk&a=lookPassword";
        TreeMap<String, String> params = new TreeMap<>();
        // Both password entries go to the server as given; this method does not compare pwd with
        // repwd.
        params.put("mobile", mobile);
        params.put("encrypt", encrypt);
        params.put("password", pwd);
        params.put("repassword", repwd);
        // FindPasswordCallback gets the dialog, the new password and the mobile number for
        // handling the result.
        HttpUtil.request(url, params, new FindPasswordCallback("找回密码", loadingDialog, forgetpasswordActivity, pwd, mobile));
    }

    /**
     * 发送验证码
     *
     * @param codeType
     * @param mobile
     * @param callback
     */
    public static void sendSmsCode(int codeType, String mobile, LoggingCallback callback) {
        String url;
        TreeMap<String, String> params = new TreeMap<>();
        params.put("mobile", mobile);
        // codeType 0 picks the first URL; any other value, including negatives, picks the second,
        // the one sendSmsCodeMobile always uses.
        if (codeType == 0) {
            url = "http://www.gamebox.example/index.php?m=sdk&c=yxsdk&a=sendMsg";
        } else {
            url = "http://www.gamebox.example/index.php?m=sdk&c=yxsdk&a=sendMsg3";
        }
        HttpUtil.request(url, params, callback);
    }

    /**
     * 发送验证码
     *
     * @param mobile
     * @param callback
     */
    public static void sendSmsCodeMobile(String mobile, LoggingCallback callback) {
        String url;
        TreeMap<String, String> params = new TreeMap<>();
        params.put("mobile", mobile);
        // Fixed to the second SMS URL, so this behaves exactly like sendSmsCode with a nonzero
        // codeType.
        url = "http://www.gamebox.example/index.php?m=sdk&c=yxsdk&a=sendMsg3";
        HttpUtil.request(url, params, callback);
    }

    /**
     * 手机号注册
     *
     * @param registActivity
     * @param mobile
     */
    public static void registerByMobile(final Activity registActivity, final String mobile, final RegisterCallback callback) {
        final Dialog loadingDialog = DialogUtil.createLoadingDialog(registActivity, "注册中...");
        String deviceId = PreferenceUtil.get(registActivity, "deviceId");
        String url = "http://www.gamebox.example/index.php?m=sdk&c=yxsdk&a=mobilefastRegister";
        TreeMap<String, String> params = new TreeMap<>();
        // The mobile number doubles as the username, and no password field is sent for this
        // registration.
        params.put("username", mobile);
        params.put("mobile", mobile);
        params.put("deviceid", deviceId);
        HttpUtil.request(url, params, new PhoneRegistCallback("手机号注册", registActivity, loadingDialog, mobile, callback));
    }

    /**
     * 修改密码
     *
     * @param changePasswordActivity
     * @param old
     * @param newP
     * @param repet
     */
    public static void modifyPassword(final Activity changePasswordActivity, final String old, final String newP, String repet) {
        final Dialog loadingDialog = DialogUtil.createLoadingDialog(changePasswordActivity, "修改中...");
        String title = PreferenceUtil.get(changePasswordActivity, "title");
        // sessionid and username must already be stored in preferences; title is only forwarded to
        // ChangePasswordCallback.
        String sessionid = PreferenceUtil.get(changePasswordActivity, "sessionid");
        String username = PreferenceUtil.get(changePasswordActivity, "username");
        String url = "http://www.gamebox.example/index.php?m=sdk&c=yxsdk&a=modifyPassword";
        TreeMap<String, String> params = new TreeMap<>();
        params.put("sessionid", sessionid);
        params.put("username", username);
        params.put("password", old);
        params.put("newpwd", newP);
        params.put("renewpwd", repet);
        HttpUtil.request(url, params, new ChangePasswordCallback("修改密码", changePasswordActivity, repet, username, title, loadingDialog));
    }

    /**
     * 绑定手机号
     *
     * @param bindActivity
     * @param mobile
     * @param yzm
     * @param old
     * @param type
     */
    public static void bindMobile(final Activity bindActivity, final String mobile, final String yzm, final String old, final int type) {
        final Dialog bindDialog = DialogUtil.createLoadingDialog(bindActivity, "绑定中...");
        String sessionid = PreferenceUtil.get(bindActivity, "sessionid");
        String username = PreferenceUtil.get(bindActivity, "username");
        String url = "http://www.gamebox.example/index.php?m=sdk&c=yxsdk&a=mobilechange";
        TreeMap<String, String> params = new TreeMap<>();
        params.put("sessionid", sessionid);
        params.put("username", username);
        params.put("mobile", mobile);
        // Wire names differ from parameter names: yzm is sent as newmobile and old as encrypt.
        params.put("newmobile", yzm);
        params.put("encrypt", old);
        // type and both numbers are passed on so BindPhoneCallback can act on the result.
        HttpUtil.request(url, params, new BindPhoneCallback("绑定", bindDialog, bindActivity, type, mobile, yzm));
    }

    /**
     * 获取用户优惠券列表
     *
     * @param activity
     * @param callback
     */
    public static void getUserCoupons(Activity activity, LoggingCallback callback) {
        String sessionid = PreferenceUtil.get(activity, "sessionid");
        String username = PreferenceUtil.get(activity, "username");
        String url = "http://www.gamebox.example/index.php?m=sdk&c=yxsdk&a=getUserYhq";
        TreeMap<String, String> params = new TreeMap<>();
        params.put("username", username);
        params.put("sessionid", sessionid);
        HttpUtil.request(url, params, callback);
    }

    /**
     * 获取消息列表首页
     *
     * @param activity
     * @param callback
     */
    public static void getMessages(Activity activity, LoggingCallback callback) {
        String sessionid = PreferenceUtil.get(activity, "sessionid");
        String username = PreferenceUtil.get(activity, "username");
        String url = "http://www.gamebox.example/index.php?m=sdk&c=yxsdk&a=messages";
        TreeMap<String, String> params = new TreeMap<>();
        params.put("sessionid", sessionid);
        params.put("username", username);
        // Always requests the first page of 20 messages; this method takes no paging argument.
        params.put("count", "20");
        params.put("page", "1");
        HttpUtil.request(url, params, callback);
    }

    /**
     * 查看消息详情
     *
     * @param activity
     * @param id
     * @param callback
     */
    public static void checkMessage(Activity activity, String id, LoggingCallback callback) {
        String sessionid = PreferenceUtil.get(activity, "sessionid");
        String username = PreferenceUtil.get(activity, "username");
        String url = "http://www.gamebox.example/index.php?m=sdk&c=yxsdk&a=check_messages";
        TreeMap<String, String> params = new TreeMap<>();
        params.put("sessionid", sessionid);
        params.put("username", username);
        // The message id is sent under the key mid here but under id in deleteMessage.
        params.put("mid", id);
        HttpUtil.request(url, params, callback);
    }

    /**
     * 删除消息
     *
     * @param activity
     * @param mid
     * @param callback
     */
    public static void deleteMessage(Activity activity, String mid, LoggingCallback callback) {
        String sessionid = PreferenceUtil.get(activity, "sessionid");
        String username = PreferenceUtil.get(activity, "username");
        String url = "http://www.gamebox.example/index.php?m=sdk&c=yxsdk&a=del_messages";
        TreeMap<String, String> params = new TreeMap<>();
        params.put("sessionid", sessionid);
        params.put("username", username);
        params.put("id", mid);
        HttpUtil.request(url, params, callback);
    }

    /**
     * 获取充值折扣
     *
     * @param activity
     */
    public static void getRechargeDiscount(Activity activity) {
        //1.创建dialog
        String message = "请求中...";
        Dialog loadingDialog = DialogUtil.createLoadingDialog(activity, message);
        //2.请求接口
        String url = "http://www.gamebox.example/index.php?m=sdk&c=yxsdk&a=payactive";
        // No fields are sent, so only the dialog and activity travel to DiscountCallback. It
        // handles the same discount URL that loadHomeInfo also queries.
        HttpUtil.request(url, null, new DiscountCallback("获取充值折扣信息", loadingDialog, activity));
    }


    /**
     * 提交支付订单
     *
     * @param activity
     * @param price
     * @param orderId
     * @param kwb
     * @param yhq
     * @param djq
     * @param callback
     */
    public static void submitPayOrder(Activity activity, String price, String orderId, String kwb, String yhq, String djq, String userId, LoggingCallback callback) {
        String sessionid = PreferenceUtil.get(activity, "sessionid");
        String username = PreferenceUtil.get(activity, "username");
        String userid = PreferenceUtil.get(activity, "userid");
        String url = "http://www.gamebox.example/index.php?m=sdk&c=yxsdk&a=p_pay1";
        TreeMap<String, String> params = new TreeMap<>();
        params.put("username", username);
        params.put("sessionid", sessionid);
        params.put("userid", userid);
        // value carries the price, and contactname is always the fixed 游戏消费 label.
        params.put("value", price);
        params.put("contactname", "游戏消费");
        params.put("orderId", orderId);
        params.put("kwb", kwb);
        params.put("yhq", yhq);
        // kwb, yhq and djq are forwarded as given, with no check or default applied.
        params.put("djq", djq);

        HttpUtil.request(url, params, callback);
    }

    /**
     * 创建订单
     *
     * @param activity
     * @param price
     * @param rechargeOrder
     * @param paymentMethod
     * @param orderId
     * @param paytype
     * @param kwbUse
     * @param yhqId
     * @param payment
     * @param callback
     */
    public static void createOrder(Activity activity, String price, String rechargeOrder, String paymentMethod, String orderId, String paytype, String kwbUse, String yhqId, String payment, LoggingCallback callback) {
        String sessionid = PreferenceUtil.get(activity, "sessionid");
        String username = PreferenceUtil.get(activity, "username");
        String userId = PreferenceUtil.get(activity, "userid");
        String url = "http://www.gamebox.example/index.php?m=sdk&c=yxsdk&a=createOrder";
        TreeMap<String, String> params = new TreeMap<>();
        params.put("username", username);
        params.put("sessionid", sessionid);
        // Key spelling differs from submitPayOrder: userId and rechargePrice here versus userid
        // and value there, so the two field sets are not interchangeable.
        params.put("userId", userId);
        params.put("rechargePrice", price);
        params.put("contactname", "游戏消费");
        params.put("paymentMethod", paymentMethod);
        params.put("orderId", orderId);
        params.put("paytype", paytype);
        params.put("kwb", kwbUse);
        params.put("yhq", yhqId);
        // paymentMethod, paytype, kwb, yhq and payment are forwarded unchanged from the caller.
        params.put("payment", payment);

        HttpUtil.request(url, params, callback);
    }

    /**
     * 创建订单
     *
     * @param activity
     * @param price
     * @param isNeedPay
     * @param actOrWithdrawNumber
     * @param paymentMethod
     * @param contactName
     * @param callback
     */
    public static void createKwbOrder(Activity activity, String price, boolean isNeedPay, String actOrWithdrawNumber, String paymentMethod, String contactName, LoggingCallback callback) {
        String sessionid = PreferenceUtil.get(activity, "sessionid");
        String username = PreferenceUtil.get(activity, "username");
        String userId = PreferenceUtil.get(activity, "userid");
        String url = "http://www.gamebox.example/index.php?m=sdk&c=yxsdk&a=createKwbOrder";
        TreeMap<String, String> params = new TreeMap<>();
        params.put("username", username);
        params.put("sessionid", sessionid);
        params.put("userId", userId);
        params.put("rechargePrice", price);
        params.put("contactname", contactName);
        params.put("paymentMethod", paymentMethod);
        // orderId and paytype are fixed for this order kind. payactive is "2" when isNeedPay is
        // true and "0" otherwise, and payvalue carries actOrWithdrawNumber.
        params.put("orderId", "gamebox");
        params.put("paytype", "1");
        params.put("payactive", isNeedPay ? "2" : "0");
        params.put("payvalue", actOrWithdrawNumber);

        HttpUtil.request(url, params, callback);
    }

    // 发送角色信息
    public static void uploadRoleInfo(Activity activity, TreeMap<String, String> params, RoleInfoCallback callback) {
        String username = PreferenceUtil.get(activity, "username");
        String userId = PreferenceUtil.get(activity, "userid");
        String url = "http://www.gamebox.example/index.php?m=sdk&c=yxsdk&a=roleinfo";
        // Writes into the caller's map, overwriting any username or userid already there, so the
        // caller sees these keys after the method returns.
        params.put("username", username);
        params.put("userid", userId);
        // The caller's RoleInfoCallback is wrapped in UploadRoleInfoCallback rather than being
        // handed to HttpUtil directly.
        HttpUtil.request(url, params, new UploadRoleInfoCallback("发送角色信息", callback));
    }


    public static void spreadGame(LoggingCallback callback) {
        String url = "http://www.gamebox.example/index.php?m=sdk&c=yxsdk&a=spreadGame";
        TreeMap<String, String> params = new TreeMap<>();
        params.put("count", "8");
        HttpUtil.request(url, params, callback);
    }

    /**
     * One listener held statically for the whole process; each setLoginCallback call replaces the
     * previous one, and nothing here clears it.
     */
    public static LoginCallback loginCallback;

    /**
     * 自动登录
     *
     * @param activity
     * @param username
     * @param password
     * @param fastLogin
     */
    public static Callback.Cancelable autoLogin(final Activity activity, final String username, final String password, boolean fastLogin) {
        // The app title read from preferences is forwarded to CommonLoginCallback along with the
        // credentials.
        String appName = PreferenceUtil.get(activity, "title");
        String url = "http://www.gamebox.example/index.php?m=sdk&c=yxsdk&a=login";
        TreeMap<String, String> params = new TreeMap<>();
        params.put("username", username);
        params.put("password", password);

        // Unlike login, no dialog is created, and the Cancelable returned by HttpUtil.request is
        // passed back so the caller can abort the request.
        return HttpUtil.request(url, params, new CommonLoginCallback("自动登录", activity, password, username, appName));
    }

    public static void setLoginCallback(LoginCallback callback) {
        loginCallback = callback;
    }

    public static void openServerActive(LoggingCallback callback) {
        String url = "http://www.gamebox.example/index.php?m=sdk&c=yxsdk&a=kaifuactive";
        HttpUtil.request(url, null, callback);
    }


    public static void getCardNumber(Activity activity, String specialId, LoggingCallback callback) {
        String sessionid = PreferenceUtil.get(activity, "sessionid");
        String username = PreferenceUtil.get(activity, "username");
        String url = "http://www.gamebox.example/index.php?m=sdk&c=yxsdk&a=getCardnumber";
        TreeMap<String, String> params = new TreeMap<>();
        // specialId is sent under the key snid.
        params.put("snid", specialId);
        params.put("sessionid", sessionid);
        params.put("username", username);
        HttpUtil.request(url, params, callback);

    }

    public static void getSendNumber(LoggingCallback callback) {
        String url = "http://www.gamebox.example/index.php?m=sdk&c=yxsdk&a=getSendnumber";
        HttpUtil.request(url, null, callback);
    }

    /**
     * 获取交易记录
     *
     * @param type
     * @param activity
     * @param callback
     */
    public static void getOrderList(int type, Activity activity, LoggingCallback callback) {
        String sessionid = PreferenceUtil.get(activity, "sessionid");
        String username = PreferenceUtil.get(activity, "username");
        String url;
        // type 0 selects the first list URL; any other value selects the second.
        if (type == 0) {
            url = "http://www.gamebox.example/index.php?m=sdk&c=yxsdk&a=orderlist1";
        } else {
            url = "http://www.gamebox.example/index.php?m=sdk&c=yxsdk&a=orderlist";
        }
        TreeMap<String, String> params = new TreeMap<>();
        params.put("username", username);
        params.put("sessionid", sessionid);
        HttpUtil.request(url, params, callback);
    }

    /**
     * 获取优惠券和代币数量
     *
     * @param activity
     */
    public static void getCouponsAndCoins(Activity activity, String orderName, String orderId, String price) {
        //1.创建dialog
        String message = "加载中...";
        Dialog loadingDialog = DialogUtil.createLoadingDialog(activity, message);
        //2.请求接口
        String sessionid = PreferenceUtil.get(activity, "sessionid");
        String username = PreferenceUtil.get(activity, "username");
        String url = "http://www.gamebox.example/index.php?m=sdk&c=yxsdk&a=getUserYhq";
        TreeMap<String, String> params = new TreeMap<>();
        params.put("username", username);
        params.put("sessionid", sessionid);
        // Uses the same URL and fields as getUserCoupons. The order name, id and price go to
        // VoucherInfoCallback along with the dialog, so the response can be tied to the pending
        // order.
        HttpUtil.request(url, params, new VoucherInfoCallback("获取优惠劵和GameBox币数量", loadingDialog, activity, orderName, orderId, price));
    }

    /**
     * 获取支付宝签名
     *
     * @param payName
     * @param price
     * @param payBody
     * @param orderNumber
     * @param callback
     */
    public static void getAlipaySign(String payName, String price, String payBody, String orderNumber, LoggingCallback callback) {
        String url = "http://www.gamebox.example/index.php?m=sdk&c=payinfo&a=alipaysign";
        TreeMap<String, String> params = new TreeMap<>();
        params.put("cpPayName", payName);
        params.put("cpPrice", price);
        params.put("cpPayBoby", payBody);
        params.put("orderNumber", orderNumber);
        // Only the four order fields are sent; no session, username or userid is added for this
        // signature request.
        HttpUtil.request(url, params, callback);
    }

    // 打包调试接口，不带 cookie 直接用 xUtils 发送
    public static void requestPackageDebug(String specialId, Callback.CommonCallback<String> callback) {
        RequestParams requestParams = new RequestParams("http://www.gamebox.example/index.php?m=sdk&c=yxsdk&a=dabao_debug");
        requestParams.setUseCookie(false);
        // The id goes as a form body parameter, and post is called on xUtils directly, so this
        // request does not pass through HttpUtil.request; the String response reaches the callback
        // as xUtils delivers it.
        requestParams.addBodyParameter("specialid", specialId);
        org.xutils.x.http().post(requestParams, callback);
    }
}
