/*
 * Sets up the local SQLite database file "sale.db" and creates its ten tables the first time the
 * database is opened. The Android SQLiteOpenHelper base class opens or creates the file lazily and
 * calls onCreate only when no database exists yet, so the schema below is laid down once per
 * install. Later schema changes reach existing installs only through a higher version number and
 * onUpgrade. Every table uses an autoincrement integer _id as its primary key.
 */
package com.obtenix.chexian.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context) {
        // The null CursorFactory selects the default cursor type. Version 1 is compared against
        // the version stored in the file, and raising it makes the helper call onUpgrade instead
        // of onCreate.
        super(context, "sale.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // SQLite gives varchar text affinity and does not enforce the declared length, so
        // runningStatus accepts strings longer than 20 characters.
        String datasql = "CREATE TABLE IF NOT EXISTS dataitem (_id integer primary key autoincrement, dataId integer," +
                "dataType integer," + "runningStatus varchar(20),"  + "Title varchar,"
                + "ShortIntro varchar," + "Status varchar," + "MallName varchar," + "Distance varchar,"  + "Lonlat varchar," + "SignValue varchar," +
                "SignTime varchar," + "StartTime varchar," + "EndTime varchar " + ")";

        String topSql = "CREATE TABLE IF NOT EXISTS toplist(_id integer primary key autoincrement,type integer,region integer)";
        String bannerSql = "CREATE TABLE IF NOT EXISTS bannerlist(_id integer primary key autoincrement,targertype integer,targerid integer,region integer," +
                "title varchar,picpath varchar)";
        String nearMallSql = "CREATE TABLE IF NOT EXISTS nearMalllist(_id integer primary key autoincrement,type integer,lonlat varchar," +
                "firstSonId integer,fristSonType integer)";
        String nearActivitySql = "CREATE TABLE IF NOT EXISTS nearActivitylist(_id integer primary key autoincrement,type integer,lonlat varchar)";
        String regionMallSql = "CREATE TABLE IF NOT EXISTS regionMalllist(_id integer primary key autoincrement,type integer,lonlat varchar," +
                "firstSonId integer,fristSonType integer)";
        String userSubscribeSql = "CREATE TABLE IF NOT EXISTS userSubscribelist(_id integer primary key autoincrement,type integer,lonlat varchar," +
                "firstSonId integer,fristSonType integer)";
        String userFavoriteSql = "CREATE TABLE IF NOT EXISTS userFavoritelist(_id integer primary key autoincrement,targertype integer,targerid integer)";
        String userSignSql = "CREATE TABLE IF NOT EXISTS userSignlist(_id integer primary key autoincrement,targertype integer,targerid integer," +
                "signtime varchar,signvalue varchar)";
        String userCommentSql = "CREATE TABLE IF NOT EXISTS userCommentlist(_id integer primary key autoincrement,targertype integer,targerid integer," +
                "nickname varchar,targertitle varchar,postcomment varchar,posttime varchar)";

        // No table refers to another, so the order of these statements does not matter. IF NOT
        // EXISTS makes each statement do nothing when its table is already present.
        db.execSQL(datasql);
        db.execSQL(topSql);
        db.execSQL(bannerSql);
        db.execSQL(nearMallSql);
        db.execSQL(nearActivitySql);
        db.execSQL(regionMallSql);
        db.execSQL(userSubscribeSql);
        db.execSQL(userFavoriteSql);
        db.execSQL(userSignSql);
        db.execSQL(userCommentSql);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
