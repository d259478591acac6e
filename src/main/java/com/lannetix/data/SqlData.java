/*
 * Opens kaizhi.db for the download records and makes sure the xiazai table exists on every open,
 * not only when the file is first created. It does this because onOpen reruns onCreate, and IF NOT
 * EXISTS turns the repeated call into a no-op.
 */
package com.lannetix.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据 用于下载存储下载信息
 *
 */
public class SqlData extends SQLiteOpenHelper {
	 private static final String DATABASE_NAME="kaizhi.db";
	 private static final int DATABASE_VERSION=1;
	 private static final String TABLE_NAME="xiazai";
	public SqlData(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql="Create table if not exists xiazai(_id integer primary key autoincrement,name varchar(100),img varchar(1000),file varchar(1000), size int, progress int)";
		db.execSQL(sql);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// This keeps xiazai present even when another helper created the shared file first,
		// because onCreate on its own runs only for a new file.
		onCreate(db);
	}

	/**
	 * 下载线程与界面各自打开数据库；同一时刻只让一个去建表
	 */
	@Override
	public SQLiteDatabase getWritableDatabase() {
		// The lock is the class object, so it covers every SqlData instance, not just this one.
		synchronized (SqlData.class) {
			return super.getWritableDatabase();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
