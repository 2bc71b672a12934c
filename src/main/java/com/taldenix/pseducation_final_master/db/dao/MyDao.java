/*
 * Runs synchronous Room queries on the collect_info table. Lookups go by videoId, while deletion
 * goes by the id column, so callers need a row's id to remove it. App permits these calls on the
 * main thread.
 */
package com.taldenix.pseducation_final_master.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.taldenix.pseducation_final_master.info.CollectInfo;

import java.util.List;

@Dao
public interface MyDao {

    @Query("SELECT * FROM collect_info")
    List<CollectInfo> queryAll();

    /**
     * Returns null when the course is not collected.
     */
    @Query("SELECT * FROM collect_info WHERE videoId = :videoId LIMIT 1")
    CollectInfo queryAllByVideoId(String videoId);

    @Insert
    void insertOne(CollectInfo collectInfo);

    @Query("DELETE FROM collect_info WHERE id = :id")
    void deleteAllBYId(int id);
}
