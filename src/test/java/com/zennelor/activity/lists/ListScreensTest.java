/*
 * Robolectric tests that drive the grain sale and purchase lists, machinery and vehicle lists,
 * search and the address book the way a user would. Each test first publishes listings through
 * Ui.food, Ui.machine or Ui.vehicle, with titles from Ui.unique so its assertions can find the
 * rows it made among everyone else's. It then opens a screen from a tab, a home shortcut or a
 * direct start, and stores it in screen. From there it reads rows by binding the adapter, taps
 * filter labels and picks popup grid cells, drags to refresh or scrolls to load more, and checks
 * the intents the screen starts. The list, label and next helpers all read the screen field, so
 * each test must set it before calling them.
 */
package com.zennelor.activity.lists;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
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
import com.zennelor.activity.JiXieListDetailActivity;
import com.zennelor.activity.LoginActivity;
import com.zennelor.activity.PhoneListActivity;
import com.zennelor.activity.SellPageActivity;
import com.zennelor.activity.foodListDetailActivity;
import com.zennelor.activity.mySelf.BecomeMemberActivity;
import com.zennelor.activity.mySelf.JiXieActivity;
import com.zennelor.activity.search.SearchResultPageActivity;
import com.zennelor.activity.search.mSearchActivity;
import com.zennelor.base.SysConstant;
import com.zennelor.model.BaseFoodType;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sale and purchase lists, filters, search, machinery and vehicle lists and the address book. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {Host.RealTabActivity.class, Host.RealTabHost.class, Host.RealTabSpec.class, Host.NoSandbox.class})
public class ListScreensTest {

    // The main activity of the current test; tab and shortcut read its current tab activity.
    private MainActivity main;
    // The list screen under test; every helper below looks its views up here, so it must be set
    // before they run.
    private Activity screen;

    @Before
    public void setUp() {
        com.zennelor.Backend.get();
    }

    @After
    public void tearDown() {
        // Lets outstanding answers arrive before the test ends, so a late one does not land while
        // the next test's screens are up.
        Wait.forAnswers();
    }

    /** A new logged-in user starts the app and taps bottom tab (tabButton3 sale, tabButton4 purchase). */
    private void tab(int button) {
        // startLoggedIn runs through splash and saved login to the main screen before a bottom tab
        // can be tapped.
        main = Ui.startLoggedIn();
        Ui.tap(main.findViewById(button));
        // The tapped tab shows as the main activity's current local activity, not as a separately
        // started activity.
        screen = Ui.tab(main);
        // The list fills only when its first answer has arrived, so every caller can rely on page
        // one being shown.
        Wait.until(() -> list().getChildCount() > 0);
    }

    /** A new logged-in user starts the app and taps a home shortcut. */
    private void fromHome(String shortcut) {
        main = Ui.startLoggedIn();
        shortcut(shortcut);
    }

    private void shortcut(String shortcut) {
        Activity home = Ui.tab(main);
        Ui.tap(Ui.byText(home.getWindow().getDecorView(), shortcut));
        // A shortcut starts a new activity rather than switching tabs, so the screen is taken from
        // the intent home started.
        screen = Host.follow(home);
        Wait.until(() -> list().getChildCount() > 0);
    }

    private RecyclerView list() {
        // Search results use their own recycler id; every other screen here, including machinery,
        // vehicles and the address book, uses the sale list's id.
        return screen.findViewById(screen instanceof SearchResultPageActivity ? R.id.search_recycleview : R.id.sell_recycleview);
    }

    private String shown() {
        // Ui.rows binds each adapter position into a fresh holder, so this covers every loaded
        // item, not only the attached rows, for example "[a | b, c | d]".
        return Ui.rows(list()).toString();
    }

