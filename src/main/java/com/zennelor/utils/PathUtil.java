package com.zennelor.utils;

import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps its files on the device.
 */
public class PathUtil {

    /** The app's folder on external storage. */
    private static final String APP_FOLDER = "zennelor";

    /**
     * The app's folder on external storage, made if missing. The path ends with a separator.
     */
    public static String getRootPath() {
        File root = new File(Environment.getExternalStorageDirectory(), APP_FOLDER);
        if (!root.exists()) {
            root.mkdirs();
        }
        return root.getAbsolutePath() + File.separator;
    }
}
