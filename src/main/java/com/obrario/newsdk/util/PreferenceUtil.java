/*
 * Reads and writes the SDK's settings in one private preferences file. Simple values go through
 * put and the typed getters, and saveUserInfo and getUser handle the account as separate keys.
 * Notice, exit ad, service numbers and pay info are stored as JSON next to a boolean "<key>Flag".
 * getObject returns an object only while that flag is true.
 */
package com.obrario.newsdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.ExitGameAdInfo;
import com.obrario.newsdk.bean.NoticeInfo;
import com.obrario.newsdk.bean.PayMsgInfo;
import com.obrario.newsdk.bean.ServeNumbersInfo;
import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.bean.UserInfo;

/**
 * SharedPreferences "kwsdk"; objects are kept as Gson JSON strings.
 */
public class PreferenceUtil {
    private static final Gson GSON = new Gson();

    private static SharedPreferences sp(Context c) {
        return c.getSharedPreferences("kwsdk", Context.MODE_PRIVATE);
    }

    public static void put(Context c, String key, Object value) {
        SharedPreferences.Editor e = sp(c).edit();
        // Integer and Boolean keep their types. Any other value, Long included, is stored as its
        // toString text, and a null value clears the key as putString(key, null) does.
        if (value instanceof Integer) {
            e.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            e.putBoolean(key, (Boolean) value);
        } else {
            e.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory copy at once and writes to disk in the background.
        e.apply();
    }

    public static void saveValue(Context c, String key, String value) {
        put(c, key, value);
    }

    public static String getString(Context c, String key, String def) {
        return sp(c).getString(key, def);
    }

    public static String getString(Context c, String key) {
        return getString(c, key, null);
    }

    public static String get(Context c, String key) {
        return getString(c, key);
    }

    public static int getInt(Context c, String key) {
        // Returns 0 when the key is unset.
        return sp(c).getInt(key, 0);
    }

    /**
     * Writes the five account keys in one edit. The password is the one the user typed, not a
     * value from the reply.
     */
    public static void saveUserInfo(Context c, UserInfo info, String password) {
        sp(c).edit()
                .putString("username", info.getUsername())
                .putString("userid", info.getUserid())
                .putString("sessionid", info.getSessionid())
                .putString("mobile", info.getMobile())
                .putString("password", password)
                .apply();
    }

    /** The saved session user, or null when no username/password is stored. */
    public static User getUser(Context c) {
        String name = getString(c, "username");
        String psw = getString(c, "password");
        // An empty or missing name or password means no saved account.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(psw)) {
            return null;
        }
        return new User(name, psw);
    }

    public static boolean isAutoLogin(Context c) {
        // Defaults to true, so auto-login stays on until setAutoLogin(false) is stored.
        return sp(c).getBoolean("autoLogin", true);
    }

    public static boolean getAutoLogin(Context c) {
        return isAutoLogin(c);
    }

    public static void setAutoLogin(Context c, boolean auto) {
        put(c, "autoLogin", auto);
    }

    private static void saveObject(Context c, String key, Object o, boolean flag) {
        // Writes the JSON and its flag in one edit. A null object stores null JSON, which reads
        // back as null whatever the flag.
        sp(c).edit().putString(key, o == null ? null : GSON.toJson(o)).putBoolean(key + "Flag", flag).apply();
    }

    private static <T> T getObject(Context c, String key, Class<T> cls) {
        String json = getString(c, key);
        // Null unless both the flag is true and JSON exists. After saveNoticeInfo(c, info, false),
        // for example, the notice reads back as null.
        return sp(c).getBoolean(key + "Flag", false) && json != null ? GSON.fromJson(json, cls) : null;
    }

    public static void saveNoticeInfo(Context c, NoticeInfo info, boolean flag) {
        saveObject(c, "noticeInfo", info, flag);
    }

    public static NoticeInfo getNoticeInfo(Context c) {
        return getObject(c, "noticeInfo", NoticeInfo.class);
    }

    public static void saveExitGameAdInfo(Context c, ExitGameAdInfo info, boolean flag) {
        saveObject(c, "exitGameAdInfo", info, flag);
    }

    public static ExitGameAdInfo getExitGameAdInfo(Context c) {
        return getObject(c, "exitGameAdInfo", ExitGameAdInfo.class);
    }

    public static void saveServeNumbers(Context c, ServeNumbersInfo info) {
        // The flag just follows whether an object was given.
        saveObject(c, "serveNumbers", info, info != null);
    }

    public static ServeNumbersInfo getServeNumbers(Context c) {
        return getObject(c, "serveNumbers", ServeNumbersInfo.class);
    }

    /** Also picks the WeChat path: "1" = aggregated WeChat, "2" = WFT WeChat. */
    public static void savePayInfo(Context c, PayMsgInfo info) {
        saveObject(c, "payInfo", info, info != null);
        // A null info clears the stored JSON but leaves "whichWx" untouched.
        if (info == null) {
            return;
        }
        // Aggregated WeChat wins when both statuses are "1". If neither is, the earlier "whichWx"
        // choice stays.
        if ("1".equals(info.getJh_weixin_status())) {
            put(c, "whichWx", "1");
        } else if ("1".equals(info.getWft_status())) {
            put(c, "whichWx", "2");
        }
    }

    /** Never null: with nothing saved every channel flag is unset. */
    public static PayMsgInfo getPayMsgInfo(Context c) {
        PayMsgInfo info = getObject(c, "payInfo", PayMsgInfo.class);
        // Parsing "{}" gives a PayMsgInfo with no field set by Gson, so callers can read it
        // without a null check.
        return info != null ? info : GSON.fromJson("{}", PayMsgInfo.class);
    }
}
