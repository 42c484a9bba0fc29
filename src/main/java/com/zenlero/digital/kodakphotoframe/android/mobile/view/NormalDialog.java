/*
 * Inflates a message layout whose cancel button setBtnCount shows or hides; confirm dismisses and
 * then calls the listener if one is set, while cancel only dismisses.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenlero.digital.kodakphotoframe.android.mobile.R;

/**
 * 普通提示框：a message with an OK button (BtnCount.One, the default) or with cancel and OK
 * (BtnCount.Tow). Either button closes it; OK then tells the listener.
 */
public class NormalDialog extends Dialog {

    private final TextView tvMessage;
    private final View btCancel;
    private OnConfirmClickListener onConfirmClickListener;

    public enum BtnCount {
        One,
        Tow
    }

    public interface OnConfirmClickListener {
        void onConfirmClick();
    }

    public NormalDialog(Context context) {
        super(context);
        // The no-title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_normal);
        tvMessage = findViewById(R.id.tv_dialog_message);
        btCancel = findViewById(R.id.bt_dialog_cancel);
        btCancel.setOnClickListener(v -> dismiss());
        findViewById(R.id.bt_dialog_confirm).setOnClickListener(v -> {
            dismiss();
            if (onConfirmClickListener != null) {
                onConfirmClickListener.onConfirmClick();
            }
        });
        // Starts with one button, so a caller wanting two must call setBtnCount(BtnCount.Tow)
        // afterwards.
        setBtnCount(BtnCount.One);
    }

    public void setBtnCount(BtnCount btnCount) {
        // Only Tow shows cancel; GONE rather than INVISIBLE takes the hidden button out of the
        // layout so it uses no space.
        btCancel.setVisibility(btnCount == BtnCount.Tow ? View.VISIBLE : View.GONE);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }
}
