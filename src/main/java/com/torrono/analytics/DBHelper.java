/*
 * Stores analytics rows in a SQLite file of its own. init opens that file under the app files
 * directory, instead of the database the helper would manage, and the tables are created on
 * construction. Callers insert through insertBySQL or update and read through query. Uploaded data
 * is drained by taking lastIds before an upload and passing them to clearTableData after it, so
 * rows added in between are kept.
 */
package com.torrono.analytics;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 操作SQLite数据库对象
 * 
 */
@SuppressLint("NewApi")
public class DBHelper extends SQLiteOpenHelper {

	private Context context = null;
	public static final String DATABASE_NAME = "LTAnalysis.db";
	private SQLiteDatabase db;
	
	public enum FIRST {
		YES, NO
	}

	public enum UploadingLaunch {
		Never, Need
	}

	private static final int VERSION = 1;
	
	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	/**
	 * Constructor
	 * Opens the database under the files directory and creates its tables.
	 * @param context
	 *            The interface to get the basic operation.
	 */
	public DBHelper(Context context) {
		// init must run before onCreate, since onCreate is handed the db that init opens; CREATE
		// TABLE IF NOT EXISTS makes repeating this on every construction harmless.
		this(context, DATABASE_NAME, null, VERSION);
		this.context = context;
		init();
		this.onCreate(db);
	}

	/**
	 * Version Constructor
	 * 指定版本的Constructor
	 * 
	 * @param context
	 * @param version
	 */
	public DBHelper(Context context, int version) {
		// Leaves context unset and does not call init; init reads context, so getDB depends on an
		// instance built with the one-argument constructor.
		this(context, DATABASE_NAME, null, version);
	}

	private void init() {
		// With a files directory of /data/data/app/files, this gives
		// /data/data/app/files/.LT/LTAnalysis.db.
		String DataBasePath = String.format("%s%s.LT/%s",
						this.context.getFilesDir(), File.separator,
						DATABASE_NAME);

		db = this.context.openOrCreateDatabase(DataBasePath, SQLiteDatabase.OPEN_READWRITE, null);
	}

	/**
	 * Every insert, update, query and delete goes through here, and the file is reopened when db
	 * is still null.
	 */
	public SQLiteDatabase getDB() {
		if (db == null) {
			init();
		}
		return db;
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		

		db.execSQL("CREATE TABLE IF NOT EXISTS `active`(`id` integer primary key autoincrement not null,`ts` long);");
		db.execSQL("CREATE TABLE IF NOT EXISTS `error`(`id` integer primary key autoincrement not null,`sdkVersionName` VARCHAR(100),`versionName` VARCHAR(100),`ts` long,`error` TEXT);");
		db.execSQL("CREATE TABLE IF NOT EXISTS `event`(`id` integer primary key autoincrement not null,`quantity` integer,`eventName` VARCHAR(100),`ts` long,`eventId` VARCHAR(200));");
		db.execSQL("CREATE TABLE IF NOT EXISTS `GKV`(`id` integer primary key autoincrement not null,`amount` integer,`goldCoin` integer,`level` integer,`consumeTime` long,`propCode` VARCHAR(100));");
		db.execSQL("CREATE TABLE IF NOT EXISTS `level`(`id` integer primary key autoincrement not null,`startTime` long,`desc` VARCHAR(100),`level` integer,`duration` long,`endTime` long);");
		db.execSQL("CREATE TABLE IF NOT EXISTS `pages`(`id` integer primary key autoincrement not null,`duration` long,`multiplayer` integer,`pageName` VARCHAR(200));");
		db.execSQL("CREATE TABLE IF NOT EXISTS `playerLevel`(`id` integer primary key autoincrement not null,`playerLevel` integer);");
	}
	
