package com.raldebex.iseries1.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raldebex.iseries1.bean.ItemBean;
import com.raldebex.iseries1.bean.NotificationBean;
import com.raldebex.iseries1.model.ResponseString;

import java.util.ArrayList;
import java.util.List;

/**
 * Four tables in one database: three notification tables with the same date and message columns,
 * and a video table. No table has a key, so repeated inserts store duplicate rows.
 */
public class MySQLiteHelper extends SQLiteOpenHelper {

	/**
	 * onUpgrade runs only when this number rises. It then drops every table, losing all stored
	 * rows.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * The database file name comes from ResponseString.APP. Changing it opens a new, empty
	 * database.
	 */
	private static final String DATABASE_NAME = ResponseString.APP;

	// Table names
	private static final String TABLE_NOTIFICATION_LIST = "tableNotification";

	private static final String TABLE_MOTIVATIONAL_PRO_LIST = "tableMotivationalNotification";

	private static final String TABLE_ENGLSH_PRO_LIST = "tableEnglishNotification";
	
	private static final String TABLE_VIDEOS_LIST = "tableVideos";

	// Column names
	private static final String KEY_NOTIFICAITON_MESSAGE = "message";

	private static final String KEY_DATE = "date";
	
	private static final String KEY_VIDEO_NAME = "video_name";

	private static final String KEY_FILE_NAME = "file_name";

	private static final String[] COLUMNS_ADVERTIMSENT = { KEY_DATE, KEY_NOTIFICAITON_MESSAGE };

	public MySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Readers use SELECT * and read columns by index, so date must stay first and message
		// second. The same holds for video_name and file_name in the video table.
		String CREATE_NOTIFICATION_LIST_TABLE = "CREATE TABLE " + TABLE_NOTIFICATION_LIST + " ( "
				+

				"date varchar(50) NOT NULL ," + "message varchar(500) NOT NULL ) ";

		String CREATE_MOTIVATIONAL_PRO_LIST_TABLE = "CREATE TABLE " + TABLE_MOTIVATIONAL_PRO_LIST + " ( "
				+

				"date varchar(50) NOT NULL ," + "message varchar(500) NOT NULL ) ";

		String CREATE_ENGLSH_PRO_LIST_TABLE = "CREATE TABLE " + TABLE_ENGLSH_PRO_LIST + " ( "
				+

				"date varchar(50) NOT NULL ," + "message varchar(500) NOT NULL ) ";
		
		String CREATE_VIDEOS_LIST_TABLE = "CREATE TABLE " + TABLE_VIDEOS_LIST + " ( "
				+

				"video_name varchar(50) NOT NULL ," + "file_name varchar(500) NOT NULL ) ";

