package com.taldenix.pseducation_final_master.config;

import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldenix.pseducation_final_master.utils.Constants;
import com.taldenix.pseducation_final_master.utils.ResponseUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The remote settings: loaded from api/config/list and kept with SPUtils under their own keys.
 */
public class InitAdConfig {

    private static final String TAG = "InitAdConfig";

    /**
     * Pay mode is on when the stored pay switch is "1".
     */
    public static boolean isOpenPayFlag() {
        return "1".equals(SPUtils.getInstance().getString(Constants.APP_PAY_SWITCH));
    }

    /**
     * Stores every key/value pair of the settings list, then runs onDone, also when the request
     * fails.
     */
    public static void loadConfig(Runnable onDone) {
        OkHttpUtils.get().url(Constants.html)
                .addParams("appId", "pseducation")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "网络错误:" + e.getMessage());
                        onDone.run();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (ResponseUtils.isSuccess(response)) {
                            JsonObject object = JsonParser.parseString(response).getAsJsonObject();
                            for (JsonElement item : object.getAsJsonArray("data")) {
                                JsonObject pair = item.getAsJsonObject();
                                SPUtils.getInstance().put(pair.get("key").getAsString(), pair.get("value").getAsString());
                            }
                        }
                        onDone.run();
                    }
                });
    }
}
