/*
 * Robolectric tests that check the app's views against the live server named by the server_url
 * string. The banner strip, the advert strip and its web page, the async image loader, the bottom
 * address dialog and the address grid adapter are each driven on a fresh plain Activity. Expected
 * values are not fixed: listText and rows fetch the same endpoints the views use, so the
 * assertions follow whatever the server returns. findWeb and textShown search the decor view
 * depth-first to reach the opened page's web view and title.
 */
package com.zennelor.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennelor.Backend;
import com.zennelor.Host;
import com.zennelor.R;
import com.zennelor.Wait;
import com.zennelor.activity.AdvJumpHtmlActivity;
import com.zennelor.view.addressselector.AddressSelector;
import com.zennelor.view.addressselector.BottomDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The parts that screens host: banners, the image loader, the address selector and the web page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {

    /**
     * A new Activity is built for every test, so no view or listener from one test reaches the
     * next.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // Called before the activity is built, only for its effect; the returned value is dropped.
        Backend.get();
        // setup() takes the activity through create, start and resume, so views set as content are
        // attached to a window, which the banner thread test depends on.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, including a failing one.
        Wait.forAnswers();
    }

    /** Like Wait.until, but lets the main looper's clock run too, for delayed messages. */
    private static void waitWithClock(Callable<Boolean> condition) {
        // Each poll first advances the main looper by 100 ms, so messages posted with a delay,
        // such as banner flips, get run; an exception thrown by the condition propagates out of
        // call().
        Wait.until(() -> {
            Host.idleFor(100);
            return condition.call();
        });
    }

    /**
     * Throws a JSONException when the body is not an object with a "rows" array.
     */
    private static int rows(String endpoint) throws Exception {
        return new JSONObject(listText(endpoint)).getJSONArray("rows").length();
    }

    private static String listText(String endpoint) throws Exception {
        // The endpoint is appended directly, so any slash between host and path has to come from
        // server_url.
        java.net.URL url = new java.net.URL(RuntimeEnvironment.getApplication().getString(R.string.server_url) + endpoint);
        try (java.util.Scanner in = new java.util.Scanner(url.openStream(), "UTF-8")) {
            // The "\A" delimiter matches only at the start of input, so next() returns the whole
            // body as one token; an empty body throws NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }

    @Test
    public void bannersShowTheServersImagesAndFlip() throws Exception {
        HeadView head = new HeadView(activity);
        activity.setContentView(head);
        head.init(activity);
        ScrollerImageView strip = head.findViewById(R.id.ScrollLayout);
        // The expected banner count comes from the server, not from a constant.
        int banners = rows("Home/Broadcast?token=");
        Wait.until(() -> strip.getChildCount() == banners);
        // At least two banners are needed, or a flip from child 0 to child 1 could never be seen.
        assertTrue(banners > 1);
        assertEquals(0, strip.getDisplayedChild());
        // The flip arrives later, so the looper clock must advance; plain Wait.until would not
        // move it.
        waitWithClock(() -> strip.getDisplayedChild() == 1);

        DetailBannerView detail = new DetailBannerView(activity);
        activity.setContentView(detail);
        detail.init(activity);
        java.util.List<String> photos = java.util.Arrays.asList("http://127.0.0.1:8686/files/a.png", "http://127.0.0.1:8686/files/b.png");
        detail.getBanner(photos);
        // Asserted right after getBanner returns, so the strip is expected to gain one child per
        // url at once, without any wait.
        assertEquals(2, ((ScrollerImageView) detail.findViewById(R.id.ScrollLayout)).getChildCount());
    }

    /** A banner set twice flips on one thread, and that thread ends when the banner leaves the screen. */
    @Test
    public void bannerFlipsOnOneThreadThatEndsWhenItLeaves() {
        // Flipper threads from earlier tests may still be running, so the check is relative to
        // this count.
        int before = flippers();
        DetailBannerView detail = new DetailBannerView(activity);
        activity.setContentView(detail);
        detail.init(activity);
        detail.getBanner(java.util.Collections.emptyList());
        // The second call must not start a second thread: the wait below expects exactly one more.
        detail.getBanner(java.util.Collections.emptyList());
        Wait.until(() -> flippers() == before + 1);
        // Replacing the content view detaches the banner, which must end its thread.
        activity.setContentView(new View(activity));
        Wait.until(() -> flippers() == before);
    }

    private static int flippers() {
        int n = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Matching on the class-name prefix also counts nested and anonymous Thread
            // subclasses, whose names look like ScrollerImageView$1.
            if (thread.getClass().getName().startsWith(ScrollerImageView.class.getName())) n++;
        }
        return n;
    }

    @Test
    public void advertTapOpensItsPageTitledFromThePage() throws Exception {
        AdvmentView adverts = new AdvmentView(activity);
        activity.setContentView(adverts);
        adverts.init(activity);
        ScrollerImageView strip = adverts.findViewById(R.id.ScrollLayout);
        Wait.until(() -> strip.getChildCount() > 0);
        // The link expected in the intent is the first row of the type 92 advert list.
        String link = new JSONObject(listText("Home/GetAdvertisement?token=&type=92"))
                .getJSONArray("rows").getJSONObject(0).getString("link_url");
        strip.getChildAt(0).performClick();
        // peekNextStartedActivity returns the intent without consuming it from the shadow's queue.
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        assertEquals(AdvJumpHtmlActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(link, intent.getStringExtra("url"));

        AdvJumpHtmlActivity page = Host.follow(activity);
        ProgressWebView web = findWeb(page.getWindow().getDecorView());
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        // The title is pushed through the chrome client by hand; the page must then show that
        // exact text in some TextView.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "粮食收购公告");
        assertTrue(textShown(page.getWindow().getDecorView(), "粮食收购公告"));
    }

    private static ProgressWebView findWeb(View view) {
        // Depth-first in child order, so the first match wins; null when the tree holds none.
        if (view instanceof ProgressWebView) {
            return (ProgressWebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ProgressWebView found = findWeb(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean textShown(View view, String text) {
        // Only a whole-text match counts, not a substring.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (textShown(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void asynImageLoaderShowsTheImage() throws Exception {
        String url = new JSONObject(listText("Home/Broadcast?token=")).getJSONArray("rows").getJSONObject(0).getString("img_url");
        ImageView image = new ImageView(activity);
        final String[] loaded = new String[1];
        AsynImageLoader loader = new AsynImageLoader(false, (path, bitmap) -> loaded[0] = path);
        // A fresh empty map is passed on every call, so no bitmap is already present for the url.
        loader.showImageAsyn(new HashMap<String, Bitmap>(), image, url, R.mipmap.defalt_bg);
        waitWithClock(() -> loaded[0] != null);
        assertEquals(url, loaded[0]);
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        // A width above one pixel shows a decoded image was set, not an empty bitmap.
        assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() > 1);
    }

    /** Two views asking one url both get it; a view reused for a loaded url keeps it when its old load lands. */
    @Test
    public void asynImageLoaderGivesEachViewTheUrlItAskedLast() throws Exception {
        org.json.JSONArray rows = new JSONObject(listText("Home/Broadcast?token=")).getJSONArray("rows");
        // Needs at least two rows; getJSONObject(1) throws otherwise.
        String first = rows.getJSONObject(0).getString("img_url"), second = rows.getJSONObject(1).getString("img_url");
        java.util.Map<String, Bitmap> loaded = new HashMap<>();
        // Each finished load is recorded as url to bitmap, so the asserts can compare instances
        // with ==.
        AsynImageLoader loader = new AsynImageLoader(false, loaded::put);
        ImageView a = new ImageView(activity), b = new ImageView(activity);
        loader.showImageAsyn(new HashMap<String, Bitmap>(), a, first, R.mipmap.defalt_bg);
        loader.showImageAsyn(new HashMap<String, Bitmap>(), b, first, R.mipmap.defalt_bg);
        // Both views asked for the same url; the test waits for b, then expects a to hold that
        // same bitmap instance.
        waitWithClock(() -> loaded.get(first) != null && ((BitmapDrawable) b.getDrawable()).getBitmap() == loaded.get(first));
        assertTrue(((BitmapDrawable) a.getDrawable()).getBitmap() == loaded.get(first));
        loader.showImageAsyn(new HashMap<String, Bitmap>(), a, second, R.mipmap.defalt_bg);
        // a is pointed at second and then back at first; when second's load lands later, a must
        // still show first, since that was its last request.
        loader.showImageAsyn(new HashMap<String, Bitmap>(), a, first, R.mipmap.defalt_bg);
        waitWithClock(() -> loaded.containsKey(second));
        assertTrue(((BitmapDrawable) a.getDrawable()).getBitmap() == loaded.get(first));
    }

    @Test
    public void addressSelectorWalksProvinceCityDistrict() {
        final String[] chosen = new String[1];
        BottomDialog.show(activity, (province, city, district, street) ->
                chosen[0] = province.name + "/" + city.name + "/" + district.name + "/" + street, AddressSelector.Level.THREE);
        // Lets the dialog appear and its first list fill.
        Host.idleFor(10);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.address_list);
        String[] picked = new String[3];
        // One pass per level: the first entry is picked and clicked, and the same ListView is
        // expected to refill with the next level.
        for (int level = 0; level < 3; level++) {
            Host.idleFor(10);
            assertTrue(list.getAdapter().getCount() > 0);
            picked[level] = ((com.zennelor.view.addressselector.model.LocationBaseModel) list.getAdapter().getItem(0)).name;
            list.performItemClick(null, 0, 0);
        }
        Host.idleFor(10);
        assertEquals(picked[0] + "/" + picked[1] + "/" + picked[2] + "/null", chosen[0]);
        // The first level must be provinces, whose names end in 省.
        assertTrue(picked[0].endsWith("省"));
    }

    @Test
    public void addressGridsFirstCellClearsTheFilter() {
        // All provinces are read with DBFlow, in the order the query returns them.
        java.util.List<com.zennelor.view.addressselector.model.Province> provinces =
                com.raizlabs.android.dbflow.sql.language.SQLite.select()
                        .from(com.zennelor.view.addressselector.model.Province.class).flowQueryList();
        com.zennelor.adapter.GridAdressAdapter<com.zennelor.view.addressselector.model.Province> adapter =
                new com.zennelor.adapter.GridAdressAdapter<>(activity, provinces);
        final Object[] clicked = new Object[2];
        adapter.setOnItemClickListen((obj, position) -> {
            clicked[0] = obj;
            clicked[1] = position;
        });
        // The adapter puts one extra cell before the data, so the count is one more and item 1 is
        // provinces[0].
        assertEquals(provinces.size() + 1, adapter.getCount());
        View first = adapter.getView(0, null, null);
        assertEquals("不限", ((TextView) first.findViewById(R.id.name)).getText().toString());
        first.findViewById(R.id.layout).performClick();
        // The leading cell reports a null item at position 0.
        assertNull(clicked[0]);
        assertEquals(0, clicked[1]);
        assertEquals(provinces.get(0).name, ((com.zennelor.view.addressselector.model.Province) adapter.getItem(1)).name);
        View second = adapter.getView(1, null, null);
        second.findViewById(R.id.layout).performClick();
        // The second cell reports the first province.
        assertEquals(provinces.get(0).name, ((com.zennelor.view.addressselector.model.Province) clicked[0]).name);
    }
}
