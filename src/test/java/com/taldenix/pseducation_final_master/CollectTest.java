/*
 * Tests collecting courses. Tapping collect on a course page switches its icon and adds or removes
 * the course in the collect list. Tapping a listed course opens it, or opens the VIP screen once
 * the settings turn paying on. A course from the home grid is collected under its own title and
 * image. coursePage builds a course page from the same extras that the collect list passes back.
 */
package com.taldenix.pseducation_final_master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldenix.pseducation_final_master.activity.CollectActivity;
import com.taldenix.pseducation_final_master.activity.MainActivity;
import com.taldenix.pseducation_final_master.activity.VideoListActivity;
import com.taldenix.pseducation_final_master.config.InitAdConfig;
import com.taldenix.pseducation_final_master.currentActivity.VipActivity;
import com.taldenix.pseducation_final_master.utils.ResponseUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import apistub.ApiServer;

public class CollectTest extends AppTestBase {

    private static VideoListActivity coursePage() {
        // The extras name the classification, the course id and the image resource name, the same
        // three the list puts into its tap intent.
        Intent intent = new Intent(app(), VideoListActivity.class)
                .putExtra("ClassificationName", "初级入门")
                .putExtra("videoId", "3464")
                .putExtra("getParams2", "master_pic");
        return Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
    }

    private static int collectIcon(Activity page) {
        ImageView image = page.findViewById(R.id.imgCollect);
        // Robolectric records the resource id a drawable was made from, which tells the collected
        // icon from the uncollected one.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private static CollectActivity collectPage() {
        return Robolectric.buildActivity(CollectActivity.class).setup().get();
    }

    // Collecting on the course page lists it (title, image, gated tap); collecting again removes it.
    @Test
    public void collectedCourseIsListedAndRemovedAgain() {
        VideoListActivity page = coursePage();
        // A fresh page shows the not-collected icon, and after the tap it shows the collected one.
        assertEquals(R.drawable.collections_ic_n, collectIcon(page));
        page.findViewById(R.id.llCollect).performClick();
        assertEquals(R.drawable.collections_ic_s, collectIcon(page));
        // A newly built page for the same course also shows it collected, so the state was stored,
        // not only drawn.
        assertEquals(R.drawable.collections_ic_s, collectIcon(coursePage()));

        CollectActivity collect = collectPage();
        RecyclerView list = collect.findViewById(R.id.title_rec_view);
        // One row, with the course's title and the picture named by the getParams2 extra.
        assertEquals(1, count(list));
        assertTrue(rowText(list, 0).contains("零基础带你入门设计行业"));
        ImageView image = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgVideo);
        assertEquals(R.drawable.master_pic, shadowOf(image.getDrawable()).getCreatedFromResId());

        clickRow(list, 0, R.id.ll_main);
        Intent course = nextStarted(collect);
        assertEquals(VideoListActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("3464", course.getStringExtra("videoId"));
        assertEquals("初级入门", course.getStringExtra("ClassificationName"));
        assertEquals("master_pic", course.getStringExtra("getParams2"));

        // Before the settings load, a tap opens the course; once loadConfig reports them with
        // paying on, the same tap leads to the VIP screen, as this user is not signed in.
        boolean[] loaded = {false};
        InitAdConfig.loadConfig(() -> loaded[0] = true);
        waitFor("the settings (pay on)", () -> loaded[0]);
        clickRow(list, 0, R.id.ll_main);
        assertEquals(VipActivity.class.getName(), nextStarted(collect).getComponent().getClassName());

        // Tapping collect again on the same page removes the course: the icon goes back to
        // not-collected and the list is empty.
        page.findViewById(R.id.llCollect).performClick();
        assertEquals(R.drawable.collections_ic_n, collectIcon(page));
        assertEquals(R.drawable.collections_ic_n, collectIcon(coursePage()));
        assertEquals(0, count(collectPage().<RecyclerView>findViewById(R.id.title_rec_view)));
    }

    // A course of the home grid that the class tab lacks (3481) is listed under its own title and opens itself.
    @Test
    public void homeGridCourseIsCollectedUnderItsOwnTitle() {
        MainActivity main = launch();
        RecyclerView course = main.findViewById(R.id.rvCourse);
        // The grid holds four courses; position 3 is course 3481.
        waitFor("home grid", () -> count(course) == 4);
        // The user is signed in and made VIP with an expiry far ahead; waiting for type "1" means
        // the tap below opens the course directly.
        ResponseUtils.setUserToken(signIn("collector"));
        ApiServer.makeVip(ResponseUtils.getUserToken(), "2099-01-01 00:00:00");
        refreshUser("1");
        clickRow(course, 3, R.id.LinearLayout);
        Intent opened = started(main, VideoListActivity.class);
        assertEquals("3481", opened.getStringExtra("videoId"));
        VideoListActivity page = Robolectric.buildActivity(VideoListActivity.class, opened).setup().get();
        page.findViewById(R.id.llCollect).performClick();

        // The collect tab starts CollectActivity, which is then built from that exact intent.
        main.findViewById(R.id.tab_collect).performClick();
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class, started(main, CollectActivity.class)).setup().get();
        RecyclerView list = collect.findViewById(R.id.title_rec_view);
        assertEquals(1, count(list));
        // The row's only text is the course's own classification.
        assertEquals("实操案例|", rowText(list, 0));
        ImageView image = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgVideo);
        assertEquals(R.drawable.case_practice, shadowOf(image.getDrawable()).getCreatedFromResId());
        clickRow(list, 0, R.id.ll_main);
        Intent again = started(collect, VideoListActivity.class);
        assertEquals("3481", again.getStringExtra("videoId"));
        // The tap intent carries the course's own id and classification, so it reopens that
        // course.
        assertEquals("实操案例", again.getStringExtra("ClassificationName"));
    }
}
