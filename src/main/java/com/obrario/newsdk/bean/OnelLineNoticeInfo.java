/*
 * A content string and a link, with getters only.
 */
package com.obrario.newsdk.bean;

public class OnelLineNoticeInfo {

    private String content;
    private String url;

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
