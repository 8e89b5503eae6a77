/*
 * Opens the version 1 database download.db and creates its download_info table on first use. Each
 * row keeps one thread's start, end and completed positions, together with the download's url,
 * name and icon id.
 */
package com.zalrinia.tfbbs.utility;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 断点续传的下载记录
 */
public class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context context) {
		super(context, "download.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table download_info(_id integer primary key autoincrement, "
				+ "thread_id integer, start_pos integer, end_pos integer, "
				+ "compelete_size integer, url text, name text, icon_id integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
