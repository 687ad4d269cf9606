/*
 * Stores and reads lists of banners, page items, mall pages, favorites, sign logs and comments in
 * SQLite tables, through one shared instance returned by getInstance. Each table has a delete-all
 * method, a bulk add method and a read method, and most reads return pages of 20 rows. Every
 * method opens the writable database from the one DbHelper and works inside a transaction. In
 * finally it ends the transaction and closes the database, so no connection stays open between
 * calls. Exceptions are printed and swallowed, so callers see only a return value of -1 or the
 * rows read before the failure.
 */
package com.obtenix.chexian.domain.entity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obtenix.chexian.db.DbHelper;
import com.obtenix.chexian.domain.Banner;
import com.obtenix.chexian.domain.Comment;
import com.obtenix.chexian.domain.Favorite;
import com.obtenix.chexian.domain.NearMallPage;
import com.obtenix.chexian.domain.PageItem;
import com.obtenix.chexian.domain.SignLog;

import java.util.ArrayList;
import java.util.List;

public class DataListDao {
	/**
	 * Built once in the constructor; every method opens its database through it.
	 */
	private DbHelper dbHelper;
	/**
	 * Lazily created process-wide instance, handed out by getInstance.
	 */
	private static DataListDao instance = null;
	/**
	 * Context from the first getInstance call; its only use is building the DbHelper.
	 */
	private Context mCtx;

	/**
	 * Synchronized so two threads cannot both see null and build two instances. Only the first
	 * caller's Context is kept, and ctx is ignored on later calls.
	 */
	public static synchronized DataListDao getInstance(Context ctx) {
		if (instance == null) {
			instance = new DataListDao(ctx);
		}
		return instance;
	}

	/**
	 * Private, so the only way to get an instance is getInstance.
	 */
	private DataListDao(Context ctx) {
		mCtx = ctx;
		if (dbHelper == null) {
			dbHelper = new DbHelper(mCtx);
		}
	}

