/*
 * A notice made of five strings: type, link, thumbnail, title and content.
 */
package com.obrario.newsdk.bean;

public class NoticeInfo {

    private String type;
    private String url;
    private String thumb;
    private String title;
    private String content;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        // Names every field for logging; a null field prints as null.
        return "NoticeInfo{type=" + type + ", url=" + url + ", thumb=" + thumb + ", title=" + title + ", content=" + content + "}";
    }
}
