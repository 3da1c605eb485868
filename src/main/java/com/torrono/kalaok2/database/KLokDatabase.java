/*
 * Stores string values under string keys in a single SQLite table, which works as a small
 * key-value store. The inner helper creates the table on first open and, when the version is
 * raised, drops and recreates it, discarding stored data. Each public call opens the database,
 * runs its work and closes both database and cursor in a finally block, so no connection is held
 * between calls.
 */
package com.torrono.kalaok2.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库工具类
 *
 */
public class KLokDatabase {
    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "ott_kalaok_db.db";// 数据库名称

    private static final String SIMPLE_TABLE = "simple_tb";
    private static final String SIMPLE_TB_KEY = "simple_key";
    private static final String SIMPLE_TB_VALUE = "simple_value";

    private Context mContext;
    private SQLiteDatabaseHelper dbHelper;

    private class SQLiteDatabaseHelper extends SQLiteOpenHelper {

        public SQLiteDatabaseHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            StringBuilder simplTabStr = new StringBuilder();
            // _id is only a row id; lookups go by simple_key, which is not declared unique, so one
            // row per key depends on addSimpleData deleting before it inserts.
            simplTabStr.append("CREATE TABLE IF NOT EXISTS ").append(SIMPLE_TABLE).append("(").append("_id INTEGER primary key autoincrement, ");
            simplTabStr.append(SIMPLE_TB_KEY).append(" TEXT not null, ").append(SIMPLE_TB_VALUE).append(" TEXT)");
            db.execSQL(simplTabStr.toString());
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + SIMPLE_TABLE);
            onCreate(db);
        }
    }

    public KLokDatabase(Context mContext) {
        this.mContext = mContext;
        dbHelper = new SQLiteDatabaseHelper(mContext);
    }

    /**
     * 释放资源
     */
    private void release(SQLiteDatabase db, Cursor c) {
        if (db != null && db.isOpen()) {
            db.close();
        }
        if (c != null && !c.isClosed()) {
            c.close();
        }
    }

    /**
     * 添加简单数据
     *
     * @param key   数据类型
     * @param value 数据
     */
    public long addSimpleData(String key, String value) {
        long row_id = -1;
        SQLiteDatabase db = null;
        Cursor c = null;
        ContentValues cv = new ContentValues();
        cv.put(SIMPLE_TB_KEY, key);
        cv.put(SIMPLE_TB_VALUE, value);
        try {
            db = dbHelper.getWritableDatabase();
            // Existing rows for the key are deleted before the insert, so the call acts as a
            // replace: adding ("a","1") and then ("a","2") leaves only "2".
            c = db.query(SIMPLE_TABLE, null, SIMPLE_TB_KEY + " = ?", new String[]{key}, null, null, null);
            if (c.moveToNext()) {
                db.delete(SIMPLE_TABLE, SIMPLE_TB_KEY + " = ?", new String[]{key});
            }
            // Returns the new row id, or -1 if the insert fails or an exception is caught.
            row_id = db.insert(SIMPLE_TABLE, null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            release(db, c);
        }
        return row_id;
    }

    /**
     * 查询相应数据
     *
     * @param type 数据类型
     */
    public String querySimpleData(String type) {
        SQLiteDatabase db = null;
        Cursor c = null;
        String value = null;
        try {
            db = dbHelper.getReadableDatabase();
            c = db.query(SIMPLE_TABLE, new String[]{SIMPLE_TB_VALUE}, SIMPLE_TB_KEY + " = ?", new String[]{type}, null, null, null);
            // Only the first matching row is read; null is returned when no row matches or an
            // error is caught.
            if (c.moveToNext()) {
                value = c.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            release(db, c);
        }
        return value;
    }
}
