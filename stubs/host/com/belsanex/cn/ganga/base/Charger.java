// Stand-in for the aggregator host's Charger: creates the host-side order before the plug-in pays it.
package com.belsanex.cn.ganga.base;

import android.content.Context;

import java.util.UUID;

public abstract class Charger implements ICharger {

    protected void createOrder(Context context, PayInfo payInfo, DoAfter doAfter, Object extra) {
        doAfter.afterSuccess(new SFOrder(UUID.randomUUID().toString().replace("-", "")));
    }
}
