/*
 * Abstract mapper from a cursor's current row to one T.
 */
package com.obtenix.chexian.dao;

import android.database.Cursor;

/**
 * 数据库辅助类，辅助获取数据并封装成相应的类
 */
public abstract class LocalDatabaseBuilder<T> {
	 public abstract T build(Cursor cursor);
}
