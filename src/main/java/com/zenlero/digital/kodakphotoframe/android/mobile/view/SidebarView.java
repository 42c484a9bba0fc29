/*
 * Splits its height into 26 equal slots; onTouchEvent maps the touch to a slot in selectedIndex,
 * which onDraw reads to colour that letter, and the listener hears only slot changes.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zenlero.digital.kodakphotoframe.android.mobile.R;

/**
 * 字母索引条：draws A to Z from top to bottom. Touching or sliding over a letter tells the listener
 * its index and the letter; the touched letter is drawn in the accent colour.
 */
public class SidebarView extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedIndex = -1;
    private OnSidebarViewListener onSidebarViewListener;

    public interface OnSidebarViewListener {
        void onSelectItem(int position, String name);
    }

    public SidebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSidebarViewListener(OnSidebarViewListener onSidebarViewListener) {
        this.onSidebarViewListener = onSidebarViewListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = (float) getHeight() / LETTERS.length;
        // Text fits both ways: 520 px high and 30 wide give 20 px slots and size min(16, 24) = 16.
        paint.setTextSize(Math.min(itemHeight * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(ContextCompat.getColor(getContext(),
                    i == selectedIndex ? R.color.colorActionBlueA : R.color.colorSidebarText));
            // The baseline sits 0.8 of the way down each slot, so there A is at y 16 and B at 36.
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In 520 px, y 105 gives 5.25, so index 5, "F"; the clamp holds drags past the edges on A
        // or Z, e.g. y 600 gives 30, clamped to 25.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != selectedIndex) {
                    selectedIndex = index;
                    if (onSidebarViewListener != null) {
                        onSidebarViewListener.onSelectItem(index, LETTERS[index]);
                    }
                    invalidate();
                }
                // Returning true on down keeps the later move and up events coming to this view.
                return true;
            default:
                // Up, cancel and other actions clear the highlight, so the next touch reports even
                // the same letter again.
                selectedIndex = -1;
                invalidate();
                return true;
        }
    }
}
