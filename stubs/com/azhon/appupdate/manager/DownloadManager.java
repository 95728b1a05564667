// Stand-in for the app-update library's DownloadManager (com.azhon.appupdate): download() offers
// the update in an AlertDialog (version name, size, description); "升级" fetches the apk from the
// given URL into downloadPath/apkName on a background thread with HttpURLConnection and reports
// start, downloading(max, progress), done(file) or error(e) to the OnDownloadListener on the main
// thread; then, if asked, opens the installer for the file. An apk version code that is not newer
// than the app's shows only the "newest" toast (when asked for).
package com.azhon.appupdate.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The library shows its own styled update dialog and downloads in a service with a progress
 * notification; this stub uses a plain AlertDialog and a bare thread and posts no notification.
 */
public class DownloadManager {

    private static final String TAG = "AppUpdate";
    private static DownloadManager instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private String apkName = "";
    private String apkUrl = "";
    private int smallIcon;
    private boolean showNewerToast;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private String downloadPath = "";
    private int apkVersionCode;
    private String apkVersionName = "";
    private String apkSize = "";
    private String apkDescription = "";

    /** The one manager; the context given last is the one the offer is shown in. */
    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        instance.context = context;
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        this.showNewerToast = showNewerToast;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public DownloadManager setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
        return this;
    }

    public DownloadManager setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    public DownloadManager setApkSize(String apkSize) {
        this.apkSize = apkSize;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    public void download() {
        if (apkVersionCode <= appVersionCode()) {
            if (showNewerToast) {
                Toast.makeText(context, "当前已是最新版本！", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        String message = (TextUtils.isEmpty(apkSize) ? "" : "新版本大小：" + apkSize + "M\n\n")
                + (apkDescription == null ? "" : apkDescription);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本：" + apkVersionName)
                .setMessage(message)
                .setCancelable(!configuration.isForcedUpgrade())
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        click(OnButtonClickListener.UPDATE);
                        startDownload();
                    }
                });
        if (smallIcon != 0) {
            builder.setIcon(smallIcon);
        }
        if (!configuration.isForcedUpgrade()) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    click(OnButtonClickListener.CANCEL);
                }
            });
        }
        builder.show();
    }

    private int appVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void click(int id) {
        if (configuration.getButtonClickListener() != null) {
            configuration.getButtonClickListener().onButtonClick(id);
        }
    }

    private void startDownload() {
        final String url = apkUrl;
        final File file = new File(downloadPath, apkName);
        final OnDownloadListener listener = configuration.getOnDownloadListener();
        final boolean jump = configuration.isJumpInstallPage();
        final boolean log = configuration.isEnableLog();
        final Context app = context.getApplicationContext();
        report(listener, new Runnable() {
            @Override
            public void run() {
                listener.start();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(url, file, listener);
                    if (log) {
                        Log.d(TAG, "downloaded " + url + " to " + file);
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.done(file);
                            }
                            if (jump) {
                                install(app, file);
                            }
                        }
                    });
                } catch (final Exception e) {
                    if (log) {
                        Log.e(TAG, "download of " + url + " failed", e);
                    }
                    report(listener, new Runnable() {
                        @Override
                        public void run() {
                            listener.error(e);
                        }
                    });
                }
            }
        }, "AppUpdate-download").start();
    }

    private void fetch(String url, File file, final OnDownloadListener listener) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new IOException("HTTP " + code + " for " + url);
        }
        final int max = connection.getContentLength();
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        InputStream in = connection.getInputStream();
        // Always writes from the first byte, replacing any earlier part; the library can resume a
        // partial file when breakpoint download is on.
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            int total = 0;
            int reported = -1;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
                total += read;
                // At most one report per percent (per 64 KB when the length is unknown).
                final int progress = total;
                int step = max > 0 ? (int) (100L * total / max) : total >> 16;
                if (step != reported) {
                    reported = step;
                    report(listener, new Runnable() {
                        @Override
                        public void run() {
                            listener.downloading(max, progress);
                        }
                    });
                }
            }
        } finally {
            out.close();
            in.close();
            connection.disconnect();
        }
    }

    private void report(OnDownloadListener listener, Runnable call) {
        if (listener != null) {
            main.post(call);
        }
    }

    /** Opens the package installer for the apk; a host without one leaves the file in place. */
    private static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The library hands the apk to the installer through a content URI from its own
        // FileProvider; this stub passes a file URI.
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "no installer for " + apk, e);
        }
    }
}
