/*
 * Opens kaizhi.db, the same file name and version that SqlData uses, and on first creation adds a
 * sousuo table of auto-numbered rows, each with a name column.
 */
package com.lannetix.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据 存储搜索过的历史记录
 */
public class SousuoDataHelper extends SQLiteOpenHelper {
	 private static final String DATABASE_NAME="kaizhi.db";
	 private static final int DATABASE_VERSION=1;
	 private static final String TABLE_NAME="sousuo";
	public SousuoDataHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// onCreate runs only when the shared file is first created, so this table is made only if
		// this helper opens the file before SqlData does.
		String sql="Create table sousuo(_id integer primary key autoincrement,name varchar(100))";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
