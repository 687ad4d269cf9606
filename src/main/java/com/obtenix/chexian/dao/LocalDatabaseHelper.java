/*
 * Creates the local SQLite file and the tables for collected packages, play history, package and
 * movie downloads, and local copies of both. Android's SQLiteOpenHelper opens the file lazily and
 * calls onCreate only when the file has no schema yet. It calls onUpgrade only when the stored
 * version is lower than DB_VERSION. The table-name strings here must match the keys in DBValue,
 * and the column names must match whatever code reads these tables. Several CREATE strings are
 * declared, but only the six passed to execSQL in onCreate produce tables.
 */
package com.obtenix.chexian.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class LocalDatabaseHelper extends SQLiteOpenHelper {

    /**
     * File name inside the app's database directory; every helper built with this name shares one
     * file.
     */
    private static final String DB_NAME = "minilearnsql.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file; raising it makes the
     * framework call onUpgrade on the next open instead of onCreate.
     */
    private static final int DB_VERSION = 1;

    public LocalDatabaseHelper(Context context) {
        // The null cursor factory makes queries return the default cursor type.
        super(context, DB_NAME, null, DB_VERSION);
    }

    // 收藏课程
    private static final String DB_CREATE_COLLECT = "CREATE TABLE IF NOT EXISTS collectpackagetable ("
            + "_id INTEGER PRIMARY KEY," + "collectPackageId INTEGER,"
            + "collectPackageName TEXT," + "collectPackageImage TEXT,"
            + "collectPackageClassName TEXT," + "collectPackageTitle TEXT,"
            + "collectPackageType TEXT" + ")";

    // 收藏科目表
    private static final String DB_CREATE_COLLECTSUBJECT = "CREATE TABLE IF NOT EXISTS collectpackagetable ("
            + "_id INTEGER PRIMARY KEY," + "collectPackageId INTEGER,"
            + "collectsubjectId INTEGER," + "collectsubjectName TEXT" + ")";

    // 课程收藏表
    private static final String DB_CREATE_COLLECT_SUBJECT = "CREATE TABLE IF NOT EXISTS collectlist";

    // 历史纪录
    private static final String DB_CREATE_HISTORY = "CREATE TABLE IF NOT EXISTS historytable ("
            + "_id INTEGER PRIMARY KEY,"
            + "historyMovieId TEXT,"
            + "historyMovieName TEXT,"
            + "historyMovieType TEXT,"
            + "historyMovieImage TEXT,"
            + "historyMoviePlayDate DATETIME,"
            + "historyMoviePlayPosition INTEGER,"
            + "historyMovieTotal INTEGER,"
            + "historyMoviePlayUrl TEXT,"
            + "historyPackageId TEXT,"
            + "historyPackageName TEXT,"
            + "historyPackageGrade TEXT,"
            + "historyPackageTitle TEXT"
            + ")";

    // 下载课程包
    private static final String DB_CREATE_DOWNLOAD = "CREATE TABLE IF NOT EXISTS downloadpackagetable("
            + "_id INTEGER PRIMARY KEY,"
            + "downpackageId TEXT,"
            + "dowpackageName TEXT,"
            + "downpackageGrade TEXT,"
            + "downpackageType TEXT,"
            + "downpackagetitle TEXT,"
            + "downpackagestate TEXT"  // 下载的状态
            + ")";


    // 下载课程视频
    private static final String DB_CREATE_DOWNLOADMOVIE = "CREATE TABLE IF NOT EXISTS downloadmovietable("
            + "_id INTEGER PRIMARY KEY,"
            + "downmovieId TEXT,"
            + "dowmovieName TEXT,"
            + "downmoviePackageId TEXT,"
            + "downmovieType TEXT,"
            + "downmovieSzie TEXT,"
            + "downmovieTotalSzie TEXT,"   //全部需要下载的大小
            + "downmoviepath TEXT,"
            + "downmoviethreadid TEXT," //downmoviethreadid  线程id
            + "downmovietitle TEXT,"
            + "downmoviestate TEXT," //downmoviestate 下载状态
            + "downmoviespeed TEXT," //downmoviespeed 下载速度
            + "downmoviegrade TEXT"
            + ")";

    // 本地下载课程包
    private static final String DB_CREATE_LOCALDOWNLOAD = "CREATE TABLE IF NOT EXISTS localdownloadpackagetable("
            + "_id INTEGER PRIMARY KEY,"
            + "localdownpackageId TEXT,"
            + "localdowpackageName TEXT,"
            + "localdownpackageGrade TEXT,"
            + "localdownpackageType TEXT,"
            + "localdownpackagetitle TEXT"
            + ")";

    // 本地下载课程视频
    private static final String DB_CREATE_LOCALDOWNLOADMOVIE = "CREATE TABLE IF NOT EXISTS localdownloadmovietable("
            + "_id INTEGER PRIMARY KEY,"
            + "localdownmovieId TEXT,"
            + "localdowmovieName TEXT,"
            + "localdownmoviePackageId TEXT,"
            + "localdownmovieType TEXT,"
            + "localdownmovieSzie TEXT,"   //已经下载的大小
            + "localdownmovieTotalSzie TEXT," //视频总共大小
            + "localdownmovieplaytime TEXT," // 视频总共时间
            + "localdownmoviepath TEXT,"
            + "localdownmovietitle TEXT,"
            + "localdownmoviestate TEXT"
            + ")";

    /**
     * Runs once, when the file is first created, inside the framework's transaction; each
     * statement uses IF NOT EXISTS, so a table that is already present is left as it is.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // collectpackagetable
        db.execSQL(DB_CREATE_COLLECT);
        // 创建历史纪录表
        db.execSQL(DB_CREATE_HISTORY);
        // 创建课程包下载表
        db.execSQL(DB_CREATE_DOWNLOAD);
          // 创建课程视频下载表
        db.execSQL(DB_CREATE_DOWNLOADMOVIE);
        // 创建本地课程包下载表
        db.execSQL(DB_CREATE_LOCALDOWNLOAD);
        // 创建本地课程视频下载表
        db.execSQL(DB_CREATE_LOCALDOWNLOADMOVIE);

        // Debug log confirming that onCreate ran, which shows when the file was first created.
        Log.d("dbcreat", "创建表");
    }

    /**
     * With DB_VERSION still 1 this is not reached; any schema change to an existing install has to
     * raise the version and add statements here, because onCreate will not run again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
