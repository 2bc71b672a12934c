/*
 * Robolectric tests of start-up and of the home, class and download screens, run against the
 * apistub server. Tests launch MainActivity or build an activity directly and click its views.
 * They wait for background calls with waitFor and settle, then check the started activity and its
 * extras, toasts, stored SPUtils values and what ApiServer recorded. Pay gating comes from
 * InitAdConfig: the flag is off until loadConfig completes, and it is on once MainActivity has
 * launched.
 */
package com.taldenix.pseducation_final_master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.taldenix.pseducation_final_master.activity.CollectActivity;
import com.taldenix.pseducation_final_master.activity.DownloadMainActivity;
import com.taldenix.pseducation_final_master.activity.KeyBoardActivity;
import com.taldenix.pseducation_final_master.activity.MainActivity;
import com.taldenix.pseducation_final_master.activity.SouSuoActivity;
import com.taldenix.pseducation_final_master.activity.VideoFreeActivity;
import com.taldenix.pseducation_final_master.activity.VideoListActivity;
import com.taldenix.pseducation_final_master.config.InitAdConfig;
import com.taldenix.pseducation_final_master.currentActivity.VipActivity;
import com.taldenix.pseducation_final_master.fragment.ClassFragment;
import com.taldenix.pseducation_final_master.fragment.FindFragment;
import com.taldenix.pseducation_final_master.fragment.HomeFragment;
import com.taldenix.pseducation_final_master.utils.Constants;
import com.taldenix.pseducation_final_master.utils.DeviceUtils;
import com.taldenix.pseducation_final_master.utils.ResponseUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import apistub.ApiServer;
import q.rorbin.verticaltablayout.VerticalTabLayout;

public class StartTest extends AppTestBase {


    /** The launcher opens the home tab after start-up reports the device, stores settings and refreshes the user. */
    @Test
    public void launcherStartsOnHomeAndTabBarSwitches() {
        // Resolves the launcher intent within this package only; the first matching activity must
        // be MainActivity.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        assertEquals(MainActivity.class.getName(), app().getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name);
        // App.getInstance must be the same object Robolectric created as the application.
        assertSame(app(), App.getInstance());
        // The stub rejects this token; the test later waits for start-up's user refresh to sign it
        // out.
        ResponseUtils.setUserToken("stale-token");
        MainActivity a = launch();
        assertTrue(a.findViewById(R.id.tab_home).isSelected());
        // Pay is already on when launch returns, so start-up has stored the remote settings by
        // then.
        assertTrue(InitAdConfig.isOpenPayFlag());
        waitFor("device report", () -> ApiServer.devices().size() == 1);
        waitFor("rejected token signed out", () -> !ResponseUtils.isLogin());

        // The class, find and home tabs swap fragments in place and move the selection. settle
        // lets each fragment transaction run before shown reads it.
        a.findViewById(R.id.tab_class).performClick();
        settle();
        assertTrue(shown(a) instanceof ClassFragment);
        assertTrue(a.findViewById(R.id.tab_class).isSelected());
        assertFalse(a.findViewById(R.id.tab_home).isSelected());
        a.findViewById(R.id.tab_find).performClick();
        settle();
        assertTrue(shown(a) instanceof FindFragment);
        a.findViewById(R.id.tab_home).performClick();
        settle();
        assertTrue(shown(a) instanceof HomeFragment);
        // The collect tab starts CollectActivity instead of swapping a fragment.
        a.findViewById(R.id.tab_collect).performClick();
        started(a, CollectActivity.class);
    }

    /** The device report keeps one UUID, stores the manifest channel and prefers a stored AOID. */
    @Test
    public void deviceReportSendsKeptUuidAndChannel() {
        // Both reports must send the same deviceNo, equal to the UUID in the share_data
        // preferences. The UUID is therefore created once and then reused.
        DeviceUtils.addDevice(app());
        DeviceUtils.addDevice(app());
        waitFor("two reports", () -> ApiServer.devices().size() == 2);
        String uuid = app().getSharedPreferences("share_data", Context.MODE_PRIVATE).getString("UUID", null);
        Map<String, String> first = ApiServer.devices().get(0);
        assertEquals(uuid, first.get("deviceNo"));
        assertEquals(uuid, ApiServer.devices().get(1).get("deviceNo"));
        // The channel is reported as huawei and also stored under APP_CHANNEL_NO.
        assertEquals("huawei", first.get("channelId"));
        assertEquals(Build.MANUFACTURER, first.get("deviceName"));
        assertEquals("pseducation", first.get("appId"));
        assertEquals("huawei", SPUtils.getInstance().getString(Constants.APP_CHANNEL_NO));

        // Once APP_AOID holds a value, the next report sends it as deviceNo instead of the UUID.
        SPUtils.getInstance().put(Constants.APP_AOID, "aoid-7");
        DeviceUtils.addDevice(app());
        waitFor("third report", () -> ApiServer.devices().size() == 3);
        assertEquals("aoid-7", ApiServer.devices().get(2).get("deviceNo"));
    }

