/*
 * Sends a GET request to BASE_URL plus api/article/list, passing the bean's category, page and
 * page size as query parameters, and hands the raw reply to the caller's callback without parsing
 * it.
 */
package com.taldenix.pseducation_final_master.requst;

import com.taldenix.pseducation_final_master.bean.ReqArticleBean;
import com.taldenix.pseducation_final_master.utils.Constants;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * 获取文章列表
 */
public class RequestGetArticle {

    public static void getData(ReqArticleBean bean, StringCallback callback) {
        OkHttpUtils.get()
                .url(Constants.BASE_URL + "api/article/list")
                .addParams("cates", bean.getCates())
                .addParams("page", bean.getPage())
                .addParams("pageSize", bean.getPageSize())
                .build()
                .execute(callback);
    }
}
