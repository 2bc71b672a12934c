/*
 * Starts an asynchronous GET of the URL and lets the supplied FileCallBack write the file and
 * report progress.
 */
package com.taldenix.pseducation_final_master.utils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

public class DownloadUtils {

    public static void download(String url,FileCallBack fileCallBack){
        OkHttpUtils.get().url(url).build().execute(
                fileCallBack);
    }

}
