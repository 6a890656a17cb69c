/*
 * Draws the scan frame over the preview: four dim rectangles around a centred square, then the
 * square's green outline.
 */
package com.mitero.charge.widget.qrcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scan window over the camera preview: a green square in the middle, the rest dimmed.
 */
public final class ViewfinderView extends View {
    private final Paint paint = new Paint();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The square's side is three fifths of the width: a 1080×1920 view gets size 648, left 216
        // and top 636.
        int width = getWidth(), height = getHeight(), size = width * 3 / 5;
        int left = (width - size) / 2, top = (height - size) / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        // Top band, left and right strips, then bottom band; together they cover everything but
        // the square, with no overlap.
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, top, left, top + size, paint);
        canvas.drawRect(left + size, top, width, top + size, paint);
        canvas.drawRect(0, top + size, width, height, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GREEN);
        canvas.drawRect(left, top, left + size, top + size, paint);
    }

    public void drawViewfinder() {
        invalidate();
    }
}
