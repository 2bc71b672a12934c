/*
 * Room database at schema version 1, holding only the CollectInfo table and reached through
 * myDao(). exportSchema false writes no schema file.
 */
package com.taldenix.pseducation_final_master.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.taldenix.pseducation_final_master.db.dao.MyDao;
import com.taldenix.pseducation_final_master.info.CollectInfo;

/**
 * 本地收藏数据库
 */
@Database(entities = {CollectInfo.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract MyDao myDao();
}
