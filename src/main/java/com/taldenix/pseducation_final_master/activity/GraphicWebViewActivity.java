/*
 * Loads one article by the id passed in the Intent and shows it in a WebView. onCreate runs
 * initView, initData and then getArticle's asynchronous request. On a valid reply, showArticle
 * collects the image URLs from the raw HTML, registers them with a MyJavaScripteInterface named
 * imagelistener, and loads the content wrapped by getHtml. The wrapper's script makes each image
 * call window.imagelistener.openImage with its src. The WebView is destroyed in onDestroy.
 */
package com.taldenix.pseducation_final_master.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.taldenix.pseducation_final_master.R;
import com.taldenix.pseducation_final_master.activity.phototools.MyJavaScripteInterface;
import com.taldenix.pseducation_final_master.utils.Constants;
import com.taldenix.pseducation_final_master.utils.StatusBarUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

/**
 * 图文文章详情页，点击文章里的图片进入大图浏览
 */
public class GraphicWebViewActivity extends AppCompatActivity {

    private static final String TAG = "GraphicWebViewActivity";
    // 取出 <img> 的 src 地址
    private static final Pattern IMG_SRC = Pattern.compile(
            "<img[^>]*?\\ssrc\\s*=\\s*['\"]?([^'\"\\s>]+)", Pattern.CASE_INSENSITIVE);

    private ImageView img_back;
    private TextView tv_title;
    private WebView webView;
    private String articleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        setContentView(R.layout.activity_graphic_web_view);

        initView();
        initData();
        initListen();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        img_back = findViewById(R.id.img_back);
        tv_title = findViewById(R.id.tv_title);
        webView = findViewById(R.id.web_view);

        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the script at the end of getHtml to attach the click handlers.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setBackgroundColor(Color.TRANSPARENT);
        // 链接在本页内打开
        webView.setWebViewClient(new WebViewClient());
    }

    private void initData() {
        tv_title.setText(getIntent().getStringExtra("title"));
        articleId = getIntent().getStringExtra("id");
        getArticle();
    }

    private void initListen() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 请求文章内容
    private void getArticle() {
        OkHttpUtils.get()
                .url(Constants.BASE_URL + "api/article/get")
                .addParams("id", articleId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "网络错误:" + e.getMessage());
                        Toast.makeText(GraphicWebViewActivity.this, "文章加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d(TAG, "返回:" + response);
                        ArticleBean bean = null;
                        try {
                            // Malformed JSON is caught here and leaves bean null, which the next
                            // check treats as a failed load.
                            bean = new Gson().fromJson(response, ArticleBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Any reply whose code is not 1, for example 0, or that has no data
                        // object, ends with the failure toast and leaves the page empty.
                        if (bean == null || bean.code != 1 || bean.data == null) {
                            Toast.makeText(GraphicWebViewActivity.this, "文章加载失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // A missing post_content is replaced by an empty string, so the regex and
                        // the concatenation never see null and an empty dark page is shown.
                        showArticle(bean.data.post_content == null ? "" : bean.data.post_content);
                    }
                });
    }

    // 显示文章，图片点击交给 imagelistener
    private void showArticle(String content) {
        String[] imageUrls = getImageUrls(content);
        // The interface is added before loading because WebView exposes injected objects only to
        // pages loaded after addJavascriptInterface.
        webView.addJavascriptInterface(new MyJavaScripteInterface(this, imageUrls), "imagelistener");
        webView.loadDataWithBaseURL(null, getHtml(content), "text/html", "utf-8", null);
    }

    /**
     * Returns the src values in document order with duplicates kept; content without img tags
     * gives an empty array.
     */
    private String[] getImageUrls(String content) {
        List<String> list = new ArrayList<>();
        Matcher matcher = IMG_SRC.matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    // 深色背景 + 图片自适应宽度，页尾脚本给每张图片加点击事件
    private String getHtml(String content) {
        // Content is inserted as is; the script sits after it, so every img element already exists
        // when getElementsByTagName runs.
        return "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>body{color:#FFFFFF;background:#1E1E2A;padding:8px;word-wrap:break-word;}"
                + "a{color:#F1AE3C;}img{max-width:100%;height:auto;}</style>"
                + "</head><body>"
                + content
                + "<script>var imgs=document.getElementsByTagName('img');"
                + "for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){window.imagelistener.openImage(this.src);};}"
                + "</script>"
                + "</body></html>";
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * 文章详情返回数据，code 为 1 表示成功
     */
    static class ArticleBean {
        /**
         * Compared with 1 in onResponse; Gson leaves it 0 when the key is missing, which counts as
         * a failure.
         */
        int code;
        Data data;

        static class Data {
            String post_content;
        }
    }
}
