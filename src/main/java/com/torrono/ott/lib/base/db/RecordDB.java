/*
 * Stores records in a SQLite table, record_db, inside local.db. Each row has an auto-incremented
 * id, a user id, a type, content and a last-time value. Every public method opens the database
 * through openDataBase, runs one statement and then calls closeDataBase. A shared AtomicInteger
 * counts these open calls, so the underlying connection closes only when the last overlapping
 * caller finishes. The constructor builds the helper and opens the database once, so the table
 * exists before the first record operation.
 */
package com.torrono.ott.lib.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 本地持久存储的DB，用来进行记录的操作
 *
 */

public class RecordDB {
    private Context mContext;
    private RecordDBHelper mHelper;
    /**
     * Counts open calls across threads; closeDataBase closes the shared connection only when the
     * count returns to zero.
     */
    private AtomicInteger mAtomicInteger;

    private final static String DB_NAME = "local.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which leaves the schema as is.
     */
    private final static int DB_VERSION = 1;
    private final static String TABLE_NAME = "record_db";

    private final static String RECORD_ID = "record_id";
    private final static String USER_ID = "user_id"; //记录对应的用户ID
    private final static String RECORD_TYPE = "record_type";//记录的分类
    private final static String RECORD_CONTENT = "record_content";//需要记录的内容
    private final static String LAST_TIME = "last_time";//需要记录的最新时间

    public RecordDB(Context context) {
        mContext = context;
        initAtomicInteger();
        initRecordDBHelper(mContext);
    }

    /**
     * 插入一条记录数据
     * @return -1代表插入失败，其他代表插入成功的ID
     */
    public long insertOneRecord(String user_id,String record_type,String record_content,long last_time){
        long id = -1;
        ContentValues cv = new ContentValues();
        cv.put(USER_ID, user_id);
        cv.put(RECORD_TYPE, record_type);
        cv.put(RECORD_CONTENT, record_content);
        cv.put(LAST_TIME, last_time);
        SQLiteDatabase db = openDataBase(false);
        if (null != db){
            try {
                // insertOrThrow raises SQLException on a constraint failure. For example, a null
                // user_id breaks the NOT NULL column, the exception is caught and -1 is returned.
                // The finally block closes the database on both paths.
                id = db.insertOrThrow(TABLE_NAME, null, cv);
            } catch (SQLException e) {
                e.printStackTrace();
            }finally {
                closeDataBase(db);
            }
        }
        return id;
    }

    /**
     * 通过unique record ID得到对应记录时间,根据ID匹配获取对应的记录时间，
     * @return 对应的记录时间，未找到时返回0
     */
    public long queryRecordTimeByRecordId(long record_id) {
        long record_time = 0;
        SQLiteDatabase db = openDataBase(true);
        if (null != db){
            String[] columns = {LAST_TIME};//需要返回的列名
            String selection = RECORD_ID+" = ?";//查询条件
            String[] selectionArgs = {String.valueOf(record_id)};//查询条件值
            String groupBy = null;
            String having = null;
            String orderBy = null;
            String limit = null;
            Cursor cursor = db.query(TABLE_NAME,columns,selection,selectionArgs,groupBy,having,orderBy,limit);
            // Only the first row is read; record_id is the primary key, so at most one row
            // matches. An unknown id leaves 0, which cannot be told apart from a stored last_time
            // of 0.
            if (cursor.getCount() > 0){
                cursor.moveToFirst();
                record_time = cursor.getLong(cursor.getColumnIndex(LAST_TIME));
            }
            cursor.close();
        }
        // closeDataBase ignores a null db, so this call does nothing when no database was opened.
        closeDataBase(db);
        return record_time;
    }

    /**
     * 更新指定记录
     * @return 受影响的行数
     */
    public int updateOneRecord(String user_id,int record_id,String record_type,String record_content,long last_time){
        // Overwrites all four data columns of the row whose record_id matches and returns 0 when
        // no row matches.
        int id = 0;
        ContentValues cv = new ContentValues();
        cv.put(USER_ID, user_id);
        cv.put(RECORD_TYPE,record_type);
        cv.put(RECORD_CONTENT,record_content);
        cv.put(LAST_TIME, last_time);
        SQLiteDatabase db = openDataBase(false);
        if (null != db){
            String whereClause = RECORD_ID+" =?";
            String[] whereargs = {String.valueOf(record_id)};
            id = db.update(TABLE_NAME, cv, whereClause, whereargs);
        }
        closeDataBase(db);
        return id;
    }

