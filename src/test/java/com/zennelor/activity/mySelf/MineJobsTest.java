/*
 * Tests my page and the screens it links to under Robolectric: the profile summary reached from
 * the launch screen, each link with and without login, the VIP offer, avatar changes through
 * gallery or camera and crop, the nickname, system settings with their info pages, the help list,
 * app sharing, and the four favourites tabs with their delete mode and paging. Most tests log in
 * with Accounts and seed data on the backend with Accounts.call. They then drive activities with
 * Host and read the result both on screen and back from the backend, through user() and the list
 * endpoints. MembershipTest imports the user, started and text helpers from here. Image checks
 * compare colours masked to 4 bits a channel, so JPEG rounding does not affect them.
 */
package com.zennelor.activity.mySelf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zennelor.Accounts;
import com.zennelor.Backend;
import com.zennelor.Host;
import com.zennelor.MainActivity;
import com.zennelor.Offline;
import com.zennelor.R;
import com.zennelor.Wait;
import com.zennelor.activity.AskListDetailActivity;
import com.zennelor.activity.CheLiangDetailActivity;
import com.zennelor.activity.Guide.LaunchActivity;
import com.zennelor.activity.JiXieListDetailActivity;
import com.zennelor.activity.LoginActivity;
import com.zennelor.activity.PhoneListActivity;
import com.zennelor.activity.Publish.MyPublishActivity;
import com.zennelor.activity.foodListDetailActivity;
import com.zennelor.activity.lists.Ui;
import com.zennelor.activity.mySelfPageActivity;
import com.zennelor.adapter.AskHideListAdapter;
import com.zennelor.adapter.CarShouCListAdapter;
import com.zennelor.adapter.HideListAdapter;
import com.zennelor.adapter.JiXieDelectListAdapter;
import com.zennelor.base.SysConstant;
import com.zennelor.utils.DataUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import static com.zennelor.activity.mySelf.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** My page, its links, profile, settings, help, sharing and favourites. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineJobsTest {

    @Before
    public void setUp() {
        // The SysConstant ids are static and are cleared before each test, so no group or
        // mechanics id carries over between tests.
        Backend.get();
        SysConstant.setGroup_id("");
        SysConstant.setMechanicsgid("");
    }

    @After
    public void tearDown() {
        Wait.forAnswers();
    }

    static JsonObject user() {
        // Fetches the session user's record from PersonalCenter/GetUserInfo as JSON; tests read
        // avatar, nick_name, group_name, group_id and membershipdate from it.
        return JsonParser.parseString(Accounts.call("PersonalCenter/GetUserInfo", "")).getAsJsonObject();
    }

    static String started(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call reports only what
        // started since the last one, and null means nothing did.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    @Config(shadows = {Host.RealTabActivity.class, Host.RealTabHost.class, Host.RealTabSpec.class, Host.NoSandbox.class})
    public void profileSummaryFromTheStart() {
        // loggedIn returns the account's phone number, which my page must show.
        String phone = Accounts.loggedIn();
        Activity splash = Host.start(LaunchActivity.class);
        // Idles 500 ms so the splash screen has moved on before the test follows it to the login
        // screen and the login screen to MainActivity.
        Host.idleFor(500);
        Activity login = Host.follow(splash);
        MainActivity main = Host.follow(login);
        // The fifth tab button shows my page inside MainActivity; its activity is read from the
        // local activity manager, not started on its own.
        main.findViewById(R.id.tabButton5).performClick();
        Activity mine = main.getLocalActivityManager().getCurrentActivity();
        assertTrue(mine instanceof mySelfPageActivity);
        shows(mine, phone);
        assertEquals("测试用户", text(mine, R.id.isCert));
        assertEquals("普通会员", text(mine, R.id.huiyuan));
        assertEquals("成为VIP  专享会员特权", text(mine, R.id.shijian));
        // Logged in, the page hides its login layout and shows the ordinary-member summary.
        assertEquals(View.GONE, mine.findViewById(R.id.self_login_layout).getVisibility());
        Host.picture(main, "mine");
    }

    @Test
    public void eachLinkOfMyPage() {
        Accounts.loggedIn();
        mySelfPageActivity mine = Host.start(mySelfPageActivity.class);
        shows(mine, "普通会员");
        View root = mine.getWindow().getDecorView();
        // Each pair is a label on my page and the activity a logged-in tap must start; the label
        // is the assert message, so a failure names the link.
        String[][] links = {{"个人设置", SettingPersonActivity.class.getName()}, {"我的收藏", HideActivity.class.getName()},
                {"我的发布", MyPublishActivity.class.getName()}, {"我的会员", MemberStateActivity.class.getName()},
                {"通讯录", PhoneListActivity.class.getName()}, {"系统设置", SettingXiTongActivity.class.getName()},
                {"邀请好友", mShareFriendActivity.class.getName()}};
        for (String[] link : links) {
            tap(root, link[0]);
            assertEquals(link[0], link[1], started(mine));
        }
        // With the login statics cleared a new my page shows its login layout, every gated label
        // including 登录 and 注册 starts LoginActivity, and system settings and invite still start
        // their own pages.
        SysConstant.isLogin = false;
        SysConstant.sessionId = "";
        mySelfPageActivity out = Host.start(mySelfPageActivity.class);
        assertEquals(View.VISIBLE, out.findViewById(R.id.self_login_layout).getVisibility());
        root = out.getWindow().getDecorView();
        for (String gated : new String[]{"个人设置", "我的收藏", "我的发布", "开通会员", "我的会员", "通讯录", "登录", "注册"}) {
            tap(root, gated);
            assertEquals(gated, LoginActivity.class.getName(), started(out));
        }
        tap(root, "系统设置");
        assertEquals(SettingXiTongActivity.class.getName(), started(out));
        tap(root, "邀请好友");
        assertEquals(mShareFriendActivity.class.getName(), started(out));
    }

    /** The offer also opens before (or without) the user's info. */
    @Test
    public void vipPopup() {
        Accounts.loggedIn();
        mySelfPageActivity[] early = new mySelfPageActivity[1];
        // Started offline the page never gets the user's info, yet the offer must still open; the
        // array holds the activity the lambda starts.
        Offline.during(() -> early[0] = Host.start(mySelfPageActivity.class));
        tap(early[0].getWindow().getDecorView(), "开通会员");
        assertTrue(popup().isShowing());
        popup().dismiss();
        mySelfPageActivity mine = Host.start(mySelfPageActivity.class);
        shows(mine, "普通会员");
        tap(mine.getWindow().getDecorView(), "开通会员");
        PopupWindow offer = popup();
        assertTrue(offer.isShowing());
        // The close button hides the offer and starts nothing, while the open button on a new
        // offer starts BecomeMemberActivity.
        offer.getContentView().findViewById(R.id.huiyuan_close).performClick();
        assertFalse(offer.isShowing());
        assertNull(started(mine));
        tap(mine.getWindow().getDecorView(), "开通会员");
        popup().getContentView().findViewById(R.id.huiyuan_open).performClick();
        assertEquals(BecomeMemberActivity.class.getName(), started(mine));
    }

    /** Grants the photo permissions and lets the app see mounted storage, as on a device. */
    static SettingPersonActivity personalSettings(mySelfPageActivity mine) {
        // Camera and both storage permissions are granted on the application shadow before the
        // personal settings page opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tap(mine.getWindow().getDecorView(), "个人设置");
        return Host.follow(mine);
    }

    static File jpeg(File file, int colour) throws Exception {
        // A 40 × 40 bitmap filled with one colour and saved as JPEG at quality 90 after the
        // missing parent folders are made; pixel 20, 20 is its middle.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Answers the crop screen the way the system's would: writes the cropped picture where asked. */
    static void crop(SettingPersonActivity settings) throws Exception {
        // The crop request is the latest activity started for a result; the picture is written at
        // the path of its EXTRA_OUTPUT uri in 0xFF2E7D32 and returned as RESULT_OK with an empty
        // intent.
        Intent crop = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        jpeg(new File(out.getPath()), 0xFF2E7D32);
        shadowOf(settings).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    /** The colour drawn at the middle of an image view, to 4 bits a channel. */
    static int centre(android.widget.ImageView view) {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        // 0xF0F0F0 keeps the high 4 bits of red, green and blue and drops alpha: 0xFF2E7D32
        // becomes 0x207030, the value newAvatarFromTheGallery waits for.
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2) & 0xF0F0F0;
    }

    static byte[] bytes(String url) throws Exception {
        // Reads the whole body in 4 KB chunks; read returns -1 at the end of the stream, which
        // ends the loop.
        try (InputStream in = new URL(url).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Test
    public void newAvatarFromTheGallery() throws Exception {
        Accounts.loggedIn();
        mySelfPageActivity mine = Host.start(mySelfPageActivity.class);
        SettingPersonActivity settings = personalSettings(mine);
        shows(settings, "测试用户");
        tap(settings.getWindow().getDecorView(), "头像");
        popup().getContentView().findViewById(R.id.photo).performClick();
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        // The gallery picture is drawn in another colour, 0xFFD4A84B, so finding the crop's green
        // in the stored avatar shows that the cropped file, not the picked one, was sent.
        File picked = jpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/wheat.jpg"), 0xFFD4A84B);
        // The pick result carries the picture as a file uri in its data, as a gallery answer
        // would.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        crop(settings);
        Wait.until(settings::isFinishing);
        assertEquals("头像修改成功", tip());
        String avatar = user().get("avatar").getAsString();
        // The avatar URL from GetUserInfo must lie under /files/; its bytes are downloaded and
        // decoded, and pixel 20, 20 must match #2E7D32 at 4 bits a channel.
        assertTrue(avatar, avatar.contains("/files/"));
        assertEquals(android.graphics.Color.parseColor("#2E7D32") & 0xF0F0F0,
                android.graphics.BitmapFactory.decodeStream(new java.io.ByteArrayInputStream(bytes(avatar))).getPixel(20, 20) & 0xF0F0F0);
        mySelfPageActivity again = Host.start(mySelfPageActivity.class);
        android.widget.ImageView header = again.findViewById(R.id.header);
        // A new my page draws its header into a bitmap until the centre shows the new avatar's
        // colour, 0x207030.
        Wait.until(() -> centre(header) == 0x207030);
        Host.picture(again, "avatar");
    }

    @Test
    public void newAvatarFromTheCamera() throws Exception {
        Accounts.loggedIn();
        String before = user().get("avatar").getAsString();
        SettingPersonActivity settings = personalSettings(Host.start(mySelfPageActivity.class));
        tap(settings.getWindow().getDecorView(), "头像");
        popup().getContentView().findViewById(R.id.camera).performClick();
        // The camera is asked for through ACTION_IMAGE_CAPTURE with an EXTRA_OUTPUT uri naming
        // where the photo must go.
        Intent camera = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written under external storage with the last path segment of that uri, and
        // the result carries no intent.
        jpeg(new File(Environment.getExternalStorageDirectory(), shot.getLastPathSegment()), 0xFF1565C0);
        shadowOf(settings).receiveResult(camera, Activity.RESULT_OK, null);
        crop(settings);
        Wait.until(settings::isFinishing);
        // Only the change of avatar URL is checked here; the gallery test checks the colour.
        assertNotEquals(before, user().get("avatar").getAsString());
    }

    @Test
    public void newNickname() {
        Accounts.loggedIn();
        SettingPersonActivity settings = personalSettings(Host.start(mySelfPageActivity.class));
        shows(settings, "测试用户");
        tap(settings.getWindow().getDecorView(), "昵称");
        ChangeNickNameActivity change = Host.follow(settings);
        // The old nickname is shown as it came from personal settings before the new one is typed.
        assertEquals("测试用户", text(change, R.id.old_nickname));
        ((EditText) change.findViewById(R.id.new_nickname)).setText("麦田守望");
        change.findViewById(R.id.nickname_submit).performClick();
        Wait.until(change::isFinishing);
        assertEquals("昵称修改成功", tip());
        // The new nickname must reach the backend record and a new my page.
        assertEquals("麦田守望", user().get("nick_name").getAsString());
        mySelfPageActivity mine = Host.start(mySelfPageActivity.class);
        shows(mine, "麦田守望");
    }

    @Test
    public void nicknameMustNotBeEmpty() {
        Accounts.loggedIn();
        // Started directly with the current nickname as extra; submitting the empty field must
        // only tip '昵称不能为空', keep the page open and leave the stored nickname.
        ChangeNickNameActivity change = Host.start(ChangeNickNameActivity.class, new Intent().putExtra("nickname", "测试用户"));
        change.findViewById(R.id.nickname_submit).performClick();
        Wait.until(() -> "昵称不能为空".equals(tip()));
        assertFalse(change.isFinishing());
        assertEquals("测试用户", user().get("nick_name").getAsString());
    }

    @Test
    public void systemSettings() {
        // The stored isLogin setting is set false before logging in; the page must still show the
        // phone, the name, a non-empty version and the logout button.
        DataUtil.putBoolean(RuntimeEnvironment.getApplication(), "isLogin", false);
        String phone = Accounts.loggedIn();
        mySelfPageActivity mine = Host.start(mySelfPageActivity.class);
        tap(mine.getWindow().getDecorView(), "系统设置");
        SettingXiTongActivity settings = Host.follow(mine);
        shows(settings, phone);
        assertEquals("测试用户", text(settings, R.id.name));
        assertFalse(text(settings, R.id.version).isEmpty());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.logout).getVisibility());
        Host.picture(settings, "settings");
        tap(settings.getWindow().getDecorView(), phone);
        assertEquals(SettingPersonActivity.class.getName(), started(settings));
        // Clearing the static login flag hides logout on a new settings page and sends 个人设置 to
        // LoginActivity.
        SysConstant.isLogin = false;
        SettingXiTongActivity out = Host.start(SettingXiTongActivity.class);
        assertEquals(View.GONE, out.findViewById(R.id.logout).getVisibility());
        tap(out.getWindow().getDecorView(), "个人设置");
        assertEquals(LoginActivity.class.getName(), started(out));
    }

    @Test
    public void aboutCustomerServiceAndUserAgreement() {
        Accounts.loggedIn();
        SettingXiTongActivity settings = Host.start(SettingXiTongActivity.class);
        // Each row gives the label tapped, the title the info page shows and a text its HTML must
        // contain; all three open AboutInfoDetailActivity with the time row hidden.
        String[][] pages = {{"关于我们", "关于我们", "综合服务平台"}, {"联系客服", "客服中心", "客服热线"}, {"用户协议", "用户协议", "真实、准确"}};
        for (String[] page : pages) {
            tap(settings.getWindow().getDecorView(), page[0]);
            AboutInfoDetailActivity about = Host.follow(settings);
            shows(about.findViewById(R.id.title), page[1]);
            assertEquals(View.GONE, about.findViewById(R.id.time_layout).getVisibility());
            WebView web = about.findViewById(R.id.market_webview);
            assertTrue(page[0], shadowOf(web).getLastLoadDataWithBaseURL().data.contains(page[2]));
        }
    }

    @Test
    public void helpListBySectionsAndAnArticle() {
        // No login here, and the help list and its articles still open.
        SettingXiTongActivity settings = Host.start(SettingXiTongActivity.class);
        tap(settings.getWindow().getDecorView(), "操作帮助");
        OperationHelpActivity help = Host.follow(settings);
        // The list holds the section headers 账号与登录 and 信息发布 among the article rows.
        shows(help, "账号与登录|如何注册账号|忘记密码怎么办|如何绑定微信|信息发布|");
        Host.picture(help, "help");
        tap(help.findViewById(R.id.recyclerView), "忘记密码怎么办");
        OprationInfoDetailActivity article = Host.follow(help);
        shows(article.findViewById(R.id.title), "忘记密码怎么办");
        // The shown add time must not contain 'T', so a raw timestamp with its date-time separator
        // fails the test.
        assertFalse(text(article, R.id.add_time).contains("T"));
        WebView web = article.findViewById(R.id.market_webview);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("设置新密码"));
        // a row after the second section's header still maps to its own section and position
        tap(help.findViewById(R.id.recyclerView), "如何上传图片");
        shows(Host.follow(help).findViewById(R.id.title), "如何上传图片");
    }

    @Test
    public void shareTheApp() {
        // Sharing needs no login.
        mySelfPageActivity mine = Host.start(mySelfPageActivity.class);
        tap(mine.getWindow().getDecorView(), "邀请好友");
        mShareFriendActivity share = Host.follow(mine);
        tap(share.getWindow().getDecorView(), "分享给微信好友");
        // Checks the platform and URL the last share used and the '分享成功' tip; the moments button
        // then switches the platform to WEIXIN_CIRCLE.
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastPlatform);
        assertEquals("http://share-app.example/", ShareAction.lastWeb.getUrl());
        assertEquals("分享成功", tip());
        tap(share.getWindow().getDecorView(), "分享到朋友圈");
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.lastPlatform);
    }

    /** Collects one sale, one purchase, one machine and one vehicle for the session's user. */
    static void collect() {
        // Sales and purchases are both collected with type 1 (aids 101 and 110), machines with
        // type 2 and vehicles with type 3.
        Accounts.call("Home/GetCollection", "&type=1&aid=101");
        Accounts.call("Home/GetCollection", "&type=1&aid=110");
        Accounts.call("Home/GetCollection", "&type=2&aid=202");
        Accounts.call("Home/GetCollection", "&type=3&aid=301");
    }

    @Test
    public void favouritesInFourTabsOpenTheirDetails() {
        Accounts.loggedIn();
        collect();
        mySelfPageActivity mine = Host.start(mySelfPageActivity.class);
        tap(mine.getWindow().getDecorView(), "我的收藏");
        HideActivity favourites = Host.follow(mine);
        View pages = favourites.findViewById(R.id.hide_viewpage);
        View tabs = favourites.findViewById(R.id.hide_navitation);
        // Each row gives the tab, the row text, the detail activity it must start, the extra key
        // and the id; vehicles pass 'id', the other three 'aid'.
        Object[][] rows = {{"出售", "新季国标三等小麦", foodListDetailActivity.class, "aid", "101"},
                {"求购", "饲料厂求购玉米", AskListDetailActivity.class, "aid", "110"},
                {"机械", "谷神GE80小麦收割机", JiXieListDetailActivity.class, "aid", "202"},
                {"车辆", "13米散粮车", CheLiangDetailActivity.class, "id", "301"}};
        for (Object[] row : rows) {
            tap(tabs, (String) row[0]);
            tap(pages, (String) row[1]);
            Intent detail = shadowOf(favourites).getNextStartedActivity();
            assertEquals(((Class<?>) row[2]).getName(), detail.getComponent().getClassName());
            assertEquals(row[4], detail.getStringExtra((String) row[3]));
        }
        Host.picture(favourites, "favourites"); // drawing ends the pager's scroll; the tab line follows
        Host.picture(favourites, "favourites");
    }

    /** In delete mode a reused row view shows its new row's tick; rebinding it after a delete shortened the list works. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void deleteModeTicksFollowTheirRowsInEveryTab() {
        Accounts.loggedIn();
        collect();
        // One more item per type gives each tab exactly two rows.
        for (String more : new String[]{"1&aid=102", "1&aid=111", "2&aid=203", "3&aid=302"}) {
            Accounts.call("Home/GetCollection", "&type=" + more);
        }
        HideActivity favourites = Host.start(HideActivity.class);
        View pages = favourites.findViewById(R.id.hide_viewpage);
        String[] tabs = {"出售", "求购", "机械", "车辆"};
        Class<?>[] types = {HideListAdapter.class, AskHideListAdapter.class, JiXieDelectListAdapter.class, CarShouCListAdapter.class};
        for (int i = 0; i < tabs.length; i++) {
            tap(favourites.findViewById(R.id.hide_navitation), tabs[i]);
            RecyclerView list = null;
            // Each tab's list is found among all RecyclerViews in the pager by its adapter's
            // class; list stays null, and the next line throws, if none matches.
            for (View view : all(pages, RecyclerView.class)) {
                if (types[i].isInstance(((RecyclerView) view).getAdapter())) list = (RecyclerView) view;
            }
            RecyclerView.Adapter adapter = list.getAdapter();
            Wait.until(() -> adapter.getItemCount() == 2);
            tap(favourites.getWindow().getDecorView(), "删除");
            // A holder made by the adapter itself is bound by hand, so one view is rebound to
            // different rows the way recycling does.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            CheckBox box = holder.itemView.findViewById(R.id.image_delect);
            adapter.bindViewHolder(holder, 1);
            // Ticking row 1, binding row 0 must show it unticked and binding row 1 again ticked,
            // so the tick belongs to the row and not to the view.
            box.setChecked(true);
            adapter.bindViewHolder(holder, 0);
            assertFalse(tabs[i], box.isChecked());
            adapter.bindViewHolder(holder, 1);
            assertTrue(tabs[i], box.isChecked());
            // 完成 deletes the ticked row, leaving 1, and binding the held view to row 0 of the
            // shorter list must then work.
            tap(favourites.getWindow().getDecorView(), "完成");
            Wait.until(() -> adapter.getItemCount() == 1);
            adapter.bindViewHolder(holder, 0);
        }
    }

    @Test
    public void deleteFavourites() {
        Accounts.loggedIn();
        collect();
        HideActivity favourites = Host.start(HideActivity.class);
        View pages = favourites.findViewById(R.id.hide_viewpage);
        shows(pages, "新季国标三等小麦");
        tap(favourites.getWindow().getDecorView(), "删除");
        // In delete mode the delete button reads 完成 and each row shows its tick box.
        assertEquals("完成", text(favourites, R.id.delect));
        View row = row(pages, "新季国标三等小麦");
        CheckBox check = row.findViewById(R.id.image_delect);
        assertEquals(View.VISIBLE, check.getVisibility());
        check.setChecked(true);
        tap(favourites.getWindow().getDecorView(), "完成");
        gone(pages, "新季国标三等小麦");
        assertEquals("删除成功", tip());
        // After the delete the backend's total for this list is 0, while the purchase favourite
        // still shows on the page.
        assertEquals(0, list("PersonalCenter/MyCollectionListByFood", "&type=1").get("total").getAsInt());
        shows(pages, "饲料厂求购玉米");
    }

    /** A failed load-more, a delete and a tab change each leave the sale favourites paging from page 1 on. */
    @Test
    public void favouritesPageOnAfterAFailureADeleteAndATabChange() {
        // Adds sale posts with Ui.food until the public sale list has at least 12, then collects
        // the first 12 rows, enough for a full page of 10 plus 2.
        while (list("Home/FoodList", "&type=1&cid=&address=").get("total").getAsInt() < 12) {
            Ui.food(1, 3, "河南省 洛阳市 伊川县", Ui.unique("收藏分页"));
        }
        Accounts.loggedIn();
        for (com.google.gson.JsonElement row : list("Home/FoodList", "&page=1&row=12&type=1&cid=&address=").getAsJsonArray("rows")) {
            Accounts.call("Home/GetCollection", "&type=1&aid=" + row.getAsJsonObject().get("id").getAsString());
        }
        HideActivity favourites = Host.start(HideActivity.class);
        View pages = favourites.findViewById(R.id.hide_viewpage);
        RecyclerView sales = favourites.findViewById(R.id.mySelf_recycleview);
        // Page 1 shows 10; a failed load-more keeps them and the next reaches 12.
        Wait.until(() -> sales.getAdapter().getItemCount() == 10);
        Offline.during(() -> scrollToEnd(sales));
        scrollToEnd(sales);
        Wait.until(() -> sales.getAdapter().getItemCount() == 12);
        tap(favourites.getWindow().getDecorView(), "删除");
        ((CheckBox) sales.getChildAt(0).findViewById(R.id.image_delect)).setChecked(true);
        // Deleting one of the 12 reloads the first 10 of the 11 left, and paging then reaches 11.
        tap(favourites.getWindow().getDecorView(), "完成");
        Wait.until(() -> sales.getAdapter().getItemCount() == 10);
        scrollToEnd(sales);
        Wait.until(() -> sales.getAdapter().getItemCount() == 11);
        // Left at its end, the page could come back scrolled there and load more by itself.
        sales.scrollToPosition(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Switching to 车辆 and back must reload sales to its first 10, and the tab changes must not
        // leave more than four receivers for the 'finish' action.
        tab(favourites, "车辆");
        tab(favourites, "出售");
        Wait.until(() -> all(pages, RecyclerView.class).stream().anyMatch(l -> ((RecyclerView) l).getAdapter().getItemCount() == 10));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("finish")).size() <= 4);
    }

    /** Taps a favourites tab and draws the frames that end the pager's scroll to it. */
    private static void tab(HideActivity favourites, String name) {
        tap(favourites.findViewById(R.id.hide_navitation), name);
        View root = favourites.getWindow().getDecorView();
        // Draws two frames, each after a second of idle time, into a bitmap the size of the
        // window.
        for (int frame = 0; frame < 2; frame++) {
            Host.idleFor(1000);
            root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        }
    }

    /** The list is the refresh view's content: it goes back to its top before the user scrolls to its end. */
    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(0);
        Ui.scrollToEnd((View) list.getParent());
    }
}
