/*
 * Sends each API call as an xUtils POST with cookies enabled. Non-null entries from the sorted
 * params map become body fields. appid, channel and appkey from appConfig are appended when it is
 * set. The returned handle lets callers cancel the request.
 */
package com.obrario.newsdk.util;

import java.util.Map;
import java.util.TreeMap;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpUtil {
    /** {appId, channel, appKey}, set once the channel is known; sent with every request. */
    public static String[] appConfig;

    public static Callback.Cancelable request(String url, TreeMap<String, String> params,
                                              Callback.CommonCallback<String> callback) {
        RequestParams requestParams = new RequestParams(url);
        requestParams.setUseCookie(true);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is dropped rather than sent as an empty field.
                if (entry.getValue() != null) {
                    requestParams.addBodyParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        // When assigned, appConfig needs at least three entries.
        if (appConfig != null) {
            requestParams.addBodyParameter("appid", appConfig[0]);
            requestParams.addBodyParameter("channel", appConfig[1]);
            requestParams.addBodyParameter("appkey", appConfig[2]);
        }
        LogUtil.log("HttpUtil", url + " " + params);
        return x.http().post(requestParams, callback);
    }
}
