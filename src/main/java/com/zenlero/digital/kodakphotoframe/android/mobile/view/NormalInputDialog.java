/*
 * Inflates an input layout. Cancel dismisses and then calls onCancelClick, while confirm passes
 * the trimmed text to onConfirmClick without dismissing, so the listener decides whether to close
 * the dialog or keep it open for new input.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlero.digital.kodakphotoframe.android.mobile.R;

/**
 * 输入框：a text field with cancel and OK. OK hands the text (trimmed) to the listener and leaves
 * closing to it; cancel closes the dialog.
 */
public class NormalInputDialog extends Dialog {

    /**
     * Protected so that TitleInputDialog can fill and show the title.
     */
    protected final TextView tvTitle;
    private final EditText etInput;
    private OnInputClickListener onInputClickListener;

    public interface OnInputClickListener {
        void onConfirmClick(String inputStr);

        void onCancelClick();
    }

    public NormalInputDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input);
        tvTitle = findViewById(R.id.tv_dialog_title);
        etInput = findViewById(R.id.et_dialog_input);
        // Dismissing first means onCancelClick runs with the dialog already closed.
        findViewById(R.id.bt_dialog_cancel).setOnClickListener(v -> {
            dismiss();
            if (onInputClickListener != null) {
                onInputClickListener.onCancelClick();
            }
        });
        findViewById(R.id.bt_dialog_confirm).setOnClickListener(v -> {
            if (onInputClickListener != null) {
                // Leading and trailing spaces are cut: "  home " arrives as "home", and input of
                // only spaces as "".
                onInputClickListener.onConfirmClick(etInput.getText().toString().trim());
            }
        });
    }

    public void setInputHint(String hint) {
        etInput.setHint(hint);
    }

    public void setOnInputClickListener(OnInputClickListener onInputClickListener) {
        this.onInputClickListener = onInputClickListener;
    }
}
