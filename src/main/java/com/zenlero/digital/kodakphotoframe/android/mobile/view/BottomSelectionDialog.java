/*
 * Builds a bottom sheet from a layout with a title, an item container and a cancel row.
 * setListData inflates one row per entry, and the listener is read only at click time, so it may
 * be set before or after the data.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlero.digital.common.photoframe.bean.BottomSelectionItemInfo;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;

import java.util.List;

/**
 * 底部选择框：a title, one row per item in the item's colour, and a cancel row. Picking a row
 * closes the dialog and tells the listener the item and its position.
 */
public class BottomSelectionDialog extends Dialog {

    private final TextView tvTitle;
    private final LinearLayout llItems;
    private OnClickChangeListener onClickChangeListener;

    public interface OnClickChangeListener {
        void onClick(BottomSelectionItemInfo result, int position);
    }

    public BottomSelectionDialog(Context context) {
        super(context);
        // The no-title feature must be requested before setContentView, or the framework rejects
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bottom_selection);
        // No framework frame around it: the sheet sits on the bottom edge at full width.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvTitle = findViewById(R.id.tv_dialog_title);
        llItems = findViewById(R.id.ll_dialog_items);
        // Cancel only closes the sheet; the listener is not told.
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> dismiss());
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setListData(List<BottomSelectionItemInfo> listData) {
        // Clearing first makes a second call replace the rows instead of adding to them.
        llItems.removeAllViews();
        for (int i = 0; i < listData.size(); i++) {
            BottomSelectionItemInfo info = listData.get(i);
            // Inflating against the container without attaching gives the row the container's
            // layout params; addView attaches it below.
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_bottom_selection, llItems, false);
            item.setText(info.getText());
            item.setTextColor(info.getColor());
            // The lambda needs an effectively final copy of the loop index; for the third row it
            // reports 2.
            final int position = i;
            item.setOnClickListener(v -> {
                // The sheet closes before the listener runs, and with no listener a click only
                // closes it.
                dismiss();
                if (onClickChangeListener != null) {
                    onClickChangeListener.onClick(info, position);
                }
            });
            llItems.addView(item);
        }
    }

    public void setOnClickChangeListener(OnClickChangeListener onClickChangeListener) {
        this.onClickChangeListener = onClickChangeListener;
    }
}
