/*
 * Base for Robolectric tests that drive the app's screens against ApiServer. Before each test it
 * starts and resets the server, clears stored preferences, and installs an HTTP client whose
 * interceptor fails every request while offline is set. Helpers pump the main looper, either until
 * a condition holds or for a fixed half second. Others lay lists out at a fixed size to read or
 * tap rows, and read the started intents and toasts. launch brings MainActivity up on the home
 * tab; signIn and refreshUser sign a user in through the login request and wait until the user
 * type is stored.
 */
package com.taldenix.pseducation_final_master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.taldenix.pseducation_final_master.activity.MainActivity;
import com.taldenix.pseducation_final_master.fragment.HomeFragment;
import com.taldenix.pseducation_final_master.utils.Constants;
import com.taldenix.pseducation_final_master.utils.LoginUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.request.RequestLogin;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;
import okhttp3.Call;

/**
 * Runs the app's screens in Robolectric against the API stand-in (stubs/server).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** While set, every request fails with an IOException, as with the network gone. */
    protected static volatile boolean offline;

    @Before
    public void startServer() {
        ApiServer.ensureStarted();
        ApiServer.reset();
        // SPUtils keeps its preferences in a static map, so stored values would outlive a test.
        SPUtils.getInstance().clear(true);
        // Reset here because the field is static and an earlier test may have left it set.
        offline = false;
        // A new client is built from the current one with the interceptor added; offline is read
        // on every request, so a test can turn the network off and on between calls without
        // rebuilding anything.
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            if (offline) {
                // Thrown before proceed, so the request never reaches the server and the caller's
                // error path runs instead.
                throw new IOException("network unreachable");
            }
            return chain.proceed(chain.request());
        }).build());
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // Each round idles the looper, tests the condition and then sleeps 20 ms so that worker
        // threads can post their results; a last check after the deadline supplies the failure
        // message.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Lets pending callbacks arrive, for checks that something did NOT happen. */
    protected static void settle() {
        // Unlike waitFor, this has no early exit: it always spends the full 500 ms idling, so
        // callbacks that would arrive get the chance to run.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static int count(RecyclerView list) {
        // A list with no adapter yet counts as having no rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Lays the list out and taps the clickable row view `clickId` at that position. */
    protected static void clickRow(RecyclerView list, int position, int clickId) {
        clickRow(list, position, clickId, 1);
    }

    /** As above, tapping `taps` times with no layout pass between them (2: a double tap). */
    protected static void clickRow(RecyclerView list, int position, int clickId, int taps) {
        // Measured at 1080 px wide and at most 20000 px tall, so the rows are laid out and have
        // view holders; a position outside the laid-out rows has no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        View row = list.findViewHolderForAdapterPosition(position).itemView.findViewById(clickId);
        for (int i = 0; i < taps; i++) {
            // The taps run back to back with no idling, so a second tap lands before any work
            // posted by the first one runs.
            row.performClick();
        }
        // One idle after all taps lets the work posted by the click handlers run before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** All texts shown by one row of a list. */
    protected static String rowText(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        StringBuilder text = new StringBuilder();
        collect(list.findViewHolderForAdapterPosition(position).itemView, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            // Each text is followed by '|', so a row holding only the text 实操案例 gives "实操案例|".
            text.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            // Children are visited in order, depth first, so the texts appear in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    protected static Intent nextStarted(Activity activity) {
        // Each call takes the next recorded start off the activity's list, so a second call
        // returns the following start or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    protected static MainActivity launch() {
        // A launcher intent aimed at the app's package, like the one the home screen sends.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        MainActivity a = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The home fragment may be attached only after setup, so the looper is pumped until it is
        // shown.
        waitFor("home tab", () -> shown(a) instanceof HomeFragment);
        return a;
    }

    protected static Fragment shown(MainActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Only fragments in the fl_content container count, and hidden ones are skipped, so
            // the result is the visible tab or null.
            if (f.getId() == R.id.fl_content && !f.isHidden()) return f;
        }
        return null;
    }

    protected static Intent started(Activity a, Class<?> cls) {
        Intent intent = nextStarted(a);
        // nextStarted consumes the intent, so any one start can be checked only once.
        assertNotNull("nothing started, expected " + cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static String signIn(String openId) {
        ReqLoginBean bean = new ReqLoginBean();
        bean.setAppId("pseducation");
        bean.setOpenId(openId);
        // A one-element array lets the anonymous callback hand back the body.
        String[] body = new String[1];
        RequestLogin.login(bean, new StringCallback() {
            // An error also fills the slot and ends the wait; its text is not JSON, so the parse
            // below fails instead of returning a token.
            @Override public void onError(Call call, Exception e, int id) { body[0] = "error " + e; }
            @Override public void onResponse(String response, int id) { body[0] = response; }
        });
        waitFor("sign-in", () -> body[0] != null);
        // The login reply's data is returned as the token; callers store it with setUserToken.
        return new Gson().fromJson(body[0], RespLoginBean.class).getData();
    }

    protected static void refreshUser(String type) {
        // The user info arrives asynchronously, so the wait watches USER_TYPE in preferences until
        // it equals the expected value, for example "1" after makeVip.
        LoginUtils.getUserInfo();
        waitFor("user type " + type, () -> type.equals(SPUtils.getInstance().getString(Constants.USER_TYPE)));
    }
}
