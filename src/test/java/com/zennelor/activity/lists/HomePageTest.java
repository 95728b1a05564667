/*
 * Robolectric tests drive the home page of the running app and check what each tap starts or
 * shows. Most tests log in through Accounts first and then call open(), which fills main and home
 * and waits until all three recycler lists have rows. Taps are checked through next() and opens(),
 * which take the next intent that home started. Each check therefore pairs with the tap just
 * before it. Taps that change the main tab are checked by waiting on Ui.tab(main) rather than on
 * an intent.
 */
package com.zennelor.activity.lists;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennelor.Accounts;
import com.zennelor.Host;
import com.zennelor.MainActivity;
import com.zennelor.Offline;
import com.zennelor.R;
import com.zennelor.Wait;
import com.zennelor.activity.AskBuyPageActivity;
import com.zennelor.activity.AskListDetailActivity;
import com.zennelor.activity.CheLiangDetailActivity;
import com.zennelor.activity.CheliangXinxiActivity;
import com.zennelor.activity.DefaultPageActivity;
import com.zennelor.activity.JiXieListDetailActivity;
import com.zennelor.activity.PhoneListActivity;
import com.zennelor.activity.PublishActivity;
import com.zennelor.activity.SellPageActivity;
import com.zennelor.activity.foodListDetailActivity;
import com.zennelor.activity.marketInfo.HangqingActivity;
import com.zennelor.activity.marketInfo.MarketInfoDetailActivity;
import com.zennelor.activity.message.mMessageActivity;
import com.zennelor.activity.message.mMessageGongGaoActivity;
import com.zennelor.activity.mySelf.BecomeMemberActivity;
import com.zennelor.activity.mySelf.JiXieActivity;
import com.zennelor.activity.mySelf.QuShiActivity;
import com.zennelor.activity.search.mSearchActivity;
import com.sunfusheng.marqueeview.MarqueeView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page from the app's start, logged in, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {Host.RealTabActivity.class, Host.RealTabHost.class, Host.RealTabSpec.class, Host.NoSandbox.class})
public class HomePageTest {

    // Both fields are replaced on each open(). A test that opens again, as the membership test
    // does, must fetch views such as root again from the new home.
    private MainActivity main;
    private Activity home;

    @Before
    public void setUp() {
        // Called before every test; its return value is not used.
        com.zennelor.Backend.get();
    }

    @After
    public void tearDown() {
        // Runs after each test, whether it passed or failed.
        Wait.forAnswers();
    }

    // Tests that count rows or tap a row by text rely on this wait having seen rows in each of the
    // three lists.
    private void open() {
        main = Ui.startApp();
        home = Ui.tab(main);
        // The later findViewById lookups on home assume the home tab is the default page, so a
        // different screen fails here first.
        assertTrue(home instanceof DefaultPageActivity);
        Wait.until(() -> list(R.id.defualt_recycleView).getChildCount() > 0
                && list(R.id.defualt_recycleView1).getChildCount() > 0
                && list(R.id.recycleView_zixun).getChildCount() > 0);
    }

    // The login comes before open(), so the page loads its lists with the session already set.
    private void openLoggedIn() {
        Accounts.loggedIn();
        open();
    }

    private RecyclerView list(int id) {
        return home.findViewById(id);
    }

    // Robolectric's getNextStartedActivity removes the intent from the queue. If two taps each
    // start a screen before one check, that check sees the first tap's screen.
    private Intent next() {
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertTrue("no screen started", intent != null);
        return intent;
    }

    private void opens(Class<?> screen) {
        // Compares class names, so only the target screen is checked, not the extras.
        assertEquals(screen.getName(), next().getComponent().getClassName());
    }

