/*
 * Keeps login-game records (username, password, game name, login time) in the tb_logingame table
 * of the game database. Every method opens the helper's writable database, runs one query or
 * write, and closes it again, so calls do not share an open connection. saveLoginGame first asks
 * hasLoginGame and sends known usernames to updateLoginGame, so saves through this class leave one
 * row per username. getLastLoginGame depends on logintime being written by save and update as a
 * string of epoch milliseconds.
 */
package com.obrario.newsdk.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obrario.newsdk.bean.LoginGameInfo;
import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.db.GameDbHelper;
import com.obrario.newsdk.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class LoginGameDao {

    private GameDbHelper dbHelper;

    public LoginGameDao(Context context) {
        this.dbHelper = new GameDbHelper(context);
    }

    /**
     * Returns null when the database is not open. Otherwise it returns a list, which is empty when
     * the table has no rows, in the order the query yields them. The password column is not read.
     */
    public List<LoginGameInfo> getAllLoginGames() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        List<LoginGameInfo> loginGames = null;
        if (db.isOpen()) {
            loginGames = new ArrayList<>();
            Cursor cursor = db.query("tb_logingame", new String[]{"username",
                    "gamename", "logintime"}, null, null, null, null, null);
            while (cursor.moveToNext()) {
                String username = cursor.getString(0);
                String gamename = cursor.getString(1);
                String logintime = cursor.getString(2);
                LoginGameInfo loginGame = new LoginGameInfo(username, gamename, logintime);
                loginGames.add(loginGame);
            }
            cursor.close();
            // The database is closed here, so the next call on this DAO reopens it through the
            // helper.
            db.close();
        }
        return loginGames;
    }

    /**
     * Update or insert by username: a name that already exists goes to updateLoginGame and returns
     * early. Only a new name reaches the insert. The check and the insert each open the database
     * separately, so they are not one atomic step.
     */
    public void saveLoginGame(User user) {
        if (hasLoginGame(user.getUsername())) {// 已存在则更新
            updateLoginGame(user);
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("username", user.getUsername());
            values.put("password", user.getPassword());
            values.put("gamename", user.getGamename());
            // Stored as text, for example a 13-digit millisecond count, so that it can later be
            // sorted with logintime DESC.
            values.put("logintime",String.valueOf(System.currentTimeMillis()));
            db.insert("tb_logingame", null, values);
            db.close();
        }
    }

    public void deleteLoginGame(String username) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.delete("tb_logingame", "username=?",
                    new String[]{username});
            db.close();
        }
    }

    /**
     * Sorts logintime as text and limits the result to one row. Text order matches time order only
     * while all stored values have the same number of digits. Returns null when the table is empty
     * or the database is not open.
     */
    public LoginGameInfo getLastLoginGame() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        LoginGameInfo loginGame = null;
        if (db.isOpen()) {
            Cursor cursor = db.query("tb_logingame",
                    new String[]{"username", "gamename", "logintime"}, null, null, null, null, "logintime DESC", "1");
            if (cursor.moveToNext()) {// 只有一个结果
                String username = cursor.getString(0);
                String gamename = cursor.getString(1);
                String logintime = cursor.getString(2);
                loginGame = new LoginGameInfo(username, gamename, logintime);
            }
            cursor.close();
            db.close();
        }
        return loginGame;
    }

    /**
     * Overwrites password, game name and login time on the row with this username. If no row
     * matches, the update changes nothing and no row is created.
     */
    public void updateLoginGame(User user){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("password", user.getPassword());
            values.put("gamename", user.getGamename());
            values.put("logintime", String.valueOf(System.currentTimeMillis()));
            db.update("tb_logingame", values, "username=?", new String[]{user.getUsername()});
            LogUtil.log(LoginGameDao.class.getSimpleName(), "username=" + user.getUsername()
                    + " gamename=" + values.getAsString("gamename")
                    + " logintime=" + values.getAsString("logintime"));
            db.close();
        }
    }

    /**
     * Only whether a row exists matters here; the selected password column is never read.
     */
    public boolean hasLoginGame(String username) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        boolean hasLogin = false;
        if (db.isOpen()) {
            Cursor cursor = db.query("tb_logingame",
                    new String[]{"password"}, "username=?", new String[]{username}, null, null, null);
            if (cursor.moveToNext()) {
                hasLogin = true;
            }
            cursor.close();
            db.close();
        }
        return hasLogin;
    }
}
