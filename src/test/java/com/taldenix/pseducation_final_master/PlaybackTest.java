/*
 * Robolectric tests of how the free-video page and the course directory turn a row into a playing
 * address. Each test builds an activity from an intent and attaches a listener to its VideoView.
 * The listener records the player's URL each time the player enters the preparing state. The test
 * then compares those URLs with the stub clip and counts stub requests through ApiServer.hits.
 * registerMedia runs before every test so the shadow media player accepts the clip, and toast text
 * is read back from ShadowToast.
 */
package com.taldenix.pseducation_final_master;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.taldenix.pseducation_final_master.activity.VideoFreeActivity;
import com.taldenix.pseducation_final_master.activity.VideoListActivity;
import com.zsxf.framework.bean.VideoInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import apistub.ApiServer;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

public class PlaybackTest extends AppTestBase {

    /**
     * Built from the api.base system property, so it equals the address every recorded start is
     * expected to carry.
     */
    private static String clip() {
        return System.getProperty("api.base") + "media/clip.mp4";
    }

    @Before
    public void registerMedia() {
        // Gives the clip a 10000 ms duration and zero preparation delay. ShadowMediaPlayer rejects
        // a data source it has no media info for, so without this call the player would never
        // reach the preparing state the tests record.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip()), new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    /**
     * The row's own link is empty and its sourceLink points at the stub's bili/playurl endpoint
     * for the given bvid. Playing the row therefore needs the address that endpoint returns.
     * adFlag is stored unchanged.
     */
    private static VideoInfoBean siteRow(String videoId, String bvid, String adFlag) {
        VideoInfoBean bean = new VideoInfoBean();
        bean.setVideoId(videoId);
        bean.setTitle("免费课" + videoId);
        bean.setAuthor("bilibili");
        bean.setLink("");
        bean.setSourceLink(System.getProperty("api.base") + "bili/playurl?bvid=" + bvid);
        bean.setAdFlag(adFlag);
        return bean;
    }

    private static VideoFreeActivity freePage(VideoInfoBean bean) {
        // The row reaches the page as Gson JSON under the toVideo extra. setup() drives the
        // activity through create, start and resume before it is returned.
        Intent intent = new Intent(app(), VideoFreeActivity.class).putExtra("toVideo", new Gson().toJson(bean));
        return Robolectric.buildActivity(VideoFreeActivity.class, intent).setup().get();
    }

    private static VideoListActivity listPage(String videoId, String toFrom) {
        // toFrom may be null; the error test passes null to get the free list, while the other
        // tests pass 实例.
        Intent intent = new Intent(app(), VideoListActivity.class).putExtra("videoId", videoId).putExtra("toFrom", toFrom);
        return Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
    }

    /**
     * The list length is the number of play starts and each entry is the address used for that
     * start. A CopyOnWriteArrayList lets the listener add entries while a waitFor condition reads
     * the list.
     */
    private static List<String> starts(VideoView player) {
        List<String> urls = new CopyOnWriteArrayList<>();
        player.addOnStateChangeListener(new BaseVideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int state) {
                if (state == VideoView.STATE_PREPARING) {
                    // The URL is read at the moment preparing begins, so it is the address this
                    // start actually used.
                    urls.add(url(player));
                }
            }
        });
        return urls;
    }

    private static String url(VideoView player) {
        try {
            // The current address is held in BaseVideoView's private mUrl field, so it is read by
            // reflection. A missing or inaccessible field becomes an AssertionError that fails the
            // test.
            Field f = BaseVideoView.class.getDeclaredField("mUrl");
            f.setAccessible(true);
            return (String) f.get(player);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the latest toast's text. When ShadowToast holds no text for it, the method falls
     * back to the android.R.id.message view of a custom toast view. It returns null when no toast
     * was shown or neither source has text.
     */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // With no toast at all this returns ShadowToast's null text, so callers compare against a
        // literal with the literal first or use assertEquals.
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        View view = toast.getView();
        TextView message = view == null ? null : view.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /**
     * Returns the index of the first row whose text contains the given text, scanning from 0. When
     * nothing matches it fails with an AssertionError instead of returning -1.
     */
    private static int rowOf(RecyclerView list, String text) {
        for (int i = 0; i < count(list); i++) {
            if (rowText(list, i).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }

    // First play fetches the address once and plays it; the second play reuses it with no request.
    @Test
    public void freeSiteRowPlaysResolvedAddressThenKeptOne() {
        VideoFreeActivity page = freePage(siteRow("9002", "BV1good", "playback-first"));
        List<String> starts = starts(page.findViewById(R.id.dk));
        // The baseline is taken before the click so the later counts measure only this page's
        // requests.
        int before = ApiServer.hits("bili/playurl");
        page.findViewById(R.id.ic_play_btn).performClick();
        waitFor("the resolved address to play", () -> starts.size() == 1);
        assertEquals(clip(), starts.get(0));
        // One more request for this exact bvid than the earlier playurl total shows the first play
        // resolved sourceLink once.
        assertEquals(before + 1, ApiServer.hits("bili/playurl?bvid=BV1good"));

        page.findViewById(R.id.ic_play_btn).performClick();
        waitFor("the second play", () -> starts.size() == 2);
        // settle gives any late resolve request time to arrive. An unchanged playurl count then
        // shows the second play reused the kept address.
        settle();
        assertEquals(clip(), starts.get(1));
        assertEquals(before + 1, ApiServer.hits("bili/playurl"));
    }

    // In the course directory the site row plays its resolved address; a plain row its own link, unfetched.
    @Test
    public void directorySiteRowPlaysResolvedAddressOtherRowsTheirLink() {
        // Video 7001 with toFrom 实例 opens the three-row directory, where index 2 is the site row
        // and index 0 a plain row.
        VideoListActivity page = listPage("7001", "实例");
        RecyclerView directory = page.findViewById(R.id.gv_there);
        waitFor("the directory", () -> count(directory) == 3);
        List<String> starts = starts(page.findViewById(R.id.dk));
        clickRow(directory, 2, R.id.ll_video_one);
        waitFor("the site row to play", () -> starts.size() == 1);
        assertEquals(clip(), starts.get(0));

        // The snapshot is taken after the site row has played, so the plain row must add no
        // playurl request.
        int hits = ApiServer.hits("bili/playurl");
        clickRow(directory, 0, R.id.ll_video_one);
        waitFor("the plain row to play", () -> starts.size() == 2);
        settle();
        assertEquals(clip(), starts.get(1));
        assertEquals(hits, ApiServer.hits("bili/playurl"));
    }

    // A source link answering no address shows the error toast and plays nothing, on both pages;
    // six such plays leave the app answered: a playable row still plays and the list still loads.
    @Test
    public void siteRowWithoutAddressShowsErrorAndPlaysNothing() {
        // The loop clicks play six times and waits for exactly one new toast per click. Every
        // failed resolve must therefore toast again; a swallowed or doubled toast stalls or breaks
        // the wait.
        VideoFreeActivity free = freePage(siteRow("9003", "BV1none", "0"));
        List<String> freeStarts = starts(free.findViewById(R.id.dk));
        for (int i = 1; i <= 6; i++) {
            int shown = ShadowToast.shownToastCount();
            free.findViewById(R.id.ic_play_btn).performClick();
            // shown is captured before the click, so shown + 1 means this click produced exactly
            // one toast.
            waitFor("error toast " + i, () -> ShadowToast.shownToastCount() == shown + 1);
            assertEquals("播放地址出错啦", toastText());
        }
        settle();
        assertTrue(freeStarts.isEmpty());
        // The play button stays visible because no start ever happened.
        assertEquals(View.VISIBLE, free.findViewById(R.id.ic_play_btn).getVisibility());
        // A fresh page with a resolvable row must still play after the six failures.
        VideoFreeActivity good = freePage(siteRow("9002", "BV1good", "after-errors"));
        List<String> goodStarts = starts(good.findViewById(R.id.dk));
        good.findViewById(R.id.ic_play_btn).performClick();
        waitFor("the playable row to play", () -> goodStarts.size() == 1);

        // reset clears the free pages' toasts so toastText sees only the list page's toast.
        ShadowToast.reset();
        // Video 3468 with no toFrom loads the five-row free list. The row containing 已下架 is found
        // by its text, not by position.
        VideoListActivity list = listPage("3468", null);
        RecyclerView directory = list.findViewById(R.id.gv_there);
        waitFor("the free list", () -> count(directory) == 5);
        List<String> listStarts = starts(list.findViewById(R.id.dk));
        clickRow(directory, rowOf(directory, "已下架"), R.id.ll_video_one);
        waitFor("the error toast", () -> "播放地址出错啦".equals(toastText()));
        settle();
        assertTrue(listStarts.isEmpty());
    }

    // getLink downloads a site row's resolved address to Download/<title>.mp4 with the served bytes; a dead link is
    // tried three more times, then reported failed.
    @Test
    public void downloadSavesServedBytesUnderDownloadFolder() throws Exception {
        VideoListActivity page = listPage("7001", "实例");
        VideoInfoBean row = siteRow("9002", "BV1good", "playback-download");
        // The target is the Download folder under external storage, plus the row title and .mp4.
        // It is deleted first so a file from an earlier run cannot pass the byte comparison.
        File file = new File(Environment.getExternalStorageDirectory(), "Download/" + row.getTitle() + ".mp4");
        file.delete();
        // getLink gets the row's empty link, yet the saved bytes must equal the clip, so the
        // download has to use the address resolved from sourceLink.
        page.getLink(row, row.getLink());
        waitFor("the done toast", () -> "已下载到本地".equals(toastText()));
        // The expected bytes are read from stubs/media/clip.mp4, relative to the working
        // directory.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/media/clip.mp4")), Files.readAllBytes(file.toPath()));
        VideoInfoBean dead = new VideoInfoBean();
        dead.setTitle("已失效");
        dead.setLink(System.getProperty("api.base") + "media/missing.mp4");
        page.getLink(dead, dead.getLink());
        waitFor("the failed toast", () -> "下载失败".equals(toastText()));
        settle();
        // Four hits means one first attempt plus three retries. settle runs first so that any
        // further retry would be counted and break the equality.
        assertEquals(4, ApiServer.hits("media/missing.mp4"));
    }
}
