package com.zennelor.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import com.zennelor.utils.ConfirmDialog;

/**
 * Base of the app's screens: the content view comes from setLayout() (none for 0), then the
 * extras reach initArgs, then InitUI and BindView run.
 */
public abstract class BaseActivity extends Activity {

    public Context mContext;

    public abstract int setLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AccountInfo.init(this);
        if (setLayout() != 0) {
            setContentView(setLayout());
        }
        initArgs(getIntent().getExtras());
        InitUI();
        BindView();
    }

    protected boolean initArgs(Bundle bundle) {
        return true;
    }

    public void InitUI() {
    }

    public void BindView() {
    }

    public void showWebView(WebView webView, String html) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    public void showDialog(String title, String msg, final onDialogClick ok) {
        new ConfirmDialog(this, title, msg, new Runnable() {
            @Override
            public void run() {
                ok.onClick();
            }
        }).show();
    }

    public void showDialog(String title, String msg, String cancelText, String okText,
                           final onDialogClick cancel, final onDialogClick ok) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancel.onClick();
                    }
                })
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ok.onClick();
                    }
                }).show();
    }

    public void requestPermission(String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            for (String permission : permissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permissions, requestCode);
                    return;
                }
            }
        }
        permissionSuccess(requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        permissionSuccess(requestCode);
    }

    public void permissionSuccess(int requestCode) {
    }

    public interface onDialogClick {
        void onClick();
    }
}
