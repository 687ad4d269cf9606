/*
 * Holds a database handle, a context and a shared static instance for the local database.
 */
package com.obtenix.chexian.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库接口的实现
 */
public class LocalDataBaseImpl implements SQLDataBase {

    private SQLiteDatabase db;

    private Context mcontext;

    public static LocalDataBaseImpl db_impl;
}
