/*
 * Prepares an activity's window to draw under a coloured status bar. setStatusBar lets the layout
 * extend beneath the status bar, and setMyBarHeight pads a custom top bar by that bar's height so
 * its content is not covered. setNavbarColor turns the navigation bar black.
 */
package com.taldenix.pseducation_final_master.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

public class StatusBarUtil {

    /**
     * Pads the screen's own top bar by the status bar's height, so its content sits below it.
     */
    public static void setMyBarHeight(View myTopbar, Context context) {
        if (myTopbar == null) {
            return;
        }
        int height = getStatusBarHeight(context);
        // The height is added to the existing top padding, so each call on the same view pushes
        // its content down by another status bar height.
        myTopbar.setPadding(myTopbar.getPaddingLeft(), myTopbar.getPaddingTop() + height,
                myTopbar.getPaddingRight(), myTopbar.getPaddingBottom());
    }

    private static int getStatusBarHeight(Context context) {
        // The height is looked up by the platform's public dimen name; if that resource is absent
        // the id is 0 and no padding is added.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static void setNavbarColor(Activity activity) {
        activity.getWindow().setNavigationBarColor(Color.BLACK);
    }

    /**
     * Draws the layout under a status bar of the given colour.
     */
    public static void setStatusBar(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
