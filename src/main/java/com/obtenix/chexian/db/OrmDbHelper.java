/*
 * Opens the ORMLite-backed SQLite database bihu_orm.db at schema version 1. When the database is
 * first created, it creates one table for LoveCarInfoDao and one for UserInfoDao.
 */
package com.obtenix.chexian.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.obtenix.chexian.domain.entity.LoveCarInfoDao;
import com.obtenix.chexian.domain.entity.UserInfoDao;

import java.sql.SQLException;

/**
 * ORMLite 数据库 bihu_orm.db: 爱车(LoveCarInfoDao)和登录用户(UserInfoDao)两张表
 */
public class OrmDbHelper extends OrmLiteSqliteOpenHelper {

    public OrmDbHelper(Context context) {
        // A null cursor factory means the default one is used. Raising the version number leads to
        // onUpgrade, which is empty, so existing tables are left as they are.
        super(context, "bihu_orm.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // createTableIfNotExists makes a repeat call harmless when a table is already there.
            TableUtils.createTableIfNotExists(connectionSource, LoveCarInfoDao.class);
            TableUtils.createTableIfNotExists(connectionSource, UserInfoDao.class);
        } catch (SQLException e) {
            // onCreate cannot throw the checked SQLException, so it is wrapped. Opening the
            // database then fails with a RuntimeException.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {

    }
}
