package com.zennelor.activity.lists;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zennelor.Accounts;
import com.zennelor.Host;
import com.zennelor.MainActivity;
import com.zennelor.R;
import com.zennelor.Wait;
import com.zennelor.base.SysConstant;
import com.zennelor.activity.Guide.LaunchActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the tests of the home page and the lists do as a user: start the app, drag, read lists. */
public class Ui {

    /** A new logged-in user starts the app: splash, saved login, main screen with its home tab. */
    public static MainActivity startLoggedIn() {
        Accounts.loggedIn();
        return startApp();
    }

    /** Starts the app for the session saved now (Accounts.loggedIn and maybe becomeMember before). */
    public static MainActivity startApp() {
        Activity splash = Host.start(LaunchActivity.class);
        Host.idleFor(500);
        Activity login = Host.follow(splash);
        MainActivity main = Host.follow(login);
        Wait.until(() -> tab(main) != null);
        return main;
    }

    public static Activity tab(MainActivity main) {
        return main.getLocalActivityManager().getCurrentActivity();
    }

    /** A finger drag of dy pixels (down when positive) over the view, in small moves. */
    public static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float y = dy > 0 ? 10 : view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, y + dy * i / 20, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 50, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the rows a list shows (all TextViews of each row, joined). */
    public static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            out.add(texts(row(list, i)));
        }
        return out;
    }

    /** Row i of a list, laid out as the list would (bound by the adapter). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static View row(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    public static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                String s = texts(g.getChildAt(i));
                if (!s.isEmpty()) sb.append(sb.length() > 0 ? " | " : "").append(s);
            }
        }
        return sb.toString();
    }

    /** The clickable view that shows this text (or holds the view that does), in the tree of root. */
    public static View byText(View root, String text) {
        View found = find(root, text);
        if (found == null) throw new AssertionError("no view shows " + text);
        while (!found.isClickable() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        return found;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of a list that shows this text; fails when no row does. */
    public static void tapRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                tap(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no row shows " + text + " in " + rows(list));
    }

    /** The popup window shown last (filter grids, membership offer). */
    public static PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (p == null || !p.isShowing()) throw new AssertionError("no popup showing");
        return p;
    }

    /** Taps the cell of the popup's grid that shows this text, and lets in the answers it asked for. */
    public static void pick(String text) {
        GridView grid = popup().getContentView().findViewById(R.id.gridview_pop);
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View cell = adapter.getView(i, null, grid);
            if (texts(cell).equals(text)) {
                if (cell.hasOnClickListeners()) {
                    cell.performClick();
                } else {
                    grid.performItemClick(cell, i, adapter.getItemId(i));
                }
                Wait.forAnswers();
                return;
            }
        }
        throw new AssertionError("no cell " + text);
    }

    /** A user who holds a grain membership publishes listings for the tests (kept for the JVM). */
    private static String publisher;

    /** Publishes through the stand-in as that user. */
    public static void publish(String endpoint, String params) {
        String mine = SysConstant.sessionId;
        try {
            if (publisher == null) {
                Accounts.loggedIn();
                Accounts.becomeMember(5);
                publisher = SysConstant.sessionId;
            }
            SysConstant.sessionId = publisher;
            Accounts.call(endpoint, params);
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            SysConstant.sessionId = mine;
        }
    }

    /** A sale (type 1) or purchase (type 2) of grain category cid at place. */
    public static void food(int type, int cid, String place, String title) {
        publish("Home/PublishGrain", "&type=" + type + "&title=" + title + "&PlaceOrigin=" + place
                + "&Phone=13512345678&category_id=" + cid + "&UnitPrice=2000&Number=10&content=test");
    }

    /** A machinery listing of category cid at place. */
    public static void machine(int cid, String place, String title) {
        publish("Home/PublishingMachinery", "&title=" + title + "&Phone=13512345678&category_id=" + cid
                + "&Mechanicalprice=50000&MechanicalNumber=1&Brand=test&Position=" + place + "&content=test");
    }

    /** A vehicle listing of type cid leaving from origin. */
    public static void vehicle(int cid, String origin, String title) {
        publish("Vehicle/PublishVehicle", "&title=" + title + "&price=1500&origin=" + origin
                + "&destination=河南省 郑州市&num=1&phone=13512345678&category_id=" + cid + "&content=test");
    }

    /**
     * The user scrolls a list screen's XRefreshView content from its top down to its end, in one
     * gesture: no answer lands and grows the list before the gesture ends.
     */
    public static void scrollToEnd(View refreshView) {
        View content = ((android.view.ViewGroup) refreshView).getChildAt(0);
        content.scrollTo(0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 200 && content.canScrollVertically(1); i++) {
            content.scrollBy(0, 150);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String unique(String prefix) {
        return prefix + Long.toString(System.nanoTime() % 1000000000L, 36);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
