/*
 * SQLite cache of per-URL request metadata, kept in one galurl table keyed by url. getInstance
 * hands out one shared helper built on the application context. getURL reads a row into a GALURL,
 * and insertURL and updateURL write one back through values(), which turns the post data map into
 * JSON with Gson. insertURL adds a new row and updateURL rewrites an existing one, so existURL is
 * the check that picks between them.
 */
package com.obtenix.chexian.net.network;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * 缓存数据库: one row per URL in galurl.db, holding what GALURL records. The post data is kept as
 * JSON text.
 */
public class GalDBHelper extends SQLiteOpenHelper {
	private static final String TABLE = "galurl";
	/**
	 * One shared helper, created lazily under the class lock in getInstance.
	 */
	private static GalDBHelper instance;

	private GalDBHelper(Context context) {
		super(context, "galurl.db", null, 1);
	}

	public static synchronized GalDBHelper getInstance(Context context) {
		if (instance == null) {
			// Uses the application context, so the singleton does not hold on to an activity.
			instance = new GalDBHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// url is the primary key, so inserting a url that already has a row writes nothing (insert
		// returns -1), and updateURL has to be used instead.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + "(url varchar primary key,postdata varchar,"
				+ "lastmodified varchar,etag varchar,localdata varchar)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/** Null when the URL has no row. */
	public GALURL getURL(String url) {
		GALURL galUrl = null;
		Cursor cursor = getReadableDatabase().query(TABLE, null, "url=?",
				new String[] { url }, null, null, null);
		try {
			if (cursor.moveToFirst()) {
				galUrl = new GALURL();
				galUrl.setUrl(url);
				String postData = cursor.getString(cursor.getColumnIndex("postdata"));
				if (postData != null) {
					// The anonymous TypeToken keeps the generic type, so Gson builds a
					// HashMap<String, String>; a null column leaves the post data null.
					galUrl.setPostData(new Gson().<HashMap<String, String>> fromJson(postData,
							new TypeToken<HashMap<String, String>>() {}.getType()));
				}
				galUrl.setLastModified(cursor.getString(cursor.getColumnIndex("lastmodified")));
				galUrl.setEtag(cursor.getString(cursor.getColumnIndex("etag")));
				galUrl.setLocalData(cursor.getString(cursor.getColumnIndex("localdata")));
			}
		} finally {
			// Closed in finally, so the cursor is released even if parsing the JSON throws.
			cursor.close();
		}
		return galUrl;
	}

	public boolean existURL(String url) {
		// Builds a full GALURL just to test whether the row exists.
		return getURL(url) != null;
	}

	public void insertURL(GALURL galUrl) {
		getWritableDatabase().insert(TABLE, null, values(galUrl));
	}

	public void updateURL(GALURL galUrl) {
		// Matches on the object's own url, so after setUrl changes it, this updates a different
		// row or none at all.
		getWritableDatabase().update(TABLE, values(galUrl), "url=?",
				new String[] { galUrl.getUrl() });
	}

	private ContentValues values(GALURL galUrl) {
		ContentValues values = new ContentValues();
		values.put("url", galUrl.getUrl());
		// A null map is stored as SQL NULL, which getURL reads back as null post data.
		values.put("postdata", galUrl.getPostData() == null ? null : new Gson().toJson(galUrl.getPostData()));
		values.put("lastmodified", galUrl.getLastModified());
		values.put("etag", galUrl.getEtag());
		values.put("localdata", galUrl.getLocalData());
		return values;
	}
}
