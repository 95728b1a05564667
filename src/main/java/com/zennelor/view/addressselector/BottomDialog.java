/*
 * Wraps an AddressSelector's view in a dialog pinned to the bottom edge at full width. The static
 * show replaces any dialog it showed before. The static dismisss closes that dialog and forgets
 * it, so a listener can close the dialog without holding a reference.
 */
package com.zennelor.view.addressselector;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.zennelor.R;

/**
 * A dialog at the bottom of the screen holding an AddressSelector. The one shown last is kept so
 * that a listener can close it with dismisss().
 */
public class BottomDialog extends Dialog {
    /**
     * Holds only the latest dialog from show(), and with it its activity context, until dismisss
     * clears it.
     */
    private static BottomDialog dialog;

    private final AddressSelector selector;

    public BottomDialog(Context context, AddressSelector.Level level) {
        super(context, R.style.AddressBottomDialog);
        selector = new AddressSelector(context, level);
        setContentView(selector.getView());
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Full screen width, with height wrapping the selector.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        selector.setOnAddressSelectedListener(listener);
    }

    public static void show(Activity activity, OnAddressSelectedListener listener, AddressSelector.Level level) {
        // Closes any earlier dialog first, so at most one is kept and shown.
        dismisss();
        dialog = new BottomDialog(activity, level);
        dialog.setOnAddressSelectedListener(listener);
        dialog.show();
    }

    public static void dismisss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Cleared even when the dialog was already hidden, so a second call does nothing.
            dialog = null;
        }
    }
}
