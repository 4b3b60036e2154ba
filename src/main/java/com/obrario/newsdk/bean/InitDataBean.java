/*
 * Two int status flags, read-only, with getters named after the fields.
 */
package com.obrario.newsdk.bean;

public class InitDataBean {

    private int debug_status;
    private int dabao_status;

    public int getDebug_status() {
        return debug_status;
    }

    public int getDabao_status() {
        return dabao_status;
    }
}
