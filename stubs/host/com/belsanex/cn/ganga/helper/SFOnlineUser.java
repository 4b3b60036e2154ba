// Stand-in for the aggregator host's SFOnlineUser: the logged-in user the host hands to the game.
package com.belsanex.cn.ganga.helper;

public class SFOnlineUser {
    public final String channelUserId;
    public final String userName;
    public final String token;

    public SFOnlineUser(String channelUserId, String userName, String token) {
        this.channelUserId = channelUserId;
        this.userName = userName;
        this.token = token;
    }
}
