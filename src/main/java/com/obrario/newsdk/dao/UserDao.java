/*
 * Manages saved accounts in tb_logininfo of the account database and keeps the game database's
 * tb_logingame in step through a LoginGameDao. Saving, updating or deleting an account also saves,
 * updates or removes the matching login-game row. getAllUsers joins the two tables in memory by
 * username to fill in game name and login time. getCurrentUser prefers the account named by the
 * most recent login-game row. When there is no such row, it falls back to the most recently
 * inserted account.
 */
package com.obrario.newsdk.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obrario.newsdk.bean.LoginGameInfo;
import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.db.AccountDbHelper;
import com.obrario.newsdk.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录账号表tb_logininfo的数据库操作
 */
public class UserDao {

    private AccountDbHelper dbHelper;
    private LoginGameDao gameDao;

    public UserDao(Context context) {
        this.dbHelper = new AccountDbHelper(context);
        this.gameDao = new LoginGameDao(context);
    }

    /**
     * Loads every account, then copies game name and login time from the first login-game row
     * whose username is equal. Users with no matching row get nothing set by this method.
     */
    public List<User> getAllUsers() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        List<User> users = null;
        if (db.isOpen()) {
            users = new ArrayList<>();
            Cursor cursor = db.query("tb_logininfo", new String[]{"username",
                    "password"}, null, null, null, null, null);
            while (cursor.moveToNext()) {
                String username = cursor.getString(0);
                String psw = cursor.getString(1);
                User user = new User(username, psw);
                users.add(user);
            }
            cursor.close();
            db.close();
        }
        List<LoginGameInfo> allLoginGames = gameDao.getAllLoginGames();
        // The nested scan costs at most users times rows equals calls; for example, 5 accounts and
        // 5 game rows make at most 25. The break stops at the first match for each user.
        if (users.size() > 0 && allLoginGames.size() > 0) {
            for (User user : users) {
                for (LoginGameInfo loginGameInfo : allLoginGames) {
                    if (user.getUsername().equals(loginGameInfo.getUserName())) {
                        user.setGamename(loginGameInfo.getGameName());
                        user.setLogintime(loginGameInfo.getLoginTime());
                        break;
                    }
                }
            }
        }
        return users;
    }

    public void saveUser(User user) {
        // An existing username goes to updateUser, which also updates the login-game row. A new
        // name is inserted, and then saveLoginGame inserts or updates the game row.
        if (getUserByName(user.getUsername()) != null) {// 已存在则更新
            updateUser(user);
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("username", user.getUsername());
            values.put("password", user.getPassword());
            db.insert("tb_logininfo", null, values);
            db.close();
        }
        gameDao.saveLoginGame(user);
    }

    public void deleteUser(String username) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.delete("tb_logininfo", "username=?",
                    new String[]{username});
            db.close();
        }
        gameDao.deleteLoginGame(username);
    }

    /**
     * "Last" means the highest _id, that is, the most recently inserted row. Updating a password
     * does not change _id, so updateUser does not make an account last.
     */
    public User getLastUser() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        User lastLoginInfo = null;
        if (db.isOpen()) {
            Cursor cursor = db.query("tb_logininfo",
                    new String[]{"username", "password"}, null, null, null, null, "_id DESC", "1");
            if (cursor.moveToNext()) {// 只有一个结果
                String username = cursor.getString(0);
                String psw = cursor.getString(1);
                lastLoginInfo = new User();
                lastLoginInfo.setUsername(username);
                lastLoginInfo.setPassword(psw);
            }
            cursor.close();
            db.close();
        }
        return lastLoginInfo;
    }

    /**
     * The username passed in is copied into the result rather than read back. Returns null when no
     * row matches or the database is not open.
     */
    public User getUserByName(String username) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        User user = null;
        if (db.isOpen()) {
            Cursor cursor = db.query("tb_logininfo",
                    new String[]{"password"}, "username=?", new String[]{username}, null, null, null);
            if (cursor.moveToNext()) {
                String psw = cursor.getString(0);
                user = new User();
                user.setUsername(username);
                user.setPassword(psw);
            }
            cursor.close();
            db.close();
        }
        return user;
    }

    public void updateUser(User user) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("password", user.getPassword());
            db.update("tb_logininfo", values, "username=?", new String[]{user.getUsername()});
            LogUtil.log("AccountDao", "username=" + user.getUsername());
            db.close();
        }
        // updateLoginGame only changes an existing login-game row and never creates one.
        gameDao.updateLoginGame(user);
    }

    /**
     * 有最近登录游戏记录时取其对应账号，否则取最后保存的账号
     */
    public User getCurrentUser() {
        // If the latest login-game username has no account row, getUserByName returns null. In
        // that case there is no fallback to getLastUser.
        LoginGameInfo lastLoginGame = gameDao.getLastLoginGame();
        User user;
        user = lastLoginGame != null ? getUserByName(lastLoginGame.getUserName()) : getLastUser();
        return user;
    }
}