    /** loadConfig stores every remote setting and then calls back; pay is off until it has run. */
    @Test
    public void settingsLoadStoresEveryPair() {
        // Checked before loadConfig runs, so the flag must start off in a fresh test.
        assertFalse(InitAdConfig.isOpenPayFlag());
        // A one-element array lets the lambda set a result while capturing only an effectively
        // final local.
        boolean[] done = new boolean[1];
        InitAdConfig.loadConfig(() -> done[0] = true);
        waitFor("settings", () -> done[0]);
        // Exactly one config request for appId pseducation is made.
        assertEquals(1, ApiServer.hits("api/config/list?appId=pseducation"));
        assertTrue(InitAdConfig.isOpenPayFlag());
        assertEquals("ps66", SPUtils.getInstance().getString("app.baidu.pass"));
        assertEquals("csj", SPUtils.getInstance().getString(Constants.APP_AD_TYPE));
        assertEquals(System.getProperty("api.base") + "media/privacy.html", SPUtils.getInstance().getString(Constants.zc));
    }

    /** Home search: empty (and, on the keyboard, blank) keywords toast; a keyword opens the search. */
    @Test
    public void homeSearchRejectsEmptyKeyword() {
        MainActivity a = launch();
        EditText box = a.findViewById(R.id.etSearch);
        // Clicking the box with no text toasts and starts nothing, so a click on the box is itself
        // a search trigger.
        box.performClick();
        assertEquals("关键字不能为空", lastToast());
        assertNull(nextStarted(a));
        int toasts = ShadowToast.shownToastCount();
        // Whitespace-only text sent with the keyboard search action counts as empty. The count
        // rising by exactly one rules out a second toast.
        box.setText("   ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("关键字不能为空", lastToast());
        assertNull(nextStarted(a));

        box.setText("抠图");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The keyword travels as the keyword extra, and the box is cleared after each successful
        // search by either path.
        assertEquals("抠图", started(a, SouSuoActivity.class).getStringExtra("keyword"));
        assertEquals("", box.getText().toString());
        box.setText("调色");
        box.performClick();
        assertEquals("调色", started(a, SouSuoActivity.class).getStringExtra("keyword"));
        assertEquals("", box.getText().toString());
    }

    /** With pay on, home courses and examples open VipActivity unless the user is VIP; then the course page. */
    @Test
    public void homeGateSendsNonVipToVipAndVipToCourses() {
        MainActivity a = launch();
        TextView banner = a.findViewById(R.id.vipPreferential);
        // With pay on, the banner is visible, and tapping it opens VipActivity whatever the user's
        // status.
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("限时特惠：VIP会员五折", banner.getText().toString());
        banner.performClick();
        started(a, VipActivity.class);
        RecyclerView course = a.findViewById(R.id.rvCourse);
        RecyclerView free = a.findViewById(R.id.rvFree);
        RecyclerView example = a.findViewById(R.id.rvExample);
        // Waits until the free list has 5 rows and the example list 6; the course list is then
        // expected to hold 4.
        waitFor("home lists", () -> count(free) == 5 && count(example) == 6);
        assertEquals(4, count(course));
        // Free rows skip the gate and pass the row as JSON, here with videoId 9001.
        clickRow(free, 0, R.id.LinearLayout);
        assertTrue(started(a, VideoFreeActivity.class).getStringExtra("toVideo").contains("\"videoId\":\"9001\""));

        clickRow(course, 1, R.id.LinearLayout);
        started(a, VipActivity.class);
        // Signed in, but refreshUser("0") leaves a non-VIP type, so the example row is still
        // gated.
        ResponseUtils.setUserToken(signIn("vip-user"));
        refreshUser("0");
        clickRow(example, 0, R.id.LinearLayout);
        started(a, VipActivity.class);

        // The stub marks this token VIP with a far expiry. After refreshUser("1"), the same taps
        // open VideoListActivity.
        ApiServer.makeVip(ResponseUtils.getUserToken(), "2099-01-01 00:00:00");
        refreshUser("1");
        clickRow(course, 1, R.id.LinearLayout);
        Intent list = started(a, VideoListActivity.class);
        // Course row 1 maps to 中级提高, 3465 and intermediate; example row 0 adds getParams1 3 and
        // toFrom 实例.
        assertEquals("中级提高", list.getStringExtra("ClassificationName"));
        assertEquals("3465", list.getStringExtra("videoId"));
        assertEquals("intermediate", list.getStringExtra("getParams2"));
        clickRow(example, 0, R.id.LinearLayout);
        list = started(a, VideoListActivity.class);
        assertEquals("精选实例", list.getStringExtra("ClassificationName"));
        assertEquals("7001", list.getStringExtra("videoId"));
        assertEquals("3", list.getStringExtra("getParams1"));
        assertEquals("case1_pci", list.getStringExtra("getParams2"));
        assertEquals("实例", list.getStringExtra("toFrom"));
    }

    /** Class tab on a phone: opens on tab 0, seven sections, tab taps scroll, scrolling selects, 3467 from the server, gated taps, shortcut. */
    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void classTabFollowsTabsAndGatesItems() {
        // The @Config qualifiers give a 360 by 720 dp phone screen, so section heights and scroll
        // positions follow a phone layout.
        MainActivity a = launch();
        a.findViewById(R.id.tab_class).performClick();
        settle();
        View root = shown(a).getView();
        VerticalTabLayout tabs = root.findViewById(R.id.tab_layout);
        RecyclerView rv = root.findViewById(R.id.title_rec_view);
        LinearLayoutManager llm = (LinearLayoutManager) rv.getLayoutManager();
        waitFor("sections", () -> count(rv) == 7);
        // The tab layout's first child holds one view per tab, and there are seven of them to
        // match the seven sections.
        assertEquals(7, ((ViewGroup) tabs.getChildAt(0)).getChildCount());
        assertEquals(0, llm.findFirstVisibleItemPosition());
        assertEquals(0, tabs.getSelectedTabPosition());

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(3).performClick();
        settle();
        // Tapping tab 3 scrolled section 3 to the top. That section's inner list is loaded from
        // the server as category 3467, and its first row is gated.
        assertEquals(3, llm.findFirstVisibleItemPosition());
        RecyclerView server = llm.findViewByPosition(3).findViewById(R.id.rv);
        waitFor("section 3467", () -> count(server) == 6);
        assertTrue(rowText(server, 0).contains("实例：发丝抠图"));
        clickRow(server, 0, R.id.LinearLayout);
        started(a, VipActivity.class);

        // The oversized negative scroll clamps at the top, and the selected tab follows back to 0.
        rv.scrollBy(0, -100000);
        settle();
        assertEquals(0, tabs.getSelectedTabPosition());
        // Scrolling by exactly section 0's height brings section 1 to the top, which selects tab
        // 1.
        rv.scrollBy(0, llm.findViewByPosition(0).getHeight());
        settle();
        assertEquals(1, tabs.getSelectedTabPosition());
        clickRow(llm.findViewByPosition(1).findViewById(R.id.rv), 0, R.id.LinearLayout);
        started(a, VipActivity.class);
        // The shortcut-keys entry opens KeyBoardActivity directly.
        root.findViewById(R.id.ShortcutKeys).performClick();
        started(a, KeyBoardActivity.class);
    }

    /** The download screen shows the stored address, password and introduction and copies the address. */
    @Test
    public void downloadScreenShowsSettingsAndCopiesAddress() {
        // loadConfig runs first because the download screen reads the stored settings when it is
        // set up.
        boolean[] done = new boolean[1];
        InitAdConfig.loadConfig(() -> done[0] = true);
        waitFor("settings", () -> done[0]);
        DownloadMainActivity d = Robolectric.buildActivity(DownloadMainActivity.class).setup().get();
        String url = System.getProperty("api.base") + "media/materials.html";
        assertEquals(url, ((TextView) d.findViewById(R.id.website)).getText().toString());
        // The password line prefixes the stored app.baidu.pass value, ps66, which loadConfig
        // saved.
        assertEquals("获取密码：ps66", ((TextView) d.findViewById(R.id.password)).getText().toString());
        assertEquals(SPUtils.getInstance().getString("app.download.introduce"),
                ((TextView) d.findViewById(R.id.contactInformation)).getText().toString());
        // Clicking download copies the website address to the clipboard and toasts.
        d.findViewById(R.id.download).performClick();
        assertEquals(url, ((ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("复制成功", lastToast());
    }
}