	/**
	 * 转成SQL语句来插入表中数据行
	 * */
	public void insertBySQL(Map<String,Object> initialValues,String tableName)
	{		
		StringBuffer attributeNames = new StringBuffer ();
		StringBuffer attributeValues = new StringBuffer ();
		Object[] objects = new Object[initialValues.size()];
		int index = 0,objIndex=0;
		int len = initialValues.size();
		// For the map eventName=a, quantity=2 and the table event, this builds INSERT INTO
		// event(eventName,quantity) VALUES(?,?) with bind values in the same key order. The map
		// must not be empty, since an empty column list gives invalid SQL.
		for (String key:initialValues.keySet()) {
			attributeNames.append(key);
			attributeValues.append("?");
			if (index<(len-1)) {
				attributeNames.append(",");
				attributeValues.append(",");
			}
			objects[objIndex] = initialValues.get(key);
			objIndex++;
			index++;			
		}
		String sql=String.format("INSERT INTO %s(%s) VALUES(%s)", tableName,attributeNames,attributeValues);
		System.out.println("---"+sql);
		getDB().execSQL(sql, objects);
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 
	 * 更新表数据
	 * */
	public void update(ContentValues cv,String tableName,String whereClause)
	{
		StringBuffer data = new StringBuffer();
		Object[] bindArgs = new Object[cv.size()];
		int index = 0;
		int len = cv.size();
		// For cv ts=5, quantity=1 and the whereClause id=3, this builds UPDATE t SET
		// ts=?,quantity=? WHERE id=3; only the SET values are bound, and the where clause is
		// inserted as written.
		for (String key : cv.keySet()) {
			data.append(String.format("%s=?", key));
			bindArgs[index] = cv.get(key);
   			if (index<(len-1)) {
   				data.append(",");
   			}
   			index++;
		}
		String sql = String.format("UPDATE %s SET %s WHERE %s",tableName,data.toString(),whereClause);
		
		getDB().execSQL(sql, bindArgs);
	}
	
	/**
	 * 判断满足条件的记录是否存在
	 * */
	public boolean isExistAccount(String tableName,String where)
	{
		String sql = String.format("SELECT * FROM %s WHERE %s;",tableName,where);
		Cursor cursor = getDB().rawQuery(sql,null);
		try {
			// True when at least one row matches; the finally closes the cursor whether this
			// returns or throws.
			return cursor.moveToNext();
		} finally {
			cursor.close();
		}
	}	
	/**
	 * 每个表最后一行的id，顺序同clearTableData
	 * */
	public long[] lastIds()
	{
		String[] tables = {"active", "error", "event", "GKV", "level", "pages", "playerLevel"};
		long[] ids = new long[tables.length];
		for (int i = 0; i < tables.length; i++) {
			// IFNULL turns an empty table's null MAX into 0, and because autoincrement ids start
			// at 1, a later DELETE with 0 removes nothing.
			ids[i] = DatabaseUtils.longForQuery(getDB(), String.format("SELECT IFNULL(MAX(id), 0) FROM %s;", tables[i]), null);
		}
		return ids;
	}

	/**
	 * 删除已上传的表数据（id不大于lastIds所给的行）
	 * */
	public void clearTableData(long[] lastIds)
	{
		// Deletes each table only up to its snapshot id, so rows inserted after lastIds ran
		// survive; the array must have seven entries in lastIds order.
		getDB().execSQL(String.format("DELETE FROM %s WHERE id <= ?;", "active"), new Object[]{lastIds[0]});
		getDB().execSQL(String.format("DELETE FROM %s WHERE id <= ?;", "error"), new Object[]{lastIds[1]});
		getDB().execSQL(String.format("DELETE FROM %s WHERE id <= ?;", "event"), new Object[]{lastIds[2]});
		getDB().execSQL(String.format("DELETE FROM %s WHERE id <= ?;", "GKV"), new Object[]{lastIds[3]});
		getDB().execSQL(String.format("DELETE FROM %s WHERE id <= ?;", "level"), new Object[]{lastIds[4]});
		getDB().execSQL(String.format("DELETE FROM %s WHERE id <= ?;", "pages"), new Object[]{lastIds[5]});
		getDB().execSQL(String.format("DELETE FROM %s WHERE id <= ?;", "playerLevel"), new Object[]{lastIds[6]});
	}
	
	/** 
	 * 查询
	 * @param 
	 * sql -- 带？占位符SQL语句
	 * selectionArgs -- ？占位符对应顺序数据集
	 * filterColumns -- 指定过滤的显示字段，必填项
	 * */
	public List<ContentValues> query(String sql,String[] selectionArgs,String[] filterColumns)
	{
		Cursor cursor = getDB().rawQuery(sql,selectionArgs);
		List<ContentValues> list = new ArrayList<ContentValues>();
		while (cursor.moveToNext()) {
			ContentValues object = new ContentValues();
			int colIndex,FiledType;
			for(int i=0; i < filterColumns.length; i++)
			{
				// A NULL value matches none of the four type checks below, so that column is left
				// out of the row's ContentValues.
				colIndex = cursor.getColumnIndex(filterColumns[i]);
				FiledType = cursor.getType(colIndex);
				String ColumnName = filterColumns[i];
				if(FiledType == Cursor.FIELD_TYPE_STRING)
				{
					String value = cursor.getString(colIndex);
						object.put(ColumnName, value);
				}
				if(FiledType == Cursor.FIELD_TYPE_FLOAT)
				{
					float value = cursor.getFloat(colIndex);
						object.put(ColumnName, value);
				}
				if(FiledType == Cursor.FIELD_TYPE_INTEGER)
				{
					long value = cursor.getLong(colIndex);
						object.put(ColumnName, value);
				}
				if(FiledType == Cursor.FIELD_TYPE_BLOB)
				{
					byte[] value = cursor.getBlob(colIndex);
						object.put(ColumnName, value);
				}
			}
			list.add(object);
		}
		cursor.close();
		return list;
	}
	/** Close the database */
	@Override
	public void close(){
		// Closes only the database that init opened.
		db.close();
	}
}
