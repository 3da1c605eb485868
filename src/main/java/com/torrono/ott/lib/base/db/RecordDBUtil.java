/*
 * Keeps one lazily created RecordDB behind a static instance and screens arguments before each
 * call reaches it. Null strings and non-positive ids or times are rejected up front, with the same
 * return values RecordDB uses for failure.
 */
package com.torrono.ott.lib.base.db;

import android.content.Context;

/**
 * 数据库操作的工具类
 *
 */

public class RecordDBUtil {
    private static RecordDBUtil mInstance;
    private RecordDB mDB; //数据库对象

    
    private RecordDBUtil(Context context){
        initRecordDB(context);
    }
    
    /**
     * The context from the first call builds the database; contexts passed to later calls are
     * ignored.
     */
    public static RecordDBUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RecordDBUtil(context);
        }
        return mInstance;
    }

    /**
     * 插入历史记录，根据实际需要进行参数判空
     * @return 成功返回插入的记录ID
     */
    public long insertOneRecord(String user_id,String record_type,String record_content,long last_time){
        long id = -1;
        // Rejects null strings and any last_time of 0 or less. For example, last_time 0 returns -1
        // without touching the database.
        if (null != mDB && null != user_id
                && null != record_type
                && null != record_content
                && last_time > 0){
            id = mDB.insertOneRecord(user_id, record_type, record_content, last_time);
        }
        return id;
    }

    /**
     * 根据Record ID删除某条记录
     * @return 删除的行数
     */
    public int deleteRecordFromRecordId(long record_id){
        int id = 0;
        // Ids issued by the autoincrement column are positive, so an id of 0 or less returns 0
        // without a query.
        if(null != mDB && record_id > 0){
            id = mDB.deleteOneRecord(record_id);
        }
        return id;
    }

    /**
     * 根据Record ID更新某条记录
     * @return 更新的行数
     */
    public int updateRecordFromRecordId(long record_id,int last_time){
        int id = 0;
        // Both the id and the new time must be positive; otherwise 0 rows are reported and nothing
        // is written.
        if(null != mDB && record_id > 0 && last_time > 0){
            id = mDB.updateOneRecord(record_id,last_time);
        }
        return id;
    }

    /**
     * 初始化数据库对象
     * @param context
     */
    private void initRecordDB(Context context){
        if (null == mDB){
            mDB = new RecordDB(context);
        }
    }
}
