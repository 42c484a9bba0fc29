/*
 * Shows upload progress as a bar and a formatted text. The cancel button only calls the listener,
 * so the owner must stop the upload and dismiss the dialog itself.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenlero.digital.kodakphotoframe.android.mobile.R;

/**
 * 上传进度框：progress in percent and a cancel button; back does not close it while sending.
 */
public class ProgressUploadDialog extends Dialog {

    private final ProgressBar pbProgress;
    private final TextView tvProgress;
    private OnCancelClickListener onCancelClickListener;

    public interface OnCancelClickListener {
        void onCancelClick();
    }

    public ProgressUploadDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progress_upload);
        // Back key and outside touches cannot close it, leaving the cancel button and code as the
        // ways to close it.
        setCancelable(false);
        pbProgress = findViewById(R.id.pb_dialog_progress);
        tvProgress = findViewById(R.id.tv_dialog_progress);
        findViewById(R.id.bt_dialog_cancel).setOnClickListener(v -> {
            if (onCancelClickListener != null) {
                onCancelClickListener.onCancelClick();
            }
        });
    }

    /**
     * The same value feeds bar and text: 42 moves the bar to 42 and formats text_dialog_progress
     * with 42.
     */
    public void setProgress(int progress) {
        pbProgress.setProgress(progress);
        tvProgress.setText(getContext().getString(R.string.text_dialog_progress, progress));
    }

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }
}
