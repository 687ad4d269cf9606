/*
 * Table-name keys for the local database; each string matches a table that LocalDatabaseHelper
 * creates, so a rename must change both places.
 */
package com.obtenix.chexian.dao;

/**
 * 数据库键值设置
 */
public class DBValue {
    // 数据库表key值
    public static final String KEY_HISTORY_TABLE = "historytable";

    public static final String KEY_COLLECT_PACKAGE_TABLE = "collectpackagetable";

    public static final String KEY_DOWNPACKAGE_TABLE = "downloadpackagetable";

    public static final String KEY_LOCALDOWNPACKAGE_TABLE = "localdownloadpackagetable";

    public static final String KEY_DOWNMOVIE_TABLE = "downloadmovietable";

    public static final String KEY_LOCALDOWNMOVIE_TABLE = "localdownloadmovietable";
}
