package com.minovex.almig.wedgit.read;

import android.content.Context;
import android.graphics.Canvas;

import com.minovex.almig.data.BkMixAToc;

import java.util.List;

/** Turns pages by sliding: the page follows the finger and the next (or previous) one comes in beside it. */
public class SlidePageWidget extends ReadPageView {

    public SlidePageWidget(Context context, String bookId, List<BkMixAToc.MixToc.Chapters> chapters,
                           OnReadStateChangeListener listener, boolean firstInit) {
        super(context, bookId, chapters, listener, firstInit);
    }

    @Override
    protected void drawTurn(Canvas canvas, float dx, int dir) {
        canvas.save();
        canvas.translate(dx, 0);
        drawCurrent(canvas);
        canvas.restore();
        canvas.save();
        canvas.translate(dir == 1 ? dx + getWidth() : dx - getWidth(), 0);
        drawNeighbor(canvas);
        canvas.restore();
    }
}
