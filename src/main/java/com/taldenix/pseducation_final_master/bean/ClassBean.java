/*
 * Immutable value holder. The constructor sets all four strings and there are no setters, so a
 * ClassBean never changes after creation; nulls pass through unchanged.
 */
package com.taldenix.pseducation_final_master.bean;

/**
 * 分类：名称、类别id、课程标题、图片名
 */
public class ClassBean {

    private String titles;
    private String categoryId;
    private String videoTitle;
    private String img;

    public ClassBean(String titles, String categoryId, String videoTitle, String img) {
        this.titles = titles;
        this.categoryId = categoryId;
        this.videoTitle = videoTitle;
        this.img = img;
    }

    public String getTitles() {
        return titles;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getImg() {
        return img;
    }
}
