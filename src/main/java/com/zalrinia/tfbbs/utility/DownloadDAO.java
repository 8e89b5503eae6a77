/*
 * Stores resumable download progress in a download_info table, one row per url and thread id,
 * through a DBHelper. getInstance lazily creates one shared instance for all callers. Callers
 * check isHasInfors first, then either insert a new row with saveInfos or load the saved rows with
 * getInfos. While bytes arrive they rewrite the completed size with updataInfos, and they call
 * delete once the download is finished. Only delete and closeDb are synchronized on the instance.
 */
package com.zalrinia.tfbbs.utility;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalrinia.tfbbs.entity.DownloadInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadDAO {
	/**
	 * The one database helper behind every query in this class.
	 */
	private final DBHelper dbHelper;
	private static DownloadDAO downloadDAO;

	public DownloadDAO(Context context) {
		super();
		this.dbHelper = new DBHelper(context);
	}

	/**
	 * Synchronized so two threads cannot both create an instance; only the first caller's context
	 * is kept and later contexts are ignored.
	 */
	public synchronized static DownloadDAO getInstance(Context context) {
		if (downloadDAO == null) {
			downloadDAO = new DownloadDAO(context);
		}

		return downloadDAO;
	}

	// closeDb runs on the download thread and delete on its handler's: one waits for the other
	public synchronized void closeDb() {
		dbHelper.close();
	}

	/**
	 * Removes every row for the url, whatever its thread id.
	 */
	public synchronized void delete(String url) {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		database.delete("download_info",
				"url=?",
				new String[] { url });
		database.close();

	}

	/**
	 * 查询文件的下载信息
	 * 
	 * @param url
	 * @return
	 */
	public List getInfos(String url) {
		// Rows come back in cursor order, or as an empty list when nothing matches; the select
		// column order matches the DownloadInfo constructor arguments.
		List list = new ArrayList();
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = database
				.rawQuery(
						"select thread_id, start_pos, end_pos,compelete_size,url,name,icon_id from download_info where url=?",
						new String[] { url });
		while (cursor.moveToNext()) {
			DownloadInfo info = new DownloadInfo(cursor.getInt(0),
					cursor.getInt(1), cursor.getInt(2), cursor.getInt(3),
					cursor.getString(4), cursor.getString(5), cursor.getInt(6));

			list.add(info);
		}
		cursor.close();
		return list;
	}

	/**
	 * 判断是否有下载信息
	 * 
	 * @param url
	 * @return
	 */
	public boolean isHasInfors(String url) {
		int count = 0;
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = database.rawQuery(
				"select count(*)  from download_info where url=?",
				new String[] { url });
		// count(*) always yields one row, so moveToFirst succeeds even when the count is 0.
		cursor.moveToFirst();
		count = cursor.getInt(0);
		cursor.close();
		return count == 0 ? false : true;
	}

	/**
	 * 保存下载信息
	 * 
	 * @param list
	 */
	public void saveInfos(List list) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		Iterator ite = list.iterator();
		while (ite.hasNext()) {
			// Elements must be DownloadInfo objects or the raw cast throws ClassCastException.
			DownloadInfo info = (DownloadInfo) ite.next();
			// This insert does not look for an existing row with the same url.
			database.execSQL(
					"insert into download_info(thread_id,start_pos, end_pos,compelete_size,url,name,icon_id) values (?,?,?,?,?,?,?)",
					new Object[] { info.getThreadId(), info.getStartPos(),
							info.getEndPos(), info.getCompeleteSize(),
							info.getUrl(), info.getName(), info.getIconId() });
		}

	}

	/**
	 * 更新已下载的数据
	 * 
	 * @param threadId
	 * @param pos
	 * @param url
	 */
	public void updataInfos(int threadId, int pos, String url) {
		// pos is the total completed byte count, not an increment; if no row matches both threadId
		// and url, nothing changes.
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		database.execSQL(
						"update download_info set compelete_size=? where thread_id=? and url=?",
						new Object[] { pos, threadId, url });
	}

}