		db.execSQL(CREATE_NOTIFICATION_LIST_TABLE);
		db.execSQL(CREATE_MOTIVATIONAL_PRO_LIST_TABLE);
		db.execSQL(CREATE_ENGLSH_PRO_LIST_TABLE);
		db.execSQL(CREATE_VIDEOS_LIST_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// drop older tables if they exist
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATION_LIST);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_MOTIVATIONAL_PRO_LIST);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ENGLSH_PRO_LIST);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_VIDEOS_LIST);

		// create fresh tables
		this.onCreate(db);
	}

	// Add a new row to the database
	public void addNotification(NotificationBean Obj) {

		// Each call opens the database for a single insert and then closes it. insert returns -1
		// when a row breaks a NOT NULL column, such as a null date or message. That result is
		// ignored, so the row is silently lost.
		SQLiteDatabase db = this.getWritableDatabase();

		// create ContentValues to add key "column"/value
		ContentValues values = new ContentValues();
		values.put(KEY_DATE, Obj.getDate());

		values.put(KEY_NOTIFICAITON_MESSAGE, Obj.getMessage());

		// insert row
		db.insert(TABLE_NOTIFICATION_LIST,
				null, // nullColumnHack
				values); // key/value -> keys = column names/ values =
							// column values

		db.close();

	}

	// Add a new row to the database
	public void addMotivationalProNotification(NotificationBean Obj) {

		SQLiteDatabase db = this.getWritableDatabase();

		// create ContentValues to add key "column"/value
		ContentValues values = new ContentValues();
		values.put(KEY_DATE, Obj.getDate());

		values.put(KEY_NOTIFICAITON_MESSAGE, Obj.getMessage());

		// insert row
		db.insert(TABLE_MOTIVATIONAL_PRO_LIST,
				null, // nullColumnHack
				values); // key/value -> keys = column names/ values =
							// column values

		db.close();

	}

	// Add a new row to the database
	public void addEnglishProNotification(NotificationBean Obj) {

		SQLiteDatabase db = this.getWritableDatabase();

		// create ContentValues to add key "column"/value
		ContentValues values = new ContentValues();
		values.put(KEY_DATE, Obj.getDate());

		values.put(KEY_NOTIFICAITON_MESSAGE, Obj.getMessage());

		// insert row
		db.insert(TABLE_ENGLSH_PRO_LIST,
				null, // nullColumnHack
				values); // key/value -> keys = column names/ values =
							// column values

		db.close();

	}

	public List<NotificationBean> getAllNotifications() {
		List<NotificationBean> List1 = new ArrayList<NotificationBean>();
		// 1. build the query
		String query = "SELECT * FROM " + TABLE_NOTIFICATION_LIST;

		// 2. get reference to readable database
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		try {
			// 3. go over each row, build a bean and add it to list
			cursor = db.rawQuery(query, null);
			// An empty table leaves moveToFirst false, so an empty list is returned.
			if (cursor.moveToFirst()) {
				do {
					NotificationBean beanObj = new NotificationBean();
					beanObj.setDate(cursor.getString(0));
					beanObj.setMessage(cursor.getString(1));

					List1.add(beanObj);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally
		{
			cursor.close();
			db.close();
		}

		return List1;
	}

	/**
	 * Unlike the other readers, this one returns rows in the reverse of the order the query yields
	 * them.
	 */
	public List<NotificationBean> getAllMoticationalProNotifications() {
		List<NotificationBean> List1 = new ArrayList<NotificationBean>();
		// 1. build the query
		String query = "SELECT * FROM " + TABLE_MOTIVATIONAL_PRO_LIST;

		// 2. get reference to readable database
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		try {
			// 3. go over the rows from last to first, build a bean and add it to list
			cursor = db.rawQuery(query, null);
			if (cursor.moveToLast()) {
				do {
					NotificationBean beanObj = new NotificationBean();
					beanObj.setDate(cursor.getString(0));
					beanObj.setMessage(cursor.getString(1));

					List1.add(beanObj);
				} while (cursor.moveToPrevious());
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally
		{
			cursor.close();
			db.close();
		}

		return List1;
	}

	public List<NotificationBean> getAllEnglishProNotifications() {
		List<NotificationBean> List1 = new ArrayList<NotificationBean>();
		// 1. build the query
		String query = "SELECT * FROM " + TABLE_ENGLSH_PRO_LIST;

		// 2. get reference to readable database
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		try {
			// 3. go over each row, build a bean and add it to list
			cursor = db.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				do {
					NotificationBean beanObj = new NotificationBean();
					beanObj.setDate(cursor.getString(0));
					beanObj.setMessage(cursor.getString(1));

					List1.add(beanObj);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally
		{
			cursor.close();
			db.close();
		}

		return List1;
	}

	/**
	 * Returns false for a null name or a null or closed database. The caller's database is left
	 * open. The table name is bound as a parameter rather than concatenated into the SQL.
	 */
	public boolean tableExists(SQLiteDatabase db, String tableName) {
		boolean isExists = false;
		if (null == tableName || null == db || !db.isOpen())
			return false;
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[] { "table", tableName });
		if (!cursor.moveToFirst()) {

			cursor.close();
			return false;
		}
		int count = cursor.getInt(0);
		cursor.close();
		isExists = count > 0;
		return isExists;
	}
	
	// Delete the video rows with the given file name
	public void deleteVideo(String FileName) {
		
		SQLiteDatabase db = this.getWritableDatabase();

		// Removes every row whose file_name matches, which may be more than one. A name with no
		// match deletes nothing. This method does not close the database.
		db.execSQL("delete from " + TABLE_VIDEOS_LIST + " where " + KEY_FILE_NAME + "=?", new Object[] { FileName });

	}
	public void addVideos(ItemBean Obj) {

		SQLiteDatabase db = this.getWritableDatabase();

		// create ContentValues to add key "column"/value
		ContentValues values = new ContentValues();
		values.put(KEY_VIDEO_NAME, Obj.getItemName());

		values.put(KEY_FILE_NAME, Obj.getFileName());

		//insert row
		db.insert(TABLE_VIDEOS_LIST,
				null, //nullColumnHack
				values); //key/value -> keys = column names/ values = column values

		db.close();

	}

	public List<ItemBean> getAllVideos() {
		List<ItemBean> List1 = new ArrayList<ItemBean>();
		//1. build the query
		String query = "SELECT * FROM " + TABLE_VIDEOS_LIST;

		//2. get reference to readable database
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		try {
			//3. go over each row, build a bean and add it to list
			cursor = db.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				do {
					ItemBean beanObj = new ItemBean();
					// Column 0 is video_name and column 1 is file_name, following the CREATE
					// order.
					beanObj.setItemName(cursor.getString(0));
					beanObj.setFileName(cursor.getString(1));

					List1.add(beanObj);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally
		{
			cursor.close();
			db.close();
		}

		return List1;
	}
	

}