    /**
     * 更新指定记录,只更新时间
     * @return 受影响的行数
     */
    public int updateOneRecord(long record_id,int last_time){
        // Changes only last_time and leaves the user, type and content columns as they were.
        int id = 0;
        ContentValues cv = new ContentValues();
        cv.put(LAST_TIME, last_time);
        SQLiteDatabase db = openDataBase(false);
        if (null != db){
            String whereClause = RECORD_ID+" =?";
            String[] whereargs = {String.valueOf(record_id)};
            id = db.update(TABLE_NAME, cv, whereClause, whereargs);
        }
        closeDataBase(db);
        return id;
    }

    /**
     * 删除指定记录
     * @param record_id unique record ID
     * @return 受影响的行数
     */
    public int deleteOneRecord(long record_id){
        int id = 0;
        SQLiteDatabase db = openDataBase(false);
        if (null != db){
            String whereClause = RECORD_ID+" =?";
            String[] whereargs = {String.valueOf(record_id)};
            // Returns the number of deleted rows, 0 or 1, because record_id is unique.
            id = db.delete(TABLE_NAME, whereClause, whereargs);
        }
        closeDataBase(db);
        return id;
    }

    /**
     * 打开SQLite数据库
     * @return 返回可读或可写的数据库对象
     */
    private SQLiteDatabase openDataBase(boolean isReadType){
        SQLiteDatabase db = null;
        // A null helper returns null without counting, which keeps counts balanced because
        // closeDataBase skips a null db. Otherwise the counter is raised before the database is
        // fetched.
        if(null != mHelper && mAtomicInteger.incrementAndGet() > 0){
            if (isReadType){
                // SQLiteOpenHelper returns its cached database instance, so overlapping callers
                // share one connection; that is why closing is reference-counted.
                db = mHelper.getReadableDatabase();
            }else{
                db = mHelper.getWritableDatabase();
            }
        }
        return db;
    }

    /**
     * 关闭SQLite数据库
     * @param db SQLite数据库对象
     */
    private void closeDataBase(SQLiteDatabase db){
        // Only the call that brings the count to 0 closes the connection. For example, two
        // overlapping calls raise the count 1→2; the first close drops it to 1 and leaves the
        // connection open, and the second drops it to 0 and closes.
        if(null != db && mAtomicInteger.decrementAndGet() == 0){
            db.close();
        }
    }

    /**
     * 初始化count对象
     */
    private void initAtomicInteger(){
        if(null == mAtomicInteger){
            mAtomicInteger = new AtomicInteger();
        }
    }

    /**
     * 初始化数据库对象
     * @param context 上下文对象
     */
    private void initRecordDBHelper(Context context){
        if(null == mHelper){
            mHelper = new RecordDBHelper(context, DB_NAME, null, DB_VERSION);
            // Opening the readable and then the writable database makes SQLiteOpenHelper create
            // local.db and run onCreate now, in the constructor. Both handles are closed at once;
            // later calls reopen through openDataBase.
            SQLiteDatabase readDb = mHelper.getReadableDatabase();
            if (null != readDb){
                readDb.close();
            }
            SQLiteDatabase writebleDb = mHelper.getWritableDatabase();
            if (null != writebleDb){
                writebleDb.close();
            }
        }
    }

    /**
     * 创建记录的表
     * @param db 数据库对象
     */
    private void createTable(SQLiteDatabase db){
        if(null != db){
            // IF NOT EXISTS lets this run against an existing file without error. last_time falls
            // back to 0 when an insert omits it.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
                    RECORD_ID + " INTEGER primary key autoincrement not null unique default 1," +//record Id作为主键，自增，默认为1
                    USER_ID + "  TEXT not null," +//用户ID
                    RECORD_TYPE + " TEXT," +
                    RECORD_CONTENT + " TEXT," +
                    LAST_TIME + " INTEGER not null default 0" +
                    ");");
        }
    }

    /**
     * 记录DB帮助类
     */
    private class RecordDBHelper extends SQLiteOpenHelper {

        public RecordDBHelper(Context context, String name,
                              SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // SQLiteOpenHelper calls this only when the database file is first created, so this is
            // where the table is built.
            createTable(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        @Override
        public synchronized SQLiteDatabase getWritableDatabase() {
            return super.getWritableDatabase();
        }

        @Override
        public synchronized SQLiteDatabase getReadableDatabase() {
            return super.getReadableDatabase();
        }

        @Override
        public synchronized void close() {
            super.close();
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
        }
    }
}
