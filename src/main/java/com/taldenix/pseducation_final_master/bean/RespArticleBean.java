/*
 * Read-only shape of the article list reply, with one DataBean per article. No setters exist, so
 * values come only from whatever fills the fields directly, and absent keys leave 0 or null.
 */
package com.taldenix.pseducation_final_master.bean;

import java.util.List;

/**
 * 文章列表返回数据，code 为 1 表示成功
 */
public class RespArticleBean {

    private int code;
    /**
     * Null when the reply has no data key; check it before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 单篇文章，字段名与接口一致
     */
    public static class DataBean {
        private int id;
        private String post_title;   // 标题
        private String post_excerpt; // 摘要
        private int post_hits;       // 浏览次数
        private String image;        // 封面图

        public int getId() {
            return id;
        }

        public String getPost_title() {
            return post_title;
        }

        public String getPost_excerpt() {
            return post_excerpt;
        }

        public int getPost_hits() {
            return post_hits;
        }

        public String getImage() {
            return image;
        }
    }
}
