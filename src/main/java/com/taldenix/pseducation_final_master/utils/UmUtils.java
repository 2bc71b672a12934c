/*
 * Reads a channel name from the application's manifest meta-data.
 */
package com.taldenix.pseducation_final_master.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class UmUtils {

    /**
     * The channel named by the manifest's UMENG_CHANNEL meta-data, or "" when there is none.
     */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                String channel = info.metaData.getString("UMENG_CHANNEL");
                // getString gives null for a missing key or a value that is not a string, and that
                // null becomes "".
                return channel == null ? "" : channel;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // After a failed lookup the trace is printed and the method falls through to return
            // "".
            e.printStackTrace();
        }
        return "";
    }
}
