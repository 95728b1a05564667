/*
 * Exercises publishing from a logged-in account: the home shortcut opens the publish menu, whose
 * entries open the grain, machinery or vehicle forms, and the mine screen lists the user's own
 * publications in tabs. Tests prepare data with Accounts.loggedIn, becomeMember and direct publish
 * calls, then drive the screens with helpers that type, tap, pick addresses and categories, and
 * play the gallery, camera and crop screens by answering their result intents. Each outcome is
 * checked on screen and again through server lists read with Screens.list or Accounts.call. A
 * tab's list is found through the pager fragment of its current page, and paging is driven by
 * scrolling or synthetic drags.
 */
package com.zennelor.activity.Publish;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zennelor.Accounts;
import com.zennelor.Backend;
import com.zennelor.Host;
import com.zennelor.Offline;
import com.zennelor.R;
import com.zennelor.Wait;
import com.zennelor.activity.DefaultPageActivity;
import com.zennelor.activity.PublishActivity;
import com.zennelor.activity.mySelfPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.zennelor.activity.Publish.Screens.address;
import static com.zennelor.activity.Publish.Screens.list;
import static com.zennelor.activity.Publish.Screens.row;
import static com.zennelor.activity.Publish.Screens.rowOrNull;
import static com.zennelor.activity.Publish.Screens.tap;
import static com.zennelor.activity.Publish.Screens.texts;
import static com.zennelor.activity.Publish.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing: the publish menu, the forms, photos and the user's own publications. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    @Before
    public void setUp() {
        Backend.get();
        // Camera and storage permissions are granted and external storage is mounted, so the photo
        // flows can start the picker and camera and write files under the external storage
        // directory.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        Wait.forAnswers();
    }

    private static String unique(String title) {
        // The suffix is the last six decimal digits of System.nanoTime(): 123456789012 gives
        // 789012, so unique("x") returns x789012 and separate calls rarely share a title.
        return title + System.nanoTime() % 1000000;
    }

    /** Home's publish shortcut, then the menu once it has loaded the user's membership. */
    private static PublishActivity menu() {
        DefaultPageActivity home = Host.start(DefaultPageActivity.class);
        tap(home, "发布信息");
        return Host.follow(home);
    }

    /** Taps a menu entry until the menu answers it (it ignores taps until the user has loaded). */
    private static void choose(PublishActivity menu, String entry) {
        // The count is taken once, before any tap, so only a started screen or a toast raised by
        // these repeated taps ends the loop.
        final int toasts = ShadowToast.shownToastCount();
        Wait.until(() -> {
            tap(menu, entry);
            return shadowOf(menu).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts;
        });
    }

    private static <T extends Activity> T form(PublishActivity menu, String entry) {
        choose(menu, entry);
        T form = Host.follow(menu);
        // The form is ready once its category label is filled: publish_classfiy on the grain and
        // machinery form, tv_chexing on the vehicle form.
        Wait.until(() -> ((TextView) form.findViewById(form instanceof PublishInfoActivity ? R.id.publish_classfiy : R.id.tv_chexing)).length() > 0);
        return form;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Picks the category at this place of the form's category grid. */
    private static void category(Activity form, int at) {
        GridView grid = (GridView) form.findViewById(R.id.publish_classfiy_gridview);
        // The position doubles as the item id; on a grain sale, position 1 shows 玉米, which the
        // server then lists under cid=2.
        grid.performItemClick(grid.getChildAt(at), at, at);
    }

    private static void submit(Activity form, String answer) {
        form.findViewById(R.id.submit).performClick();
        toast(answer);
        // A successful submit both shows the expected toast and finishes the form.
        assertTrue(form.isFinishing());
    }

    private static void grainForm(Activity form, String title) {
        type(form, R.id.publish_title, title);
        type(form, R.id.title_descrtip, "新粮上市，欢迎看货");
        type(form, R.id.publish_unit, "2450");
        type(form, R.id.publish_count, "80");
        type(form, R.id.publish_qurity, "容重780");
        type(form, R.id.publish_nian_et, "2024");
        type(form, R.id.publish_phone, "13912345678");
    }

    private static String myPublications(String endpoint, String params) {
        // Every check reads page 1 with row=100, well above the 12 publications the largest test
        // adds.
        return list(endpoint, "&page=1&row=100" + params);
    }

    /** mine, then 我的发布 and its tab. */
    private static MyPublishActivity myPublish(String tab) {
        mySelfPageActivity mine = Host.start(mySelfPageActivity.class);
        tap(mine, "我的发布");
        MyPublishActivity publications = Host.follow(mine);
        tap(publications.findViewById(R.id.hide_navitation), tab);
        // 100 ms of looper time lets the tab switch settle before the list is looked up.
        Host.idleFor(100);
        return publications;
    }

    private static RecyclerView shownList(MyPublishActivity screen) {
        int at = ((ViewPager) screen.findViewById(R.id.hide_viewpage)).getCurrentItem();
        // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so the
        // fragment of the page shown now is found by that tag.
        PublishChildFragment child = (PublishChildFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.hide_viewpage + ":" + at);
        return (RecyclerView) child.getView().findViewById(R.id.mySelf_recycleview);
    }

    // ------------------------------------------------------------------ photos

    private static File picture(String path) throws IOException {
        File file = new File(path);
        // The parent directories, such as DCIM under external storage, may not exist yet, so they
        // are created first.
        file.getParentFile().mkdirs();
        // A 20×20 bitmap compressed as JPEG at quality 90 gives a small but real image file.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static GridView photos(Activity form) {
        return (GridView) form.findViewById(R.id.publish_gridview);
    }

    private static void tapAdd(Activity form) {
        GridView grid = photos(form);
        // A short idle lets the grid lay out its children so getChildAt finds the last cell, which
        // the tests treat as the add cell.
        Host.idleFor(20);
        int last = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getChildAt(last), last, last);
    }

    /** Plays the crop screen: writes the cropped picture where asked and answers OK. */
    private static void crop(Activity form) throws IOException {
        ShadowActivity.IntentForResult crop = shadowOf(form).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop must ask for output 500 px wide and name its output file; that file is written
        // before the OK result is delivered with null data.
        assertEquals(500, crop.intent.getIntExtra("outputX", 0));
        picture(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        shadowOf(form).receiveResult(crop.intent, Activity.RESULT_OK, null);
    }

    /** Adds one picture from the gallery: pick, crop, upload. */
    private static void fromGallery(Activity form) throws IOException {
        // The count before adding is kept, as the wait below ends when exactly one more cell
        // appears after the upload.
        int before = photos(form).getAdapter().getCount();
        tapAdd(form);
        tap(Screens.popup(form), "从相册选择");
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        File chosen = picture(Environment.getExternalStorageDirectory() + "/DCIM/p" + System.nanoTime() + ".jpg");
        // The gallery's answer carries a file Uri under external storage, and crop() then plays
        // the crop request that follows.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        crop(form);
        Wait.until(() -> photos(form).getAdapter().getCount() == before + 1);
    }

    // ------------------------------------------------------------------ publishing

    @Test
    public void publishMenuGatesGrainForMembers() {
        // Without Accounts.becomeMember, the grain sale, grain purchase and vehicle entries each
        // answer with the same membership toast and start no screen, while the machinery form
        // opens.
        Accounts.loggedIn();
        PublishActivity menu = menu();
        choose(menu, "出售粮食");
        assertEquals("请先购买粮食会员", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());
        // Toasts are reset between entries so each getTextOfLatestToast reads the answer to that
        // entry alone.
        ShadowToast.reset();
        choose(menu, "求购粮食");
        assertEquals("请先购买粮食会员", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        choose(menu, "发布车辆信息");
        assertEquals("请先购买粮食会员", ShadowToast.getTextOfLatestToast());
        PublishInfoActivity machinery = form(menu, "发布农机");
        assertEquals("元/台", text(machinery, R.id.publish_unit1));
    }

    @Test
    public void publishGrainSaleAndPurchase() throws Exception {
        Accounts.loggedIn();
        // becomeMember(5) lifts the membership gate that publishMenuGatesGrainForMembers shows.
        Accounts.becomeMember(5);
        String sale = unique("玉米出售"), wanted = unique("求购小麦");
        PublishActivity menu = menu();
        PublishInfoActivity form = form(menu, "出售粮食");
        grainForm(form, sale);
        form.findViewById(R.id.publish_location).performClick();
        address("河南省", "郑州市", "金水区");
        // The picked province, city and district are shown joined by commas.
        assertEquals("河南省,郑州市,金水区", text(form, R.id.publish_location));
        category(form, 1);
        assertEquals("玉米", text(form, R.id.publish_classfiy));
        submit(form, "发布成功");

        PublishInfoActivity purchase = form(menu, "求购粮食");
        // The purchase form hides its photo grid.
        assertEquals(View.GONE, photos(purchase).getVisibility());
        grainForm(purchase, wanted);
        submit(purchase, "发布成功");

        // The sale is found through the category list, the purchase through search, and the user's
        // purchase list (type=2) must show price 2450 formatted as 2450.00.
        assertTrue(list("Home/FoodList", "&page=1&row=10&type=1&cid=2&address=河南省").contains(sale));
        assertTrue(list("Home/GetSearch", "&page=1&row=10&type=1&strwhere=" + wanted).contains(wanted));
        String shown = myPublications("PersonalCenter/MyReleaseList", "&type=2");
        assertTrue(shown.contains(wanted) && shown.contains("2450.00"));
    }

    @Test
    public void publishMachinery() {
        Accounts.loggedIn();
        String title = unique("拖拉机");
        PublishInfoActivity form = form(menu(), "发布农机");
        type(form, R.id.publish_title, title);
        type(form, R.id.publish_qurity, "东方红");
        type(form, R.id.publish_count, "2");
        type(form, R.id.publish_phone, "13912345678");
        form.findViewById(R.id.publish_location).performClick();
        address("山东省", "济南市", "历下区");
        category(form, 2);
        submit(form, "发布成功");
        String shown = list("Home/MechanicsList", "&page=1&row=10&cid=23");
        // The machinery list shows the picked address joined by spaces.
        assertTrue(shown.contains(title) && shown.contains("东方红") && shown.contains("山东省 济南市 历下区"));
    }

    @Test
    public void editMyGrainListingPrefilled() throws Exception {
        Accounts.loggedIn();
        Accounts.becomeMember(5);
        String title = unique("白麦"), changed = unique("白麦改");
        // Publishing directly with category_id=2 and price 2400 is shown back on the edit form as
        // 玉米 and 2400.00.
        Accounts.call("Home/PublishGrain", "&aid=0&type=1&title=" + title + "&UnitPrice=2400&Number=50&Quality=好&ParticularYear=2024"
                + "&PlaceOrigin=河南省,郑州市,金水区&Phone=13912345678&content=说明&category_id=2&aids=");
        MyPublishActivity mine = myPublish("出售");
        View mineRow = row(shownList(mine), title);
        mineRow.findViewById(R.id.edit_tv).performClick();
        PublishInfoActivity form = Host.follow(mine);
        // Waiting for the title shows the form has loaded the listing before its other fields are
        // compared.
        Wait.until(() -> text(form, R.id.publish_title).equals(title));
        assertEquals("编辑发布", text(form, R.id.title));
        assertEquals("保存修改", text(form, R.id.submit));
        assertEquals("2400.00", text(form, R.id.publish_unit));
        assertEquals("河南省,郑州市,金水区", text(form, R.id.publish_location));
        assertEquals("玉米", text(form, R.id.publish_classfiy));
        assertEquals("13912345678", text(form, R.id.publish_phone));
        type(form, R.id.publish_title, changed);
        submit(form, "修改成功");
        String shown = myPublications("PersonalCenter/MyReleaseList", "&type=1");
        // The quote after the old title makes it match only where it ends a JSON string value.
        assertTrue(shown.contains(changed) && !shown.contains(title + "\""));
    }

    @Test
    public void photosFromGalleryAndCameraUploadedAndDeleted() throws Exception {
        Accounts.loggedIn();
        Accounts.becomeMember(5);
        String title = unique("带图小麦");
        PublishInfoActivity form = form(menu(), "出售粮食");
        fromGallery(form);

        tapAdd(form);
        tap(Screens.popup(form), "拍照");
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera answers OK with no data, and the crop that follows supplies the picture.
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop(form);
        // Counting cells: the empty grid holds one cell and each photo adds one, so after the
        // first gallery photo and the camera photo there are 3.
        Wait.until(() -> photos(form).getAdapter().getCount() == 3);
        fromGallery(form);

        // Deleting the first photo brings the count from 4 back to 3, so two photos and the add
        // cell remain.
        photos(form).getChildAt(0).findViewById(R.id.delect).performClick();
        Wait.until(() -> photos(form).getAdapter().getCount() == 3);
        grainForm(form, title);
        form.findViewById(R.id.publish_location).performClick();
        address("河南省", "郑州市", "金水区");
        submit(form, "发布成功");
        String shown = myPublications("PersonalCenter/MyReleaseList", "&type=1");
        assertTrue(shown.contains(title));
        // The id is taken from the record whose id and aid come just before this title; splitting
        // the detail on original_path gives one more piece than it has occurrences, so 2 means two
        // stored photos.
        String id = shown.replaceAll("(?s).*\"id\":(\\d+),\"aid\":\\d+,\"title\":\"" + title + "\".*", "$1");
        assertEquals(2, Accounts.call("Home/GetFoodShow", "&aid=" + id).split("original_path").length - 1);
    }

    @Test
    public void publishAndEditAVehicle() throws Exception {
        Accounts.loggedIn();
        Accounts.becomeMember(5);
        // The title holds & and =, so the list and edit checks show whether those characters reach
        // the server intact.
        String title = unique("高栏车&冷链=恒温");
        CaiFaBuXinXiActivity form = form(menu(), "发布车辆信息");
        type(form, R.id.ed_biaoti, title);
        type(form, R.id.ed_jiage, "3000");
        form.findViewById(R.id.ed_shifadi).performClick();
        address("河南省", "郑州市", "金水区");
        form.findViewById(R.id.ed_mudidi).performClick();
        address("山东省", "济南市", "历下区");
        type(form, R.id.ed_shuliang, "2");
        type(form, R.id.ed_phone, "13912345678");
        category(form, 1);
        assertEquals("高栏货车", text(form, R.id.tv_chexing));
        submit(form, "发布成功");
        // The vehicle grid's position 1, 高栏货车, is listed under cid=42, and the list is queried
        // with the origin's province and city joined by a comma.
        assertTrue(list("Vehicle/GetVehicleList", "&page=1&row=10&type=1&cid=42&address=河南省,郑州市").contains(title));

        MyPublishActivity mine = myPublish("车辆");
        row(shownList(mine), title).findViewById(R.id.edit_tv).performClick();
        CaiFaBuXinXiActivity edit = Host.follow(mine);
        Wait.until(() -> text(edit, R.id.ed_biaoti).equals(title));
        // The edit form shows the stored origin joined by spaces.
        assertEquals("河南省 郑州市 金水区", text(edit, R.id.ed_shifadi));
        assertEquals("高栏货车", text(edit, R.id.tv_chexing));
        edit.findViewById(R.id.ed_mudidi).performClick();
        address("黑龙江省", "哈尔滨市", "五常市");
        submit(edit, "修改成功");
        String shown = myPublications("Vehicle/MyPublishVehicleList", "");
        assertTrue(shown.contains("黑龙江省 哈尔滨市 五常市") && shown.contains(title));
    }

    private static void drag(View view, float dy) {
        // The gesture goes down at (100, 400), moves in ten steps of dy/10, 10 ms apart, and lifts
        // at 120 ms, so dy=600 ends at y=1000 and dy=-600 at y=-200.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 400 + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
        Host.idleFor(10);
    }

    /** Scrolls the list to its end, or, if it all fits, pulls up past its end. */
    private static void loadMore(RecyclerView list) {
        Host.idleFor(50);
        // A list taller than its view is scrolled in 40 px steps until it cannot move further
        // down; a list that fits cannot scroll, so its parent is dragged up instead.
        if (list.canScrollVertically(1)) {
            while (list.canScrollVertically(1)) {
                list.scrollBy(0, 40);
            }
        } else {
            drag((View) list.getParent(), -600);
        }
        Host.idleFor(10);
    }

    @Test
    public void myPublicationsInFourTabsRefreshLoadMoreOpen() throws Exception {
        Accounts.loggedIn();
        Accounts.becomeMember(5);
        String base = unique("批量");
        // Eleven grain sales, one more than the first page shows, give the list a second page.
        for (int i = 0; i < 11; i++) {
            Accounts.call("Home/PublishGrain", "&aid=0&type=1&title=" + base + "-" + i + "&UnitPrice=1&Number=1&Quality=&ParticularYear="
                    + "&PlaceOrigin=河南省,郑州市,金水区&Phone=13912345678&content=&category_id=1&aids=");
        }
        MyPublishActivity mine = myPublish("出售");
        RecyclerView sales = shownList(mine);
        row(sales, base + "-10");
        String fresh = unique("新发布");
        Accounts.call("Home/PublishGrain", "&aid=0&type=1&title=" + fresh + "&UnitPrice=1&Number=1&Quality=&ParticularYear="
                + "&PlaceOrigin=河南省&Phone=13912345678&content=&category_id=1&aids=");
        // A publication added after the list loaded is absent until the pull-down drag below
        // refreshes the list.
        assertNull(rowOrNull(sales, fresh));
        drag((View) sales.getParent(), 600);
        row(sales, fresh);
        // The refreshed first page holds 10 of the 12 sales, the first load-more brings the count
        // to 12, and the next one brings only the toast that no more data exists.
        assertEquals(10, sales.getAdapter().getItemCount());
        loadMore(sales);
        Wait.until(() -> sales.getAdapter().getItemCount() == 12);
        loadMore(sales);
        toast("加载完成，没有更多数据");

        String machine = unique("播种机");
        Accounts.call("Home/PublishingMachinery", "&aid=0&title=" + machine + "&Mechanicalprice=0&MechanicalNumber=1&Brand=农哈哈"
                + "&Position=河南省&Phone=13912345678&content=&category_id=23&aids=");
        tap(mine.findViewById(R.id.hide_navitation), "机械");
        Host.idleFor(100);
        row(shownList(mine), machine).performClick();
        // Tapping a machinery row opens its detail screen, which must show the brand sent with the
        // publication.
        Activity detail = Host.follow(mine);
        Wait.until(() -> texts(detail).contains("农哈哈"));
    }

    @Test
    public void aFailedLoadMoreInMyPublicationsLoadsTheSamePageNextTime() throws Exception {
        Accounts.loggedIn();
        Accounts.becomeMember(5);
        for (int i = 0; i < 11; i++) {
            // Eleven items of each kind give the purchase, machinery and vehicle tabs a second
            // page of one row each.
            Accounts.call("Home/PublishGrain", "&aid=0&type=2&title=断网-" + i + "&UnitPrice=1&Number=1&Quality=&ParticularYear="
                    + "&PlaceOrigin=&Phone=13912345678&content=&category_id=1&aids=");
            Accounts.call("Home/PublishingMachinery", "&aid=0&title=断网-" + i + "&Mechanicalprice=0&MechanicalNumber=1&Brand="
                    + "&Position=河南省&Phone=13912345678&content=&category_id=23&aids=");
            Accounts.call("Vehicle/PublishVehicle", "&aid=0&title=断网-" + i + "&price=1&num=1&origin=河南省,郑州市,金水区"
                    + "&destination=山东省,济南市,历下区&phone=13912345678&content=&category_id=42&picids=");
        }
        MyPublishActivity mine = myPublish("求购");
        for (String tab : new String[]{"求购", "机械", "车辆"}) {
            tap(mine.findViewById(R.id.hide_navitation), tab);
            Host.idleFor(100);
            RecyclerView shown = shownList(mine);
            row(shown, "断网-10");
            Wait.forAnswers();
            // Offline.during runs the load-more with the network off; the list must keep its first
            // 10 rows, and the next load-more must fetch the same page and reach 11.
            Offline.during(() -> loadMore(shown));
            assertEquals(10, shown.getAdapter().getItemCount());
            loadMore(shown);
            Wait.until(() -> shown.getAdapter().getItemCount() == 11);
        }
    }

    @Test
    public void deleteSomeOfMyPublications() throws Exception {
        Accounts.loggedIn();
        Accounts.becomeMember(5);
        String keep = unique("留下"), gone = unique("删掉");
        for (String title : new String[]{keep, gone}) {
            Accounts.call("Home/PublishGrain", "&aid=0&type=2&title=" + title + "&UnitPrice=1&Number=1&Quality=&ParticularYear="
                    + "&PlaceOrigin=&Phone=13912345678&content=&category_id=1&aids=");
        }
        MyPublishActivity mine = myPublish("求购");
        RecyclerView wanted = shownList(mine);
        // Finding keep's row shows the list has loaded before delete mode is entered.
        row(wanted, keep);
        // In delete mode each row carries an image_delect checkbox; only gone's box is checked
        // before the finish tap sends the deletion.
        tap(mine, "删除");
        ((android.widget.CheckBox) row(wanted, gone).findViewById(R.id.image_delect)).setChecked(true);
        tap(mine, "完成");
        toast("删除成功");
        // The list must drop the deleted row and keep the other one, and the server's list must
        // agree.
        Wait.until(() -> rowOrNull(wanted, gone) == null && rowOrNull(wanted, keep) != null);
        String shown = myPublications("PersonalCenter/MyReleaseList", "&type=2");
        assertTrue(shown.contains(keep) && !shown.contains(gone));
    }

    @Test
    public void afterTabSwitchesAndADeleteOneDeleteIsSentAndLoadMoreGoesOn() throws Exception {
        Accounts.loggedIn();
        Accounts.becomeMember(5);
        // Twelve purchases fill the first page of 10 plus 2 more, so after one load-more the list
        // holds 12.
        for (int i = 0; i < 12; i++) {
            Accounts.call("Home/PublishGrain", "&aid=0&type=2&title=翻页-" + i + "号&UnitPrice=1&Number=1&Quality=&ParticularYear="
                    + "&PlaceOrigin=&Phone=13912345678&content=&category_id=1&aids=");
        }
        MyPublishActivity mine = myPublish("求购");
        loadMore(shownList(mine));
        Wait.until(() -> shownList(mine).getAdapter().getItemCount() == 12);
        // Away to the vehicle tab and back, once each slide has ended, as the pager then drops
        // and builds again the views of the tabs that are not next to the shown one.
        ViewPager pager = (ViewPager) mine.findViewById(R.id.hide_viewpage);
        pager.setCurrentItem(3, false);
        pager.setCurrentItem(1, false);
        RecyclerView wanted = shownList(mine);
        row(wanted, "翻页-11号");
        // Pending answers are awaited so the load-more below starts from a settled list.
        Wait.forAnswers();
        loadMore(wanted);
        // After the tab round trip the list is rebuilt with only its first page, and load-more
        // must bring it back to all 12.
        Wait.until(() -> wanted.getAdapter().getItemCount() == 12);
        // Scrolling back to the top brings the first rows, where 翻页-11号 was found, back into view
        // before its checkbox is ticked.
        wanted.scrollToPosition(0);
        tap(mine, "删除");
        ((android.widget.CheckBox) row(wanted, "翻页-11号").findViewById(R.id.image_delect)).setChecked(true);
        ShadowToast.reset();
        tap(mine, "完成");
        Wait.forAnswers();
        // A single toast shows that one delete request was answered, even after the tab switches.
        assertEquals(1, ShadowToast.shownToastCount());
        loadMore(wanted);
        // With one of the 12 deleted, the list must settle at 11 rows after load-more.
        Wait.until(() -> wanted.getAdapter().getItemCount() == 11);
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void grainFormChecks() throws Exception {
        Accounts.loggedIn();
        Accounts.becomeMember(5);
        PublishActivity menu = menu();
        PublishInfoActivity sale = form(menu, "出售粮食");
        // The grain form reports one missing field at a time: the title first, then the location
        // once the other fields are filled.
        sale.findViewById(R.id.submit).performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        grainForm(sale, unique("规则"));
        sale.findViewById(R.id.submit).performClick();
        assertEquals("地点不能为空", ShadowToast.getTextOfLatestToast());
        sale.findViewById(R.id.publish_location).performClick();
        address("河南省", "郑州市", "金水区");
        // A 7-digit number, an empty one and, on the purchase form, an 11-digit number starting
        // with 2 all get the same phone error.
        type(sale, R.id.publish_phone, "1391234");
        sale.findViewById(R.id.submit).performClick();
        assertEquals("手机号码错误", ShadowToast.getTextOfLatestToast());
        type(sale, R.id.publish_phone, "");
        sale.findViewById(R.id.submit).performClick();
        assertEquals("手机号码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(sale.isFinishing());

        PublishInfoActivity purchase = form(menu, "求购粮食");
        grainForm(purchase, unique("规则求购"));
        type(purchase, R.id.publish_phone, "23912345678");
        purchase.findViewById(R.id.submit).performClick();
        assertEquals("手机号码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vehicleFormChecksInOrder() throws Exception {
        Accounts.loggedIn();
        Accounts.becomeMember(5);
        CaiFaBuXinXiActivity form = form(menu(), "发布车辆信息");
        // Each step fills the field named in its second column and then expects the next
        // missing-field toast: the first fills nothing and gets the title prompt, the second fills
        // the title and gets the price prompt, and so on up to the phone.
        String[][] steps = {{"请输入标题", null}, {"请输入价格", "title"}, {"请输始发地", "price"},
                {"请输入目的地", "origin"}, {"请输入数量", "destination"}, {"请输入电话号码", "count"}};
        for (String[] step : steps) {
            if ("title".equals(step[1])) type(form, R.id.ed_biaoti, "规则车");
            if ("price".equals(step[1])) type(form, R.id.ed_jiage, "100");
            if ("origin".equals(step[1])) {
                form.findViewById(R.id.ed_shifadi).performClick();
                address("河南省", "郑州市", "金水区");
            }
            if ("destination".equals(step[1])) {
                form.findViewById(R.id.ed_mudidi).performClick();
                address("山东省", "济南市", "历下区");
            }
            if ("count".equals(step[1])) type(form, R.id.ed_shuliang, "1");
            form.findViewById(R.id.submit).performClick();
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(form.isFinishing());
    }

    @Test
    public void atMostEightPhotos() throws Exception {
        Accounts.loggedIn();
        Accounts.becomeMember(5);
        PublishInfoActivity form = form(menu(), "出售粮食");
        for (int i = 0; i < 8; i++) {
            fromGallery(form);
        }
        // The latest popup is taken before the ninth tap and must still be the latest afterwards,
        // so the full grid shows its limit toast without opening a new popup.
        View last = Screens.popup(form);
        tapAdd(form);
        assertEquals("图片最多上传8张", ShadowToast.getTextOfLatestToast());
        assertEquals(last, Screens.popup(form));
    }
}
