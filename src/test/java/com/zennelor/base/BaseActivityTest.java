/*
 * Robolectric tests of BaseActivity. Screen records each hook the base class calls in calls, in
 * order, so one test can check the order onCreate runs them in. The other test opens showDialog
 * twice, once closing with cancel and once with confirm, and counts how often its action runs.
 */
package com.zennelor.base;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.zennelor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class Screen extends BaseActivity {
        /**
         * Appended to by every overridden hook, so its order is the order BaseActivity called
         * them.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public int setLayout() {
            calls.add("setLayout");
            return R.layout.load;
        }

        @Override
        protected boolean initArgs(Bundle bundle) {
            calls.add("initArgs:" + (bundle == null ? null : bundle.getString("aid")));
            // Keeps the base class's return value, so only the recording differs from
            // BaseActivity.
            return super.initArgs(bundle);
        }

        @Override
        public void InitUI() {
            // Records whether the content frame exists at this point, which shows the layout was
            // set before InitUI ran.
            calls.add("InitUI:" + (findViewById(android.R.id.content) != null));
        }

        @Override
        public void BindView() {
            calls.add("BindView");
        }
    }

    @Test
    public void onCreateSetsTheLayoutThenArgsThenViews() {
        android.content.Intent intent = new android.content.Intent().putExtra("aid", "7");
        Screen screen = Robolectric.buildActivity(Screen.class, intent).create().get();
        // The expected order records setLayout twice before initArgs, so create calls it two
        // times; initArgs receives the intent's "aid" extra "7".
        assertEquals("[setLayout, setLayout, initArgs:7, InitUI:true, BindView]", screen.calls.toString());
    }

    @Test
    public void confirmDialogRunsTheActionOnlyOnConfirm() {
        // setup() runs create through resume, so the activity has a live window that a dialog can
        // attach to.
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        final int[] ok = {0};
        screen.showDialog("退出", "确定要退出当前账号吗？", () -> ok[0]++);
        // The dialog is shown through the main looper, so it must be idled before ShadowDialog
        // reports it as the latest.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出当前账号吗？", ((TextView) dialog.findViewById(R.id.tv_tips)).getText().toString());
        assertEquals("退出", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // Cancel must close the dialog without running the action, so ok stays 0.
        dialog.findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(0, ok[0]);

        // With an empty title, the dialog falls back to the default title asserted below.
        screen.showDialog("", "再试", () -> ok[0]++);
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, ok[0]);
        // setup() also passes through BindView, so the hooks ran on this path too.
        assertTrue(screen.calls.contains("BindView"));
    }
}
