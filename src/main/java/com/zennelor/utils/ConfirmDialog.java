/*
 * Confirmation dialog with a title, a tips text and an optional action. onCreate inflates the
 * layout, binds the views with ButterKnife and fills in the text. show() stretches the window
 * across the screen with side padding. The confirm button runs the action and then dismisses; the
 * cancel button only dismisses.
 */
package com.zennelor.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennelor.R;

import java.util.Objects;

/**
 * 确认对话框
 */

public class ConfirmDialog extends Dialog {

    private Context context;
    private String title, tips;

    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private Runnable runnable;

    /**
     * Tips must be non-null because it is always set as the text. A null or empty title keeps
     * whatever title the layout defines.
     */
    public ConfirmDialog(@NonNull Context context, String title, @NonNull String tips, Runnable runnable) {
        super(context, R.style.loadingDialog);
        this.context = context;
        this.title = title;
        this.tips = tips;
        this.runnable = runnable;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        // Binding must follow setContentView so that the bound ids exist in the view tree.
        ButterKnife.bind(this);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        tv_tips.setText(tips);
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first call, so the content is built before the window
        // is sized.
        super.show();
        WindowManager.LayoutParams params = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params = Objects.requireNonNull(getWindow()).getAttributes();
        }
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        View view = getWindow().getDecorView();
        // The same len_16 padding on left and right keeps the full-width window off the screen
        // edges.
        view.setPadding((int) context.getResources().getDimension(R.dimen.len_16), 0, (int) context.getResources().getDimension(R.dimen.len_16), 0);
    }

    @OnClick(R.id.tv_cancel)
    void cancel(View view) {
        dismiss();
    }

    @OnClick(R.id.tv_confirm)
    void confirm() {
        // A null action makes confirm behave like cancel.
        if (runnable != null) {
            // The action runs before dismiss, while the dialog is still showing.
            runnable.run();
        }
        dismiss();
    }


}
