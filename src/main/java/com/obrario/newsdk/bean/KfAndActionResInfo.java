/*
 * Response with an int result and five URL strings, each with a getter and no setter. The class
 * neither checks nor parses them.
 */
package com.obrario.newsdk.bean;

public class KfAndActionResInfo {

    private int result;
    private String hurl;
    private String lurl;
    private String gurl;
    private String curl;
    private String kurl;

    public int getResult() {
        return result;
    }

    public String getHurl() {
        return hurl;
    }

    public String getLurl() {
        return lurl;
    }

    public String getGurl() {
        return gurl;
    }

    public String getCurl() {
        return curl;
    }

    public String getKurl() {
        return kurl;
    }
}
