/*
 * Builds intents for the gallery, the camera and the crop screen and starts each one for a result,
 * so the answer comes back to the activity with the given request code. getPath maps a returned
 * Uri to a file path. Documents-provider Uris are parsed by their authority and document id, while
 * media and download ids are looked up through getDataColumn, which reads the _data column of the
 * first matching row.
 */
package com.zennelor.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Starts the system's gallery, camera and crop screens, and turns a picked image's Uri into a
 * file path.
 */
public class PhotoUtils {

    /** Opens the gallery to pick one image; the result arrives with requestCode. */
    public static void openPic(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // When no app handles picking from the image store, a generic content chooser for images
        // is used instead.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /** Opens the camera, which writes the photo to imageUri. */
    public static void takePicture(Activity activity, Uri imageUri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The grant flags pass read and write access to the Uris the intent carries.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the crop screen on orgUri; the cropped image (aspectX:aspectY, width x height pixels)
     * is written as JPEG to desUri.
     */
    public static void cropImageUri(Activity activity, Uri orgUri, Uri desUri, int aspectX, int aspectY,
                                    int width, int height, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(orgUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, desUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The file path of an image Uri (file:, media content: or a documents-provider Uri), or null. */
    @SuppressLint("NewApi")
    public static String getPath(Context context, Uri uri) {
        // Document Uris exist only from KitKat on, so older systems go straight to the scheme
        // checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                String[] split = docId.split(":");
                // A docId such as primary:DCIM/a.jpg becomes the external storage directory plus
                // /DCIM/a.jpg; other volumes fall through to null.
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + (split.length > 1 ? split[1] : "");
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // A raw: id already holds the path after its four-character prefix.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                // Any other download id must be numeric, or parseLong throws
                // NumberFormatException.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.parseLong(docId));
                return getDataColumn(context, contentUri, null, null);
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                Uri contentUri = null;
                // For image:42 the Images table is queried with _id=42; a type other than image,
                // video or audio leaves contentUri null, and getDataColumn answers that with null.
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Plain content Uris, such as media store rows, are queried for the _data column
            // directly.
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (uri == null) {
            return null;
        }
        // The Images DATA constant names the _data column that the media tables share, so it also
        // serves the video and audio Uris.
        String column = MediaStore.Images.Media.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read; getColumnIndexOrThrow throws
                // IllegalArgumentException if the provider lacks the column.
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } finally {
            // Closing in finally frees the cursor even when reading the row throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
