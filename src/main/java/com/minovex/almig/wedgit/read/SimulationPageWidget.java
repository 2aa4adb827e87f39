package com.minovex.almig.wedgit.read;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.minovex.almig.data.BkMixAToc;

import java.util.List;

/**
 * Turns pages like paper: going on, the page's edge is folded over to the finger (its back shown
 * shaded) and uncovers the next page; going back, the previous page is laid over from the left.
 */
public class SimulationPageWidget extends ReadPageView {
    private final Paint paint = new Paint();

    public SimulationPageWidget(Context context, String bookId, List<BkMixAToc.MixToc.Chapters> chapters,
                                OnReadStateChangeListener listener, boolean firstInit) {
        super(context, bookId, chapters, listener, firstInit);
    }

    @Override
    protected void drawTurn(Canvas canvas, float dx, int dir) {
        int w = getWidth(), h = getHeight();
        float finger = dir == 1 ? w + dx : dx;
        float fold = dir == 1 ? (w + finger) / 2 : finger;
        if (dir == 1) {
            drawNeighbor(canvas);
            canvas.save();
            canvas.clipRect(0, 0, fold, h);
            drawCurrent(canvas);
            canvas.restore();
            paint.setColor(pageBackColor());
            canvas.drawRect(finger, 0, fold, h, paint);
        } else {
            drawCurrent(canvas);
            canvas.save();
            canvas.clipRect(0, 0, fold, h);
            drawNeighbor(canvas);
            canvas.restore();
        }
        paint.setColor(Color.argb(80, 0, 0, 0));
        canvas.drawRect(fold, 0, fold + 6, h, paint);
    }
}
