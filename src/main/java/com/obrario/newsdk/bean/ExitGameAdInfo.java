/*
 * Picture and link strings, readable only through getters.
 */
package com.obrario.newsdk.bean;

public class ExitGameAdInfo {

    private String pic;
    private String url;

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }
}
