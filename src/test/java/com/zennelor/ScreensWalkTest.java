/*
 * Walks the app's screens the way a logged-in user reaches them: a tap on a screen is run, the
 * activity it starts is followed, server answers are waited for, and the new screen must still be
 * open. logIn goes splash, login, main as MainActivityTest does, after Accounts calls that may add
 * a membership; tab clicks a tab button and returns that tab's embedded activity; tapFirstRow lays
 * a list out so its rows exist and clicks one. A second open overload starts the two screens no
 * tap reaches directly. setUp clears the static login state and UMShareAPI.identity, which only
 * shellAndAccountScreens sets, for the third-party login path.
 */
package com.zennelor;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.zennelor.activity.DefaultPageActivity;
import com.zennelor.activity.Guide.LaunchActivity;
import com.zennelor.activity.LoginActivity;
import com.zennelor.activity.marketInfo.MarketInfoActivity;
import com.zennelor.activity.AdvJumpHtmlActivity;
import com.zennelor.activity.mySelf.SettingPersonActivity;
import com.zennelor.activity.mySelf.SettingXiTongActivity;
import com.zennelor.activity.mySelfPageActivity;
import com.zennelor.base.SysConstant;
import com.zennelor.utils.DataUtil;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each screen of the app opens from its real caller (the caller's tap or handler), logged in, and
 * shows its server answers without a missing resource or a crash.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Host.RealTabActivity.class, Host.RealTabHost.class, Host.RealTabSpec.class, Host.NoSandbox.class})
public class ScreensWalkTest {

    @Before
    public void setUp() {
        Backend.get();
        SysConstant.isLogin = false;
        SysConstant.sessionId = "";
        // identity is static; clearing it keeps the value shellAndAccountScreens sets out of every
        // other test.
        UMShareAPI.identity = null;
    }

    @After
    public void tearDown() {
        Wait.forAnswers();
    }

    /** Logged in (as the login saves it), from the app's start to the main screen. */
    private MainActivity logIn(int member) throws Exception {
        Accounts.loggedIn();
        // Zero means no membership; any other value, such as 5 or 7, is passed to
        // Accounts.becomeMember as it is.
        if (member != 0) {
            Accounts.becomeMember(member);
        }
        Activity splash = Host.start(LaunchActivity.class);
        Host.idleFor(500);
        // The inner follow takes the login screen the splash starts, the outer one takes the main
        // screen login starts for the saved session.
        MainActivity main = Host.follow(Host.follow(splash));
        // Waits for the requests main and its first tab sent while opening.
        Wait.forAnswers();
        return main;
    }

    /** Does the user's tap on from, then opens the screen it asked for and checks it stays open. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from, Runnable tap) {
        // Each call removes one queued intent, so this empty loop drains intents left by earlier
        // taps; otherwise follow could return a screen started before this tap.
        while (shadowOf(from).getNextStartedActivity() != null) {
            // drop screens asked for earlier
        }
        tap.run();
        // Some taps start their screen only when a server answer arrives, so answers are waited
        // for before follow reads the queue.
        Wait.forAnswers();
        T screen = Host.follow(from);
        Wait.forAnswers();
        System.out.println("opened " + screen.getClass().getSimpleName());
        // A screen that finished during its first answers, for example on an error, fails the test
        // with its class name.
        assertFalse(screen.getClass().getSimpleName() + " closed", screen.isFinishing());
        return screen;
    }

    // For screens that no tap starts; Host.start gives the intent its component.
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T screen = Host.start(type, intent);
        Wait.forAnswers();
        System.out.println("opened " + type.getSimpleName());
        assertFalse(screen.isFinishing());
        return screen;
    }

    static Activity tab(MainActivity main, int button) {
        // The click changes the embedded activity; the wait lets that tab's requests finish before
        // it is returned.
        main.findViewById(button).performClick();
        Wait.forAnswers();
        return main.getLocalActivityManager().getCurrentActivity();
    }

    /** Taps the first row of a list (not a section header) once the list has rows. */
    static void tapFirstRow(Activity a, int listId) {
        RecyclerView list = a.findViewById(listId);
        assertTrue("no list on " + a.getClass().getSimpleName(), list != null);
        // Rows come from a server answer, so this waits until the adapter has at least one item.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // A RecyclerView creates its row views only when measured and laid out; 480 wide and at
        // most 2000 tall gives the first rows views without a window.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        // Clicks the first child with a click listener, skipping section headers that have none;
        // if no child has one, child 0 is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).hasOnClickListeners()) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        list.getChildAt(0).performClick();
    }

    @Test
    public void shellAndAccountScreens() throws Exception {
        // With isFirstLogin false the splash starts the guide, whose start button leads to login.
        DataUtil.putBoolean(RuntimeEnvironment.getApplication(), "isFirstLogin", false);
        Activity splash = Host.start(LaunchActivity.class);
        Host.idleFor(500);
        Activity guide = Host.follow(splash);
        LoginActivity login = open(guide, () -> guide.findViewById(R.id.guide_start).performClick());
        open(login, () -> login.findViewById(R.id.forgetPasswd).performClick());
        // An identity with an openid built from Accounts.newPhone makes the wxlogin tap reach the
        // bind screen; it is cleared again before logIn.
        UMShareAPI.identity = new java.util.HashMap<>();
        UMShareAPI.identity.put("openid", "wx-walk-" + Accounts.newPhone());
        Activity bind = open(login, () -> login.findViewById(R.id.wxlogin).performClick());
        open(bind, () -> bind.findViewById(R.id.bind_1_register).performClick());
        UMShareAPI.identity = null;

        MainActivity main = logIn(0);
        for (int button : new int[]{R.id.tabButton3, R.id.tabButton4, R.id.tabButton5, R.id.tabButton1}) {
            // Each tab's activity must still be open after its click and its answers.
            assertFalse(tab(main, button).isFinishing());
        }
        // The handlers take a View; the test calls them directly with null instead of through a
        // click.
        open(main, () -> main.toUserMain(null));
    }

