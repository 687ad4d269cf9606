package com.dalvetix.pickerview.dao;

/**
 * Region database manager; only held, never used, by BiHuApplication.
 */
public class DBManager {
}
