/*
 * Drives the find tab and the article screens. The tests check the category tabs and the paged
 * article list, including a page request that fails offline, the end of the data and opening an
 * article. They also check the article page loading its HTML and the image bridge opening the
 * photo browser at the tapped picture. Helpers open an article screen and wait for its WebView
 * content, reach the list of a pager page, and make a slow finger drag to the end of a list.
 */
package com.taldenix.pseducation_final_master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.taldenix.pseducation_final_master.activity.GraphicWebViewActivity;
import com.taldenix.pseducation_final_master.activity.MainActivity;
import com.taldenix.pseducation_final_master.activity.PhotoBrowserActivity;
import com.taldenix.pseducation_final_master.activity.phototools.MyJavaScripteInterface;
import com.taldenix.pseducation_final_master.adapter.FindAdapter;
import com.taldenix.pseducation_final_master.fragment.FindFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import apistub.ApiServer;

public class ArticleTest extends AppTestBase {

    // Find tab: eight category tabs; category 18 lists page 1, pages on at the end (again after a failed try), stops at the
    // empty page; a tap opens the article. Once the screen is turned (the activity made anew), the find tab on top lists
    // its pages again.
    @Test
    public void findTabListsCategoryPagesAndOpensArticle() {
        // Kept as a controller so the activity can be recreated later, as when the screen is
        // turned.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        main.findViewById(R.id.tab_find).performClick();
        // Waits for both the fragment and its view, since the tab attaches them only after the
        // click.
        waitFor("find tab", () -> findFragment(main) != null && findFragment(main).getView() != null);
        View find = findFragment(main).getView();
        SlidingTabLayout tabs = find.findViewById(R.id.slidingTabLayout);
        assertEquals(8, tabs.getTabCount());
        assertEquals("调色教程", tabs.getTitleView(0).getText().toString());
        assertEquals("签名设计", tabs.getTitleView(7).getText().toString());

        ViewPager pager = find.findViewById(R.id.vp);
        RecyclerView list = page(pager, 0);
        // Ten rows are one full page at pageSize 10.
        waitFor("page 1 of category 18", () -> count(list) == 10);
        assertTrue(rowText(list, 0).contains("调色教程1：青橙色调|第1篇调色技巧|17次观看|"));
        RecyclerView second = page(pager, 1);
        waitFor("category 19", () -> count(second) == 4);
        assertTrue(rowText(second, 0).startsWith("文字特效1|"));

        // The first drag is made offline, so its page-2 request fails; the second drag must ask
        // for page 2 again.
        offline = true;
        drag(list);
        offline = false;
        drag(list);
        // 13 rows: 10 from page 1 and 3 from page 2, so page 2 was short but not empty.
        waitFor("page 2", () -> count(list) == 13);
        assertTrue(rowText(list, 12).startsWith("调色教程13：青橙色调|"));
        drag(list);
        // Page 3 comes back empty and the row count stays 13, so the wait counts the server hit
        // instead.
        waitFor("page 3", () -> ApiServer.hits("cates=18&page=3&pageSize=10") == 1);
        settle();
        assertNull("no end message before an empty page", lastToast());
        // Only the drag after the empty page shows the end message, and it does not ask for page
        // 4.
        drag(list);
        assertEquals("没有更多数据...", lastToast());
        assertEquals(13, count(list));
        // A single hit for page 2 shows that the offline try never reached the server.
        assertEquals(1, ApiServer.hits("cates=18&page=2&pageSize=10"));
        assertEquals(0, ApiServer.hits("page=4"));

        // Row 11 is the 12th article, which has id 112 here.
        clickRow(list, 11, R.id.index_hot_container);
        Intent open = nextStarted(main);
        assertEquals(GraphicWebViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("调色教程12：日系清新", open.getStringExtra("title"));
        assertEquals("112", open.getStringExtra("id"));

        // recreate() destroys and rebuilds the activity as a configuration change would; settle
        // lets the restored fragments attach again.
        MainActivity turned = screen.recreate().get();
        settle();
        turned.findViewById(R.id.tab_find).performClick();
        waitFor("find tab after turning", () -> findFragment(turned) != null && findFragment(turned).getView() != null);
        // The find tab on top must load page 1 again into its new list.
        RecyclerView again = page(findFragment(turned).getView().findViewById(R.id.vp), 0);
        waitFor("page 1 after turning", () -> count(again) == 10);
    }

    // The article screen shows the given title and loads that article's text; an unknown article is reported.
    @Test
    public void articleScreenLoadsGivenArticle() {
        GraphicWebViewActivity article = openArticle("调色教程2：胶片质感", "102");
        TextView title = article.findViewById(R.id.tv_title);
        assertEquals("调色教程2：胶片质感", title.getText().toString());
        String html = webView(article).getLastLoadDataWithBaseURL().data;
        // The image address in the HTML is the server's media path, built here by media().
        assertTrue(html.contains("<p>调色教程第2篇。</p><img src='" + media("art1.png") + "'>"));
        // Exactly one fetch was made for id 102.
        assertEquals(1, ApiServer.hits("api/article/get?id=102"));

        // An unknown id (999) makes the fetch fail: the screen shows the failure toast and loads
        // nothing into the WebView.
        GraphicWebViewActivity missing = Robolectric.buildActivity(GraphicWebViewActivity.class,
                new Intent().putExtra("title", "x").putExtra("id", "999")).setup().get();
        waitFor("failure toast", () -> "文章加载失败".equals(lastToast()));
        assertNull(webView(missing).getLastLoadDataWithBaseURL());
    }

    // openImage from the article page opens the browser at the tapped image; the other image is a swipe away.
    @Test
    public void openImageOpensBrowserAtTappedImage() {
        GraphicWebViewActivity article = openArticle("调色教程5：胶片质感", "105");
        // The JavaScript interface registered as imagelistener is fetched and called directly, as
        // a tap inside the page would call it.
        MyJavaScripteInterface bridge = (MyJavaScripteInterface) webView(article).getJavascriptInterface("imagelistener");
        // art2.png is the second of the article's two images.
        bridge.openImage(media("art2.png"));
        Intent open = nextStarted(article);
        assertEquals(PhotoBrowserActivity.class.getName(), open.getComponent().getClassName());

        PhotoBrowserActivity browser = Robolectric.buildActivity(PhotoBrowserActivity.class, open).setup().get();
        ViewPager photos = browser.findViewById(R.id.vp_photo);
        TextView index = browser.findViewById(R.id.tv_photo_index);
        // Two images, opened at index 1; the label counts from one, so it reads 2/2.
        assertEquals(2, photos.getAdapter().getCount());
        assertEquals(1, photos.getCurrentItem());
        assertEquals("2/2", index.getText().toString());
        // Moving to the first image updates the label to 1/2.
        photos.setCurrentItem(0);
        assertEquals("1/2", index.getText().toString());
    }

    private GraphicWebViewActivity openArticle(String title, String id) {
        Intent intent = new Intent().putExtra("title", title).putExtra("id", id);
        GraphicWebViewActivity article = Robolectric.buildActivity(GraphicWebViewActivity.class, intent).setup().get();
        // Done once the article HTML has been given to the WebView through loadDataWithBaseURL.
        waitFor("article " + id, () -> webView(article).getLastLoadDataWithBaseURL() != null);
        return article;
    }

    private static String media(String name) {
        // Media addresses are api.base followed by media/ and the file name.
        return System.getProperty("api.base") + "media/" + name;
    }

    private static ShadowWebView webView(GraphicWebViewActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web_view));
    }

    /** The find tab drawn on top: the last one added. */
    private static FindFragment findFragment(MainActivity main) {
        // After a recreate, both a restored find tab and a fresh one may be attached; the loop
        // keeps whichever comes last.
        FindFragment top = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragment) {
                top = (FindFragment) f;
            }
        }
        return top;
    }

    private static RecyclerView page(ViewPager pager, int index) {
        // The adapter's fragment for that index has a view only once the pager has created it,
        // hence the wait.
        Fragment f = ((FindAdapter) pager.getAdapter()).getItem(index);
        waitFor("page " + index, () -> f.getView() != null);
        return f.getView().findViewById(R.id.recyclerView);
    }

    /** Lays the list out (last row in view), drags it up by a finger and lifts it after a rest (no fling). */
    private static void drag(RecyclerView list) {
        // rowText is called only for its measure and layout, which bring the rows into view.
        rowText(list, 0);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y=900 and moves to y=300 after 100 ms, scrolling 600 px toward
        // the end of the list.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 540, 900, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 540, 300, 0));
        // A second move to the same point 1800 ms later leaves the velocity near zero, so lifting
        // the finger causes no fling.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1900, MotionEvent.ACTION_MOVE, 540, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 540, 300, 0));
        // Settling lets the load-more request and its reply run.
        settle();
    }
}
