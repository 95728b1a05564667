/*
 * Drives MainActivity from the splash onward, with Host's tab shadows, through tab switching by
 * tap and by broadcast, the two-press back exit, the guanbi event, the update offer, logging out
 * and a rejected session. Before each test setUp calls Backend.get, clears the static login state
 * in SysConstant and stores isFirstLogin as true, which makes the splash hand on to login.
 * tearDown waits for any outstanding answers so none arrive during the next test. mainScreen, tab,
 * settingsRow and versionCode are the helpers the tests build on.
 */
package com.zennelor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennelor.activity.AskBuyPageActivity;
import com.zennelor.activity.DefaultPageActivity;
import com.zennelor.activity.Guide.LaunchActivity;
import com.zennelor.activity.LoginActivity;
import com.zennelor.activity.PublishActivity;
import com.zennelor.activity.SellPageActivity;
import com.zennelor.activity.mySelf.SettingXiTongActivity;
import com.zennelor.activity.mySelfPageActivity;
import com.zennelor.base.AccountInfo;
import com.zennelor.base.SysConstant;
import com.zennelor.model.eventbus;
import com.zennelor.utils.DataUtil;
import com.zennelor.utils.PathUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs, the update check at its start, logging out and a lost session. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Host.RealTabActivity.class, Host.RealTabHost.class, Host.RealTabSpec.class, Host.NoSandbox.class})
public class MainActivityTest {

    @Before
    public void setUp() {
        Backend.get();
        // These are static fields, so they are reset here; otherwise a session from one test would
        // still be set in the next.
        SysConstant.isLogin = false;
        SysConstant.sessionId = "";
        // With isFirstLogin true the splash starts the login screen, which mainScreen follows;
        // ScreensWalkTest sets it false to reach the guide instead.
        DataUtil.putBoolean(RuntimeEnvironment.getApplication(), "isFirstLogin", true);
    }

    @After
    public void tearDown() {
        Wait.forAnswers();
    }

    /** From the app's start with a saved session: splash, login (skipped), main. */
    static MainActivity mainScreen() {
        Activity splash = Host.start(LaunchActivity.class);
        // The splash hands on only after a delay, hence 500 ms of looper time before follow;
        // login, seeing the saved session, starts main itself, so the second follow returns
        // MainActivity.
        Host.idleFor(500);
        Activity login = Host.follow(splash);
        return Host.follow(login);
    }

    static Activity tab(MainActivity main) {
        // The current activity of the screen's LocalActivityManager is the one embedded for the
        // selected tab.
        return main.getLocalActivityManager().getCurrentActivity();
    }

