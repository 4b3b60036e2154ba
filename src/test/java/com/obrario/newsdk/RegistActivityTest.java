package com.obrario.newsdk;

import android.widget.EditText;
import android.widget.RadioGroup;

import com.obrario.newsdk.activity.RegistActivity;
import com.obrario.newsdk.util.ResourceUtil;

import org.junit.Test;

public class RegistActivityTest extends SdkTestBase {

    @Test
    public void emptyUsernameOnAccountTabIsRefused() {
        RegistActivity act = open(RegistActivity.class);
        RadioGroup tabs = act.findViewById(ResourceUtil.getIdId("rg_dr"));
        tabs.check(tabs.getChildAt(1).getId());
        ((EditText) act.findViewById(ResourceUtil.getIdId("et_dr_username"))).setText("");
        click(act.findViewById(ResourceUtil.getIdId("bt_dr_enter_game")));
        waitForToast("用户名不能为空！");
    }
}
