package com.obtenix.chexian.dao;

/**
 * 本地数据库接口
 */
public interface SQLDataBase {

}
