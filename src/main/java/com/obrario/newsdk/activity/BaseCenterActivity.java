package com.obrario.newsdk.activity;

import android.app.Activity;
import android.widget.TextView;

import com.obrario.newsdk.util.ResourceUtil;

/**
 * Base of the user-centre screens: binds the include_htwbbg title bar. Subclasses call
 * setContentView first, then initTitle/setTitleText.
 */
abstract class BaseCenterActivity extends Activity {

    TextView titleText;

    /** A null title keeps the layout's text. */
    void initTitle(String title) {
        titleText = (TextView) findViewById(ResourceUtil.getIdId("tv_htwbbg_title"));
        if (title != null) {
            titleText.setText(title);
        }
        findViewById(ResourceUtil.getIdId("iv_htwbbg_back")).setOnClickListener(v -> finish());
        findViewById(ResourceUtil.getIdId("tv_htwbbg_bgame")).setOnClickListener(new BaseCenterClickListener(this));
    }

    void setTitleText(String title) {
        initTitle(title);
    }
}
