package com.taldenix.pseducation_final_master.utils;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads the playable address of a video-site row from its source link. The answer comes on a
 * worker thread of its own, with no Looper; each resolved address is kept under its key, so a row
 * is fetched once.
 */
public class BiliUtil {

    private static final Map<String, String> urls = new ConcurrentHashMap<>();

    public interface BiliListener {
        void success(String url);

        void error(String msg);
    }

    public static void getUrl(String key, String sourceLink, BiliListener listener) {
        String cached = urls.get(key);
        if (cached != null) {
            listener.success(cached);
            return;
        }
        Request request = new Request.Builder().url(sourceLink).build();
        // A thread of its own, not okhttp's dispatcher: a listener that loops on it holds only it.
        new Thread(() -> {
            String url = null;
            String message;
            try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute()) {
                String body = response.body().string();
                message = body;
                try {
                    JsonObject object = JsonParser.parseString(body).getAsJsonObject();
                    JsonElement data = object.get("data");
                    if (data != null && data.isJsonObject() && data.getAsJsonObject().has("url")) {
                        url = data.getAsJsonObject().get("url").getAsString();
                    } else if (object.has("message")) {
                        message = object.get("message").getAsString();
                    }
                } catch (Exception e) {
                    message = e.getMessage();
                }
            } catch (IOException e) {
                message = e.getMessage();
            }
            if (StringUtils.isEmpty(url)) {
                listener.error(message);
            } else {
                urls.put(key, url);
                listener.success(url);
            }
        }, "BiliUtil").start();
    }
}
