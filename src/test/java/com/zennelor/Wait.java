package com.zennelor;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.zennelor.http.HttpUtil;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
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

    /**
     * Runs the main looper until every request HttpUtil sent and every picture Glide loads, and any
     * they led to, is answered. Tests end with it too, so that nothing lands in the next test.
     */
    public static void forAnswers() {
        do {
            until(Wait::nothingInFlight);
        } while (!nothingInFlight());
    }

    /** HttpUtil's pool, then Glide's disk-cache and source pools (a load moves from the one to the other). */
    private static boolean nothingInFlight() {
        List<ThreadPoolExecutor> pools = new ArrayList<>();
        pools.add(ReflectionHelpers.getStaticField(HttpUtil.class, "executor"));
        Object glide = ReflectionHelpers.getStaticField(Glide.class, "glide");
        if (glide != null) {
            Object jobs = ReflectionHelpers.getField(ReflectionHelpers.getField(glide, "engine"), "engineJobFactory");
            pools.add(ReflectionHelpers.getField(jobs, "diskCacheService"));
            pools.add(ReflectionHelpers.getField(jobs, "sourceService"));
        }
        for (ThreadPoolExecutor pool : pools) {
            if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
