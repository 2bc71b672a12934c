/*
 * Runs once at process start. It stores itself in a static field, initialises the utility, logging
 * and HTTP libraries, and builds the Room database that screens reach through
 * getInstance().getDatabase().
 */
package com.taldenix.pseducation_final_master;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;

import com.blankj.utilcode.util.Utils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.taldenix.pseducation_final_master.db.AppDatabase;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Holds the application instance and the local database, and initialises the libraries the
 * screens rely on.
 */
public class App extends Application {

    private static App instance;
    private AppDatabase database;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        // Every OkHttpUtils request in the app shares this client, so each one fails after 10
        // seconds without a connection or without data.
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build());
        // The screens query the collection on the main thread.
        database = Room.databaseBuilder(this, AppDatabase.class, "pseducation.db")
                .allowMainThreadQueries()
                .build();
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * Valid only after onCreate has run; before that, instance is null and this call throws
     * NullPointerException.
     */
    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public AppDatabase getDatabase() {
        return database;
    }
}
