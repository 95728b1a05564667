/*
 * Starts activities under Robolectric the way the system would and waits for their server answers
 * with Wait.forAnswers, so a caller gets a screen that has already loaded. follow reads the next
 * intent a screen queued with startActivity and starts that class with the same intent, which lets
 * tests chain splash, login and main. idleFor advances the main looper's clock, and picture
 * renders a window to a PNG. The nested classes are shadows for a test's @Config: three empty ones
 * in place of Robolectric's tab shadows, and one that reports no intent as a sandbox activity
 * intent.
 */
package com.zennelor;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host for the tests: starts screens the way Android would, follows the screen that one
 * screen starts, and saves a picture of a screen under target/screens/.
 */
public class Host {

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Names the component by the application's package and type's class name, so follow can
        // later load the class from getComponent.
        intent.setClassName(org.robolectric.RuntimeEnvironment.getApplication(), type.getName());
        // setup runs create, start, postCreate, resume and visible in turn, so the screen is fully
        // shown before it is returned.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Requests made while the screen was created or resumed are answered before the caller
        // looks at it.
        Wait.forAnswers();
        return activity;
    }

    /** Starts the screen that {@code from} asked for, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        // getNextStartedActivity removes the intent from the queue, so a second follow on the same
        // screen takes the next one and fails if none is left.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        try {
            // Only intents with a component can be followed; the unchecked cast relies on the
            // caller asking for the class that was started.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return start(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void idleFor(long millis) {
        // Runs the tasks due within millis of looper time and moves the clock on; callers use it
        // to let the splash hand on before following it.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Draws the screen's window and saves it as target/screens/{name}.png. */
    public static File picture(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        // A window not yet laid out has zero size, which createBitmap rejects, so 480 by 800 is
        // used instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** Replaces Robolectric's TabActivity shadows with empty ones, so that the tabs really start. */
    @Implements(TabActivity.class)
    public static class RealTabActivity extends org.robolectric.shadows.ShadowActivity {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends org.robolectric.shadows.ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /**
     * isInAndroidSdk false lets the shadow name a class that is not in the public SDK.
     */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }
}
