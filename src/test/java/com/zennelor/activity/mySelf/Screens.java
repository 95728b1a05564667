/*
 * Test helpers that read and drive a Robolectric view tree. texts walks visible views depth-first
 * and joins every TextView's text with '|'. row, shows and gone poll that text through Wait.until,
 * and on timeout rethrow an AssertionError that prints what the screen did show. tap clicks the
 * row found and then drains the main looper, so work posted by the click has run before the caller
 * checks. The other helpers read Robolectric's latest toast and popup, gather views of a type,
 * parse a list answer and assert non-null values.
 */
package com.zennelor.activity.mySelf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zennelor.Wait;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What a user sees and taps on a screen: texts, rows, popups and tips. */
public class Screens {

    /** Every text shown under root, joined by '|'. */
    public static String texts(View root) {
        // Each text is followed by '|', so TextViews "A" then "B" give "A|B|", and a search text
        // can only span two views if it includes the separator.
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden or gone view is skipped together with its whole subtree, so text under an
        // invisible parent never counts as shown.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The clickable view under root whose texts contain text, once it is shown. */
    public static View row(View root, String text) {
        // The lambda cannot assign a local variable, so a one-slot array carries the match found
        // on the last successful poll.
        final View[] found = new View[1];
        try {
            Wait.until(() -> (found[0] = find(root, text)) != null);
        } catch (AssertionError e) {
            // On timeout the current screen text goes into the message, which shows what was on
            // screen instead of the target.
            throw new AssertionError("no row \"" + text + "\" in: " + texts(root));
        }
        return found[0];
    }

    /** Taps the row that shows text. */
    public static void tap(View root, String text) {
        View row = row(root, text);
        row.performClick();
        // Idling the main looper runs messages the click posted, such as a new screen or dialog,
        // before tap returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first match in child order, with children checked before
     * their parent.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        // The parent is tested only after every child has missed, so a clickable container is
        // returned only when no clickable view inside it also contains the text.
        return view.hasOnClickListeners() && texts(view).contains(text) ? view : null;
    }

    /** Waits until root shows text. */
    public static void shows(View root, String text) {
        try {
            Wait.until(() -> texts(root).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not shown in: " + texts(root));
        }
    }

    public static void shows(Activity activity, String text) {
        shows(activity.getWindow().getDecorView(), text);
    }

    /** Waits until root no longer shows text. */
    public static void gone(View root, String text) {
        try {
            // If the text is absent at the first poll, this passes at once.
            Wait.until(() -> !texts(root).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" still shown in: " + texts(root));
        }
    }

    /** A list answer of the stand-in for the session's user. */
    public static com.google.gson.JsonObject list(String endpoint, String params) {
        // Parses the string from Accounts.list as a JSON object, so an answer that is not an
        // object makes Gson throw.
        return com.google.gson.JsonParser.parseString(com.zennelor.Accounts.list(endpoint, params)).getAsJsonObject();
    }

    /** The last tip (toast) shown. */
    public static String tip() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The popup shown last; null if none. */
    public static PopupWindow popup() {
        // Reads the most recent popup that Robolectric's application shadow recorded.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Unlike texts and find, this collects matching views even when they or their parents are
     * hidden.
     */
    public static List<View> all(View root, Class<?> type) {
        List<View> out = new ArrayList<>();
        all(root, type, out);
        return out;
    }

    private static void all(View view, Class<?> type, List<View> out) {
        if (type.isInstance(view)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /**
     * Returns its argument so the assertion can be used inline within an expression.
     */
    public static <T> T notNull(T value) {
        assertNotNull(value);
        return value;
    }
}
