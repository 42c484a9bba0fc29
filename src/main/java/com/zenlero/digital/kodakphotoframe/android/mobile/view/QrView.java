/*
 * Draws the scanner's default viewfinder, then overlays a mark at each corner of the framing
 * rectangle, each mark made of one horizontal and one vertical bar.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.journeyapps.barcodescanner.ViewfinderView;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;

/**
 * 扫码取景框：the scanner's own mask and laser, with a corner mark at each corner of the scan
 * area in the accent colour.
 */
public class QrView extends ViewfinderView {

    public QrView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // framingRect comes from the parent and is null until the scan area is known; in that case
        // only the parent's drawing appears.
        Rect frame = framingRect;
        if (frame == null) {
            return;
        }
        int length = frame.width() / 10;
        // Marks scale with the frame: 600 px wide gives bars 60 long and 10 thick; 180 px gives 18
        // long and, since 18/6 is 3, the 4 px minimum.
        int width = Math.max(4, length / 6);
        // This recolours the parent's paint after the parent has finished drawing this frame.
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorActionBlueA));
        // Each corner gets a length-by-thickness bar along the top or bottom edge and a
        // thickness-by-length bar along the side, overlapping in the corner square.
        canvas.drawRect(frame.left, frame.top, frame.left + length, frame.top + width, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + width, frame.top + length, paint);
        canvas.drawRect(frame.right - length, frame.top, frame.right, frame.top + width, paint);
        canvas.drawRect(frame.right - width, frame.top, frame.right, frame.top + length, paint);
        canvas.drawRect(frame.left, frame.bottom - width, frame.left + length, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - length, frame.left + width, frame.bottom, paint);
        canvas.drawRect(frame.right - length, frame.bottom - width, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - width, frame.bottom - length, frame.right, frame.bottom, paint);
    }
}
