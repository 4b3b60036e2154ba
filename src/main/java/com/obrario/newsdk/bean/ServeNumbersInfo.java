/*
 * A contact number string and its type, with getters only.
 */
package com.obrario.newsdk.bean;

public class ServeNumbersInfo {

    private String qq;
    private String type;

    public String getQq() {
        return qq;
    }

    public String getType() {
        return type;
    }
}
