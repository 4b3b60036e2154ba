/*
 * Maps a message id to a deleteMsgId in the tb_readMsg table of the game database, opening and
 * closing the writable database on every call. saveReadMsg inserts without first checking for an
 * existing msgId. getDeleteMsgId returns the first matching row the cursor yields, and
 * deleteReadMsg removes every row with that msgId.
 */
package com.obrario.newsdk.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obrario.newsdk.db.GameDbHelper;

public class ReadMsgDao {

    private GameDbHelper dbHelper;

    public ReadMsgDao(Context context) {
        this.dbHelper = new GameDbHelper(context);
    }

    public void deleteReadMsg(String msgId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.delete("tb_readMsg", "msgId=?", new String[]{msgId});
            db.close();
        }
    }

    /**
     * A plain insert with no existence check, unlike the save methods in the other DAOs, which
     * update rows that already exist.
     */
    public void saveReadMsg(String msgId, String deleteMsgId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("msgId", msgId);
            values.put("deleteMsgId", deleteMsgId);
            db.insert("tb_readMsg", null, values);
            db.close();
        }
    }

    /**
     * 根据msgId查询对应的deleteMsgId，没有则返回null
     */
    public String getDeleteMsgId(String msgId){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String deleteMsgId = null;
        if (db.isOpen()) {
            Cursor cursor = db.query("tb_readMsg", new String[]{"deleteMsgId"}, "msgId=?", new String[]{msgId}, null, null, null);
            if (cursor.moveToNext()) {
                deleteMsgId = cursor.getString(0);
            }
            cursor.close();
            db.close();
        }
        return deleteMsgId;
    }
}
