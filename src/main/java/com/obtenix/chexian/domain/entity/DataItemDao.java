/*
 * Stores DetailPage records in the dataitem SQLite table and reads them back by lists of ids. One
 * shared instance, obtained through getInstance, owns a single DbHelper. addDataList writes a
 * batch in one transaction and skips ids that are already stored. Each reader builds a dataId IN
 * (?,...) query from the caller's list, maps every row to a new DetailPage and recomputes its
 * running status from the start and end times. Some readers then overlay values from the caller's
 * objects: sign logs supply sign value and time, and near-mall entries supply distance, position
 * and the first son's intro. Every database method opens the database, works inside a transaction
 * and closes it in a finally block.
 */
package com.obtenix.chexian.domain.entity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obtenix.chexian.db.DbHelper;
import com.obtenix.chexian.domain.DetailPage;
import com.obtenix.chexian.domain.Favorite;
import com.obtenix.chexian.domain.NearMallPage;
import com.obtenix.chexian.domain.PageItem;
import com.obtenix.chexian.domain.SignLog;
import com.obtenix.chexian.tools.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @描述 缺省页具体实体设值
 */
public class DataItemDao {
	/**
	 * Shared instance. getInstance creates it once and keeps the Context from that first call, so
	 * later calls with a different Context get back the same object.
	 */
	private static DataItemDao instance = null;
	private DbHelper dbHelper; // 引用当前管理器类
	private Context mCtx; // 上下文对象
	
	/**
	 * @描述当前为单例模式
	 */

	public static synchronized DataItemDao getInstance(Context ctx) {

		// The method is synchronized on the class, so two threads calling at the same moment
		// cannot create two instances.
		if (instance == null) {
			instance = new DataItemDao(ctx);
		}
		return instance;

	}

	/**
	 * Private so that instances are created only through getInstance.
	 */
	private DataItemDao(Context ctx) {
		this.mCtx = ctx;
		if (dbHelper == null) {
			dbHelper = new DbHelper(this.mCtx);
		}
	}

