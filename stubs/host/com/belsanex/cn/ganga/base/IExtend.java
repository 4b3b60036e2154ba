// Stand-in for the aggregator host's IExtend: role data and free key/value data from the game.
package com.belsanex.cn.ganga.base;

import android.content.Context;

public interface IExtend {
    void setRoleData(Context context, String roleId, String roleName, String roleGrade, String serverId,
            String roleVip);

    void setData(Context context, String key, Object value);
}
