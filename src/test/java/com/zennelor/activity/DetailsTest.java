/*
 * Checks the grain sale, grain purchase, machinery and vehicle detail screens for listings picked
 * by title, opened from the home recommendation list or from the JiXieActivity and
 * CheliangXinxiActivity lists. The tests act and assert through helpers imported from
 * Publish.Screens (texts, tap, press, toast, popup, row, list), checking shown text, dialog
 * messages, started intents and favourites lists. setUp clears group_id and Mechanicsgid in
 * SysConstant, and fromHome waits for group_id to be set again, which happens once the home screen
 * has loaded the membership. Offline.during covers the cases where a request fails to connect, and
 * tearDown waits for answers, then clears the login state.
 */
package com.zennelor.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zennelor.Accounts;
import com.zennelor.Backend;
import com.zennelor.Host;
import com.zennelor.Offline;
import com.zennelor.R;
import com.zennelor.Wait;
import com.zennelor.activity.mySelf.BecomeMemberActivity;
import com.zennelor.activity.mySelf.HideActivity;
import com.zennelor.activity.mySelf.JiXieActivity;
import com.zennelor.base.SysConstant;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.zennelor.activity.Publish.Screens.list;
import static com.zennelor.activity.Publish.Screens.press;
import static com.zennelor.activity.Publish.Screens.popup;
import static com.zennelor.activity.Publish.Screens.row;
import static com.zennelor.activity.Publish.Screens.tap;
import static com.zennelor.activity.Publish.Screens.texts;
import static com.zennelor.activity.Publish.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The four detail screens, opened from the lists a user opens them from. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    @Before
    public void setUp() {
        Backend.get();
        // Clearing group_id lets fromHome's wait tell when the home screen has set it again in
        // this test.
        SysConstant.setGroup_id("");
        SysConstant.setMechanicsgid("");
    }

    @After
    public void tearDown() {
        Wait.forAnswers();
        // callGates and collectEachKindAndLoseTheSession change these mid-test, so they are reset
        // after the answers are in.
        SysConstant.isLogin = false;
        SysConstant.sessionId = "";
    }

    /** Home (which also loads the membership), then the recommended row showing title. */
    private static <T extends Activity> T fromHome(String title) {
        DefaultPageActivity home = Host.start(DefaultPageActivity.class);
        // The wait ends once the home screen's membership answer has set group_id, so every row
        // tap comes after the membership is known.
        Wait.until(() -> !SysConstant.getGroup_id().isEmpty());
        row((RecyclerView) home.findViewById(R.id.defualt_recycleView), title).performClick();
        return opened(home);
    }

    private static <T extends Activity> T opened(Activity from) {
        T detail = Host.follow(from);
        // A detail counts as loaded once detail_name shows text; length() is its character count.
        Wait.until(() -> ((TextView) detail.findViewById(R.id.detail_name)).length() > 0);
        return detail;
    }

    private static String html(Activity detail) {
        // The detail body is loaded into the WebView with loadDataWithBaseURL, so its text is
        // checked through the last data passed.
        return shadowOf((WebView) detail.findViewById(R.id.detail_webView)).getLastLoadDataWithBaseURL().data;
    }

    private static int bannerImages(Activity detail) {
        // One child of ScrollLayout per banner image: two for the sale listing, one for the
        // machine and the truck.
        return ((ViewGroup) detail.findViewById(R.id.ScrollLayout)).getChildCount();
    }

    private static String favourites(String endpoint, String params) {
        // Asks for the first page of up to 100 rows, so a collected item appears as long as the
        // account has fewer favourites than that.
        return list(endpoint, "&page=1&row=100" + params);
    }

    @Test
    public void saleDetailShowsTheListing() {
        Accounts.loggedIn();
        foodListDetailActivity detail = fromHome("新季国标三等小麦 300吨 现货出售");
        String seen = texts(detail);
        for (String shown : new String[]{"出售", "新季国标三等小麦 300吨 现货出售", "2460.00", "300.00吨", "无霉变", "2024",
                "河南省 周口市 商水县", "中原粮贸", "收藏信息"}) {
            assertTrue(shown + " in " + seen, seen.contains(shown));
        }
        assertEquals(2, bannerImages(detail));
        assertTrue(html(detail).contains("已晾晒入库"));
        // The related list below the detail must have at least one item.
        assertTrue(((RecyclerView) detail.findViewById(R.id.detail_recycerview)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void purchaseDetailShowsTheRequest() {
        Accounts.loggedIn();
        AskListDetailActivity detail = fromHome("长期收购国标二等以上小麦");
        String seen = texts(detail);
        for (String shown : new String[]{"求购", "2500.00", "1000.00吨", "无虫蚀", "河北省 石家庄市 藁城区", "冀南粮油"}) {
            assertTrue(shown + " in " + seen, seen.contains(shown));
        }
        assertTrue(html(detail).contains("面粉厂常年收购"));
    }

    @Test
    public void machineryDetailShowsTheMachine() {
        Accounts.loggedIn();
        JiXieActivity list = Host.start(JiXieActivity.class);
        row((RecyclerView) list.findViewById(R.id.sell_recycleview), "东方红LX904拖拉机").performClick();
        JiXieListDetailActivity detail = opened(list);
        String seen = texts(detail);
        for (String shown : new String[]{"机械", "东方红LX904拖拉机 2021年 九成新", "86000.00", "1台", "东方红",
                "山东省 济南市 历城区", "齐鲁农机服务"}) {
            assertTrue(shown + " in " + seen, seen.contains(shown));
        }
        assertEquals(1, bannerImages(detail));
        assertTrue(html(detail).contains("手续齐全"));
    }

    @Test
    public void vehicleDetailShowsTheTruck() {
        Accounts.loggedIn();
        CheliangXinxiActivity list = Host.start(CheliangXinxiActivity.class);
        row((RecyclerView) list.findViewById(R.id.sell_recycleview), "13米散粮车 专跑豫皖线").performClick();
        CheLiangDetailActivity detail = opened(list);
        String seen = texts(detail);
        for (String shown : new String[]{"1800.00", "安徽省 宿州市 埇桥区", "河南省 郑州市 中牟县", "散粮车", "3辆", "皖北粮食物流"}) {
            assertTrue(shown + " in " + seen, seen.contains(shown));
        }
        assertEquals(1, bannerImages(detail));
        assertTrue(html(detail).contains("载重32吨"));
    }

    @Test
    public void relatedItemOpensItsDetail() {
        Accounts.loggedIn();
        foodListDetailActivity detail = fromHome("新季国标三等小麦 300吨 现货出售");
        RecyclerView related = (RecyclerView) detail.findViewById(R.id.detail_recycerview);
        // 50 ms of looper time lets the related list lay out its rows before child 0 is read.
        Host.idleFor(50);
        String title = ((TextView) related.getChildAt(0).findViewById(R.id.name)).getText().toString();
        related.getChildAt(0).performClick();
        // Tapping a related item finishes this detail and starts a new one of the same class,
        // which opened then follows.
        assertTrue(detail.isFinishing());
        foodListDetailActivity next = opened(detail);
        assertTrue(texts(next).contains(title));
    }

    /** A collect tap that fails with no network changes nothing; the next one collects. */
    @Test
    public void collectAndUncollect() {
        Accounts.loggedIn();
        foodListDetailActivity detail = fromHome("新季国标三等小麦 300吨 现货出售");
        // Offline.during waits for the failed answer before the network comes back, so the second
        // tap does not race the first.
        Offline.during(() -> tap(detail, "收藏信息"));
        tap(detail, "收藏信息");
        toast("收藏成功");
        assertTrue(texts(detail).contains("已收藏"));
        // The favourites list is read from the server itself: type 1 for sale listings here, type
        // 2 for purchases below.
        assertTrue(favourites("PersonalCenter/MyCollectionListByFood", "&type=1").contains("新季国标三等小麦"));
        // The button now shows 已收藏, and tapping it again uncollects.
        tap(detail, "已收藏");
        toast("已取消收藏");
        assertTrue(texts(detail).contains("收藏信息"));
        assertFalse(favourites("PersonalCenter/MyCollectionListByFood", "&type=1").contains("新季国标三等小麦"));
    }

    @Test
    public void callThePosterAsAGrainMember() throws Exception {
        Accounts.loggedIn();
        // Membership 5 lets grain details show the poster's number; callGates shows a vehicle
        // needs 6.
        Accounts.becomeMember(5);
        foodListDetailActivity detail = fromHome("新季国标三等小麦 300吨 现货出售");
        tap(detail, "拨打电话");
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("电话:13603710011", dialog.getMessage().toString());
        // Pressing the positive button starts a dial intent for the number in the dialog.
        press(DialogInterface.BUTTON_POSITIVE);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13603710011", dial.getDataString());
    }

    /** Before its detail has loaded a call tap does nothing; a detail that cannot load closes with a tip. */
    @Test
    public void callWaitsForTheDetailWhichClosesWhenItCannotLoad() {
        Accounts.loggedIn();
        // Preset here because fromHome, which would fill them, is not used, so each screen reaches
        // its load step.
        SysConstant.setGroup_id("5");
        SysConstant.setMechanicsgid("6");
        Offline.during(() -> {
            for (Class<? extends Activity> type : Arrays.asList(foodListDetailActivity.class, AskListDetailActivity.class,
                    JiXieListDetailActivity.class, CheLiangDetailActivity.class)) {
                // Both extras are given so each of the four screens has an id to request.
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("aid", "1").putExtra("id", "1");
                // Built without Host.start, which would wait for answers, so the call tap comes
                // before the failed load is handled.
                Activity detail = Robolectric.buildActivity(type, intent).setup().get();
                tap(detail, "拨打电话");
                Wait.forAnswers();
                // Each class in turn shows 发送失败 and finishes once its load has failed.
                toast("发送失败");
                assertTrue(type.getSimpleName(), detail.isFinishing());
            }
        });
    }

    @Test
    public void callCustomerService() {
        Accounts.loggedIn();
        foodListDetailActivity detail = fromHome("新季国标三等小麦 300吨 现货出售");
        tap(detail, "联系客服");
        assertEquals("丰谷坊客服：0100-12345678", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The positive button dials the customer service number from the dialog.
        press(DialogInterface.BUTTON_POSITIVE);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:\u2005010012345678", dial.getDataString());
    }

    @Test
    public void shareToAFriendAndToMoments() {
        Accounts.loggedIn();
        foodListDetailActivity detail = fromHome("新季国标三等小麦 300吨 现货出售");
        tap(detail, "分享");
        tap(popup(detail), "微信好友");
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastPlatform);
        // The friend share title is [出售] and the listing title, and the description joins price,
        // quantity and place.
        assertEquals("[出售] 新季国标三等小麦 300吨 现货出售", ShareAction.lastWeb.getTitle());
        assertEquals("价格：2460.00;数量: 300.00吨; 位置: 河南省 周口市 商水县", ShareAction.lastWeb.getDescription());
        toast("分享成功");
        tap(detail, "分享");
        tap(popup(detail), "朋友圈");
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.lastPlatform);
        // The moments title puts " - " between the tag and the listing title.
        assertEquals("[出售] - 新季国标三等小麦 300吨 现货出售", ShareAction.lastWeb.getTitle());
    }

    @Test
    public void moreMenuLeadsHomeMineOrFavourites() {
        Accounts.loggedIn();
        foodListDetailActivity detail = fromHome("新季国标三等小麦 300吨 现货出售");
        tap(detail, "更多");
        // 我的收藏 starts HideActivity while the detail stays open; 首页 and 我的 instead finish the
        // detail with a result code naming the page.
        tap(popup(detail), "我的收藏");
        assertEquals(HideActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        tap(detail, "更多");
        tap(popup(detail), "首页");
        assertTrue(detail.isFinishing());
        assertEquals(SysConstant.BACK_DEFALUT_PAGE, shadowOf(detail).getResultCode());
        JiXieActivity list = Host.start(JiXieActivity.class);
        row((RecyclerView) list.findViewById(R.id.sell_recycleview), "东方红LX904拖拉机").performClick();
        JiXieListDetailActivity machine = opened(list);
        tap(machine, "更多");
        tap(popup(machine), "我的");
        assertTrue(machine.isFinishing());
        assertEquals(SysConstant.BACK_MYSELF_PAGE, shadowOf(machine).getResultCode());
    }

    /**
     * Opens the machinery list and returns the detail of the row showing title, once its name has
     * loaded.
     */
    private static JiXieListDetailActivity machine(String title) {
        JiXieActivity list = Host.start(JiXieActivity.class);
        row((RecyclerView) list.findViewById(R.id.sell_recycleview), title).performClick();
        return opened(list);
    }

    /**
     * Opens the vehicle list and returns the detail of the row showing title, once its name has
     * loaded.
     */
    private static CheLiangDetailActivity vehicle(String title) {
        CheliangXinxiActivity list = Host.start(CheliangXinxiActivity.class);
        row((RecyclerView) list.findViewById(R.id.sell_recycleview), title).performClick();
        return opened(list);
    }

    /** The call gates: grain details need a grain member, vehicles an address-book member, machinery a login. */
    @Test
    public void callGates() throws Exception {
        Accounts.loggedIn();
        foodListDetailActivity food = fromHome("新季国标三等小麦 300吨 现货出售");
        tap(food, "拨打电话");
        // Without a membership a grain call shows this toast and a popup whose 立即开通 button starts
        // BecomeMemberActivity.
        assertEquals("请购买粮食会员", toast());
        tap(popup(food), "立即开通");
        assertEquals(BecomeMemberActivity.class.getName(), shadowOf(food).getNextStartedActivity().getComponent().getClassName());

        // A machinery call needs only a login, so the same account gets the number dialog without
        // a membership.
        tap(machine("东方红LX904拖拉机"), "拨打电话");
        assertEquals("电话:13853110012", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Membership 5 opens grain calls but not vehicle calls; fromHome is run again so the home
        // screen loads the new membership before the truck is opened.
        Accounts.becomeMember(5);
        fromHome("新季国标三等小麦 300吨 现货出售");
        CheLiangDetailActivity truck = vehicle("13米散粮车 专跑豫皖线");
        tap(truck, "拨打电话");
        assertEquals("请购买粮食会员", toast());
        assertTrue(texts(popup(truck)).contains("立即开通"));
        // Membership 6 opens vehicle calls, so the same tap now shows the number dialog.
        Accounts.becomeMember(6);
        fromHome("新季国标三等小麦 300吨 现货出售");
        truck = vehicle("13米散粮车 专跑豫皖线");
        tap(truck, "拨打电话");
        assertEquals("电话:15055110014", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        SysConstant.isLogin = false;   // as after logging out, with the detail still open
        // With isLogin false an open detail answers the call tap with 当前为未登录状态 instead of a dialog
        // or popup.
        tap(truck, "拨打电话");
        assertEquals("当前为未登录状态", toast());
    }

    /** Collecting each kind, and a lost session sends the user to log in. */
    @Test
    public void collectEachKindAndLoseTheSession() {
        Accounts.loggedIn();
        // Collecting works for each kind, checked against its own favourites endpoint.
        tap(fromHome("长期收购国标二等以上小麦"), "收藏信息");
        toast("收藏成功");
        assertTrue(favourites("PersonalCenter/MyCollectionListByFood", "&type=2").contains("长期收购国标二等以上小麦"));
        tap(machine("东方红LX904拖拉机"), "收藏信息");
        toast("收藏成功");
        assertTrue(favourites("PersonalCenter/MyCollectionListByMechanics", "").contains("东方红LX904拖拉机"));
        CheLiangDetailActivity truck = vehicle("13米散粮车 专跑豫皖线");
        tap(truck, "收藏信息");
        toast("收藏成功");
        assertTrue(favourites("Vehicle/MyCollectionVehicleList", "").contains("13米散粮车"));

        // A session id the server does not know makes the uncollect answer send the user to
        // LoginActivity, which arrives only after that answer, hence the wait.
        SysConstant.sessionId = "lost";
        tap(truck, "已收藏");
        Wait.until(() -> shadowOf(truck).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(truck).getNextStartedActivity().getComponent().getClassName());
    }
}
