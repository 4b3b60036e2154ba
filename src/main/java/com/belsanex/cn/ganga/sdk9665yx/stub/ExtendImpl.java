/*
 * Reports the player's role to KWSdk through getRoleInfo, with RoleCallback only logging the
 * outcome; setData does nothing.
 */
package com.belsanex.cn.ganga.sdk9665yx.stub;

import android.content.Context;

import com.obrario.newsdk.out.KWSdk;
import com.belsanex.cn.ganga.base.IExtend;
import com.belsanex.cn.ganga.sdk9665yx.config.ConfigMarker;

import java.util.TreeMap;

public final class ExtendImpl implements IExtend {

	@Override
	public final void setRoleData(Context context, String roleId, String roleName,
			String roleGrade, String serverId, String roleVip) {
		new ConfigMarker();
		TreeMap tMap = new TreeMap();
		tMap.put("roleId", roleId);
		tMap.put("roleName", roleName);
		tMap.put("roleLevel", roleGrade);
		tMap.put("zoneId", serverId);
		tMap.put("zoneName", roleVip);
		// All five strings go to getRoleInfo unchanged and in this method's parameter order.
		KWSdk.getInstance().getRoleInfo(roleId, roleName, roleGrade, serverId,
				roleVip, new RoleCallback(this));
	}

	@Override
	public final void setData(Context context, String key, Object value) {
	}
}
