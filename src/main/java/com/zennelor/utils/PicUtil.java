package com.zennelor.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads pictures at full size.
 */
public class PicUtil {

    /**
     * The picture at path: an http(s) address is downloaded, anything else is read as a local
     * file. Blocks; returns null when the data is not an image.
     */
    public static Bitmap getbitmap(String path) throws IOException {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            InputStream in = new URL(path).openStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        }
        return BitmapFactory.decodeFile(path);
    }
}
