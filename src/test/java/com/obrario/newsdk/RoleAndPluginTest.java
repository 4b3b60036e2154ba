/*
 * Checks role reporting and the plugin adapter's user interface. getRoleInfo uploads a role at
 * most once per login, which is counted through the server's roleinfo requests. UserManagerImpl
 * logs in through the common login screen and passes an SFOnlineUser to its listener.
 * ExtendImpl.setRoleData sends a role request.
 */
package com.obrario.newsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.belsanex.cn.ganga.sdk9665yx.stub.ExtendImpl;
import com.belsanex.cn.ganga.sdk9665yx.stub.UserManagerImpl;
import com.obrario.newsdk.activity.CommonLoginActivity;
import com.obrario.newsdk.interf.RoleInfoCallback;
import com.obrario.newsdk.out.KWSdk;
import com.obrario.newsdk.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class RoleAndPluginTest extends AccountTestBase {
    /**
     * Collects callback results in order: strings for role outcomes, and for the plugin the user
     * object, the failure text and the logout mark.
     */
    private final List<Object> got = new ArrayList<>();

    private int roleRequests() {
        return Collections.frequency(server.requests(), "roleinfo");
    }

    private void role(int expected) {
        KWSdk.getInstance().getRoleInfo("r1", "勇者", "10", "z1", "一区", new RoleInfoCallback() {
            public void OnSuccess() { got.add("ok"); }
            public void OnFailed(String msg) { got.add(msg); }
        });
        // A second call within the same login adds nothing, so the wait passes at once; the
        // request count at the end shows that no extra upload was made.
        waitFor(() -> got.size() == expected);
    }

    @Test
    public void roleInfoUploadsOncePerLogin() {
        login("role111");
        int before = roleRequests();
        role(1);
        role(1);
        login("role222");
        // Overwriting the saved userid makes the server reply with the mismatch message.
        PreferenceUtil.put(game, "userid", "0");
        role(2);
        login("role333");
        // A failed request still counts as a role request and gives the error message.
        server.fail("roleinfo");
        try {
            role(3);
        } finally {
            server.clear("roleinfo");
        }
        assertArrayEquals(new Object[]{"ok", "用户信息不匹配", "发送角色信息异常"}, got.toArray());
        // One request per login: three logins, three uploads.
        assertEquals(before + 3, roleRequests());
    }

    @Test
    public void pluginLoginRoleAndLogout() throws Exception {
        UserManagerImpl users = new UserManagerImpl();
        users.setUserListener(game, new SFOnlineLoginListener() {
            public void onLogout(Object extra) { got.add("logout"); }
            public void onLoginSuccess(SFOnlineUser user, Object extra) { got.add(user); }
            public void onLoginFailed(String des, Object extra) { got.add(des); }
        });
        String u = unique("plug");
        post("register", "username=" + u + "&password=plug111");
        users.login(game, null);
        CommonLoginActivity a = next(game, CommonLoginActivity.class);
        type(a, "et_al_username", u);
        type(a, "et_al_password", "plug111");
        // The first login attempt fails on the server, and the listener receives "loginfail".
        server.fail("login");
        try {
            click(view(a, "bt_al_login"));
            waitFor(() -> got.contains("loginfail"));
        } finally {
            server.clear("login");
        }
        click(view(a, "bt_al_login"));
        waitFor(() -> got.size() == 2);
        SFOnlineUser user = (SFOnlineUser) got.get(1);
        assertEquals(pref("userid"), user.channelUserId);
        // The token is the session id in URL-safe Base64, followed by _V104.
        assertTrue(user.token.endsWith("_V104"));
        assertEquals(pref("sessionid"), new String(Base64.getUrlDecoder().decode(user.token.replace("_V104", ""))));
        int before = roleRequests();
        new ExtendImpl().setRoleData(game, "r2", "法师", "5", "z2", "二区");
        // setRoleData after the plugin login sends exactly one more roleinfo request.
        waitFor(() -> roleRequests() == before + 1);
        users.logout(game, null);
        assertEquals("logout", got.get(2));
    }
}
