/*
 * Response with a result code, two strings and a list of gifts, each gift holding an id, a name
 * and content. GiftAdapter displays the name and the content.
 */
package com.obrario.newsdk.bean;

import java.util.List;

public class GameGiftInfoRes {

    private int result;
    private String sthumb;
    /**
     * Kept as a string of its own, not derived from the size of data.
     */
    private String count;
    private List<Gift> data;

    public int getResult() {
        return result;
    }

    public String getSthumb() {
        return sthumb;
    }

    public String getCount() {
        return count;
    }

    public List<Gift> getData() {
        return data;
    }

    public static class Gift {
        private String id;
        private String name;
        private String content;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }
    }
}
