/*
 * A Room entity for the collect_info table: one row per collected course, holding that course's
 * video id and classification name under a key Room assigns.
 */
package com.taldenix.pseducation_final_master.info;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 收藏的课程
 */
@Entity(tableName = "collect_info")
public class CollectInfo {

    /**
     * Left at 0 on a new object, so Room generates the key when the row is inserted.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String videoId;
    private String classificationName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getClassificationName() {
        return classificationName;
    }

    public void setClassificationName(String classificationName) {
        this.classificationName = classificationName;
    }
}
