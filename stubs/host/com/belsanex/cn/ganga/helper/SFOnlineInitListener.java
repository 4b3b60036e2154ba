// Stand-in for the aggregator host's SFOnlineInitListener: the init outcome ("success"/"fail", message).
package com.belsanex.cn.ganga.helper;

public interface SFOnlineInitListener {
    void onResponse(String tag, String value);
}
