// Stand-in for the aggregator host's SFOnlineExitListener: true when the player confirmed exit.
package com.belsanex.cn.ganga.helper;

public interface SFOnlineExitListener {
    void onSDKExit(boolean exit);
}
