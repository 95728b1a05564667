package com.zennelor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Small helpers: toasts, the mobile-number check, dp to pixels, and images fetched over HTTP.
 */
public class ToolUtil {

    /** Widest side, in pixels, that resizeBitmap leaves a bitmap. */
    private static final int MAX_SIDE = 480;

    public static void showTip(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A mainland mobile number: 11 digits, starting with 13 to 19.
     */
    public static boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    public static int dip2px(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Downloads the image at url and decodes it. Blocks, so it is for worker threads; returns null
     * when the answer is not an image.
     */
    public static Bitmap getIntentImage(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        try {
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Scales bitmap down, keeping its shape, so that its longer side is at most 480 pixels. A
     * smaller bitmap (or null) is returned as it is.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int side = Math.max(width, height);
        if (side <= MAX_SIDE) {
            return bitmap;
        }
        float scale = (float) MAX_SIDE / side;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }
}
