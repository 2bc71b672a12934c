/*
 * Lets a WebView page open the native photo browser: page script calls openImage with the tapped
 * image URL, and the call starts PhotoBrowserActivity with that URL as the extra "curImageUrl" and
 * a URL array as "imageUrls". That array is either the one the script passes or the one given to
 * the two-argument constructor. The one-argument openImage reads the stored array's length, so it
 * needs an instance built with the two-argument constructor.
 */
package com.taldenix.pseducation_final_master.activity.phototools;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.taldenix.pseducation_final_master.activity.PhotoBrowserActivity;

public class MyJavaScripteInterface {

    private Context context;
    private String[] imageUrls;

    public MyJavaScripteInterface(Context context, String[] imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    public MyJavaScripteInterface(Context context) {
        this.context = context;
    }

    /**
     * The annotation exposes the method to page script once this object is added to a WebView.
     */
    @JavascriptInterface
    public void openImage(String curImageUrl, String[] imageUrls) {
        Log.d("TAG-interface", "curImageUrl: "+curImageUrl);
        Log.d("TAG-interface", "imageUrls 个数: "+imageUrls.length);
        Intent intent = new Intent();
        intent.putExtra("imageUrls", imageUrls);//字符串列表
        intent.putExtra("curImageUrl", curImageUrl);//字符串，点击的图片链接
        intent.setClass(this.context, PhotoBrowserActivity.class);
        this.context.startActivity(intent);
        for (int i = 0; i < imageUrls.length; i++) {
            Log.e("图片地址" + i, imageUrls[i]);
        }
    }

    // 供js调用，使用构造时传入的图片列表
    @JavascriptInterface
    public void openImage(String curImageUrl) {
        Intent intent = new Intent();
        intent.putExtra("imageUrls", this.imageUrls);//字符串列表
        intent.putExtra("curImageUrl", curImageUrl);//字符串，点击的图片链接
        intent.setClass(this.context, PhotoBrowserActivity.class);
        this.context.startActivity(intent);
        for (int i = 0; i < imageUrls.length; i++) {
            Log.e("图片地址" + i, imageUrls[i]);
        }


    }

}
