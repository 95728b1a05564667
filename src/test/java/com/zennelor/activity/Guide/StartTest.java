/*
 * Drives the app from the activity that the package manager names as launcher through to the login
 * screen, with Robolectric drawing natively so each screen reached can be pictured. launcher()
 * starts that activity. Every later screen comes from Host.follow on the screen before it and is
 * passed to reached(). One test takes the first-run path through the guide; the other sets the
 * isFirstLogin preference to true first, and then the launcher goes straight to login.
 */
package com.zennelor.activity.Guide;

import android.app.Activity;
import android.content.Intent;

import com.zennelor.Backend;
import com.zennelor.Host;
import com.zennelor.R;
import com.zennelor.Wait;
import com.zennelor.activity.LoginActivity;
import com.zennelor.utils.DataUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's start in its host: the manifest's launcher activity, then the screens it leads to.
 * Each screen reached is printed and pictured under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Before
    public void setUp() {
        Backend.get();
    }

    @After
    public void tearDown() {
        Wait.forAnswers();
    }

    private Activity launcher() throws ClassNotFoundException {
        // The class to start comes from the package's launch intent, so the test starts whichever
        // activity the manifest marks as launcher; that class is loaded by name and started with
        // the same intent.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Host.start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        reached(splash);
        return splash;
    }

    private static void reached(Activity activity) {
        // The printed line pairs each screen's full class name with what Host.picture returns for
        // a picture named after its simple class name.
        System.out.println("reached " + activity.getClass().getName() + ", picture "
                + Host.picture(activity, activity.getClass().getSimpleName()));
    }

    @Test
    public void firstRunLeadsThroughTheGuideToLogin() throws Exception {
        Activity splash = launcher();
        assertTrue(splash instanceof LaunchActivity);
        // Half a second of looper time lets the splash ask for its next screen, and by then the
        // splash must already be finishing.
        Host.idleFor(500);
        assertTrue(splash.isFinishing());
        GuideActivity guide = Host.follow(splash);
        reached(guide);
        guide.findViewById(R.id.guide_start).performClick();
        LoginActivity login = Host.follow(guide);
        reached(login);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterRunsGoStraightToLogin() throws Exception {
        // With this preference set to true before the start, the splash skips the guide and its
        // next screen is the login screen itself.
        DataUtil.putBoolean(RuntimeEnvironment.getApplication(), "isFirstLogin", true);
        Activity splash = launcher();
        Host.idleFor(500);
        Activity next = Host.follow(splash);
        reached(next);
        assertEquals(LoginActivity.class, next.getClass());
    }
}
