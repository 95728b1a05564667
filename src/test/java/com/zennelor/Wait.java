package com.zennelor;

import android.os.Looper;

import com.zennelor.http.HttpUtil;

import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper until a condition holds: answers from the server arrive on it. */
public class Wait {

    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until every request HttpUtil sent, and any it led to, is answered. */
    public static void forAnswers() {
        final ThreadPoolExecutor pool = ReflectionHelpers.getStaticField(HttpUtil.class, "executor");
        do {
            until(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        } while (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty());
    }
}
