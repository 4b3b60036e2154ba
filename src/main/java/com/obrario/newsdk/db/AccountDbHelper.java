/*
 * Creates the account database kw_account.db at version 1, with one table of user names and
 * passwords.
 */
package com.obrario.newsdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Saved accounts: tb_logininfo (the highest _id is the last saved account).
 */
public class AccountDbHelper extends SQLiteOpenHelper {

    public AccountDbHelper(Context context) {
        super(context, "kw_account.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT never reuses ids, so the highest _id stays the row inserted last, even
        // after deletes.
        db.execSQL("CREATE TABLE tb_logininfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, password TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version bump drops the table and recreates it empty, so saved accounts are lost.
        db.execSQL("DROP TABLE IF EXISTS tb_logininfo");
        onCreate(db);
    }
}