    /** The 系统设置 row of the mine tab. */
    static android.view.View settingsRow(Activity mine) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        // Searches the whole window for views showing the text, and found.get(0) throws if there
        // is none, failing the test.
        mine.getWindow().getDecorView().findViewsWithText(found, "系统设置", android.view.View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    static void versionCode(int code) {
        // Edits the stored PackageInfo in place, so the app sees the new versionCode on its next
        // package lookup.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.versionCode = code;
    }

    @Test
    public void tabsSwitchByTapAndBroadcast() {
        Accounts.loggedIn();
        MainActivity main = mainScreen();
        assertTrue(tab(main) instanceof DefaultPageActivity);
        main.findViewById(R.id.tabButton3).performClick();
        assertTrue(tab(main) instanceof SellPageActivity);
        main.findViewById(R.id.tabButton4).performClick();
        assertTrue(tab(main) instanceof AskBuyPageActivity);
        main.findViewById(R.id.tabButton5).performClick();
        assertTrue(tab(main) instanceof mySelfPageActivity);
        main.findViewById(R.id.tabButton1).performClick();
        assertTrue(tab(main) instanceof DefaultPageActivity);
        // Child 1 of tabButton1's layout is its label; after coming back to the first tab the
        // label uses the tab_text colour.
        assertEquals(main.getResources().getColor(R.color.tab_text),
                ((TextView) ((LinearLayout) main.findViewById(R.id.tabButton1)).getChildAt(1)).getCurrentTextColor());

        // Broadcasts are delivered on the main looper, so each tab change is waited for, not
        // asserted at once.
        main.sendBroadcast(new Intent("sell"));
        Wait.until(() -> tab(main) instanceof SellPageActivity);
        main.sendBroadcast(new Intent("ask"));
        Wait.until(() -> tab(main) instanceof AskBuyPageActivity);
        main.sendBroadcast(new Intent("account"));
        Wait.until(() -> tab(main) instanceof mySelfPageActivity);
        // Each action selects one tab: sell, ask, account and defult, in the spelling the screen
        // answers to.
        main.sendBroadcast(new Intent("defult"));
        Wait.until(() -> tab(main) instanceof DefaultPageActivity);

        main.findViewById(R.id.tabButton2).performClick();
        // The middle button does not change tabs; it starts PublishActivity as a screen of its
        // own.
        assertEquals(PublishActivity.class.getName(), shadowOf((Activity) main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceExitsAndGuanbiCloses() {
        Accounts.loggedIn();
        MainActivity main = mainScreen();
        // The first back press only shows the toast and leaves the screen open; a second press
        // right after finishes it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());

        // A fresh main screen is built so the guanbi post has an open screen to close; Wait.until
        // idles the looper until it is finishing.
        MainActivity other = mainScreen();
        EventBus.getDefault().post(new eventbus("guanbi"));
        Wait.until(other::isFinishing);
    }

    @Test
    public void updateOfferDownloadsTheApk() {
        Accounts.loggedIn();
        File apk = new File(PathUtil.getRootPath() + "AppUpdate" + File.separator + "foodfield.apk");
        // Deleting the file from an earlier run makes apk.length() > 0 below prove a download in
        // this test.
        apk.delete();
        MainActivity main = mainScreen();
        // The offer dialog appears only once the update check has answered, so the test waits for
        // it before reading its title.
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        assertEquals("发现新版本：1.1.0", shadowOf(offer).getTitle().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // peekNextStartedActivity leaves the install intent queued, so getNextStartedActivity
        // below can still read its MIME type.
        Wait.until(() -> apk.length() > 0 && shadowOf(main.getApplication()).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive",
                shadowOf(main.getApplication()).getNextStartedActivity().getType());
    }

    /** The offer shows only for a version code above the app's. */
    @Test
    public void noOfferWithoutANewerVersion() {
        Accounts.loggedIn();
        // Sets the app's version code to 2, which the offer needs to be below.
        versionCode(2);
        mainScreen();
        // A full second of looper time lets a late dialog or toast appear before the checks that
        // none did.
        Host.idleFor(1000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(ShadowToast.showedToast("当前已是最新版本！"));
    }

    @Test
    public void logOutFromSystemSettings() {
        Accounts.loggedIn();
        MainActivity main = mainScreen();
        main.findViewById(R.id.tabButton5).performClick();
        // The settings row is in the mine tab, but the started screen is queued on main, so follow
        // reads main.
        settingsRow(tab(main)).performClick();
        SettingXiTongActivity settings = Host.follow(main);
        // The phone number shows once the account answer has arrived, so logout is tapped on a
        // loaded screen.
        Wait.until(() -> ((TextView) settings.findViewById(R.id.phone)).getText().length() > 0);
        settings.findViewById(R.id.logout).performClick();
        // Idles 100 ms of looper time before reading the latest dialog, the logout confirmation.
        Host.idleFor(100);
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.tv_confirm).performClick();
        // Confirming sends the logout request; the dialog closes only once its answer has been
        // handled.
        Wait.until(() -> !confirm.isShowing());
        assertTrue(settings.isFinishing());
        assertFalse(SysConstant.isLogin);
        // After logout the saved token is empty and isLogin is false.
        assertEquals("", AccountInfo.getToken());

        // Starting over from the splash with no session now ends on a login screen that stays open
        // instead of passing on to main.
        Activity splash = Host.start(LaunchActivity.class);
        Host.idleFor(500);
        LoginActivity login = Host.follow(splash);
        assertFalse(login.isFinishing());
    }

    /** A saved session the server no longer knows: its answer 请先登录 sends the user to login. */
    @Test
    public void lostSessionSendsTheUserToLogin() {
        Accounts.loggedIn();
        // Overwrites the saved user with a token the server does not accept, so main's first
        // request gets the 请先登录 answer.
        AccountInfo.saveUserInfo("0", "13800000001", "", "gone-token");
        MainActivity main = mainScreen();
        Wait.until(() -> shadowOf((Activity) main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf((Activity) main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SysConstant.isLogin);
        // The stored isLogin flag is read with a default of true, so this passes only if the app
        // wrote false.
        assertFalse(DataUtil.getBoolean(main, "isLogin", true));
    }
}