	/**
	 * 批处理数据入库
	 * 
	 * @return 最后一次插入的行号，未插入时为-1
	 */
	public synchronized long addDataList(List<DetailPage> detailPageList) {
		// A null list returns -1 without opening the database. An empty list still opens it, runs
		// the size check and commits, and returns -1.
		if (detailPageList == null) {
			return -1;
		}
		// Holds the row id of the most recent insert, so if every entry is skipped as a duplicate
		// the result stays -1.
		long uId = -1;
		SQLiteDatabase dB = null; // 数据库对象
		try {
			dB = dbHelper.getWritableDatabase();
			if (dB != null) {
				// Everything below runs in one transaction, including the bulk delete. If any step
				// throws, setTransactionSuccessful is skipped and endTransaction rolls all of it
				// back.
				dB.beginTransaction();
				// 限制存储量1w条
				Cursor c = dB.rawQuery("select count(*) from dataitem", null);
				if (c != null) {
					// count(*) yields a single row, so the loop body runs once.
					while (c.moveToNext()) {
						int messageSum = c.getInt(0);
						// Only more than 10000 rows clears the table. For example, 10001 rows drop
						// to 0 before this batch is inserted, while exactly 10000 rows are kept.
						if (messageSum > 10000) {
							dB.delete("dataitem", null, null);
						}
					}
				}
				if (c!=null) {
					c.close();
				}
				for (DetailPage detailPage : detailPageList) {
					String whereClause = "dataId = ?";
					String[] whereArgs = { detailPage.getId() };
					// Duplicate check by dataId. The query runs on the same connection inside the
					// open transaction, so it also sees rows inserted earlier in this batch, and
					// an id repeated within the list is stored only once.
					Cursor cursor = dB.rawQuery("select * from dataitem where "
							+ whereClause, whereArgs);
					int resultCount = cursor.getCount();
					if (resultCount > 0) {
						// The cursor must be closed on this path as well, because continue skips
						// the close at the end of the loop.
						cursor.close();
						continue;
					}
					// 存储离线数据
					ContentValues values = new ContentValues();
					// These column names must match the dataitem table. The readers do not read
					// runningStatus back; they recompute the running status from the start and end
					// times.
					values.put("dataId",
							detailPage.getId());
					values.put("dataType",
							detailPage.getType());
					values.put("runningStatus",
							detailPage.getRunningStatus());
					values.put("Title",
							detailPage.getTitle());
					values.put("ShortIntro",
							detailPage.getShortIntro());
					values.put("Status",
							detailPage.getStatus());
					values.put("MallName",
							detailPage.getMallName());
					values.put("Distance",
							detailPage.getDistance());
					values.put("Lonlat",
							detailPage.getLonlat());
					values.put("SignValue",
							detailPage.getSignValue());
					values.put("SignTime",
							detailPage.getSignTime());
					values.put("StartTime",
							detailPage.getStartTime());
					values.put("EndTime",
							detailPage.getEndTime());
					// SQLiteDatabase.insert returns -1 instead of throwing when a row fails, and a
					// later successful insert in the loop replaces that -1.
					uId = dB.insert("dataitem", null, values);
					cursor.close();
				}
				dB.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception reports -1, even when rows were inserted before it, in line with the
			// rollback.
			uId = -1;
		} finally {
			if (dB != null) {
				// endTransaction commits only if setTransactionSuccessful ran. The database is
				// closed after every call, so nothing stays open between calls.
				dB.endTransaction();
				dB.close();
			}
		}
		return uId;
	}

	/**
	 * 根据分页信息查询信息数据库获取分页数据
	 * 
	 * @param pageItems
	 *            分页信息集合
	 * @return 分页实体集合
	 */
	public List<DetailPage> getUserSignItemList(List<SignLog> pageItems,
			int pageIndex) {
		// Returns at most 20 rows for the given page, drawn from rows whose dataId is among the
		// logs' target ids. On an error the trace is printed and the rows collected so far are
		// returned.
		List<DetailPage> entityList = new ArrayList<DetailPage>();
		SQLiteDatabase dB = null; // 数据库对象
		Cursor dbCursor = null;
		String nums= "20";
		// pageIndex 1 gives offset 0. Values below 1 give a negative offset; for example, 0 gives
		// -20.
		int lastIndex = (pageIndex-1)*20;
		String leftLimit = "";
		// Pages hold 20 rows. Page 1 starts at offset 0, and later pages start at
		// (pageIndex-1)*20, so page 2 starts at 20 and page 3 at 40.
		if (lastIndex == 0) {
			leftLimit = String.valueOf(lastIndex);
		}else {
			leftLimit = String.valueOf(((pageIndex-1)*20));
		}
		StringBuilder builder = new StringBuilder();
		List<String> selectionArgs = new ArrayList<String>();
		if (pageItems != null) {
			// Builds one ? per entry and adds its bound argument in the same order; for example,
			// three logs give IN (?,?,?). The two limit arguments are appended after the ids, so
			// they must stay last.
			for (int i = 0; i < pageItems.size(); i++) {
				SignLog pageItem = pageItems.get(i);
				String item = pageItem.getTargetId();
				// String.valueOf turns a null target id into the text null, which then matches
				// only a row whose dataId is that text.
				selectionArgs.add(String.valueOf(item));
				if (i == pageItems.size() - 1) {
					builder.append("?");
				} else {
					builder.append("?,");
				}
			}
		}
		String selection = "dataId IN (" + builder.toString() +")";
		String sql = "select * from dataitem where "
				+ selection + " limit ?,?" ;
		selectionArgs.add(leftLimit);
		selectionArgs.add(nums);
		try {
			dB = dbHelper.getWritableDatabase();
			if (dB != null) {
				// The transaction wraps a read only. It is marked successful and ended in finally,
				// and it changes nothing in the table.
				dB.beginTransaction();
				dbCursor = dB.rawQuery(sql, selectionArgs.toArray(new String[0]));
				while (dbCursor != null && dbCursor.moveToNext()) {
					// Columns are read by position from select *, so these indexes follow the
					// table's column order. Indexes 0 and 3 are not read, and dataId and dataType
					// come back as integers.
					int id = dbCursor.getInt(1);
					int type = dbCursor.getInt(2);
					String title = dbCursor.getString(4);
					String shortIntro = dbCursor.getString(5);
					String status = dbCursor.getString(6);
					String mallName = dbCursor.getString(7);
					String distance = dbCursor.getString(8);
					String lonlat = dbCursor.getString(9);
					String signValue = dbCursor.getString(10);
					String signTime = dbCursor.getString(11);
					String startTime = dbCursor.getString(12);
					String endTime = dbCursor.getString(13);
					// The running status is recomputed on every read through Utils.DataCompare
					// instead of being taken from the row.
					int runningStatus = Utils.DataCompare(startTime, endTime);
					DetailPage singlePage = new DetailPage();
					// The integer id is turned back into text, so later matching by string, such
					// as in findSignLog, compares against that plain decimal form.
					singlePage.setId(id + "");
					singlePage.setType(type + "");
					singlePage.setRunningStatus(runningStatus + "");
					singlePage.setTitle(title);
					singlePage.setShortIntro(shortIntro);
					singlePage.setStatus(status);
					singlePage.setMallName(mallName);
					singlePage.setDistance(distance);
					singlePage.setLonlat(lonlat);
					singlePage.setSignValue(signValue);
					singlePage.setSignTime(signTime);
					singlePage.setStartTime(startTime);
					singlePage.setEndTime(endTime);
					entityList.add(singlePage);
				}
				dB.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed before the transaction ends and the database closes.
			if (dbCursor != null) {
				dbCursor.close();
			}
			if (dB != null) {
				dB.endTransaction();
				dB.close();
			}
		}
		// Result rows are paired with SignLog entries by dataId. A null pageItems builds an empty
		// IN list, which matches no rows, so the loop never touches it then.
		for (int i = 0; i < entityList.size(); i++) {
			DetailPage singlePage = entityList.get(i);
			SignLog pageItem = findSignLog(pageItems, singlePage.getId());
			if (pageItem != null) {
				// Values from the caller's SignLog replace the sign value and time stored in the
				// row.
				singlePage.setSignValue(pageItem.getSignValue());
				singlePage.setSignTime(pageItem.getSignTime());
			}
		}
		return entityList;
	}
	/**
	 * 根据分页信息查询信息数据库获取分页数据
	 * 
	 * @param pageItems
	 *            分页信息集合
	 * @return 分页实体集合
	 */
	public List<DetailPage> getUserFavoriteItemList(List<Favorite> pageItems,
			int pageIndex) {
		// Uses the same query and mapping as getUserSignItemList, driven by the favorites' target
		// ids. There is no overlay step, so sign value and time are returned as stored.
		List<DetailPage> entityList = new ArrayList<DetailPage>();
		SQLiteDatabase dB = null; // 数据库对象
		Cursor dbCursor = null;
		String nums= "20";
		// The same paging rule as the sign list applies here: 20 rows per page, with page 2
		// starting at offset 20.
		int lastIndex = (pageIndex-1)*20;
		String leftLimit = "";
		if (lastIndex == 0) {
			leftLimit = String.valueOf(lastIndex);
		}else {
			leftLimit = String.valueOf(((pageIndex-1)*20));
		}
		StringBuilder builder = new StringBuilder();
		List<String> selectionArgs = new ArrayList<String>();
		if (pageItems != null) {
			// Placeholders and id arguments are built in step. The offset and page size are
			// appended after the ids so they line up with the trailing limit ?,?.
			for (int i = 0; i < pageItems.size(); i++) {
				Favorite pageItem = pageItems.get(i);
				String item = pageItem.getTargetId();
				selectionArgs.add(String.valueOf(item));
				if (i == pageItems.size() - 1) {
					builder.append("?");
				} else {
					builder.append("?,");
				}
			}
		}
		String selection = "dataId IN (" + builder.toString() +")";
		String sql = "select * from dataitem where "
				+ selection + " limit ?,?" ;
		selectionArgs.add(leftLimit);
		selectionArgs.add(nums);
		try {
			dB = dbHelper.getWritableDatabase();
			if (dB != null) {
				dB.beginTransaction();
				dbCursor = dB.rawQuery(sql, selectionArgs.toArray(new String[0]));
				while (dbCursor != null && dbCursor.moveToNext()) {
					int id = dbCursor.getInt(1);
					int type = dbCursor.getInt(2);
					String title = dbCursor.getString(4);
					String shortIntro = dbCursor.getString(5);
					String status = dbCursor.getString(6);
					String mallName = dbCursor.getString(7);
					String distance = dbCursor.getString(8);
					String lonlat = dbCursor.getString(9);
					String signValue = dbCursor.getString(10);
					String signTime = dbCursor.getString(11);
					String startTime = dbCursor.getString(12);
					String endTime = dbCursor.getString(13);
					int runningStatus = Utils.DataCompare(startTime, endTime);
					DetailPage singlePage = new DetailPage();
					singlePage.setId("" + id);
					singlePage.setType("" + type);
					singlePage.setRunningStatus("" + runningStatus);
					singlePage.setTitle(title);
					singlePage.setShortIntro(shortIntro);
					singlePage.setStatus(status);
					singlePage.setMallName(mallName);
					singlePage.setDistance(distance);
					singlePage.setLonlat(lonlat);
					singlePage.setSignValue(signValue);
					singlePage.setSignTime(signTime);
					singlePage.setStartTime(startTime);
					singlePage.setEndTime(endTime);
					entityList.add(singlePage);
				}
				dB.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dbCursor != null) {
				dbCursor.close();
			}
			if (dB != null) {
				dB.endTransaction();
				dB.close();
			}
		}
		return entityList;
	}
	/**
	 * 根据分页信息查询信息数据库获取分页数据
	 * 
	 * @param pageItems
	 *            分页信息集合
	 * @return 分页实体集合
	 */
	public List<DetailPage> getItemList(List<PageItem> pageItems) {
		// Unpaged: returns every stored row whose dataId is one of the items' ids. A null or empty
		// list gives IN () and no rows.
		List<DetailPage> entityList = new ArrayList<DetailPage>();
		SQLiteDatabase dB = null; // 数据库对象
		Cursor dbCursor = null;
		StringBuilder builder = new StringBuilder();
		List<String> selectionArgs = new ArrayList<String>();
		if (pageItems != null) {
			for (int i = 0; i < pageItems.size(); i++) {
				PageItem pageItem = pageItems.get(i);
				String item = pageItem.getItemId();
				selectionArgs.add(String.valueOf(item));
				if (i == pageItems.size() - 1) {
					builder.append("?");
				} else {
					builder.append("?,");
				}
			}
		}
		String selection = "dataId IN (" + builder.toString() +")";
		// There is no LIMIT here, so selectionArgs holds only the ids.
		String sql = "select * from dataitem where "
				+ selection;
		try {
			dB = dbHelper.getWritableDatabase();
			if (dB != null) {
				dB.beginTransaction();
				dbCursor = dB.rawQuery(sql, selectionArgs.toArray(new String[0]));
				while (dbCursor != null && dbCursor.moveToNext()) {
					int id = dbCursor.getInt(1);
					int type = dbCursor.getInt(2);
					String title = dbCursor.getString(4);
					String shortIntro = dbCursor.getString(5);
					String status = dbCursor.getString(6);
					String mallName = dbCursor.getString(7);
					String distance = dbCursor.getString(8);
					String lonlat = dbCursor.getString(9);
					String signValue = dbCursor.getString(10);
					String signTime = dbCursor.getString(11);
					String startTime = dbCursor.getString(12);
					String endTime = dbCursor.getString(13);
					int runningStatus = Utils.DataCompare(startTime, endTime);
					DetailPage singlePage = new DetailPage();
					singlePage.setId("" + id);
					singlePage.setType("" + type);
					singlePage.setRunningStatus("" + runningStatus);
					singlePage.setTitle(title);
					singlePage.setShortIntro(shortIntro);
					singlePage.setStatus(status);
					singlePage.setMallName(mallName);
					singlePage.setDistance(distance);
					singlePage.setLonlat(lonlat);
					singlePage.setSignValue(signValue);
					singlePage.setSignTime(signTime);
					singlePage.setStartTime(startTime);
					singlePage.setEndTime(endTime);
					singlePage.setStartTime(startTime);
					singlePage.setEndTime(endTime);
					entityList.add(singlePage);
				}
				dB.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dbCursor != null) {
				dbCursor.close();
			}
			if (dB != null) {
				dB.endTransaction();
				dB.close();
			}
		}
		return entityList;
	}
	/**
	 * 根据编号集合和类型查询信息数据库获取实体数据
	 * 
	 * @param itemIds
	 *            编号集合
	 * @param type
	 *            数据类型
	 * @return 实体集合
	 */
	public List<DetailPage> getItemList(List<String> itemIds,int type) {
		// Filters by the given ids and also by dataType. A repeated id still yields one row,
		// because IN matches each row once.
		List<DetailPage> entityList = new ArrayList<DetailPage>();
		SQLiteDatabase dB = null; // 数据库对象
		Cursor dbCursor = null;
		StringBuilder builder = new StringBuilder();
		List<String> selectionArgs = new ArrayList<String>();
		if (itemIds != null) {
			for (int i = 0; i < itemIds.size(); i++) {
				String item = itemIds.get(i);
				selectionArgs.add(String.valueOf(item));
				if (i == itemIds.size() - 1) {
					builder.append("?");
				} else {
					builder.append("?,");
				}
			}
		}
		String selection = "dataId IN (" + builder.toString() +")";
		// type is an int, so it is concatenated into the SQL text rather than bound; for example,
		// type 2 ends the query with and dataType =2.
		String sql = "select * from dataitem where "
				+ selection + " and dataType =" + type;
		try {
			dB = dbHelper.getWritableDatabase();
			if (dB != null) {
				dB.beginTransaction();
				dbCursor = dB.rawQuery(sql, selectionArgs.toArray(new String[0]));
				while (dbCursor != null && dbCursor.moveToNext()) {
					int id = dbCursor.getInt(1);
					// A different name is needed because a local variable cannot reuse the
					// parameter name type.
					int types = dbCursor.getInt(2);
					String title = dbCursor.getString(4);
					String shortIntro = dbCursor.getString(5);
					String status = dbCursor.getString(6);
					String mallName = dbCursor.getString(7);
					String distance = dbCursor.getString(8);
					String lonlat = dbCursor.getString(9);
					String signValue = dbCursor.getString(10);
					String signTime = dbCursor.getString(11);
					String startTime = dbCursor.getString(12);
					String endTime = dbCursor.getString(13);
					int runningStatus = Utils.DataCompare(startTime, endTime);
					DetailPage singlePage = new DetailPage();
					singlePage.setId("" + id);
					singlePage.setType("" + types);
					singlePage.setRunningStatus("" + runningStatus);
					singlePage.setTitle(title);
					singlePage.setShortIntro(shortIntro);
					singlePage.setStatus(status);
					singlePage.setMallName(mallName);
					singlePage.setDistance(distance);
					singlePage.setLonlat(lonlat);
					singlePage.setSignValue(signValue);
					singlePage.setSignTime(signTime);
					singlePage.setStartTime(startTime);
					singlePage.setEndTime(endTime);
					singlePage.setStartTime(startTime);
					singlePage.setEndTime(endTime);
					entityList.add(singlePage);
				}
				dB.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dbCursor != null) {
				dbCursor.close();
			}
			if (dB != null) {
				dB.endTransaction();
				dB.close();
			}
		}
		return entityList;
	}
	/**
	 * 
	 * @Description:周边列表活动专用
	 */
	public List<DetailPage> getNearActivityItemList(List<NearMallPage> pageItems,
			int pageIndex) {
		// Paged the same way as the sign list but keyed by each NearMallPage's own id, and the
		// stored distance and position are left as they are.
		List<DetailPage> entityList = new ArrayList<DetailPage>();
		SQLiteDatabase dB = null; // 数据库对象
		Cursor dbCursor = null;
		String nums= "20";
		// 20 rows per page, with page 2 starting at offset 20.
		int lastIndex = (pageIndex-1)*20;
		String leftLimit = "";
		if (lastIndex == 0) {
			leftLimit = String.valueOf(lastIndex);
		}else {
			leftLimit = String.valueOf(((pageIndex-1)*20));
		}
		StringBuilder builder = new StringBuilder();
		List<String> selectionArgs = new ArrayList<String>();
		if (pageItems != null) {
			for (int i = 0; i < pageItems.size(); i++) {
				NearMallPage pageItem = pageItems.get(i);
				String item = pageItem.getId();
				selectionArgs.add(String.valueOf(item));
				if (i == pageItems.size() - 1) {
					builder.append("?");
				} else {
					builder.append("?,");
				}
			}
		}
		String selection = "dataId IN (" + builder.toString() +")";
		String sql = "select * from dataitem where "
				+ selection + " limit ?,?" ;
		selectionArgs.add(leftLimit);
		selectionArgs.add(nums);
		try {
			dB = dbHelper.getWritableDatabase();
			if (dB != null) {
				dB.beginTransaction();
				dbCursor = dB.rawQuery(sql, selectionArgs.toArray(new String[0]));
				while (dbCursor != null && dbCursor.moveToNext()) {
					int id = dbCursor.getInt(1);
					int type = dbCursor.getInt(2);
					String title = dbCursor.getString(4);
					String shortIntro = dbCursor.getString(5);
					String status = dbCursor.getString(6);
					String mallName = dbCursor.getString(7);
					String distance = dbCursor.getString(8);
					String lonlat = dbCursor.getString(9);
					String signValue = dbCursor.getString(10);
					String signTime = dbCursor.getString(11);
					String startTime = dbCursor.getString(12);
					String endTime = dbCursor.getString(13);
					int runningStatus = Utils.DataCompare(startTime, endTime);
					DetailPage singlePage = new DetailPage();
					singlePage.setId(id + "");
					singlePage.setType(type + "");
					singlePage.setRunningStatus(runningStatus + "");
					singlePage.setTitle(title);
					singlePage.setShortIntro(shortIntro);
					singlePage.setStatus(status);
					singlePage.setMallName(mallName);
					singlePage.setDistance(distance);
					singlePage.setLonlat(lonlat);
					singlePage.setSignValue(signValue);
					singlePage.setSignTime(signTime);
					singlePage.setStartTime(startTime);
					singlePage.setEndTime(endTime);
					entityList.add(singlePage);
				}
				dB.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dbCursor != null) {
				dbCursor.close();
			}
			if (dB != null) {
				dB.endTransaction();
				dB.close();
			}
		}
		return entityList;
	}
	/**
	 * 
	 * @Description:周边列表商家专用
	 */
	public List<DetailPage> getNearMallItemList(List<NearMallPage> nearMallPage,
			int pageIndex) {
		// Unlike the other readers, a null list returns null rather than an empty list.
		if(nearMallPage==null){
			return null;
		}
		// Parents are the rows for the mall ids, and sons are the rows for each mall's first son
		// id. The sons only supply intros for the parents.
		List<DetailPage> detailParent = new ArrayList<DetailPage>();//缺省页实体父集合
		List<DetailPage> detailSon = new ArrayList<DetailPage>();//缺省页实体子集合
		SQLiteDatabase dB = null; 													// 数据库对象
		Cursor dbCursor = null;
		StringBuilder parentBuilder  = new StringBuilder();//父编号
		List<String> parentArgs = new ArrayList<String>();
		if (nearMallPage != null) {
			for (int i = 0; i < nearMallPage.size(); i++) {
				NearMallPage pageItem = nearMallPage.get(i);
				String item = pageItem.getId();
				parentArgs.add(String.valueOf(item));
				if (i == nearMallPage.size() - 1) {
					parentBuilder.append("?");
				} else {
					parentBuilder.append("?,");
				}
			}
		}
		// Son placeholders come from getFirstSonId, one per mall and in the same order as the mall
		// list, so a repeated son id simply appears twice in the IN list.
		StringBuilder sonBuilder  = new StringBuilder();//子编号
		List<String> sonArgs = new ArrayList<String>();
		if (nearMallPage != null) {
			for (int i = 0; i < nearMallPage.size(); i++) {
				NearMallPage pageItem = nearMallPage.get(i);
				String item = pageItem.getFirstSonId();
				sonArgs.add(String.valueOf(item));
				if (i == nearMallPage.size() - 1) {
					sonBuilder.append("?");
				} else {
					sonBuilder.append("?,");
				}
			}
		}
		// Neither query is paged, and every matching parent row is returned.
		String selection = "dataId IN (" + parentBuilder.toString() +") ";//父sql
		String sql = "select * from dataitem where "
				+ selection ;
		try {
			// 设置允许读写
			dB = dbHelper.getWritableDatabase();
			// 确保dB已初始化
			if (dB != null) {
				dB.beginTransaction();
				dbCursor = dB.rawQuery(sql, parentArgs.toArray(new String[0]));
				while (dbCursor != null && dbCursor.moveToNext()) {
					int id = dbCursor.getInt(1);
					int type = dbCursor.getInt(2);
					String title = dbCursor.getString(4);
					String shortIntro = dbCursor.getString(5);
					String status = dbCursor.getString(6);
					String mallName = dbCursor.getString(7);
					String distance = dbCursor.getString(8);
					String lonlat = dbCursor.getString(9);
					String signValue = dbCursor.getString(10);
					String signTime = dbCursor.getString(11);
					String startTime = dbCursor.getString(12);
					String endTime = dbCursor.getString(13);
					int runningStatus = Utils.DataCompare(startTime, endTime);
					DetailPage singlePage = new DetailPage();
					singlePage.setId("" + id);
					singlePage.setType("" + type);
					singlePage.setRunningStatus("" + runningStatus);
					singlePage.setTitle(title);
					singlePage.setShortIntro(shortIntro);
					singlePage.setStatus(status);
					singlePage.setMallName(mallName);
					singlePage.setDistance(distance);
					singlePage.setLonlat(lonlat);
					singlePage.setSignValue(signValue);
					singlePage.setSignTime(signTime);
					singlePage.setStartTime(startTime);
					singlePage.setEndTime(endTime);
					detailParent.add(singlePage);
				}
				dB.setTransactionSuccessful();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dbCursor != null) {
				dbCursor.close();
			}
			if (dB != null) {
				dB.endTransaction();
				dB.close();
			}
		}
		// The son query runs as a second, separate open, transaction and close cycle. If the first
		// cycle failed, its partial parent list is still used below.
		selection = "dataId IN (" + sonBuilder.toString() +")";//子sql
		sql = "select * from dataitem where "
				+ selection ;
		try {
			// 设置允许读写
			dB = dbHelper.getWritableDatabase();
			// 确保dB已初始化
			if (dB != null) {
				dB.beginTransaction();
				dbCursor = dB.rawQuery(sql, sonArgs.toArray(new String[0]));
				while (dbCursor != null && dbCursor.moveToNext()) {
					int id = dbCursor.getInt(1);
					int type = dbCursor.getInt(2);
					String title = dbCursor.getString(4);
					String shortIntro = dbCursor.getString(5);
					String status = dbCursor.getString(6);
					String mallName = dbCursor.getString(7);
					String distance = dbCursor.getString(8);
					String lonlat = dbCursor.getString(9);
					String signValue = dbCursor.getString(10);
					String signTime = dbCursor.getString(11);
					String startTime = dbCursor.getString(12);
					String endTime = dbCursor.getString(13);
					int runningStatus = Utils.DataCompare(startTime, endTime);
					DetailPage singlePage = new DetailPage();
					singlePage.setId("" + id);
					singlePage.setType("" + type);
					singlePage.setRunningStatus("" + runningStatus);
					singlePage.setTitle(title);
					singlePage.setShortIntro(shortIntro);
					singlePage.setStatus(status);
					singlePage.setMallName(mallName);
					singlePage.setDistance(distance);
					singlePage.setLonlat(lonlat);
					singlePage.setSignValue(signValue);
					singlePage.setSignTime(signTime);
					singlePage.setStartTime(startTime);
					singlePage.setEndTime(endTime);
					detailSon.add(singlePage);
				}
				dB.setTransactionSuccessful();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dbCursor != null) {
				dbCursor.close();
			}
			if (dB != null) {
				dB.endTransaction();
				dB.close();
			}
		}
		if (detailParent!=null) {
			for (int i = 0; i < detailParent.size(); i++) {
				DetailPage detailPage = detailParent.get(i);
				// Each parent row takes distance and lonlat from the NearMallPage with the same
				// id, replacing the stored values.
				NearMallPage _nearMallPage = findNearMallPage(nearMallPage, detailPage.getId());
				// Parents without a matching entry keep their stored distance, position and intro.
				if (_nearMallPage == null) {
					continue;
				}
				detailPage.setDistance(_nearMallPage.getDistance());
				detailPage.setLonlat(_nearMallPage.getLonLat());
				if (detailSon!=null) {
					// 用首个子项的简介替换商家简介
					for (DetailPage detailSonPage : detailSon) {
						// addDataList skips ids that are already stored, so at most one son row
						// normally matches. If none matches, the stored intro stays.
						if (_nearMallPage.getFirstSonId().equals(detailSonPage.getId())) {
							detailPage.setShortIntro(detailSonPage.getShortIntro());
						}
					}
				}
			}
		}
		// The order follows the query results, not the order of nearMallPage.
		return detailParent;
	}
	

	/** The entry whose id is id, or null. */
	public static NearMallPage findNearMallPage(List<NearMallPage> items, String id) {
		// Linear scan in which the first entry wins when ids repeat. A null id or a null list
		// returns null without scanning.
		if (id != null && items != null) {
			for (NearMallPage item : items) {
				if (id.equals(item.getId())) {
					return item;
				}
			}
		}
		return null;
	}

	/** The entry whose target id is id, or null. */
	public static SignLog findSignLog(List<SignLog> items, String id) {
		// Same scan as findNearMallPage but on the target id. getUserSignItemList calls it once
		// per result row; for example, 20 rows and 100 logs take at most 2000 comparisons.
		if (id != null && items != null) {
			for (SignLog item : items) {
				if (id.equals(item.getTargetId())) {
					return item;
				}
			}
		}
		return null;
	}
}
