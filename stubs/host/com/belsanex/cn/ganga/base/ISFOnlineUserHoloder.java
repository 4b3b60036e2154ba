// Stand-in for the aggregator host's ISFOnlineUserHoloder: builds the user the host hands to the game.
package com.belsanex.cn.ganga.base;

import android.content.Context;

import com.belsanex.cn.ganga.helper.SFOnlineUser;

public final class ISFOnlineUserHoloder {
    public static SFOnlineUser createUser(Context context, String channelUserId, String userName, String token) {
        return new SFOnlineUser(channelUserId, userName, token);
    }
}
