package com.obrario.newsdk.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneUtils {

    /** The SIM's line number (may start with "+86"), or "" when unknown or not permitted. */
    public static String getPhoneNumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm == null ? null : tm.getLine1Number();
            return number == null ? "" : number;
        } catch (SecurityException e) {
            return "";
        }
    }
}