    private String label(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void tapLabel(int id) {
        Wait.forAnswers();  // the popup is built from the categories the screen asked for
        Ui.tap(screen.findViewById(id));
    }

    /** Waits until the list shows text (or, with shows false, no longer shows it). */
    private void waitFor(String text, boolean shows) {
        // Passing false waits for text to vanish, which is how tests detect that a narrowing
        // filter's answer has landed.
        Wait.until(() -> shown().contains(text) == shows);
    }

    private Intent next() {
        // Each call removes the intent it returns from the queue, so two calls in a row inspect
        // two different starts.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertTrue("no screen started", intent != null);
        return intent;
    }

    private int total(String endpoint, String params) throws Exception {
        // Asks the server directly for the total count behind a list query, independent of what
        // the screen has paged in.
        return new JSONObject(Accounts.list(endpoint, params)).getInt("total");
    }

    /** A pull-down refresh (from the list's top) with no network ends: the spinner stops. */
    private void refreshFailsWithoutANetwork() {
        // The refresh view's first child is the scrolling content; it goes back to the top so the
        // drag reads as a pull-down rather than a scroll.
        View refresh = screen.findViewById(R.id.xRefreshView);
        ((android.view.ViewGroup) refresh).getChildAt(0).scrollTo(0, 0);
        // Only the drag runs offline, so the refresh request fails while the test itself can keep
        // reaching the server afterwards.
        Offline.during(() -> Ui.drag(refresh, 400));
        // If the failure were not handled, the "正在刷新" (refreshing) header would stay among the
        // view's texts.
        assertFalse(Ui.texts(refresh).contains("正在刷新"));
    }

    @Test
    public void saleListingsPageRefreshAndOpenTheirDetail() throws Exception {
        String title = Ui.unique("出售测试");
        // Three listings give the test something of its own to find; the one published last is
        // expected on page one.
        for (int i = 0; i < 3; i++) Ui.food(1, 3, "河南省 洛阳市 伊川县", title + i);
        tab(R.id.tabButton3);
        assertTrue(screen instanceof SellPageActivity);
        // Page one holds 10 items, which the load-more checks below count from.
        assertEquals(10, list().getAdapter().getItemCount());
        assertTrue(shown().contains(title + "2"));
        Ui.food(1, 3, "河南省 洛阳市 伊川县", title + "new");
        // Dragging 400 px down from the top triggers a refresh, which must pick up the listing
        // published after the first load.
        Ui.drag(screen.findViewById(R.id.xRefreshView), 400);
        waitFor(title + "new", true);
        Ui.scrollToEnd(screen.findViewById(R.id.xRefreshView));
        // Scrolling to the end asks for page two, so the count must rise above the first page's
        // 10.
        Wait.until(() -> list().getAdapter().getItemCount() > 10);
        // tapRow searches only attached child views, unlike shown(), so the row must be laid out
        // on screen.
        Ui.tapRow(list(), title + "new");
        assertEquals(foodListDetailActivity.class.getName(), next().getComponent().getClassName());
        refreshFailsWithoutANetwork();
    }

    @Test
    public void purchaseRequestsPageAndOpenTheirDetail() throws Exception {
        String title = Ui.unique("求购测试");
        // The do-while always publishes at least once, then repeats until the purchase total
        // exceeds 10; with 7 at first it publishes until 11, guaranteeing a second page.
        do Ui.food(2, 4, "黑龙江省 哈尔滨市 双城区", title); while (total("Home/FoodList", "&type=2&cid=&address=") <= 10);
        tab(R.id.tabButton4);
        assertTrue(screen instanceof AskBuyPageActivity);
        assertEquals("求购信息", label(R.id.title));
        assertTrue(shown().contains(title));
        assertFalse(shown().contains("新季国标三等小麦"));
        Ui.scrollToEnd(screen.findViewById(R.id.xRefreshView));
        Wait.until(() -> list().getAdapter().getItemCount() > 10);
        Ui.tapRow(list(), title);
        assertEquals(AskListDetailActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aFailedLoadMoreStopsAndTheNextOneLoadsTheSamePage() throws Exception {
        String title = Ui.unique("求购断网");
        do Ui.food(2, 4, "黑龙江省 哈尔滨市 双城区", title); while (total("Home/FoodList", "&type=2&cid=&address=") <= 10);
        tab(R.id.tabButton4);
        // Load more fails offline and the count stays at 10; the next online scroll must still add
        // rows, so the failure did not stop paging.
        Offline.during(() -> Ui.scrollToEnd(screen.findViewById(R.id.xRefreshView)));
        assertEquals(10, list().getAdapter().getItemCount());
        Ui.scrollToEnd(screen.findViewById(R.id.xRefreshView));
        Wait.until(() -> list().getAdapter().getItemCount() > 10);
    }

    @Test
    public void grainCategoryFilterShowsThatCategory() {
        String wheat = Ui.unique("分类小麦"), corn = Ui.unique("分类玉米");
        Ui.food(1, 1, "河南省 郑州市 中牟县", wheat);
        Ui.food(1, 2, "河南省 郑州市 中牟县", corn);
        tab(R.id.tabButton3);
        tapLabel(R.id.classfiy1);
        GridView grid = Ui.popup().getContentView().findViewById(R.id.gridview_pop);
        int last = grid.getCount() - 1;  // the grid's item is the category its cell shows
        // The cell's rendered text and the item at the same position must agree, or picking by
        // text would filter by the wrong category.
        assertEquals(Ui.texts(grid.getAdapter().getView(last, null, grid)), ((BaseFoodType.RowsBean) grid.getItemAtPosition(last)).getTitle());
        Ui.pick("玉米");
        waitFor(wheat, false);
        assertEquals("玉米", label(R.id.classfiy1));
        assertTrue(shown().contains(corn));
        // Picking a cell must also dismiss the filter popup.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void locationFilterPicksProvinceThenCityAndItsFirstCellClears() {
        String changchun = Ui.unique("长春大豆"), jilin = Ui.unique("吉林市大豆");
        Ui.food(1, 4, "吉林省 长春市 农安县", changchun);
        Ui.food(1, 4, "吉林省 吉林市 舒兰市", jilin);
        tab(R.id.tabButton3);
        tapLabel(R.id.foodLocation);
        Ui.pick("吉林省");
        // The province pick refills the same popup with its cities, so the second pick is made in
        // that grid.
        Ui.pick("长春市");
        waitFor(jilin, false);
        // Province and city are joined with a comma in the label.
        assertEquals("吉林省,长春市", label(R.id.foodLocation));
        assertTrue(shown().contains(changchun));
        tapLabel(R.id.foodLocation);
        // With the popup back at provinces, "不限" clears the place and the label returns to its
        // placeholder.
        Ui.pick("不限");
        waitFor(jilin, true);
        assertEquals("粮食所在地", label(R.id.foodLocation));
    }

    @Test
    public void clearDropsBothFiltersAndAnEmptyResultShowsTheEmptyView() {
        tab(R.id.tabButton3);
        tapLabel(R.id.classfiy1);
        Ui.pick("油料");
        tapLabel(R.id.foodLocation);
        Ui.pick("河北省");
        // A category and city chosen so that no listing matches.
        Ui.pick("唐山市");
        View empty = screen.findViewById(R.id.empty);
        Wait.until(() -> empty.getVisibility() == View.VISIBLE);
        // On an empty result the empty view replaces the refresh view rather than showing an empty
        // list.
        assertEquals(View.GONE, screen.findViewById(R.id.xRefreshView).getVisibility());
        // "清空" resets both labels to their placeholders and reloads the unfiltered first page.
        Ui.tap(Ui.byText(screen.getWindow().getDecorView(), "清空"));
        Wait.until(() -> empty.getVisibility() == View.GONE);
        assertEquals("粮食分类", label(R.id.classfiy1));
        assertEquals("粮食所在地", label(R.id.foodLocation));
        assertEquals(10, list().getAdapter().getItemCount());
    }

    @Test
    public void searchKeepsTheKeywordInHistoryAndOpensTheResult() {
        String title = Ui.unique("搜索小麦");
        Ui.food(1, 1, "山东省 济南市 历城区", title);
        main = Ui.startLoggedIn();
        Activity home = Ui.tab(main);
        Ui.tap(Ui.byText(home.getWindow().getDecorView(), "搜索粮食、机械信息"));
        mSearchActivity search = Host.follow(home);
        ((EditText) search.findViewById(R.id.input_search_content_et)).setText(title);
        Ui.tap(search.findViewById(R.id.search_btn));
        // The results screen is the activity the search screen started, so it is followed from
        // there.
        screen = Host.follow(search);
        Wait.until(() -> list().getChildCount() > 0);
        assertEquals(title + "的粮食信息", label(R.id.resultTitle));
        Ui.tapRow(list(), title);
        assertEquals(foodListDetailActivity.class.getName(), next().getComponent().getClassName());
        refreshFailsWithoutANetwork();

        // A fresh search screen shows the saved history, with the latest keyword at position 0.
        mSearchActivity again = Host.start(mSearchActivity.class);
        ListView history = again.findViewById(R.id.search_records_lv);
        assertEquals(title, history.getAdapter().getItem(0));
        Ui.tap(again.findViewById(R.id.clear_all_records_tv));
        // Clearing all records empties the adapter and hides the history heading.
        assertEquals(0, history.getAdapter().getCount());
        assertEquals(View.GONE, again.findViewById(R.id.tv_history).getVisibility());
    }

    @Test
    public void machineryListFiltersByCategoryAndPlaceAndOpensTheDetail() {
        String title = Ui.unique("烘干机测试");
        Ui.machine(24, "河北省 保定市 清苑区", title);
        fromHome("农机信息");
        assertTrue(screen instanceof JiXieActivity);
        tapLabel(R.id.classfiy1);
        Ui.pick("烘干机");
        // The excluded title disappearing shows the category answer has landed before the place
        // filter is applied.
        waitFor("东方红LX904拖拉机", false);
        tapLabel(R.id.foodLocation);
        Ui.pick("河北省");
        Ui.pick("保定市");
        waitFor("30吨批式循环粮食烘干机", false);
        assertTrue(shown().contains(title));
        Ui.tapRow(list(), title);
        assertEquals(JiXieListDetailActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aFailedMachineryLoadMoreStopsAndTheNextOneLoadsTheSamePage() throws Exception {
        // Unlike the purchase test, this loop can publish nothing when more than 10 machinery
        // listings already exist.
        String title = Ui.unique("农机断网");
        while (total("Home/MechanicsList", "&cid=&address=") <= 10) Ui.machine(24, "河北省 保定市 清苑区", title);
        fromHome("农机信息");
        Offline.during(() -> Ui.scrollToEnd(screen.findViewById(R.id.xRefreshView)));
        assertEquals(10, list().getAdapter().getItemCount());
        Ui.scrollToEnd(screen.findViewById(R.id.xRefreshView));
        Wait.until(() -> list().getAdapter().getItemCount() > 10);
    }

    @Test
    public void vehicleListFiltersByTypeAndOriginAndOpensTheDetail() {
        String title = Ui.unique("冷藏车测试");
        String other = Ui.unique("散粮车测试");
        // A listing of another type that the type filter must hide and "清空" must bring back.
        Ui.vehicle(41, "河南省 郑州市 金水区", other);
        Ui.vehicle(45, "山东省 青岛市 黄岛区", title);
        fromHome("车辆信息");
        assertTrue(screen instanceof CheliangXinxiActivity);
        tapLabel(R.id.classfiy1);
        Ui.pick("冷藏车");
        waitFor("13米散粮车", false);
        assertEquals("冷藏车", label(R.id.classfiy1));
        assertTrue(shown().contains(title));
        assertFalse(shown().contains(other));
        tapLabel(R.id.foodLocation);
        Ui.pick("山东省");
        Ui.pick("青岛市");
        // The label is polled because the list is only reliable once the place answer has landed.
        Wait.until(() -> "山东省,青岛市".equals(label(R.id.foodLocation)));
        waitFor(title, true);
        Ui.tapRow(list(), title);
        Intent detail = next();
        assertEquals(CheLiangDetailActivity.class.getName(), detail.getComponent().getClassName());
        tapLabel(R.id.classfiy1);
        // "全部分类" clears the type, and the label returns to the "车辆分类" placeholder.
        Ui.pick("全部分类");
        assertEquals("车辆分类", label(R.id.classfiy1));
        Ui.tap(Ui.byText(screen.getWindow().getDecorView(), "清空"));
        waitFor(other, true);
        refreshFailsWithoutANetwork();
    }

    @Test
    public void addressBookMemberFindsMembersAndCallsThem() throws Exception {
        // loggedIn returns the phone of the new user, which the search below finds.
        String phone = Accounts.loggedIn();
        // Level 6 lets this user see full phones and call them, unlike the level 5 user in
        // addressBookOffersTheMembershipToOthers.
        Accounts.becomeMember(6);
        // startApp, not startLoggedIn, because the latter would call Accounts.loggedIn again and
        // replace the session just upgraded.
        main = Ui.startApp();
        Activity home = Ui.tab(main);
        // Lets home's requests finish before the company flag is set.
        Wait.forAnswers();
        SysConstant.setCompany_id(1);  // a company's user, who sees each member's expiry date
        Ui.tap(home.findViewById(R.id.adv_iamge3));
        screen = Host.follow(home);
        Wait.until(() -> list().getChildCount() > 0);
        ((EditText) screen.findViewById(R.id.ed_sousuo)).setText(phone);
        Wait.until(() -> list().getAdapter().getItemCount() == 1);
        assertTrue(shown().contains("手机号：" + phone));
        // shown() is the failure message, so a missing expiry date prints the rows; the date must
        // read as four, two and two digits.
        assertTrue(shown(), shown().matches("(?s).*到期时间：\\d{4}-\\d{2}-\\d{2}.*"));
        Ui.tapRow(list(), phone);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A row tap asks for confirmation first; only the positive button starts the dial intent.
        Ui.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());

        // a keyword the seeded members' phones share, so that members other tests add stay off page 1
        ((EditText) screen.findViewById(R.id.ed_sousuo)).setText("1001");
        waitFor("13603710011", true);
        tapLabel(R.id.classfiy1);
        Ui.pick("稻谷");
        // The category filter must hide one seeded member and keep the other.
        waitFor("13603710011", false);
        assertTrue(shown().contains("13945110015"));
        tapLabel(R.id.foodLocation);
        Ui.pick("黑龙江省");
        Ui.pick("哈尔滨市");
        waitFor("13945110015", true);
        tapLabel(R.id.foodLocation);
        Ui.pick("河北省");
        // Tapping the popup title after picking only a province closes it without a city, and the
        // earlier place stays in force.
        Ui.tap(Ui.popup().getContentView().findViewById(R.id.title_pop));
        refreshFailsWithoutANetwork();
        // After the failed offline refresh, an online one must still use the kept category and
        // place.
        Ui.drag(screen.findViewById(R.id.xRefreshView), 400);
        Wait.forAnswers();
        assertEquals("黑龙江省,哈尔滨市", label(R.id.foodLocation));
        assertTrue(shown().contains("13945110015"));
        tapLabel(R.id.foodLocation);
        Ui.pick("河北省");
        Ui.pick("石家庄市");
        // Hebei with the current category matches no member, so the empty view shows.
        Wait.until(() -> screen.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
    }

    /** Load more asks the next page, stops with a tip at the last one and, after a filter, starts again at page 2. */
    @Test
    public void pagingStopsAtTheLastPageAndRestartsAfterAFilter() throws Exception {
        String title = Ui.unique("杂粮分页");
        while (total("Home/FoodList", "&type=1&cid=7&address=") < 12) Ui.food(1, 7, "河北省 保定市 涿州市", title);
        tab(R.id.tabButton3);
        int all = total("Home/FoodList", "&type=1&cid=&address=");
        View refresh = screen.findViewById(R.id.xRefreshView);
        // With all = 27, the loop expects 20 at n = 10 and 27 at n = 20, then stops at n = 30;
        // shows is a local because the lambda needs an effectively final value.
        for (int n = 10; n < all; n += 10) {
            int shows = Math.min(all, n + 10);
            Ui.scrollToEnd(refresh);
            Wait.until(() -> list().getAdapter().getItemCount() == shows);
        }
        Ui.scrollToEnd(refresh);
        // One more scroll at the last page only shows this toast, and the count stays at all.
        Wait.until(() -> "加载完成，没有更多数据".equals(Ui.toast()));
        assertEquals(all, list().getAdapter().getItemCount());
        tapLabel(R.id.classfiy1);
        Ui.pick("杂粮");
        // The filter resets the list to page one; the next load more must grow it, so paging
        // starts again at page 2 instead of continuing from the old page.
        Wait.until(() -> list().getAdapter().getItemCount() == 10);
        Ui.scrollToEnd(refresh);
        Wait.until(() -> list().getAdapter().getItemCount() > 10);
    }

    /** Category and place combine; a province's first city cell keeps the province; refresh keeps both. */
    @Test
    public void filtersCombineAndRefreshKeepsThem() {
        String qiqihar = Ui.unique("齐齐哈尔求购"), harbin = Ui.unique("哈尔滨求购");
        Ui.food(2, 8, "黑龙江省 齐齐哈尔市 龙江县", qiqihar);
        Ui.food(2, 8, "黑龙江省 哈尔滨市 阿城区", harbin);
        tab(R.id.tabButton4);
        tapLabel(R.id.classfiy1);
        Ui.pick("油料");
        tapLabel(R.id.foodLocation);
        Ui.pick("黑龙江省");
        // In the city grid, "不限" keeps the province and drops the city, as the label below shows.
        Ui.pick("不限");
        waitFor(qiqihar, true);
        assertEquals("黑龙江省", label(R.id.foodLocation));
        assertTrue(shown().contains(harbin));
        assertFalse(shown().contains("求购国产大豆"));
        tapLabel(R.id.foodLocation);
        Ui.pick("黑龙江省");
        Ui.pick("齐齐哈尔市");
        waitFor(harbin, false);
        // A refresh must keep both the category and the city.
        Ui.drag(screen.findViewById(R.id.xRefreshView), 400);
        Wait.forAnswers();
        assertTrue(shown().contains(qiqihar));
        assertFalse(shown().contains(harbin));
    }

    /** Searching machinery lists machinery; nothing found shows the empty view. */
    @Test
    public void searchFollowsTheChosenKindAndShowsEmptyResults() {
        String title = Ui.unique("搜索播种机");
        Ui.machine(23, "河南省 开封市 兰考县", title);
        Accounts.loggedIn();
        // Setting the flag directly stands in for the start-up path, since the search screen is
        // started on its own.
        SysConstant.isLogin = true;
        mSearchActivity search = Host.start(mSearchActivity.class);
        // Picks machinery as the search kind, which the result title reflects.
        Ui.tap(search.findViewById(R.id.search_type_jixie));
        ((EditText) search.findViewById(R.id.input_search_content_et)).setText(title);
        Ui.tap(search.findViewById(R.id.search_btn));
        screen = Host.follow(search);
        Wait.until(() -> list().getChildCount() > 0);
        assertEquals(title + "的机械信息", label(R.id.resultTitle));
        Ui.tapRow(list(), title);
        assertEquals(JiXieListDetailActivity.class.getName(), next().getComponent().getClassName());

        ((EditText) search.findViewById(R.id.input_search_content_et)).setText(Ui.unique("无此"));
        Ui.tap(search.findViewById(R.id.search_btn));
        // Each search starts a new results screen, so screen is moved to it.
        screen = Host.follow(search);
        Wait.until(() -> screen.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
    }

    /** Without a login every list's detail tap leads to the login screen. */
    @Test
    public void detailTapsNeedALogin() {
        Accounts.loggedIn();
        // A session exists but the login flag is off, so lists still load while detail taps
        // redirect.
        SysConstant.isLogin = false;
        Class<?>[] lists = {SellPageActivity.class, AskBuyPageActivity.class, JiXieActivity.class, CheliangXinxiActivity.class};
        for (Class<?> type : lists) {
            screen = Host.start(type.asSubclass(Activity.class));
            Wait.until(() -> list().getChildCount() > 0);
            Ui.tap(list().getChildAt(0));
            // The simple name is the failure message, so a failing list names itself.
            assertEquals(type.getSimpleName(), LoginActivity.class.getName(), next().getComponent().getClassName());
        }
        // The results screen reads its kind and keyword from these extras.
        Intent results = new Intent().putExtra("type", "1").putExtra("strwhere", "小麦");
        screen = Host.start(SearchResultPageActivity.class, results);
        Wait.until(() -> list().getChildCount() > 0);
        Ui.tap(list().getChildAt(0));
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    /** The address book is for address-book members: a grain member sees masked phones and the offer. */
    @Test
    public void addressBookOffersTheMembershipToOthers() throws Exception {
        Accounts.loggedIn();
        // Level 5 is the grain membership, which lacks the address book.
        Accounts.becomeMember(5);
        main = Ui.startApp();
        Activity home = Ui.tab(main);
        Ui.tap(home.findViewById(R.id.adv_iamge3));
        screen = Host.follow(home);
        Wait.until(() -> list().getChildCount() > 0);
        assertTrue(screen instanceof PhoneListActivity);
        // Phones show as 1, six digits and four asterisks.
        assertTrue(shown(), shown().matches("(?s).*1\\d{6}\\*{4}.*"));
        Ui.tap(list().getChildAt(0));
        assertEquals("请购买通信录会员", Ui.toast());
        Ui.tap(Ui.popup().getContentView().findViewById(R.id.huiyuan_open));
        assertEquals(BecomeMemberActivity.class.getName(), next().getComponent().getClassName());
        // Each filter label and the search box opens the membership offer instead of its own
        // action.
        for (int id : new int[]{R.id.classfiy1, R.id.foodLocation, R.id.ed_sousuo}) {
            Ui.tap(screen.findViewById(id));
            View offer = Ui.popup().getContentView();
            assertTrue(offer.findViewById(R.id.huiyuan_open) != null);
            Ui.tap(offer.findViewById(R.id.huiyuan_close));
        }
        String before = shown();
        ((EditText) screen.findViewById(R.id.ed_sousuo)).setText("1360371");
        // Typing in the search box also shows the offer.
        assertTrue(Ui.popup().getContentView().findViewById(R.id.huiyuan_open) != null);
        Wait.forAnswers();
        // Once all answers are in, the rows must be unchanged, so typing did not run a search.
        assertEquals(before, shown());
    }
}
