/*
 * Response with an int result and a list of recommended games.
 */
package com.obrario.newsdk.bean;

import java.util.List;

public class RecommendGameInfoRes {

    private int result;
    private List<Game> list;

    public int getResult() {
        return result;
    }

    public List<Game> getList() {
        return list;
    }

    /**
     * One game. GameItemHolder shows the name, icon and intro, checks packagename for install
     * state and opens durl when the game is not installed. GameListAdapter.findPosition matches on
     * channel.
     */
    public static class Game {
        private String name;
        private String icon;
        private String intro;
        private String durl;
        private String packagename;
        private String channel;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getIntro() {
            return intro;
        }

        public String getDurl() {
            return durl;
        }

        public String getPackagename() {
            return packagename;
        }

        public String getChannel() {
            return channel;
        }
    }
}
