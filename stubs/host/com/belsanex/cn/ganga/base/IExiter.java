// Stand-in for the aggregator host's IExiter: asks the plug-in to show its exit dialog.
package com.belsanex.cn.ganga.base;

import android.app.Activity;

import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

public interface IExiter {
    void exit(Activity activity, SFOnlineExitListener listener);
}
