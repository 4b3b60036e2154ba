/*
 * Builds the account/password form and prefills it from the saved user. The login button sends
 * ApiClient.login with type 0 once both trimmed fields pass non-empty checks. Registration
 * replaces this screen, while password recovery is started for result so the number it returns can
 * refill the username. initNotice from BaseActivity runs last, after setContentView as it
 * requires.
 */
package com.obrario.newsdk.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.dao.UserDao;
import com.obrario.newsdk.util.ApiClient;
import com.obrario.newsdk.util.PreferenceUtil;
import com.obrario.newsdk.util.ResourceUtil;
import com.obrario.newsdk.util.ToastUtil;

/**
 * Account/password login screen. Typing a saved account fills its password (LoginAccountWatcher).
 */
public class CommonLoginActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_FIND_PSW = 1;

    private View logoImage, deleteIcon, loginButton, registText, findPswText;
    private EditText usernameText;
    EditText passwordText;
    UserDao userDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId("act_login"));
        userDao = new UserDao(this);
        logoImage = findViewById(ResourceUtil.getIdId("iv_hlwd_logo"));
        deleteIcon = findViewById(ResourceUtil.getIdId("iv_hlwd_delete"));
        usernameText = (EditText) findViewById(ResourceUtil.getIdId("et_al_username"));
        passwordText = (EditText) findViewById(ResourceUtil.getIdId("et_al_password"));
        loginButton = findViewById(ResourceUtil.getIdId("bt_al_login"));
        registText = findViewById(ResourceUtil.getIdId("tv_al_regist"));
        findPswText = findViewById(ResourceUtil.getIdId("tv_al_find_psw"));

        // Attached before the prefill, so setting the username below also fires the watcher; the
        // password set right after it is what the field finally holds.
        usernameText.addTextChangedListener(new LoginAccountWatcher(this));
        User user = PreferenceUtil.getUser(this);
        if (user != null) {
            usernameText.setText(user.getUsername());
            passwordText.setText(user.getPassword());
        }
        logoImage.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registText.setOnClickListener(this);
        findPswText.setOnClickListener(this);
        initNotice();
    }

    @Override
    public void onClick(View view) {
        if (view == logoImage) {
            // Opens the site in whichever app handles ACTION_VIEW for that URL.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.gamesite.example")));
        } else if (view == deleteIcon) {
            finish();
        } else if (view == loginButton) {
            // Trimmed first, so input made only of spaces counts as empty.
            String username = usernameText.getText().toString().trim();
            String password = passwordText.getText().toString().trim();
            if (TextUtils.isEmpty(username)) {
                ToastUtil.show("用户名不能为空！");
            } else if (TextUtils.isEmpty(password)) {
                ToastUtil.show("密码不能为空！");
            } else {
                ApiClient.login(this, username, password, 0);
            }
        } else if (view == registText) {
            // RegistActivity's back/close open this screen again.
            startActivity(new Intent(this, RegistActivity.class));
            finish();
        } else if (view == findPswText) {
            // This screen stays open; the answer comes back through onActivityResult.
            startActivityForResult(new Intent(this, FindPswActivity.class), REQUEST_FIND_PSW);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // FindPasswordCallback answers 0x460 with the saved username when one is stored, else the
        // mobile that was reset.
        if (resultCode == 0x460 && data != null) {
            // 0x460 is 1120; any other result code, or a null Intent, leaves the username as it
            // is.
            usernameText.setText(data.getStringExtra("mobile"));
        }
    }
}
