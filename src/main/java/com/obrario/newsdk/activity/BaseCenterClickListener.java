/*
 * Closes every activity tracked by ActivityManagerUtil when the attached view is clicked; the
 * stored activity reference is not read in onClick.
 */
package com.obrario.newsdk.activity;

import android.view.View;

import com.obrario.newsdk.util.ActivityManagerUtil;

class BaseCenterClickListener implements View.OnClickListener {

    final BaseCenterActivity activity;

    BaseCenterClickListener(BaseCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityManagerUtil.finishAll();
    }
}
