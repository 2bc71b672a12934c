/*
 * Robolectric tests of the list screens: search results, a class detail page's related videos,
 * VideoListActivity in course and example modes, and the free-video list. Paging is driven by real
 * measure, layout and scroll passes (scrollTo) or by SmartRefreshLayout pull-ups (loadMore). The
 * offline flag makes one page request fail, so a test can check the retry. Stub requests are
 * counted by query fragments such as pageIndex=2 to prove a page was or was not asked for. Played
 * addresses are read from the player's private mUrl by reflection.
 */
package com.taldenix.pseducation_final_master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.taldenix.pseducation_final_master.activity.ClassDetailActivity;
import com.taldenix.pseducation_final_master.activity.SouSuoActivity;
import com.taldenix.pseducation_final_master.activity.VideoFreeActivity;
import com.taldenix.pseducation_final_master.activity.VideoListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;

import apistub.ApiServer;
import xyz.doikki.videoplayer.player.VideoView;

public class VideoListsTest extends AppTestBase {

    private static String base() {
        return System.getProperty("api.base");
    }

    /**
     * Registers the clip's media info on each call, then returns its URL. Tests call it just
     * before the tap that should play the clip, because the shadow player rejects unregistered
     * sources.
     */
    private static String clip() {
        String url = base() + "media/clip.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(10000, 0));
        return url;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Walks up from the concrete player class until some class declares mUrl and returns that
     * value, which may be null before anything plays. It fails only when no class in the chain has
     * the field.
     */
    private static String address(View player) throws Exception {
        for (Class<?> c = player.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField("mUrl");
                f.setAccessible(true);
                return (String) f.get(player);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new AssertionError("player has no mUrl");
    }

    /** Lays the list out at a phone's height with `position` shown, then flings it: its scroll state changes. */
    private static void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // An exact 1080 by 300 pixel measure and layout gives the list a real size, so rows around
        // the requested position are actually laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        // The 1-pixel smooth scroll changes the scroll state; idling the main looper runs it and
        // the listeners it notifies.
        list.smoothScrollBy(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls up the screen's SmartRefreshLayout as a drag past its end does, after the last pull has closed. */
    private static void loadMore(Activity a) {
        SmartRefreshLayout layout = a.findViewById(R.id.swipe_refresh);
        // Three idle seconds let a previous pull finish closing. autoLoadMore returns false when
        // it cannot start, and the assertion turns that into a failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue("the pull-up did not start", layout.autoLoadMore());
        // One more idle second lets the pull reach its loading state and fire the load-more
        // listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Builds course mode: no toFrom extra, with the category passed as getParams2.
     */
    private static VideoListActivity videoList(String videoId, String params2) {
        Intent in = new Intent(app(), VideoListActivity.class).putExtra("ClassificationName", "课程")
                .putExtra("videoId", videoId).putExtra("getParams2", params2);
        return Robolectric.buildActivity(VideoListActivity.class, in).setup().get();
    }

    // Search: the keyword lists only matching titles, a word with no match shows none_sousuo, a tap opens the detail.
    @Test
    public void searchListsMatchingTitlesOrNone() {
        SouSuoActivity a = Robolectric.buildActivity(SouSuoActivity.class,
                new Intent(app(), SouSuoActivity.class).putExtra("keyword", "精修")).setup().get();
        RecyclerView list = a.findViewById(R.id.sousuo_relative);
        View none = a.findViewById(R.id.none_sousuo);
        // Waits for any rows, then settles so a late batch is in before exactly 4 are counted.
        waitFor("search rows", () -> count(list) > 0);
        settle();
        assertEquals(4, count(list));
        for (int i = 0; i < 4; i++) {
            assertTrue(rowText(list, i), rowText(list, i).contains("精修"));
        }
        ((EditText) a.findViewById(R.id.sousuo_edit)).setText("不存在的课程");
        // The sousuo_text button runs the search; further down, the sousuo_image button runs it as
        // well.
        a.findViewById(R.id.sousuo_text).performClick();
        // A search with no match empties the list and shows none_sousuo; the next hit hides it
        // again.
        waitFor("empty image", () -> none.getVisibility() == View.VISIBLE);
        assertEquals(0, count(list));
        ((EditText) a.findViewById(R.id.sousuo_edit)).setText("海报");
        a.findViewById(R.id.sousuo_image).performClick();
        waitFor("second search", () -> count(list) == 2 && none.getVisibility() == View.GONE);
        assertTrue(rowText(list, 1).contains("实例：电影海报合成"));
        clickRow(list, 1, R.id.index_hot_container);
        // Tapping row 1 starts ClassDetailActivity with that row's title and item id 67.
        Intent next = nextStarted(a);
        assertEquals(ClassDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("实例：电影海报合成", next.getStringExtra("sourceTitle"));
        assertEquals("67", next.getStringExtra("sourceItemId"));
    }

    // Detail: related videos of sourceItemId, next page only when scrolled to the end (again after a failed try),
    // a double tap switches title and address.
    @Test
    public void classDetailPagesOnScrollAndTapSwitchesVideo() throws Exception {
        Intent in = new Intent(app(), ClassDetailActivity.class).putExtra("sourceUrl", base() + "media/intro.mp4")
                .putExtra("coverImage", base() + "media/cover.png").putExtra("sourceTitle", "实例：电影海报合成")
                .putExtra("sourceItemId", "67").putExtra("sourceViews", "1280");
        ClassDetailActivity a = Robolectric.buildActivity(ClassDetailActivity.class, in).setup().get();
        RecyclerView list = a.findViewById(R.id.detail_rec_view);
        // The first related page has 15 rows.
        waitFor("related page 1", () -> count(list) == 15);
        assertTrue(rowText(list, 0).contains("相关推荐1：调色思路"));
        // A scroll at the top must not request page 2.
        scrollTo(list, 0);
        settle();
        assertEquals(0, ApiServer.hits("pageIndex=2"));
        // While offline, reaching the last row makes the page-2 request fail. Going back online
        // and scrolling there again must retry, and only the online try reaches the stub, giving
        // one hit.
        offline = true;
        scrollTo(list, 14);
        settle();
        offline = false;
        scrollTo(list, 14);
        waitFor("related page 2", () -> count(list) > 15);
        settle();
        // 17 = 15 + 2, so page 2 was the last one: the next scroll to the end toasts and requests
        // no page 3.
        assertEquals(17, count(list));
        assertEquals(1, ApiServer.hits("pageIndex=2"));
        assertTrue(rowText(list, 16).contains("相关推荐17：创意合成"));
        scrollTo(list, 16);
        waitFor("no more toast", () -> "没有更多数据...".equals(lastToast()));
        assertEquals(0, ApiServer.hits("pageIndex=3"));
        String link = clip();
        // The trailing 2 is the tap count; the double tap must switch both the title and the
        // player address.
        clickRow(list, 16, R.id.class_item_container, 2);
        assertEquals("相关推荐17：创意合成", text(a, R.id.curr_video_title));
        assertEquals(link, address(a.findViewById(R.id.dk_player)));
    }

    // Course list: both directories and the header from row 0, four recommended; pull-ups bring 20, 20 (again after a
    // failed try), 5, then no more; a double tap on a row plays it.
    @Test
    public void courseListLoadsMorePagesThenSaysNoMore() throws Exception {
        VideoListActivity a = videoList("3464", "master_pic");
        RecyclerView one = a.findViewById(R.id.gv_one);
        RecyclerView there = a.findViewById(R.id.gv_there);
        RecyclerView two = a.findViewById(R.id.gv_two);
        // Page 1 fills the directory with 20 rows and the recommended list with 4; gv_one mirrors
        // the directory with 20.
        waitFor("directory and recommended", () -> count(there) == 20 && count(two) == 4);
        assertEquals(20, count(one));
        assertTrue(rowText(there, 19).contains("初级入门第20课：画笔与颜色"));
        // The header uses row 0's title and the course totals: 45 lessons, 100 learners.
        assertEquals("初级入门第1课：认识PS界面", text(a, R.id.Titles));
        assertEquals("共45课时   100人已学习", text(a, R.id.tvDetails));
        for (int i = 0; i < 4; i++) {
            assertTrue(rowText(two, i), rowText(two, i).startsWith("免费课："));
        }
        // An offline pull-up fails; the online pull-up after it must still bring page 2.
        offline = true;
        loadMore(a);
        settle();
        offline = false;
        loadMore(a);
        waitFor("page 2", () -> count(there) > 20);
        settle();
        assertEquals(40, count(there));
        assertEquals(40, count(one));
        String link = clip();
        // Row 22, the 23rd lesson, is double-tapped, setting the header title and the player
        // address.
        clickRow(there, 22, R.id.ll_video_one, 2);
        assertEquals("初级入门第23课：选区工具", text(a, R.id.Titles));
        assertEquals(link, address(a.findViewById(R.id.dk)));
        loadMore(a);
        waitFor("page 3", () -> count(there) > 40);
        settle();
        // 45 = 20 + 20 + 5. The short third page is the last, so the next pull-up toasts without
        // requesting pageIndex=4.
        assertEquals(45, count(there));
        assertTrue(rowText(there, 44).contains("初级入门第45课：画笔与颜色"));
        loadMore(a);
        waitFor("no more toast", () -> "没有更多数据".equals(lastToast()));
        settle();
        assertEquals(0, ApiServer.hits("pageIndex=4"));
        assertEquals(45, count(there));
    }

    // A course that fits in one page has no next page: load-more says so at once and asks for nothing.
    @Test
    public void shortCourseHasNoNextPage() {
        // Course 3465 has 3 rows, fewer than a page, so no page-2 request is ever made.
        VideoListActivity a = videoList("3465", "master1_pic");
        RecyclerView there = a.findViewById(R.id.gv_there);
        waitFor("directory", () -> count(there) == 3);
        loadMore(a);
        waitFor("no more toast", () -> "没有更多数据".equals(lastToast()));
        assertEquals(0, ApiServer.hits("pageIndex=2"));
    }

    // Example mode: the directory holds the ext rows of that video id, the header comes from row 0 and the extras; a pull-up ends there.
    // A video with no ext rows opens with an empty directory.
    @Test
    public void exampleModeListsExtRowsOfTheVideo() {
        // toFrom 实例 with getParams1 and getParams2 selects example mode for video 7001.
        Intent in = new Intent(app(), VideoListActivity.class).putExtra("ClassificationName", "精选实例")
                .putExtra("videoId", "7001").putExtra("getParams2", "case1_pci").putExtra("getParams1", "3")
                .putExtra("toFrom", "实例");
        VideoListActivity a = Robolectric.buildActivity(VideoListActivity.class, in).setup().get();
        RecyclerView one = a.findViewById(R.id.gv_one);
        RecyclerView there = a.findViewById(R.id.gv_there);
        waitFor("ext rows", () -> count(there) > 0);
        settle();
        assertEquals(3, count(there));
        assertEquals(3, count(one));
        assertTrue(rowText(there, 2).contains("发丝抠图 第3节（B站）"));
        assertEquals("发丝抠图 第1节", text(a, R.id.Titles));
        // The header takes row 0's title, and its lesson count comes from the three ext rows.
        assertEquals("共3课时   11人已学习", text(a, R.id.tvDetails));
        loadMore(a);
        waitFor("no more toast", () -> "没有更多数据".equals(lastToast()));
        assertEquals(0, ApiServer.hits("pageIndex=2"));

        // putExtra changes and returns the same intent, so only videoId changes to 7999. The test
        // waits for that id's one request and settles before checking the directory is empty.
        VideoListActivity empty = Robolectric.buildActivity(VideoListActivity.class, in.putExtra("videoId", "7999")).setup().get();
        waitFor("ext rows of 7999", () -> ApiServer.hits("videoId=7999") == 1);
        settle();
        assertEquals(0, count(empty.findViewById(R.id.gv_there)));
    }

    // Free video: lists category 3468; a tap plays the tapped row's link and shows its title, a second tap another row
    // under one set of controls; back leaves full screen first, then the page.
    @Test
    public void freeVideoListsCategoryAndTapPlaysRow() throws Exception {
        // Builds the toVideo JSON by hand, with a link pointing at the stub clip.
        JsonObject row = new JsonObject();
        row.addProperty("videoId", "9004");
        row.addProperty("categoryId", "3468");
        row.addProperty("title", "免费课：人像抠图技巧");
        row.addProperty("link", base() + "media/clip.mp4");
        row.addProperty("upVote", "640");
        row.addProperty("duration", "07:25");
        row.addProperty("params2", "getting_started");
        VideoFreeActivity a = Robolectric.buildActivity(VideoFreeActivity.class,
                new Intent(app(), VideoFreeActivity.class).putExtra("toVideo", row.toString())).setup().get();
        RecyclerView list = a.findViewById(R.id.gv_video);
        waitFor("free rows", () -> count(list) > 0);
        settle();
        assertEquals(5, count(list));
        for (int i = 0; i < 5; i++) {
            assertTrue(rowText(list, i), rowText(list, i).startsWith("免费课："));
        }
        // Opening the page sets no address; only a tap does.
        assertNull(address(a.findViewById(R.id.dk)));
        String link = clip();
        // Tapping row 0 shows that row's title and plays its link.
        clickRow(list, 0, R.id.llMore);
        assertEquals("免费课：PS快速上手", text(a, R.id.execlTitles));
        assertEquals(link, address(a.findViewById(R.id.dk)));
        clickRow(list, 1, R.id.llMore);
        VideoView player = a.findViewById(R.id.dk);
        // After a second tap there is still exactly one title_container in the player's view tree,
        // so the controls were not added twice.
        assertEquals(1, titleBars(player));
        player.findViewById(R.id.fullscreen).performClick();
        assertTrue(player.isFullScreen());
        // The first back leaves full screen but keeps the activity; the second finishes it.
        pressBack(a);
        assertFalse(player.isFullScreen());
        assertFalse(a.isFinishing());
        pressBack(a);
        assertTrue(a.isFinishing());
    }

    /**
     * Counts views with id title_container in the subtree, the starting view included, recursing
     * through every ViewGroup.
     */
    private static int titleBars(View view) {
        int n = view.getId() == R.id.title_container ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += titleBars(((ViewGroup) view).getChildAt(i));
            }
        }
        return n;
    }

    private static void pressBack(Activity a) {
        // Sends a full down and up pair, as a real key press does, then idles the main looper so
        // posted work runs.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
