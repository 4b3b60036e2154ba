// Stand-in for the aggregator host's IActivityStub: the activity lifecycle calls it forwards to the plug-in.
package com.belsanex.cn.ganga.base;

import android.app.Activity;
import android.content.Intent;

public interface IActivityStub {
    void applicationInit(Activity activity);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void applicationDestroy(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onPause(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);
}
