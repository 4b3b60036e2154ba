/*
 * Update details: a status string, a description and a download link, none of them parsed here.
 */
package com.obrario.newsdk.bean;

public class UpdateInfo {

    private String ustatus;
    private String content;
    private String durl;

    public String getUstatus() {
        return ustatus;
    }

    public String getContent() {
        return content;
    }

    public String getDurl() {
        return durl;
    }
}