	/**
	 * Clears toplist in one transaction. Here the database is opened inside the try, so a failure
	 * to open is printed rather than thrown. The method is synchronized on the instance, like all
	 * the add methods except addBannerDataList.
	 */
	public synchronized void deleteTopAllData() {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			if (db != null) {
				db.beginTransaction();
				db.delete("toplist", null, null);
				// Marking success is what makes endTransaction commit. If delete throws, this line
				// is skipped and endTransaction rolls the delete back.
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				// endTransaction runs before close, and only when a database was obtained.
				db.endTransaction();
				db.close();
			}
		}
	}


	/**
	 * Clears bannerlist. getWritableDatabase is called before the try, so an exception while
	 * opening reaches the caller; the method is not synchronized.
	 */
	public void deleteBannerAllData() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			if (db != null) {
				db.beginTransaction();
				db.delete("bannerlist", null, null);
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
	}

	/**
	 * Clears nearMalllist, with the same opening and error handling as deleteBannerAllData.
	 */
	public void deleteNearMallAllData() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			if (db != null) {
				db.beginTransaction();
				db.delete("nearMalllist", null, null);
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
	}

	/**
	 * Clears nearActivitylist, using the same pattern as deleteBannerAllData.
	 */
	public void deleteNearActivityAllData() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			if (db != null) {
				db.beginTransaction();
				db.delete("nearActivitylist", null, null);
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
	}

	/**
	 * Clears regionMalllist, using the same pattern as deleteBannerAllData.
	 */
	public void deleteRegionMallAllData() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			if (db != null) {
				db.beginTransaction();
				db.delete("regionMalllist", null, null);
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
	}

	/**
	 * Clears userSubscribelist, using the same pattern as deleteBannerAllData.
	 */
	public void deleteUserSubscribeAllData() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			if (db != null) {
				db.beginTransaction();
				db.delete("userSubscribelist", null, null);
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
	}

	/**
	 * Clears userFavoritelist, using the same pattern as deleteBannerAllData.
	 */
	public void deleteUserFavoriteAllData() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			if (db != null) {
				db.beginTransaction();
				db.delete("userFavoritelist", null, null);
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
	}

	/**
	 * Clears userSignlist, using the same pattern as deleteBannerAllData.
	 */
	public void deleteUserSignAllData() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			if (db != null) {
				db.beginTransaction();
				db.delete("userSignlist", null, null);
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
	}

	/**
	 * Clears userCommentlist, using the same pattern as deleteBannerAllData.
	 */
	public void deleteUserCommentAllData() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			if (db != null) {
				db.beginTransaction();
				db.delete("userCommentlist", null, null);
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
	}

	/**
	 * Inserts all banners in one transaction. It returns the result of the last insert call: -1
	 * for a null or empty list, and otherwise the row id SQLiteDatabase.insert gave the last item,
	 * or -1 if that insert failed. For example, three items stored as rows 4, 5 and 6 return 6.
	 */
	public long addBannerDataList(List<Banner> items) {
		if (items == null) {
			return -1;
		}
		SQLiteDatabase db = null;
		long res = -1;
		try {
			db = dbHelper.getWritableDatabase();
			if (db != null) {
				db.beginTransaction();
				for (Banner item : items) {
					// The keys must match bannerlist column names as spelled here, including
					// targertype and targerid.
					ContentValues values = new ContentValues();
					values.put("_id", item.getId());
					values.put("title", item.getTitle());
					values.put("region", item.getRegion());
					values.put("picpath", item.getPicPath());
					values.put("targertype", item.getTargetType());
					values.put("targerid", item.getTargetId());
					// Each result overwrites the one before, so a failed insert earlier in the
					// list does not show in the return value.
					res = db.insert("bannerlist", null, values);
				}
				// Reached only if nothing threw. An insert that returns -1 does not throw, so the
				// other rows still commit.
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
		return res;
	}


	/**
	 * Inserts toplist rows of item id, type and region.
	 */
	public synchronized long addTopDataList(List<PageItem> items) {
		if (items == null) {
			return -1;
		}
		SQLiteDatabase db = null;
		long res = -1;
		try {
			db = dbHelper.getWritableDatabase();
			if (db != null) {
				db.beginTransaction();
				for (PageItem item : items) {
					ContentValues values = new ContentValues();
					values.put("_id", item.getItemId());
					values.put("type", item.getItemType());
					// The region is stored so that getTopDataList can filter pages by it.
					values.put("region", item.getRegion());
					res = db.insert("toplist", null, values);
				}
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
		return res;
	}

	/**
	 * Inserts nearMalllist rows with id, type, lonlat and the two first-son fields.
	 */
	public synchronized long addNearMallList(List<NearMallPage> items) {
		if (items == null) {
			return -1;
		}
		SQLiteDatabase db = null;
		long res = -1;
		try {
			db = dbHelper.getWritableDatabase();
			if (db != null) {
				db.beginTransaction();
				for (NearMallPage item : items) {
					ContentValues values = new ContentValues();
					values.put("_id", item.getId());
					values.put("type", item.getType());
					values.put("lonlat", item.getLonLat());
					values.put("firstSonId", item.getFirstSonId());
					// The column key is fristSonType as written, and it must match the table's
					// column name.
					values.put("fristSonType", item.getFirstSonType());
					res = db.insert("nearMalllist", null, values);
				}
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
		return res;
	}

	/**
	 * Writes only id, type and lonlat for each item; the first-son fields of NearMallPage are not
	 * stored in nearActivitylist.
	 */
	public synchronized long addNearActivityList(List<NearMallPage> items) {
		if (items == null) {
			return -1;
		}
		SQLiteDatabase db = null;
		long res = -1;
		try {
			db = dbHelper.getWritableDatabase();
			if (db != null) {
				db.beginTransaction();
				for (NearMallPage item : items) {
					ContentValues values = new ContentValues();
					values.put("_id", item.getId());
					values.put("type", item.getType());
					values.put("lonlat", item.getLonLat());

					res = db.insert("nearActivitylist", null, values);
				}
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
		return res;
	}

	/**
	 * Inserts regionMalllist rows with the same five columns as addNearMallList.
	 */
	public synchronized long addRegionMallList(List<NearMallPage> items) {
		if (items == null) {
			return -1;
		}
		SQLiteDatabase db = null;
		long res = -1;
		try {
			db = dbHelper.getWritableDatabase();
			if (db != null) {
				db.beginTransaction();
				for (NearMallPage item : items) {
					ContentValues values = new ContentValues();
					values.put("_id", item.getId());
					values.put("type", item.getType());
					values.put("lonlat", item.getLonLat());
					values.put("firstSonId", item.getFirstSonId());
					values.put("fristSonType", item.getFirstSonType());
					res = db.insert("regionMalllist", null, values);
				}
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
		return res;
	}

	/**
	 * Inserts userSubscribelist rows with the same five columns as addNearMallList.
	 */
	public synchronized long addUserSubscribeList(List<NearMallPage> items) {
		if (items == null) {
			return -1;
		}
		SQLiteDatabase db = null;
		long res = -1;
		try {
			db = dbHelper.getWritableDatabase();
			if (db != null) {
				db.beginTransaction();
				for (NearMallPage item : items) {
					ContentValues values = new ContentValues();
					values.put("_id", item.getId());
					values.put("type", item.getType());
					values.put("lonlat", item.getLonLat());
					values.put("firstSonId", item.getFirstSonId());
					values.put("fristSonType", item.getFirstSonType());
					res = db.insert("userSubscribelist", null, values);
				}
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
		return res;
	}

	/**
	 * Inserts userFavoritelist rows of id, target id and target type.
	 */
	public synchronized long addUserFavoriteList(List<Favorite> items) {
		if (items == null) {
			return -1;
		}
		SQLiteDatabase db = null;
		long res = -1;
		try {
			db = dbHelper.getWritableDatabase();
			if (db != null) {
				db.beginTransaction();
				for (Favorite item : items) {
					ContentValues values = new ContentValues();
					values.put("_id", item.getId());
					values.put("targerid", item.getTargetId());
					values.put("targertype", item.getTargetType());
					res = db.insert("userFavoritelist", null, values);
				}
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
		return res;
	}

	/**
	 * Inserts userSignlist rows, adding the sign time and sign value to the target fields.
	 */
	public synchronized long addUserSignList(List<SignLog> items) {
		if (items == null) {
			return -1;
		}
		SQLiteDatabase db = null;
		long res = -1;
		try {
			db = dbHelper.getWritableDatabase();
			if (db != null) {
				db.beginTransaction();
				for (SignLog item : items) {
					ContentValues values = new ContentValues();
					values.put("_id", item.getId());
					values.put("targerid", item.getTargetId());
					values.put("targertype", item.getTargetType());
					values.put("signtime", item.getSignTime());
					values.put("signvalue", item.getSignValue());
					res = db.insert("userSignlist", null, values);
				}
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
		return res;
	}

	/**
	 * Inserts userCommentlist rows. getTid and getTtype go into targerid and targertype, getTitle
	 * into targertitle, and getContent into postcomment.
	 */
	public synchronized long addUserCommentList(List<Comment> items) {
		if (items == null) {
			return -1;
		}
		SQLiteDatabase db = null;
		long res = -1;
		try {
			db = dbHelper.getWritableDatabase();
			if (db != null) {
				db.beginTransaction();
				for (Comment item : items) {
					ContentValues values = new ContentValues();
					values.put("_id", item.getId());
					values.put("targerid", item.getTid());
					values.put("targertype", item.getTtype());
					values.put("nickname", item.getNickName());
					values.put("targertitle", item.getTitle());
					values.put("postcomment", item.getContent());
					values.put("posttime", item.getPostTime());
					res = db.insert("userCommentlist", null, values);
				}
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
		return res;
	}



	public List<Banner> getBannerDataList(int region) {
		List<Banner> pageItems = new ArrayList<Banner>();
		SQLiteDatabase db = null;
		Cursor curs = null;
		// LIMIT 0,5 means offset 0 and at most five rows. With no ORDER BY, the rows come in
		// whatever order SQLite returns them.
		String sql = "select * from bannerlist limit 0,5";
		try {
			// Even this read opens a writable database inside a transaction, and finally closes it
			// as the write methods do.
			db = dbHelper.getWritableDatabase();
			if (db != null) {
				db.beginTransaction();
				curs = db.rawQuery(sql, null);
				while (curs != null && curs.moveToNext()) {
					// Values are read by position, so bannerlist's column order must be _id,
					// targertype, targerid, region, title, picpath. The put order in
					// addBannerDataList does not set this order.
					int id = curs.getInt(0);
					int targertype = curs.getInt(1);
					int targerid = curs.getInt(2);
					int iregion = curs.getInt(3);
					String title = curs.getString(4);
					String picpath = curs.getString(5);
					Banner pageItem = new Banner();
					// Integer columns are turned back into strings; for example, 7 becomes "7".
					pageItem.setId(id + "");
					pageItem.setTargetId(targerid + "");
					pageItem.setTargetType(targertype + "");
					pageItem.setRegion(iregion + "");
					pageItem.setTitle(title);
					pageItem.setPicPath(picpath);
					pageItems.add(pageItem);
				}
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed before the database it came from.
			if (curs != null)
				curs.close();
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
		return pageItems;
	}



	/**
	 * Returns one page of up to 20 toplist rows with the given region.
	 */
	public List<PageItem> getTopDataList(int region, int pageNum) {
		List<PageItem> pageItems = new ArrayList<PageItem>();
		SQLiteDatabase db = null;
		Cursor curs = null;
		String sql = "select * from toplist where region = ? limit ?,?";
		String count = 20 + "";
		String start = null;
		// Both branches give (pageNum - 1) * 20 as a string, so pageNum 1 gives "0" and pageNum 3
		// gives "40".
		if ((pageNum - 1) * 20 == 0) {
			start = String.valueOf((pageNum - 1) * 20) + "";
		} else {
			start = String.valueOf((pageNum - 1) * 20);
		}
		// Arguments bind in the order of the ? marks: region, offset, count. Region 3 with pageNum
		// 2 binds {"3","20","20"}, which gives the 21st to 40th matching rows.
		String[] bind = { String.valueOf(region), start, count };
		try {
			db = dbHelper.getWritableDatabase();
			if (db != null) {
				db.beginTransaction();
				curs = db.rawQuery(sql, bind);
				while (curs != null && curs.moveToNext()) {
					// Only columns 0 and 1 are read, so the returned PageItems carry an id and a
					// type but no region.
					int id = curs.getInt(0);
					int type = curs.getInt(1);
					PageItem pageItem = new PageItem();
					pageItem.setItemId(id + "");
					pageItem.setItemType(type + "");
					pageItems.add(pageItem);
				}
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (curs != null)
				curs.close();
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
		return pageItems;
	}

	/**
	 * Returns one page of up to 20 nearMalllist rows, with no filter.
	 */
	public List<NearMallPage> getNearMallList(int pageNum) {
		List<NearMallPage> pageItems = new ArrayList<NearMallPage>();
		SQLiteDatabase db = null;
		Cursor curs = null;
		String sql = "select * from nearMalllist limit ?,?";
		String count = 20 + "";
		String start = null;
		if ((pageNum - 1) * 20 == 0) {
			start = String.valueOf((pageNum - 1) * 20) + "";
		} else {
			start = String.valueOf((pageNum - 1) * 20);
		}
		// For pageNum 2 this binds {"20","20"}, which skips 20 rows and returns the next 20.
		String[] bind = { start, count };
		try {
			db = dbHelper.getWritableDatabase();
			if (db != null) {
				db.beginTransaction();
				curs = db.rawQuery(sql, bind);
				while (curs != null && curs.moveToNext()) {
					int id = curs.getInt(0);
					int type = curs.getInt(1);
					// lonlat is read as text, while the first-son columns are read as ints and
					// then set as strings.
					String lonlat = curs.getString(2);
					int firstSonId = curs.getInt(3);
					int fristSonType = curs.getInt(4);
					NearMallPage pageItem = new NearMallPage();
					pageItem.setId(id + "");
					pageItem.setType(type + "");
					pageItem.setLonLat(lonlat);
					pageItem.setFirstSonId(firstSonId + "");
					pageItem.setFirstSonType(fristSonType + "");
					pageItems.add(pageItem);
				}
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (curs != null)
				curs.close();
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
		return pageItems;
	}

	/**
	 * Builds NearMallPage items from id, type and lonlat only, the columns addNearActivityList
	 * writes.
	 */
	public List<NearMallPage> getNearActivityList(int pageNum) {
		List<NearMallPage> pageItems = new ArrayList<NearMallPage>();
		SQLiteDatabase db = null;
		Cursor curs = null;
		String sql = "select * from nearActivitylist";
		String count = 20 + "";
		String start = null;
		if ((pageNum - 1) * 20 == 0) {
			start = String.valueOf((pageNum - 1) * 20) + "";
		} else {
			start = String.valueOf((pageNum - 1) * 20 - 1);
		}
		String[] bind = { start, count };
		try {
			db = dbHelper.getWritableDatabase();
			if (db != null) {
				db.beginTransaction();
				// The SQL has no LIMIT and takes null arguments, so every row of nearActivitylist
				// comes back in one list.
				curs = db.rawQuery(sql, null);
				while (curs != null && curs.moveToNext()) {
					int id = curs.getInt(0);
					int type = curs.getInt(1);
					String lonlat = curs.getString(2);

					NearMallPage pageItem = new NearMallPage();
					pageItem.setId(id + "");
					pageItem.setType(type + "");
					pageItem.setLonLat(lonlat);

					pageItems.add(pageItem);
				}
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (curs != null)
				curs.close();
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
		return pageItems;
	}

	/**
	 * Returns one page of up to 20 regionMalllist rows, mapped the same way as getNearMallList.
	 */
	public List<NearMallPage> getRegionMallList(int pageNum) {
		List<NearMallPage> pageItems = new ArrayList<NearMallPage>();
		SQLiteDatabase db = null;
		Cursor curs = null;
		String sql = "select * from regionMalllist limit ?,?";
		String count = 20 + "";
		String start = null;
		// Offsets for pages of 20 rows: pageNum 1 gives start 0, pageNum 2 gives 2 * 20 - 20 =
		// 20, pageNum 3 gives 40. Every page starts at a multiple of 20.
		if ((pageNum - 1) * 20 == 0) {
			start = String.valueOf((pageNum - 1) * 20) + "";
		} else {
			start = String.valueOf((pageNum - 1) * 20);
		}
		String[] bind = { start, count };
		try {
			db = dbHelper.getWritableDatabase();
			if (db != null) {
				db.beginTransaction();
				curs = db.rawQuery(sql, bind);
				while (curs != null && curs.moveToNext()) {
					int id = curs.getInt(0);
					int type = curs.getInt(1);
					String lonlat = curs.getString(2);
					int firstSonId = curs.getInt(3);
					int fristSonType = curs.getInt(4);
					NearMallPage pageItem = new NearMallPage();
					pageItem.setId(id + "");
					pageItem.setType(type + "");
					pageItem.setLonLat(lonlat);
					pageItem.setFirstSonId(firstSonId + "");
					pageItem.setFirstSonType(fristSonType + "");
					pageItems.add(pageItem);
				}
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (curs != null)
				curs.close();
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
		return pageItems;
	}

	/**
	 * Returns one page of up to 20 userSubscribelist rows, mapped the same way as getNearMallList.
	 */
	public List<NearMallPage> getUserSubscribeList(int pageNum) {
		List<NearMallPage> pageItems = new ArrayList<NearMallPage>();
		SQLiteDatabase db = null;
		Cursor curs = null;
		String sql = "select * from userSubscribelist limit ?,?";
		String count = 20 + "";
		String start = null;
		// Same offsets as getRegionMallList: 0, 20 and 40 for pages 1 to 3, with at most 20 rows
		// each.
		if ((pageNum - 1) * 20 == 0) {
			start = String.valueOf((pageNum - 1) * 20) + "";
		} else {
			start = String.valueOf((pageNum - 1) * 20);
		}
		String[] bind = { start, count };
		try {
			db = dbHelper.getWritableDatabase();
			if (db != null) {
				db.beginTransaction();
				curs = db.rawQuery(sql, bind);
				while (curs != null && curs.moveToNext()) {
					int id = curs.getInt(0);
					int type = curs.getInt(1);
					String lonlat = curs.getString(2);
					int firstSonId = curs.getInt(3);
					int fristSonType = curs.getInt(4);
					NearMallPage pageItem = new NearMallPage();
					pageItem.setId(id + "");
					pageItem.setType(type + "");
					pageItem.setLonLat(lonlat);
					pageItem.setFirstSonId(firstSonId + "");
					pageItem.setFirstSonType(fristSonType + "");
					pageItems.add(pageItem);
				}
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (curs != null)
				curs.close();
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
		return pageItems;
	}

	/**
	 * Returns one page of favorites, each with an id, target id and target type.
	 */
	public List<Favorite> getUserFavoriteList(int pageNum) {
		List<Favorite> pageItems = new ArrayList<Favorite>();
		SQLiteDatabase db = null;
		Cursor curs = null;
		String sql = "select * from userFavoritelist limit ?,?";
		String count = 20 + "";
		String start = null;
		// Same offsets as getRegionMallList: 0, 20 and 40 for pages 1 to 3, with at most 20 rows
		// each.
		if ((pageNum - 1) * 20 == 0) {
			start = String.valueOf((pageNum - 1) * 20) + "";
		} else {
			start = String.valueOf((pageNum - 1) * 20);
		}
		String[] bind = { start, count };
		try {
			db = dbHelper.getWritableDatabase();
			if (db != null) {
				db.beginTransaction();
				curs = db.rawQuery(sql, bind);
				while (curs != null && curs.moveToNext()) {
					int id = curs.getInt(0);
					// Column 1 is read as the target type and column 2 as the target id, so the
					// table's column order must put type before id.
					int targertype = curs.getInt(1);
					int targerid = curs.getInt(2);
					Favorite pageItem = new Favorite();
					pageItem.setId(id + "");
					pageItem.setTargetId(targerid + "");
					pageItem.setTargetType(targertype + "");
					pageItems.add(pageItem);
				}
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (curs != null)
				curs.close();
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
		return pageItems;
	}

	/**
	 * Returns one page of sign logs.
	 */
	public List<SignLog> getUserSignList(int pageNum) {
		List<SignLog> pageItems = new ArrayList<SignLog>();
		SQLiteDatabase db = null;
		Cursor curs = null;
		String sql = "select * from userSignlist limit ?,?";
		String count = 20 + "";
		String start = null;
		// Same offsets as getRegionMallList: 0, 20 and 40 for pages 1 to 3, with at most 20 rows
		// each.
		if ((pageNum - 1) * 20 == 0) {
			start = String.valueOf((pageNum - 1) * 20) + "";
		} else {
			start = String.valueOf((pageNum - 1) * 20);
		}
		String[] bind = { start, count };
		try {
			db = dbHelper.getWritableDatabase();
			if (db != null) {
				db.beginTransaction();
				curs = db.rawQuery(sql, bind);
				while (curs != null && curs.moveToNext()) {
					int id = curs.getInt(0);
					int targertype = curs.getInt(1);
					int targerid = curs.getInt(2);
					// signtime and signvalue are read as strings, exactly as stored.
					String signtime = curs.getString(3);
					String signvalue = curs.getString(4);
					SignLog pageItem = new SignLog();
					pageItem.setId(id + "");
					pageItem.setTargetId(targerid + "");
					pageItem.setTargetType(targertype + "");
					pageItem.setSignTime(signtime);
					pageItem.setSignValue(signvalue);
					pageItems.add(pageItem);
				}
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (curs != null)
				curs.close();
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
		return pageItems;
	}

	/**
	 * Returns one page of comments, mapped back to Comment the reverse way from
	 * addUserCommentList.
	 */
	public List<Comment> getUserCommentList(int pageNum) {
		List<Comment> pageItems = new ArrayList<Comment>();
		SQLiteDatabase db = null;
		Cursor curs = null;
		String sql = "select * from userCommentlist limit ?,?";
		String count = 20 + "";
		String start = null;
		// Same offsets as getRegionMallList: 0, 20 and 40 for pages 1 to 3, with at most 20 rows
		// each.
		if ((pageNum - 1) * 20 == 0) {
			start = String.valueOf((pageNum - 1) * 20) + "";
		} else {
			start = String.valueOf((pageNum - 1) * 20);
		}
		String[] bind = { start, count };
		try {
			db = dbHelper.getWritableDatabase();
			if (db != null) {
				db.beginTransaction();
				curs = db.rawQuery(sql, bind);
				while (curs != null && curs.moveToNext()) {
					int id = curs.getInt(0);
					// Positions 1 to 6 must be targertype, targerid, nickname, targertitle,
					// postcomment and posttime in that order.
					int targertype = curs.getInt(1);
					int targerid = curs.getInt(2);
					String nickname = curs.getString(3);
					String targertitle = curs.getString(4);
					String postcomment = curs.getString(5);
					String posttime = curs.getString(6);
					Comment pageItem = new Comment();
					pageItem.setId(id + "");
					pageItem.setTid(targerid + "");
					pageItem.setTtype(targertype + "");
					pageItem.setNickName(nickname);
					pageItem.setTitle(targertitle);
					pageItem.setContent(postcomment);
					pageItem.setPostTime(posttime);
					pageItems.add(pageItem);
				}
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (curs != null)
				curs.close();
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
		// If the loop throws, the list still holds the rows read before the failure.
		return pageItems;
	}

}
