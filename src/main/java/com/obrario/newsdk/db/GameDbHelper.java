/*
 * Creates kw_game.db at version 1 with two tables, made together in onCreate and dropped together
 * on upgrade.
 */
package com.obrario.newsdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Game logins (tb_logingame, logintime in millis) and read/deleted messages (tb_readMsg).
 */
public class GameDbHelper extends SQLiteOpenHelper {

    public GameDbHelper(Context context) {
        super(context, "kw_game.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tb_logingame (_id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, password TEXT, gamename TEXT, logintime TEXT)");
        // Read and deleted message ids share one table, in separate columns.
        db.execSQL("CREATE TABLE tb_readMsg (_id INTEGER PRIMARY KEY AUTOINCREMENT, msgId TEXT, deleteMsgId TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops both tables and recreates them empty, losing the login history and
        // message state.
        db.execSQL("DROP TABLE IF EXISTS tb_logingame");
        db.execSQL("DROP TABLE IF EXISTS tb_readMsg");
        onCreate(db);
    }
}