    /** Taps banner page i (the pager's page shown after moving to it). */
    private void tapBanner(int i) {
        // Moving without smooth scrolling leaves scrollX at its final value at once. The fixed
        // 480×200 measure and layout then give every attached page a position. For example, if
        // pages are as wide as the pager, item 2 means scrollX 960, and the child whose left is
        // 960 is the page shown.
        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.xbanner)).getChildAt(0);
        pager.setCurrentItem(i, false);
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 200);
        // The pager holds only some pages as children, so the shown page is found by position
        // rather than by index.
        for (int c = 0; c < pager.getChildCount(); c++) {
            if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                Ui.tap(pager.getChildAt(c));
                return;
            }
        }
        throw new AssertionError("banner page " + i + " not shown");
    }

    @Test
    public void bannerOpensWhatItsLinkNames() {
        openLoggedIn();
        // The banner's pager has no adapter until the banner data arrives, and tapBanner cannot
        // find pages before that.
        Wait.until(() -> ((ViewPager) ((ViewGroup) home.findViewById(R.id.xbanner)).getChildAt(0)).getAdapter() != null);
        tapBanner(1);
        opens(JiXieActivity.class);
        tapBanner(2);
        Intent article = next();
        assertEquals(MarketInfoDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("601", article.getStringExtra("aid"));
        tapBanner(3);
        opens(CheliangXinxiActivity.class);
        tapBanner(4);
        Intent food = next();
        assertEquals(foodListDetailActivity.class.getName(), food.getComponent().getClassName());
        assertEquals("101", food.getStringExtra("aid"));
        // Page 0 switches the main tab instead of starting a screen, so it is checked by waiting
        // on the tab.
        tapBanner(0);
        Wait.until(() -> Ui.tab(main) instanceof SellPageActivity);
    }

    @Test
    public void noticeMarqueeOpensTheNoticeList() {
        openLoggedIn();
        MarqueeView marquee = home.findViewById(R.id.marqueeView);
        // The marquee has no child views until the notices have loaded.
        Wait.until(() -> marquee.getChildCount() > 0);
        assertEquals("关于规范信息发布的公告", ((TextView) marquee.getCurrentView()).getText().toString());
        Ui.tap(marquee.getCurrentView());
        opens(mMessageGongGaoActivity.class);
    }

    @Test
    public void recommendedListingsOpenTheirDetailAndMoreOpensTheSaleTab() {
        openLoggedIn();
        RecyclerView rec = list(R.id.defualt_recycleView);
        // The recommended list must show exactly five rows. The two taps below take one sale row
        // and one ask row, each with its own detail screen and aid extra.
        assertEquals(5, rec.getChildCount());
        Ui.tapRow(rec, "新季国标三等小麦");
        Intent sale = next();
        assertEquals(foodListDetailActivity.class.getName(), sale.getComponent().getClassName());
        assertEquals("101", sale.getStringExtra("aid"));
        Ui.tapRow(rec, "长期收购国标二等以上小麦");
        Intent ask = next();
        assertEquals(AskListDetailActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("109", ask.getStringExtra("aid"));
        // This "more" link changes the main tab rather than starting a screen.
        Ui.tap(home.findViewById(R.id.tv_xinxigengduo));
        Wait.until(() -> Ui.tab(main) instanceof SellPageActivity);
    }

    @Test
    public void homeVehiclesOpenTheirDetailAndMoreOpensTheVehicleList() throws Exception {
        openLoggedIn();
        RecyclerView veh = list(R.id.defualt_recycleView1);
        // The expected title and id come from the first row of page 1 of the same list the home
        // page shows.
        JSONObject newest = new JSONObject(Accounts.list("Vehicle/GetHomeVehicleList", "&page=1&row=5"))
                .getJSONArray("rows").getJSONObject(0);
        Ui.tapRow(veh, newest.getString("title"));
        Intent detail = next();
        assertEquals(CheLiangDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(newest.getString("id"), detail.getStringExtra("id"));
        Ui.tap(home.findViewById(R.id.tv_zhaochegengduo));
        opens(CheliangXinxiActivity.class);
    }

    @Test
    public void topMarketNewsOpenTheArticleAndMoreOpensTheMarket() {
        openLoggedIn();
        RecyclerView news = list(R.id.recycleView_zixun);
        // The news list must show exactly five rows.
        assertEquals(5, news.getChildCount());
        Ui.tapRow(news, "新季小麦开秤价格稳中有升");
        Intent article = next();
        assertEquals(MarketInfoDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("601", article.getStringExtra("aid"));
        Ui.tap(home.findViewById(R.id.lay_gengduo));
        opens(HangqingActivity.class);
    }

    @Test
    public void pullingDownReloadsTheHomePage() {
        openLoggedIn();
        String title = Ui.unique("刷新小麦");
        // The listing is created after the page loaded, so it is absent until the drag below
        // reloads the list and the refresh toast appears.
        Ui.food(1, 1, "河南省 郑州市 中牟县", title);
        assertFalse(Ui.rows(list(R.id.defualt_recycleView)).toString().contains(title));
        Ui.drag(home.findViewById(R.id.default_swipLayout), 400);
        Wait.until(() -> "刷新完成".equals(Ui.toast()));
        assertTrue(Ui.rows(list(R.id.defualt_recycleView)).toString().contains(title));
    }

    @Test
    public void unreadDotFollowsTheInboxAndTheButtonOpensIt() throws Exception {
        openLoggedIn();
        View dot = home.findViewById(R.id.default_mesaage);
        // The dot appears only once the page has seen unread messages in the inbox.
        Wait.until(() -> dot.getVisibility() == View.VISIBLE);
        Ui.tap(Ui.byText(home.getWindow().getDecorView(), "消息"));
        opens(mMessageActivity.class);
        // Only the first ten inbox rows are fetched and shown, so a longer inbox would leave
        // messages unread.
        JSONArray inbox = new JSONObject(Accounts.list("PersonalCenter/MessageList", "&page=1&row=10")).getJSONArray("rows");
        for (int i = 0; i < inbox.length(); i++) {
            Accounts.call("PersonalCenter/MessageShow", "&mid=" + inbox.getJSONObject(i).getString("id"));
        }
        // Leaving the home tab and coming back gives the page a chance to check the inbox again
        // before the dot is expected to be GONE.
        Ui.tap(main.findViewById(R.id.tabButton3));
        Ui.tap(main.findViewById(R.id.tabButton1));
        Wait.until(() -> dot.getVisibility() == View.GONE);
    }

    @Test
    public void becomeMemberOffersTheMembership() {
        openLoggedIn();
        Ui.tap(Ui.byText(home.getWindow().getDecorView(), "成为会员"));
        Ui.tap(Ui.popup().getContentView().findViewById(R.id.huiyuan_open));
        opens(BecomeMemberActivity.class);
    }

    @Test
    public void priceTrendsOpenForAGrainMember() throws Exception {
        // The membership is set before open(), so the page loads with it.
        Accounts.loggedIn();
        Accounts.becomeMember(5);
        open();
        Ui.tap(Ui.byText(home.getWindow().getDecorView(), "价格趋势"));
        opens(QuShiActivity.class);
    }

    @Test
    public void eachShortcutOpensItsScreen() {
        openLoggedIn();
        View root = home.getWindow().getDecorView();
        Ui.tap(Ui.byText(root, "搜索粮食、机械信息"));
        opens(mSearchActivity.class);
        Ui.tap(Ui.byText(root, "农机信息"));
        opens(JiXieActivity.class);
        Ui.tap(Ui.byText(root, "车辆信息"));
        opens(CheliangXinxiActivity.class);
        Ui.tap(Ui.byText(root, "行情资讯"));
        opens(HangqingActivity.class);
        Ui.tap(Ui.byText(root, "发布信息"));
        opens(PublishActivity.class);
        // This shortcut is an image without text, so it is found by id.
        Ui.tap(home.findViewById(R.id.adv_iamge3));
        opens(PhoneListActivity.class);
        Ui.tap(Ui.byText(root, "求购信息"));
        Wait.until(() -> Ui.tab(main) instanceof AskBuyPageActivity);
        // root belongs to the home page, so the home tab must be shown again before its next
        // shortcut is tapped.
        Ui.tap(main.findViewById(R.id.tabButton1));
        Ui.tap(Ui.byText(root, "出售信息"));
        Wait.until(() -> Ui.tab(main) instanceof SellPageActivity);
    }

    /** Membership gates: member-only news, price trends and the offer follow GetUserInfo's groups. */
    @Test
    public void membershipGatesFollowTheUsersGroups() throws Exception {
        // The first half runs as a non-member. The member-only news row and the price trends
        // shortcut both show a popup, and no screen may start.
        openLoggedIn();
        View root = home.getWindow().getDecorView();
        Ui.tapRow(list(R.id.recycleView_zixun), "[会员]");
        Ui.popup().getContentView().findViewById(R.id.huiyuan_close).performClick();
        Ui.tap(Ui.byText(root, "价格趋势"));
        assertTrue(Ui.popup().isShowing());
        Ui.popup().dismiss();
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        // The user logs in again with a membership and the page is reopened, so root is fetched
        // again from the new home.
        Accounts.loggedIn();
        Accounts.becomeMember(7);
        open();
        root = home.getWindow().getDecorView();
        Ui.tapRow(list(R.id.recycleView_zixun), "[会员]");
        opens(MarketInfoDetailActivity.class);
        Ui.tap(Ui.byText(root, "成为会员"));
        assertEquals("已经是高级会员", Ui.toast());
    }

    /** Logged out, the home page stays and its refresh works, also after one that failed with no network. */
    @Test
    public void aLoggedOutUserKeepsTheHomePageAndItsRefresh() {
        openLoggedIn();
        // Clearing both static fields leaves the app with no session while the page stays open.
        com.zennelor.base.SysConstant.isLogin = false;
        com.zennelor.base.SysConstant.sessionId = "";
        // The first drag runs inside Offline.during. The refresh toast is awaited only after the
        // second drag, and the home page must still be open afterwards.
        Offline.during(() -> Ui.drag(home.findViewById(R.id.default_swipLayout), 400));
        Ui.drag(home.findViewById(R.id.default_swipLayout), 400);
        Wait.until(() -> "刷新完成".equals(Ui.toast()));
        assertFalse(home.isFinishing());
    }

    /** Login gates: a user whose session is gone is sent to login from the home rows, inbox and publish. */
    @Test
    public void homeRowsInboxAndPublishNeedALogin() {
        openLoggedIn();
        // Only isLogin is cleared here, and sessionId keeps its value. Each of the four taps below
        // must start the login screen.
        com.zennelor.base.SysConstant.isLogin = false;
        Ui.tapRow(list(R.id.defualt_recycleView), "新季国标三等小麦");
        opens(com.zennelor.activity.LoginActivity.class);
        // The vehicle row is taken by position, so its title does not matter.
        Ui.tap(list(R.id.defualt_recycleView1).getChildAt(0));
        opens(com.zennelor.activity.LoginActivity.class);
        Ui.tap(Ui.byText(home.getWindow().getDecorView(), "消息"));
        opens(com.zennelor.activity.LoginActivity.class);
        Ui.tap(Ui.byText(home.getWindow().getDecorView(), "发布信息"));
        opens(com.zennelor.activity.LoginActivity.class);
    }
}
