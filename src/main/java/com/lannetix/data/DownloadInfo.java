/*
 * Keeps one record per download in the xiazai table of kaizhi.db, which it reaches through a
 * SqlData helper. insert adds a row and update rewrites progress and size for a file path. delete
 * and del_unfinish remove rows, and the query methods turn rows back into Info objects. The file
 * column is the key that every lookup, update and delete matches on, and progress splits rows into
 * unfinished (below 100) and finished (100 or more). Four of the five query methods catch any
 * exception by issuing CREATE TABLE xiazai and returning whatever they had read so far.
 */
package com.lannetix.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装一些操作数据库的方法 查询,删除,更新数据库中当前下载任务的完成的大小
 *
 */
public class DownloadInfo {
	
		/**
		 * Each DownloadInfo gets its own helper, but that helper's getWritableDatabase locks on
		 * the SqlData class, so opens are serialized across all instances.
		 */
		private SqlData helper;
		/**
		 * Used in the query strings, but the CREATE TABLE statements in the catch blocks spell the
		 * name out, so a rename must touch both.
		 */
		private static final String TABLE_NAME = "xiazai";
		public DownloadInfo(Context context){
			helper = new SqlData(context);
		}
		/**
		 * 插入数据
		 * name:视频名称
		 * img:视频图片
		 * file:文件路径
		 * size:当前下载大小
		 * @param info
		 */
		public void insert(Info info){
			// The schema has no unique constraint on file, so inserting the same path twice leaves
			// two rows, and update and delete then affect both.
			SQLiteDatabase db = helper.getWritableDatabase();
			// Values are bound as arguments rather than spliced into the SQL, so quotes in a name
			// or path need no escaping.
			db.execSQL("INSERT INTO " + TABLE_NAME +
					" (name, img, file,size,progress) VALUES(?, ?, ?,?,?)",
					new Object[] { info.getName(),info.getImg(),
					info.getFile(),info.getSize(),info.getProgress() });
		}
		/**
		 * 删除数据
		 * @param path
		 */
		public void delete(String path){
			SQLiteDatabase db = helper.getWritableDatabase();
			// Removes every row for that path, including duplicates, whatever its progress.
			db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE file=?",
			new Object[] { path });
		}
		public void del_unfinish(){
			SQLiteDatabase db = helper.getWritableDatabase();
			// A row at progress 99 is deleted and one at 100 is kept, the same boundary that
			// querydo and queryfinish use.
			db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE progress <100 ");
		}
		/**
		 * 更新数据
		 * @param path
		 * @param progress
		 * @param size
		 */
		public void update(String path, int progress,int size){
			SQLiteDatabase db = helper.getWritableDatabase();
			// Matches on file only, so a path that was never inserted updates nothing and raises
			// no error; size is stored as given, not added to the old value.
			db.execSQL("UPDATE " + TABLE_NAME + " SET progress=?,size=? WHERE file=?",
			new Object[] { progress,size,path });
		}
		/**
		 * 查询正在下载的数据
		 * @return
		 */
		public List<Info> querydo() {
			SQLiteDatabase db = helper.getWritableDatabase();
			// There is no try here, so a missing table or column sends the exception to the caller
			// instead of creating the table as the other queries do.
			Cursor c = db.rawQuery("select * from "+TABLE_NAME+" where progress <100 ", null);
			List<Info> list = new ArrayList<Info>();
			// Columns are looked up by name on every row; the five setters copy name, img, file,
			// size and progress, and _id is never read.
			while (c.moveToNext()) {
				Info info = new Info();
				String name = c.getString(c.getColumnIndex("name"));
				String img = c.getString(c.getColumnIndex("img"));
				String file = c.getString(c.getColumnIndex("file"));
				int size=c.getInt(c.getColumnIndex("size"));
				int progss=c.getInt(c.getColumnIndex("progress"));
				info.setName(name);
				info.setImg(img);
				info.setFile(file);
				info.setSize(size);
				info.setProgress(progss);
				list.add(info);
			}
			c.close();
			return list;
		}
		/**
		 * 查询已经下载完的数据
		 * @return
		 */
		public List<Info> queryfinish() {
			SQLiteDatabase db = helper.getWritableDatabase();
			List<Info> list = new ArrayList<Info>();
			try{
			// A progress of 100 or more counts as finished, so a stored 120 is listed here too.
			Cursor c = db.rawQuery("select * from "+TABLE_NAME+" where progress >=100 ", null);
			while (c.moveToNext()) {
				Info info = new Info();
				String name = c.getString(c.getColumnIndex("name"));
				String img = c.getString(c.getColumnIndex("img"));
				String file = c.getString(c.getColumnIndex("file"));
				int size=c.getInt(c.getColumnIndex("size"));
				int progss=c.getInt(c.getColumnIndex("progress"));
				info.setName(name);
				info.setImg(img);
				info.setFile(file);
				info.setSize(size);
				info.setProgress(progss);
				list.add(info);
			}
			c.close();
			return list;
		}catch(Exception e ){
			// Runs after any exception from the query or the row loop, so the returned list holds
			// only the rows added before the failure. This CREATE has no IF NOT EXISTS, so if the
			// table already exists the statement itself throws out of the method.
			String sql="Create table xiazai(_id integer primary key autoincrement,name varchar(100),img varchar(1000),file varchar(1000), size int, progress int)";
			db.execSQL(sql);
		}
			return list;
		}
		/**
		 * 查询当前下载数据的大小
		 * @param path
		 * @return
		 */
		public int getcurrentsize(String path) {
			
			// Stays 0 when no row matches or the query fails.
			int size=0;
			SQLiteDatabase db = helper.getWritableDatabase();
			try{
			Cursor c = db.rawQuery("select * from "+TABLE_NAME+" WHERE file=? ",
			path == null ? null : new String[] { path });
			List<Info> list = new ArrayList<Info>();
			// When several rows share the path, each pass overwrites size, so the last row the
			// cursor yields wins.
			while (c.moveToNext()) {
				size=c.getInt(c.getColumnIndex("size"));
			}
			c.close();
			}catch(Exception e){
				String sql="Create table xiazai(_id integer primary key autoincrement,name varchar(100),img varchar(1000),file varchar(1000), size int, progress int)";
				db.execSQL(sql);
			}
			return size;
		}
		/**
		 * 查询对应文件的下载信息
		 * @param path
		 * @return
		 */
		public Info query(String path) {
			// Stays null when no row has this file or the query fails, so callers must check for
			// null.
			Info info = null;
			SQLiteDatabase db = helper.getWritableDatabase();
			try{
			Cursor c = db.rawQuery("select * from "+TABLE_NAME+" where file = ?",
			new String[] { path });
			// Uses if rather than while, so only the first row the cursor yields is read even when
			// duplicates exist.
			if (c.moveToNext()) {
			info=new Info();
			String name = c.getString(c.getColumnIndex("name"));
			String img = c.getString(c.getColumnIndex("img"));
			String file = c.getString(c.getColumnIndex("file"));
			int size=c.getInt(c.getColumnIndex("size"));
			int progss=c.getInt(c.getColumnIndex("progress"));
			info.setName(name);
			info.setImg(img);
			info.setFile(file);
			info.setSize(size);
			info.setProgress(progss);
			}
			c.close();
			}catch(Exception e){
				String sql="Create table xiazai(_id integer primary key autoincrement,name varchar(100),img varchar(1000),file varchar(1000), size int, progress int)";
				db.execSQL(sql);
			}
			return info;
		}
		/**
		 * Applies no progress filter: DISTINCT returns each stored path once, finished or not, so
		 * rows a(40), a(40), b(100) give [a, b].
		 */
		public List<String> queryUndone(){
			SQLiteDatabase db = helper.getWritableDatabase();
			List<String> pathList = new ArrayList<String>();
			try{
			// The query reads the file column, which holds each download's path.
			Cursor c = db.rawQuery("SELECT DISTINCT file FROM "+TABLE_NAME+"", null);
			while (c.moveToNext()) {
			// Index 0 works because file is the only column selected.
			pathList.add(c.getString(0));
			}
			c.close();
			}catch(Exception e){
				String sql="Create table xiazai(_id integer primary key autoincrement,name varchar(100),img varchar(1000),file varchar(1000), size int, progress int)";
				db.execSQL(sql);
			}
			return pathList;
		}

		
}
