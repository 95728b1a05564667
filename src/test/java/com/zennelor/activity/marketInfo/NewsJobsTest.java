/*
 * Drives the market-information screens under Robolectric: news lists by category and by top tab,
 * article pages with related articles and the members-only offer, the inbox and notices with their
 * read marks and paging, the price trends by area, and the sponsored web page. Each test logs in
 * through Accounts, then starts or follows activities with Host. It asserts on visible text
 * through the Screens helpers and on the HTML the WebView shadows recorded. Paging tests first run
 * a load inside Offline.during and then repeat it, checking that the list recovers and counts its
 * rows correctly.
 */
package com.zennelor.activity.marketInfo;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.zennelor.Accounts;
import com.zennelor.Backend;
import com.zennelor.Host;
import com.zennelor.Offline;
import com.zennelor.R;
import com.zennelor.Wait;
import com.zennelor.activity.AdvJumpHtmlActivity;
import com.zennelor.activity.DefaultPageActivity;
import com.zennelor.activity.lists.Ui;
import com.zennelor.activity.message.mMessageActivity;
import com.zennelor.activity.message.mMessageDetailActivity;
import com.zennelor.activity.message.mMessageGongGaoActivity;
import com.zennelor.activity.mySelf.BecomeMemberActivity;
import com.zennelor.activity.mySelf.QuShiActivity;
import com.zennelor.base.SysConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static com.zennelor.activity.mySelf.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Market news, articles, inbox, notices, price trends and the web page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsJobsTest {

    @Before
    public void setUp() {
        // Runs before any screen starts in each test; the SysConstant group and mechanics ids are
        // static, so they are reset here and every test begins with no group id set by an earlier
        // one.
        Backend.get();
        SysConstant.setGroup_id("");
        SysConstant.setMechanicsgid("");
    }

    @After
    public void tearDown() {
        // Waits for answers still outstanding at the end of a test, including one that failed,
        // before the next test starts.
        Wait.forAnswers();
    }

    /** Home as the user finds it; its user info sets the membership the screens read. */
    private static DefaultPageActivity home() {
        // Home is returned only after shows finds the wheat headline, so callers get a page whose
        // list, and with it the user info, has arrived.
        DefaultPageActivity home = Host.start(DefaultPageActivity.class);
        shows(home, "新季小麦开秤价格稳中有升");
        return home;
    }

    private static String page(WebView web) {
        // Article and message pages hand their HTML to the WebView through loadDataWithBaseURL;
        // the shadow keeps the last such call, and this returns its data, throwing a
        // NullPointerException if the view was never loaded that way.
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void marketNewsByCategory() {
        Accounts.loggedIn();
        DefaultPageActivity home = home();
        // Taps the home entry by its label anywhere in the window, then follows the activity it
        // started.
        tap(home.getWindow().getDecorView(), "行情资讯");
        HangqingActivity market = Host.follow(home);
        shows(market, "新季小麦开秤价格稳中有升");
        // Switching the category to corn must replace the wheat headline with a corn one in the
        // same list.
        tap(market.findViewById(R.id.sell_recycleview), "玉米|行情");
        shows(market, "华北玉米价格小幅上涨");
        Host.idleFor(1000);
        Host.picture(market, "market");
        // A '[会员]' article tapped by a user without membership shows the offer popup instead of
        // the article; its open button must close the popup and start BecomeMemberActivity.
        tap(market.findViewById(R.id.hide_viewpage), "[会员] 玉米期现价差分析与后市展望");
        PopupWindow offer = popup();
        assertTrue(offer.isShowing());
        offer.getContentView().findViewById(R.id.huiyuan_open).performClick();
        assertFalse(offer.isShowing());
        // getNextStartedActivity removes the intent it returns from the shadow's list.
        assertEquals(BecomeMemberActivity.class.getName(), shadowOf(market).getNextStartedActivity().getComponent().getClassName());
        tap(market.findViewById(R.id.hide_viewpage), "华北玉米价格小幅上涨");
        MarketInfoDetailActivity article = Host.follow(market);
        shows(article, "相关资讯");
        // The article body reaches the WebView as data, so its text is looked for in that HTML and
        // not in the view tree.
        assertTrue(page(article.findViewById(R.id.market_webview)).contains("深加工企业门前到车减少"));
        View refresh = market.findViewById(R.id.mySelf_xRefreshView);
        // Ui.drag pulls the refresh view by 400 while offline; the failed refresh must not leave
        // the '正在刷新' label showing anywhere in the refresh view.
        Offline.during(() -> Ui.drag(refresh, 400));
        assertFalse(texts(refresh).contains("正在刷新"));
    }

    @Test
    public void marketNewsWithTopTabs() {
        Accounts.loggedIn();
        // MarketInfoActivity is started directly, without going through home, and shows its tab
        // row with '政策解读' and the wheat headline.
        MarketInfoActivity market = Host.start(MarketInfoActivity.class);
        shows(market, "政策解读");
        shows(market, "新季小麦开秤价格稳中有升");
        tap(market.findViewById(R.id.hide_navitation), "大豆行情");
        shows(market, "国产大豆拍卖成交率回升");
        // Tapping '大豆行情' must move the pager to index 3, the fourth page, as well as show the
        // soybean headline.
        assertEquals(3, ((android.support.v4.view.ViewPager) market.findViewById(R.id.hide_viewpage)).getCurrentItem());
        Host.picture(market, "market-tabs");
    }

    @Test
    public void articleWithRelatedArticles() {
        Accounts.loggedIn();
        HangqingActivity market = Host.start(HangqingActivity.class);
        tap(market.findViewById(R.id.hide_viewpage), "新季小麦开秤价格稳中有升");
        MarketInfoDetailActivity article = Host.follow(market);
        shows(article, "面粉企业开工率提升 优质麦需求旺盛");
        // The header of the detail page carries the article's title while the price figures sit in
        // the WebView's HTML.
        assertEquals("新季小麦开秤价格稳中有升", ((android.widget.TextView) article.findViewById(R.id.title)).getText().toString());
        assertTrue(page(article.findViewById(R.id.market_webview)).contains("2440-2500元/吨"));
        Host.picture(article, "article");
        tap(article.findViewById(R.id.recycleView_zixun), "面粉企业开工率提升");
        // Opening a related article finishes the current detail page and starts
        // MarketInfoDetailActivity1; a related tap from there starts MarketInfoDetailActivity
        // again, so the two pages take turns.
        assertTrue(article.isFinishing());
        MarketInfoDetailActivity1 related = Host.follow(article);
        shows(related, "新季小麦开秤价格稳中有升");
        assertTrue(page(related.findViewById(R.id.market_webview)).contains("节前备货"));
        // A members-only related row shows the offer popup and starts nothing; the popup is
        // dismissed by hand so the next tap reaches the list.
        tap(related.findViewById(R.id.recycleView_zixun), "[会员]");
        assertTrue(popup().isShowing());
        popup().dismiss();
        assertNull(shadowOf(related).getNextStartedActivity());
        tap(related.findViewById(R.id.recycleView_zixun), "新季小麦开秤价格稳中有升");
        MarketInfoDetailActivity back = Host.follow(related);
        shows(back, "面粉企业开工率提升");
    }

    @Test
    public void inboxMessageThenCountsAsRead() {
        Accounts.loggedIn();
        DefaultPageActivity home = home();
        home.toMessage(null);
        mMessageActivity inbox = Host.follow(home);
        View row = row(inbox.findViewById(R.id.message_recycleview), "欢迎加入本平台");
        // The unread mark R.id.msg is visible for the row before it is opened, and gone for the
        // same row once the inbox is opened again from home.
        assertEquals(View.VISIBLE, row.findViewById(R.id.msg).getVisibility());
        Host.picture(inbox, "inbox");
        row.performClick();
        mMessageDetailActivity message = Host.follow(inbox);
        shows(message, "欢迎加入本平台");
        assertTrue(page(message.findViewById(R.id.message_webview)).contains("欢迎注册"));
        home.toMessage(null);
        mMessageActivity again = Host.follow(home);
        row = row(again.findViewById(R.id.message_recycleview), "欢迎加入本平台");
        assertEquals(View.GONE, row.findViewById(R.id.msg).getVisibility());
    }

    @Test
    public void inboxLoadsEveryPageAfterAFailedLoadMoreAndAfterAReturn() throws Exception {
        Accounts.loggedIn();
        // Nine becomeMember(5) calls run before the inbox opens; the asserts below expect a first
        // page of 10 rows and 12 rows once the next page loads.
        for (int i = 0; i < 9; i++) {
            Accounts.becomeMember(5);
        }
        // Built with an ActivityController rather than Host so the test can drive pause, stop,
        // restart, start and resume itself.
        ActivityController<mMessageActivity> inbox = Robolectric.buildActivity(mMessageActivity.class).setup();
        Wait.forAnswers();
        RecyclerView list = inbox.get().findViewById(R.id.message_recycleview);
        // A load-more that fails offline must keep the 10 rows and must not stop the next scroll
        // to the end from loading the other 2.
        Offline.during(() -> toEnd(list));
        assertEquals(10, list.getAdapter().getItemCount());
        toEnd(list);
        Wait.until(() -> list.getAdapter().getItemCount() == 12);
        // After the stop and restart the inbox holds its first 10 rows again, and paging must
        // still work from there, reaching 12.
        inbox.pause().stop().restart().start().resume();
        Wait.until(() -> list.getAdapter().getItemCount() == 10);
        toEnd(list);
        Wait.until(() -> list.getAdapter().getItemCount() == 12);
    }

    /** Scrolls the list up a little and down to its end, which asks for the next page. */
    private static void toEnd(RecyclerView list) {
        // Moves the list up 150 pixels before scrolling its parent to the end.
        list.scrollBy(0, -150);
        Ui.scrollToEnd((View) list.getParent());
    }

    @Test
    public void noticesAndANotice() {
        Accounts.loggedIn();
        DefaultPageActivity home = home();
        home.toGongGao();
        mMessageGongGaoActivity notices = Host.follow(home);
        shows(notices, "公告列表");
        tap(notices.findViewById(R.id.message_recycleview), "会员服务升级通知");
        mMessageDetailActivity notice = Host.follow(notices);
        shows(notice, "会员服务升级通知");
        // The notice detail shows its image view and puts its body in the WebView, where the
        // '六个主产省份' text is looked for.
        assertEquals(View.VISIBLE, notice.findViewById(R.id.image).getVisibility());
        assertTrue(page(notice.findViewById(R.id.message_webview)).contains("六个主产省份"));
        Host.picture(notice, "notice");
    }

    @Test
    public void aFailedLoadMoreOfNoticesShowsEachNoticeOnceOnReturn() {
        Accounts.loggedIn();
        ActivityController<mMessageGongGaoActivity> notices = Robolectric.buildActivity(mMessageGongGaoActivity.class).setup();
        Wait.forAnswers();
        RecyclerView list = notices.get().findViewById(R.id.message_recycleview);
        // Counted once the first answers are in; after the failed load-more and the restart the
        // list must hold exactly this many rows, with no notice added twice.
        int all = list.getAdapter().getItemCount();
        View refresh = (View) list.getParent();
        Offline.during(() -> {
            long t = SystemClock.uptimeMillis();
            // A hand-built swipe on the refresh view: down at y 400, ten moves of 60 pixels each
            // ending at 400 - 60 × 10 = -200, then up at -200 after 120 ms, which pulls the
            // content up past its end.
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
            for (int i = 1; i <= 10; i++) {
                refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 400 - 60 * i, 0));
            }
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, -200, 0));
        });
        // Goes through the whole stop and restart cycle so the page reloads while the failed
        // load-more may still be pending.
        notices.pause().stop().restart().start().resume();
        Wait.forAnswers();
        assertEquals(all, list.getAdapter().getItemCount());
    }

    @Test
    public void priceTrendsByAreaForGrainMembers() throws Exception {
        Accounts.loggedIn();
        Accounts.becomeMember(5);
        DefaultPageActivity home = home();
        tap(home.getWindow().getDecorView(), "价格趋势");
        QuShiActivity trends = Host.follow(home);
        shows(trends, "济南粮食交易中心");
        // toClassfiy is called directly with the area label, which opens the popup holding
        // gridview_pop.
        trends.toClassfiy(trends.findViewById(R.id.classfiy1));
        GridView areas = popup().getContentView().findViewById(R.id.gridview_pop);
        int henan = -1;
        // Finds the area by the text of each cell's view; the loop keeps the last match, and henan
        // stays -1 when none matches, which makes getItemAtPosition fail.
        for (int i = 0; i < areas.getAdapter().getCount(); i++) {
            if (texts(areas.getAdapter().getView(i, null, areas)).contains("河南")) {
                henan = i;
            }
        }
        // Checks that the cell found by its text and the item at that position agree before the
        // click goes to that position.
        assertEquals("河南", ((com.zennelor.model.BaseFoodType.RowsBean) areas.getItemAtPosition(henan)).getTitle());
        // performItemClick with a null view reaches the grid's item-click listener; the list then
        // drops Jinan's centre, shows Zhoukou's and the label reads 河南.
        areas.performItemClick(null, henan, 0);
        gone(trends.findViewById(R.id.sell_recycleview), "济南粮食交易中心");
        shows(trends, "周口中心粮库");
        assertEquals("河南", ((android.widget.TextView) trends.findViewById(R.id.classfiy1)).getText().toString());
        Host.picture(trends, "trends");
    }

    /** A paid member who opens the app again, as a new process (statics at their defaults, settings kept), still opens the trends. */
    @Test
    @Config(shadows = {Host.RealTabActivity.class, Host.RealTabHost.class, Host.RealTabSpec.class, Host.NoSandbox.class})
    public void priceTrendsForAMemberWhoOpensTheAppAgain() throws Exception {
        Accounts.loggedIn();
        Accounts.becomeMember(5);
        // Only the login statics are reset; the account, its membership and the stored settings
        // stay as they were.
        SysConstant.isLogin = false;
        SysConstant.sessionId = "";
        DefaultPageActivity home = (DefaultPageActivity) Ui.tab(Ui.startApp());
        shows(home, "新季小麦开秤价格稳中有升");
        // Waits until home's answers are in, so the trends tap is judged on the user info home
        // loaded.
        Wait.forAnswers();
        tap(home.getWindow().getDecorView(), "价格趋势");
        QuShiActivity trends = Host.follow(home);
        shows(trends, "济南粮食交易中心");
    }

    /** A failed load-more and an area pick each leave the trends paging on to the next page. */
    @Test
    public void priceTrendsPageOnAfterAFailureAndAnAreaPick() throws Exception {
        Accounts.loggedIn();
        Accounts.becomeMember(5);
        QuShiActivity trends = Host.start(QuShiActivity.class);
        RecyclerView list = trends.findViewById(R.id.sell_recycleview);
        // The first page holds 10 rows; an offline load-more must not stop the next one from
        // adding rows.
        Wait.until(() -> list.getAdapter().getItemCount() == 10);
        Offline.during(() -> scrollToEnd(list));
        scrollToEnd(list);
        Wait.until(() -> list.getAdapter().getItemCount() > 10);
        // Picking '全国' reloads the list from its first 10 rows, and a scroll to the end must page
        // past them again.
        trends.toClassfiy(trends.findViewById(R.id.classfiy1));
        Ui.pick("全国");
        Wait.until(() -> list.getAdapter().getItemCount() == 10);
        scrollToEnd(list);
        Wait.until(() -> list.getAdapter().getItemCount() > 10);
    }

    /** The list is the refresh view's content: it goes back to its top before the user scrolls to its end. */
    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(0);
        Ui.scrollToEnd((View) list.getParent());
    }

    @Test
    public void webPageTitledFromThePage() throws Exception {
        // The address is the server_url string resource plus files/adv-member.html, passed as the
        // 'url' extra; the WebView must load exactly that URL.
        String url = RuntimeEnvironment.getApplication().getString(R.string.server_url) + "files/adv-member.html";
        android.content.Intent intent = new android.content.Intent().putExtra("url", url);
        AdvJumpHtmlActivity web = Host.start(AdvJumpHtmlActivity.class, intent);
        WebView view = web.findViewById(R.id.webview);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        String html;
        // The test fetches the page itself to find its title and then hands the title over as the
        // browser would.
        try (InputStream in = new URL(url).openStream()) {
            // A Scanner split on \A, the start of input, returns the whole stream as one token.
            html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // 7 is the length of '<title>', so the substring is the text between the tags; a page
        // without them makes indexOf return -1 and substring throw.
        String title = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        // Delivers the title through the WebChromeClient the activity set, and idling the main
        // looper runs what that posts, after which the header must read '会员特权介绍'.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, title);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("会员特权介绍", ((android.widget.TextView) web.findViewById(R.id.title)).getText().toString());
    }
}
