package com.zennelor.activity.Publish;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerImpl;
import android.widget.ListView;
import android.widget.TextView;

import com.zennelor.Accounts;
import com.zennelor.Host;
import com.zennelor.R;
import com.zennelor.Wait;
import com.zennelor.view.addressselector.model.LocationBaseModel;


import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static org.junit.Assert.assertNotNull;

/** What a user sees and taps on the detail and publishing screens. */
public class Screens {

    /** All the text a view shows, its children's included. */
    public static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup && view.getVisibility() != View.GONE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The view showing exactly this text, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view that shows this text. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("nothing shows " + text, view);
        view.performClick();
        Host.idleFor(10);
    }

    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** The row of a list that shows this text, once the list shows it. */
    public static View row(final ViewGroup list, final String text) {
        Wait.until(() -> {
            Host.idleFor(20);
            return rowOrNull(list, text) != null;
        });
        return rowOrNull(list, text);
    }

    public static View rowOrNull(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The popup window the screen opened last. */
    public static View popup(Activity activity) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract((WindowManagerImpl) activity.getWindowManager())).getViews();
        return views.get(views.size() - 1);
    }

    /** The body of a list answer of the stand-in, for the session's user. */
    public static String list(String endpoint, String params) {
        return Accounts.list(endpoint, params);
    }

    /** Presses a button of the last alert dialog. */
    public static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        Host.idleFor(10);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with this text; the next wait then needs a new toast. */
    public static void toast(final String text) {
        Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** Picks province, city and county in the address selector the screen opened. */
    public static void address(String... names) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        final ListView list = (ListView) dialog.findViewById(R.id.address_list);
        for (final String name : names) {
            final int[] at = {-1};
            Wait.until(() -> {
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    if (name.equals(((LocationBaseModel) list.getAdapter().getItem(i)).name)) {
                        at[0] = i;
                    }
                }
                return at[0] >= 0;
            });
            list.performItemClick(null, at[0], at[0]);
        }
        Host.idleFor(10);
    }
}