    @Test
    public void homeAndLists() throws Exception {
        MainActivity main = logIn(7);
        DefaultPageActivity home = (DefaultPageActivity) tab(main, R.id.tabButton1);
        Activity search = open(home, () -> home.toSearch(null));
        ((EditText) search.findViewById(R.id.input_search_content_et)).setText("小麦");
        // Searches for the text set in the search field just above.
        open(search, () -> search.findViewById(R.id.search_btn).performClick());
        open(home, () -> home.toJiXie(null));
        // toJiXie and toJiXIe are separate handlers, each opening its own screen.
        open(home, () -> home.toJiXIe(null));
        open(home, () -> home.toQuShi(null));
        open(home, () -> home.findViewById(R.id.adv_iamge3).performClick());
        // toSellInfo starts no new screen; it switches main to the sell tab, so it is checked
        // through the LocalActivityManager instead of with open.
        home.toSellInfo(null);
        Wait.forAnswers();
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof com.zennelor.activity.SellPageActivity);
    }

    @Test
    public void details() throws Exception {
        MainActivity main = logIn(0);
        DefaultPageActivity home = (DefaultPageActivity) tab(main, R.id.tabButton1);
        // The first row of each home list opens its detail screen: defualt_recycleView, then
        // defualt_recycleView1.
        open(home, () -> tapFirstRow(home, R.id.defualt_recycleView));
        open(home, () -> tapFirstRow(home, R.id.defualt_recycleView1));
        Activity sell = tab(main, R.id.tabButton3);
        open(sell, () -> tapFirstRow(sell, R.id.sell_recycleview));
        Activity ask = tab(main, R.id.tabButton4);
        // The ask tab's list has the same id, sell_recycleview, as the sell tab's and the
        // machinery screen's.
        open(ask, () -> tapFirstRow(ask, R.id.sell_recycleview));
        Activity machines = open(home, () -> home.toJiXie(null));
        open(machines, () -> tapFirstRow(machines, R.id.sell_recycleview));
    }

    @Test
    public void publish() throws Exception {
        MainActivity main = logIn(5);
        Activity publish = open(main, () -> main.findViewById(R.id.tabButton2).performClick());
        for (String tag : new String[]{"13", "14", "15", "16"}) {
            // The publish screen's four choices are found by their view tags, 13 to 16, and each
            // opens a screen of its own.
            open(publish, () -> publish.getWindow().getDecorView().findViewWithTag(tag).performClick());
        }
        mySelfPageActivity mine = (mySelfPageActivity) tab(main, R.id.tabButton5);
        open(mine, () -> mine.toRelease(null));
    }

    @Test
    public void marketAndMessages() throws Exception {
        MainActivity main = logIn(5);
        DefaultPageActivity home = (DefaultPageActivity) tab(main, R.id.tabButton1);
        Activity market = open(home, () -> home.toMarket(null));
        Activity article = open(market, () -> tapFirstRow(market, R.id.mySelf_recycleview));
        open(article, () -> tapFirstRow(article, R.id.recycleView_zixun));
        Activity inbox = open(home, () -> home.toMessage(null));
        open(inbox, () -> tapFirstRow(inbox, R.id.message_recycleview));
        Activity notices = open(home, home::toGongGao);
        open(notices, () -> tapFirstRow(notices, R.id.message_recycleview));
        // no screen starts these two
        open(MarketInfoActivity.class, new Intent());
        // The url extra is the server_url string resource.
        open(AdvJumpHtmlActivity.class, new Intent().putExtra("url", RuntimeEnvironment.getApplication().getString(R.string.server_url)));
    }

    @Test
    public void mineSettingsAndMembership() throws Exception {
        MainActivity main = logIn(5);
        mySelfPageActivity mine = (mySelfPageActivity) tab(main, R.id.tabButton5);
        SettingPersonActivity person = open(mine, () -> mine.toSetting(null));
        open(person, () -> person.toChangeNickNameLayout(null));
        open(mine, () -> mine.toMyHide(null));
        Activity state = open(mine, () -> mine.toVipstate(null));
        open(state, () -> state.findViewById(R.id.submit).performClick());
        // toVip shows a popup instead of a screen; its huiyuan_open button, reached through the
        // latest popup window, starts the screen that open follows.
        open(mine, () -> {
            mine.toVip(null);
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                    .getContentView().findViewById(R.id.huiyuan_open).performClick();
        });
        open(mine, () -> mine.toJoinFriend(null));
        SettingXiTongActivity settings = open(mine, () -> mine.toXTSetting(null));
        // The help screen's first list row opens one help entry.
        Activity help = open(settings, () -> settings.toOperationHelp(null));
        open(help, () -> tapFirstRow(help, R.id.recyclerView));
        open(settings, () -> settings.toAbout(null));
    }
}
