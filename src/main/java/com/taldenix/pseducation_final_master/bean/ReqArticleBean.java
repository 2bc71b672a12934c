/*
 * Mutable holder for the article list query. Every value is a string, for example page "1" and
 * pageSize "10", and each field stays null until its setter is called.
 */
package com.taldenix.pseducation_final_master.bean;

/**
 * 文章列表请求参数
 */
public class ReqArticleBean {

    private String cates;    // 分类编号
    private String pageSize; // 每页条数
    private String page;     // 页码，从1开始

    public String getCates() {
        return cates;
    }

    public void setCates(String cates) {
        this.cates = cates;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
