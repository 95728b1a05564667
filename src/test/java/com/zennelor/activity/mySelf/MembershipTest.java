/*
 * Exercises buying a membership under Robolectric: the form is opened from my page's VIP popup,
 * filled through its pickers, its area dialog and its text fields, then submitted to a pay page
 * whose order is read back through Pay/QueryOrder. The static helpers build on each other and are
 * shared with other tests. form waits until the form's membership kinds are loaded, fill waits for
 * the project data before picking projects, and submit waits for the pay activity to start. Other
 * tests cover the form's checks and its price for different years, the id number check, the
 * membership state page, and which screens each membership opens.
 */
package com.zennelor.activity.mySelf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zennelor.Accounts;
import com.zennelor.Backend;
import com.zennelor.Host;
import com.zennelor.Offline;
import com.zennelor.R;
import com.zennelor.Wait;
import com.zennelor.activity.DefaultPageActivity;
import com.zennelor.activity.marketInfo.HangqingActivity;
import com.zennelor.activity.marketInfo.MarketInfoDetailActivity;
import com.zennelor.activity.marketInfo.MarketInfoDetailActivity1;
import com.zennelor.activity.mySelfPageActivity;
import com.zennelor.base.SysConstant;
import com.zennelor.view.addressselector.model.LocationBaseModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static com.zennelor.activity.mySelf.MineJobsTest.started;
import static com.zennelor.activity.mySelf.MineJobsTest.text;
import static com.zennelor.activity.mySelf.MineJobsTest.user;
import static com.zennelor.activity.mySelf.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Buying and paying a membership, its state, the membership form's rules and the gates by membership. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MembershipTest {

    @Before
    public void setUp() {
        // Every test starts with both static SysConstant ids cleared, so the membership gates here
        // see only what the test's own user info sets.
        Backend.get();
        SysConstant.setGroup_id("");
        SysConstant.setMechanicsgid("");
    }

    @After
    public void tearDown() {
        Wait.forAnswers();
    }

    /** The membership form as my page's VIP popup opens it, with the membership kinds loaded. */
    static BecomeMemberActivity form() throws Exception {
        // Starts my page and waits for '普通会员', so the VIP tap happens after the user's info is
        // shown.
        mySelfPageActivity mine = Host.start(mySelfPageActivity.class);
        shows(mine, "普通会员");
        tap(mine.getWindow().getDecorView(), "开通会员");
        // The popup's open button starts the form, which Host.follow then returns.
        popup().getContentView().findViewById(R.id.huiyuan_open).performClick();
        BecomeMemberActivity form = Host.follow(mine);
        // The form's private field is read by reflection; while it is null the membership kinds
        // have not arrived and the type picker has nothing to offer, as
        // membershipKindsNotLoadedGiveATip shows.
        java.lang.reflect.Field kinds = BecomeMemberActivity.class.getDeclaredField("baseGetMenmberShipCategory");
        kinds.setAccessible(true);
        Wait.until(() -> kinds.get(form) != null);
        return form;
    }

    static View screen(BecomeMemberActivity form) {
        return form.getWindow().getDecorView();
    }

    /** Opens a picker of the form, taps the given items in it and confirms. */
    static void pick(BecomeMemberActivity form, String row, String... items) {
        tap(screen(form), row);
        // popup() is taken after the tap, so it is the picker just opened.
        View picker = popup().getContentView();
        for (String item : items) {
            // Each item is tapped by its text followed by '|'; the 'trues' button confirms, and
            // the picker must then be closed.
            tap(picker, item + "|");
        }
        picker.findViewById(R.id.trues).performClick();
        assertFalse(popup().isShowing());
    }

    static void area(BecomeMemberActivity form, String... places) {
        tap(screen(form), "区域");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The area picker is a dialog, not a popup, with one address list that is refilled after
        // each pick.
        ListView list = dialog.findViewById(R.id.address_list);
        for (String place : places) {
            // A one-element array lets the lambda record the index; it keeps the last row whose
            // name equals the place and stays -1 until the list holds it, so Wait.until retries
            // while the next level loads.
            final int[] at = {-1};
            Wait.until(() -> {
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    if (place.equals(((LocationBaseModel) list.getAdapter().getItem(i)).name)) {
                        at[0] = i;
                    }
                }
                return at[0] >= 0;
            });
            list.performItemClick(null, at[0], 0);
            // Idling the main looper lets the click's work run before the next level is searched
            // for.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // After the last of the places is picked the dialog must have closed itself.
        assertFalse(dialog.isShowing());
    }

    static void type(BecomeMemberActivity form, int field, String value) {
        ((EditText) form.findViewById(field)).setText(value);
    }

    static JsonObject order(String no) {
        // Queries the order by its number and parses the answer as a JSON object; the pay activity
        // gets that number as its 'no' extra.
        return JsonParser.parseString(Accounts.call("Pay/QueryOrder", "&pay_order_no=" + no)).getAsJsonObject();
    }

    /** Fills the whole form: grain membership tagged grain processing, two projects, an area, 2 years. */
    static void fill(BecomeMemberActivity form) throws Exception {
        pick(form, "会员类型", "粮食会员", "粮食加工");
        // Projects arrive after the membership type is picked, so the field is waited on before
        // the industry and project pickers open.
        java.lang.reflect.Field projects = BecomeMemberActivity.class.getDeclaredField("baseIndustryProject");
        projects.setAccessible(true);
        Wait.until(() -> projects.get(form) != null);
        pick(form, "行业", "面粉加工");
        pick(form, "项目", "面粉加工", "饲料加工");
        area(form, "河南省", "郑州市", "金水区");
        type(form, R.id.member_detail, "农业路88号");
        type(form, R.id.member_name, "张三");
        type(form, R.id.member_shenfen, "11010519491231002X");
        type(form, R.id.member_nianxian, "2");
    }

    static PayActivity submit(BecomeMemberActivity form) {
        tap(screen(form), "提交");
        // peekNextStartedActivity leaves the intent in the shadow's list, so it is still there
        // when Host.follow runs.
        Wait.until(() -> shadowOf(form).peekNextStartedActivity() != null);
        return Host.follow(form);
    }

    @Test
    public void buyAMembership() throws Exception {
        Accounts.loggedIn();
        BecomeMemberActivity form = form();
        fill(form);
        assertEquals("粮食会员", text(form, R.id.member_title));
        assertEquals("面粉加工/饲料加工", text(form, R.id.member_project));
        assertEquals("河南省,郑州市,金水区", text(form, R.id.member_area));
        // The price is per year times years: the pay page shows 198.00 a year, and with 2 years in
        // the form the total is 2 × 198.00 = 396.00.
        assertEquals("396.00", text(form, R.id.member_price));
        Host.picture(form, "membership-form");
        PayActivity pay = submit(form);
        assertEquals("粮食会员", text(pay, R.id.huiyan_title));
        assertEquals("198.00", text(pay, R.id.huiyuan_price));
        assertEquals("396.00", text(pay, R.id.huiyuan_total));
        // Before any payment is tried the backend already holds the order as unpaid, with the same
        // amount, the 2 years and group id 5.
        JsonObject held = order(pay.getIntent().getStringExtra("no"));
        assertEquals("unpaid", held.get("status").getAsString());
        assertEquals("396.00", held.get("amount").getAsString());
        assertEquals(2, held.get("years").getAsInt());
        assertEquals(5, held.get("gid").getAsInt());
        Host.picture(pay, "pay");
    }

    /** Highlighted tags count without a tap, the industry keeps the tag, years typed first count, an empty project pick reopens. */
    @Test
    public void buyAMembershipPickingInAnyOrder() throws Exception {
        Accounts.loggedIn();
        BecomeMemberActivity form = form();
        // Years are typed before anything is picked and must still count in the total.
        type(form, R.id.member_nianxian, "2");
        // The type picker is confirmed without a tap and the project picker confirmed empty;
        // reopening projects must then list 小麦 and not 面粉加工.
        pick(form, "会员类型");
        Wait.forAnswers();
        pick(form, "项目");
        tap(screen(form), "项目");
        String projects = texts(popup().getContentView());
        assertTrue(projects, projects.contains("小麦|") && !projects.contains("面粉加工"));
        popup().getContentView().findViewById(R.id.cancel).performClick();
        // Tagging grain processing, choosing the industry and confirming the type again comes
        // before 面粉加工 can be picked as a project.
        pick(form, "会员类型", "粮食加工");
        Wait.forAnswers();
        pick(form, "行业", "面粉加工");
        pick(form, "会员类型");
        Wait.forAnswers();
        pick(form, "项目", "面粉加工");
        area(form, "河南省", "郑州市", "金水区");
        type(form, R.id.member_detail, "农业路88号");
        type(form, R.id.member_name, "张三");
        type(form, R.id.member_shenfen, "11010519491231002X");
        // The total matches buyAMembership's 396.00 although the steps came in another order.
        assertEquals("396.00", text(form, R.id.member_price));
        assertEquals("396.00", text(submit(form), R.id.huiyuan_total));
    }

    @Test
    public void membershipKindsNotLoadedGiveATip() {
        Accounts.loggedIn();
        BecomeMemberActivity[] form = new BecomeMemberActivity[1];
        // Started offline, the form never loads its membership kinds; the one-element array holds
        // the activity the lambda starts.
        Offline.during(() -> form[0] = Host.start(BecomeMemberActivity.class));
        tap(screen(form[0]), "会员类型");
        assertEquals("没有查询到会员类型", tip());
    }

    @Test
    public void payLeavesTheOrderUnpaidAndTheMembershipAsItWas() throws Exception {
        Accounts.loggedIn();
        BecomeMemberActivity form = form();
        fill(form);
        PayActivity pay = submit(form);
        // Clearing the log first makes the first WXPay entry the one this tap writes.
        ShadowLog.clear();
        tap(pay.getWindow().getDecorView(), "微信支付");
        Wait.until(() -> ShadowLog.getLogsForTag("WXPay").size() > 0);
        // The WXPay log must report 'answered: unpaid'; the order stays unpaid and the user stays
        // an ordinary member with group_id 0.
        assertTrue(ShadowLog.getLogsForTag("WXPay").get(0).msg.endsWith("answered: unpaid"));
        assertEquals("unpaid", order(pay.getIntent().getStringExtra("no")).get("status").getAsString());
        JsonObject user = user();
        assertEquals("普通会员", user.get("group_name").getAsString());
        assertEquals(0, user.get("group_id").getAsInt());
    }

    @Test
    public void membershipStateWithRenewAndOpenAnother() throws Exception {
        Accounts.loggedIn();
        MemberStateActivity none = Host.start(MemberStateActivity.class);
        // Without membership the state page shows the prices 268.00 and 98.00 and the '您还未开通粮食会员'
        // text.
        shows(none, "268.00");
        shows(none, "98.00");
        shows(none, "您还未开通粮食会员");
        TextView open = none.findViewById(R.id.submit);
        // The test waits until the submit button has a click listener before clicking it.
        Wait.until(() -> shadowOf(open).getOnClickListener() != null);
        open.performClick();
        popup().getContentView().findViewById(R.id.huiyuan_open).performClick();
        assertEquals(BecomeMemberActivity.class.getName(), started(none));

        Accounts.becomeMember(5);
        mySelfPageActivity mine = Host.start(mySelfPageActivity.class);
        shows(mine, "粮食会员");
        tap(mine.getWindow().getDecorView(), "我的会员");
        MemberStateActivity state = Host.follow(mine);
        shows(state, "立即续费");
        // The expiry shown must equal membershipdate in the user's record from GetUserInfo.
        assertEquals(user().get("membershipdate").getAsString(), text(state, R.id.liangshi_time));
        assertEquals(View.GONE, state.findViewById(R.id.liansghi_huiyuan).getVisibility());
        shows(state, "198.00");
        Host.picture(state, "membership-state");
        // One '+' tap sets the renewal count to 2, so the pay page shows 2 × 198.00 as '396.0' and
        // the order records 2 years and the grain title.
        tap(state.getWindow().getDecorView(), "+");
        assertEquals("2", text(state, R.id.liangshi_count));
        state.findViewById(R.id.submit).performClick();
        Wait.until(() -> shadowOf(state).peekNextStartedActivity() != null);
        PayActivity pay = Host.follow(state);
        assertEquals("396.0", text(pay, R.id.huiyuan_total));
        JsonObject held = order(pay.getIntent().getStringExtra("no"));
        assertEquals(2, held.get("years").getAsInt());
        assertEquals("粮食会员", held.get("title").getAsString());
        // The second button still offers opening another membership, and tapping it shows the
        // offer popup.
        assertEquals("开通会员", text(state, R.id.submit1));
        state.findViewById(R.id.submit1).performClick();
        assertTrue(popup().isShowing());
    }

    @Test
    public void membershipFormChecksAndTotal() throws Exception {
        Accounts.loggedIn();
        BecomeMemberActivity form = form();
        // Each row is the tip the next submit must show; the switch then fills only that field, so
        // the tips follow the form's checking order: type, area, address, project, name, id
        // number, years.
        String[][] steps = {{"选择会员"}, {"选择区域"}, {"请输入详细地址"}, {"选择项目"}, {"输入姓名"}, {"身份证号不合法"}, {"输入年限"}};
        for (int step = 0; step < steps.length; step++) {
            tap(screen(form), "提交");
            assertEquals(steps[step][0], tip());
            // started() consumes the intent it reads, so null here means this submit started
            // nothing.
            assertNull(started(form));
            switch (step) {
                case 0:
                    pick(form, "会员类型", "高级会员");
                    break;
                case 1:
                    area(form, "山东省", "济南市", "历下区");
                    break;
                case 2:
                    type(form, R.id.member_detail, "经十路1号");
                    break;
                case 3:
                    java.lang.reflect.Field projects = BecomeMemberActivity.class.getDeclaredField("baseIndustryProject");
                    projects.setAccessible(true);
                    Wait.until(() -> projects.get(form) != null);
                    pick(form, "项目", "小麦");
                    break;
                case 4:
                    type(form, R.id.member_name, "李四");
                    // The name is typed with an id number the next submit rejects as '身份证号不合法';
                    // step 5 replaces it.
                    type(form, R.id.member_shenfen, "110105194912310021");
                    break;
                case 5:
                    type(form, R.id.member_shenfen, "410105198203150034");
                    break;
                // The years field stays empty at the last step, so the seventh submit tips '输入年限'.
                default:
                    break;
            }
        }
        // With no years typed the price shows one year of 高级会员, 268.00; 3 years give 3 × 268.00 =
        // 804.00, an emptied field keeps the last total, and 0 gives 0.00.
        assertEquals("268.00", text(form, R.id.member_price));
        type(form, R.id.member_nianxian, "3");
        assertEquals("804.00", text(form, R.id.member_price));
        type(form, R.id.member_nianxian, "");
        assertEquals("804.00", text(form, R.id.member_price));
        type(form, R.id.member_nianxian, "0");
        assertEquals("0.00", text(form, R.id.member_price));
        tap(screen(form), "提交");
        // Zero years passes every earlier check and is rejected only by the 1-10 years range, with
        // nothing started.
        Wait.until(() -> "请输入1-10之间的年限".equals(tip()));
        assertNull(started(form));
    }

    @Test
    public void idCheck() {
        // Accepted: 18 characters ending in a digit or in X of either case, and 15 digits;
        // rejected include 17 and 16 characters, 15 with a letter, an empty string and several
        // 18-digit numbers.
        String[] good = {"11010519491231002X", "11010519491231002x", "410105198203150034", "130503670401001"};
        String[] bad = {"110105194912310021", "990105194912310027", "110105194902300020", "110105209901010012",
                "41010519820315003", "13050367040100A", "", "1305036704010011"};
        // Each assert carries the id as its message, so a failure names the number.
        for (String id : good) {
            assertTrue(id, BecomeMemberActivity.isRealIDCard(id));
        }
        for (String id : bad) {
            assertFalse(id, BecomeMemberActivity.isRealIDCard(id));
        }
    }

    @Test
    public void gatesByMembership() throws Exception {
        Accounts.loggedIn();
        DefaultPageActivity home = Host.start(DefaultPageActivity.class);
        shows(home, "新季小麦开秤价格稳中有升");
        // Without membership '价格趋势' opens the offer popup and starts nothing, and QuShiActivity
        // started directly finishes itself.
        tap(home.getWindow().getDecorView(), "价格趋势");
        assertTrue(popup().isShowing());
        assertNull(started(home));
        QuShiActivity trends = Host.start(QuShiActivity.class);
        Wait.until(trends::isFinishing);
        // Article 603 opened directly finishes with the grain-members tip; from article 611 the
        // members-only related row shows the popup and the page stays open.
        MarketInfoDetailActivity locked = Host.start(MarketInfoDetailActivity.class, new Intent().putExtra("aid", "603"));
        Wait.until(locked::isFinishing);
        assertEquals("该资讯为会员专享，请先购买粮食会员", tip());
        MarketInfoDetailActivity open = Host.start(MarketInfoDetailActivity.class, new Intent().putExtra("aid", "611"));
        tap(open.findViewById(R.id.recycleView_zixun), "[会员] 主产区小麦收购价格周报");
        assertTrue(popup().isShowing());
        assertFalse(open.isFinishing());

        Accounts.becomeMember(5);
        home = Host.start(DefaultPageActivity.class);
        shows(home, "新季小麦开秤价格稳中有升");
        // The trends gate reads the static group id, which home sets from the user info, so the
        // tap waits until it reads '5'.
        Wait.until(() -> "5".equals(SysConstant.getGroup_id()));
        tap(home.getWindow().getDecorView(), "价格趋势");
        assertEquals(QuShiActivity.class.getName(), started(home));
        HangqingActivity market = Host.start(HangqingActivity.class);
        tap(market.findViewById(R.id.hide_viewpage), "[会员] 主产区小麦收购价格周报");
        MarketInfoDetailActivity article = Host.follow(market);
        shows(article, "相关资讯");
        WebView web = article.findViewById(R.id.market_webview);
        // The article's HTML arrives after the page opens, so the test waits for the WebView's
        // load before asking for a non-empty body.
        Wait.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.length() > 0);
        open = Host.start(MarketInfoDetailActivity.class, new Intent().putExtra("aid", "611"));
        tap(open.findViewById(R.id.recycleView_zixun), "[会员] 主产区小麦收购价格周报");
        assertEquals(MarketInfoDetailActivity1.class.getName(), started(open));

        // Group 7 shows as 高级会员 with an expiry time and hides the VIP badge; 开通会员 then only tips
        // '已经是高级会员', and assertSame proves no new popup replaced the last one.
        Accounts.becomeMember(7);
        mySelfPageActivity mine = Host.start(mySelfPageActivity.class);
        shows(mine, "高级会员");
        shows(mine, "到期时间：");
        assertEquals(View.GONE, mine.findViewById(R.id.iv_huiyuan).getVisibility());
        PopupWindow before = popup();
        tap(mine.getWindow().getDecorView(), "开通会员");
        assertEquals("已经是高级会员", tip());
        assertSame(before, popup());
        MemberStateActivity state = Host.start(MemberStateActivity.class);
        shows(state, "立即续费");
        // The state page's senior-membership button gives the same tip instead of an offer.
        state.findViewById(R.id.gaoji_submit1).performClick();
        assertEquals("已经是高级会员", tip());
    }
}
