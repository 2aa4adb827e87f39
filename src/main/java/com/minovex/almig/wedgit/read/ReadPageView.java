/*
 * Breaks the cached text of one chapter at a time into pages sized to the view and font, and draws
 * the current page with its title, battery, clock and page label. openChapter handles every
 * chapter move: it checks the cache, reads and paginates the text, picks a page and calls
 * showPage, which saves progress, tells the listener and redraws. nextPage and prePage step
 * through pages and cross chapter ends through openChapter. A press either turns by screen third
 * on release or, past the touch slop, sets dragDir and a neighbour page that the subclass's
 * drawTurn paints. EventBus messages, received while attached, underline lines and turn pages
 * during read-aloud.
 */
package com.minovex.almig.wedgit.read;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.minovex.almig.data.BkMixAToc;
import com.minovex.almig.data.EvMsg;
import com.minovex.almig.mgr.CacheMgr;
import com.minovex.almig.mgr.SettingMgr;
import com.minovex.almig.mgr.ThemeMgr;
import com.minovex.almig.utils.FileUtils;
import com.minovex.almig.utils.PrefsManager;
import com.minovex.almig.utils.ScreenUtils;
import com.minovex.almig.utils.TtsManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * Shows the current chapter (its cached text file) in pages laid out for the view's size and the
 * font size, with the chapter title on top and battery, time and page number below. A tap on the
 * left or right third turns back or on, the middle third toggles the menu; a drag turns with the
 * subclass's animation. The page shown is saved as the book's progress.
 */
public abstract class ReadPageView extends View {
    /** False until a chapter is shown; the reader then calls init rather than jumpToChapter. */
    public boolean isPrepared = false;

    protected final String bookId;
    protected final List<BkMixAToc.MixToc.Chapters> chapters;
    protected final OnReadStateChangeListener listener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int margin = ScreenUtils.dpToPxInt(16);
    private final int headerHeight = ScreenUtils.dpToPxInt(36);
    private final int footerHeight = ScreenUtils.dpToPxInt(36);
    /**
     * How far a finger must move before a press counts as a drag rather than a tap.
     */
    private final int touchSlop;
    private int bgColor;
    /**
     * Percent of battery used; the footer fills the remaining percent.
     */
    private int batteryUsed;
    private String time = new SimpleDateFormat("HH:mm").format(new Date());
    /** Lines before this index are underlined as read aloud; -1 none. */
    private int readLines = -1;

    /**
     * 1-based chapter now laid out; title(n) reads chapters.get(n - 1).
     */
    private int chapter = 1;
    private String text = "";
    /**
     * Not empty once a chapter is open, because paginate adds an empty Page for empty text.
     */
    private List<Page> pages = new ArrayList<>();
    /**
     * 0-based index into pages; the listener and footer get page + 1.
     */
    private int page;

    private float downX;
    private boolean moved;
    /** 1 while dragging to the next page, -1 to the previous one, 0 otherwise. */
    protected int dragDir;
    protected float dragX;
    /**
     * Page drawn beside the current one during a drag; null when none is at hand, and drawPage
     * then draws only the header and footer.
     */
    private Page neighbor;
    private String neighborTitle;

    /**
     * start is the chapter-text index of the page's first character and end the index after its
     * last; a line ending a paragraph carries a trailing @ that drawing strips.
     */
    static class Page {
        int start, end;
        Vector<String> lines = new Vector<>();
    }

    public ReadPageView(Context context, String bookId, List<BkMixAToc.MixToc.Chapters> chapters,
                        OnReadStateChangeListener listener, boolean firstInit) {
        super(context);
        this.bookId = bookId;
        this.chapters = chapters;
        this.listener = listener;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextSize(SettingMgr.getInstance().getBKReadFontSize());
        infoPaint.setTextSize(ScreenUtils.dpToPx(12));
        setTheme(SettingMgr.getInstance().getBKReadTheme());
    }

    /** Opens the book where it was left (chapter 1 for a new book). */
    public void init(int theme) {
        // The night flag overrides the given theme; since setTheme saves only day themes, the
        // stored day theme outlives a night session.
        setTheme(PrefsManager.getInstance().getBooleanOr("isNight", false) ? ThemeMgr.BK_NIGHT : theme);
        // Progress holds the chapter and the page's first character, so reopening after a font or
        // size change lands on the page that now holds that character.
        int[] pos = SettingMgr.getInstance().getBKReadProgress(bookId);
        openChapter(pos[0], pos[1], false);
    }

    public void jumpToChapter(int chapter) {
        openChapter(chapter, 0, false);
    }

    /** [chapter, start, end] as given by getReadPos. */
    public void setPosition(int[] pos) {
        openChapter(pos[0], pos[1], false);
    }

    public int[] getReadPos() {
        // Before any chapter opens there are no pages, so the range 0..0 of the current chapter is
        // returned.
        if (pages.isEmpty()) return new int[]{chapter, 0, 0};
        Page p = pages.get(page);
        return new int[]{chapter, p.start, p.end};
    }

    /** The first line of the page. */
    public String getHeadLine() {
        if (pages.isEmpty() || pages.get(page).lines.isEmpty()) return "";
        return pages.get(page).lines.get(0).replace("@", "");
    }

    public void nextPage() {
        // Ignored until a chapter is shown, so taps or read-aloud events before init do nothing.
        if (!isPrepared) return;
        if (page < pages.size() - 1) {
            page++;
            showPage();
        } else if (chapter < chapters.size()) {
            openChapter(chapter + 1, 0, false);
        } else {
            listener.onLastPage();
        }
    }

    public void prePage() {
        if (!isPrepared) return;
        if (page > 0) {
            page--;
            showPage();
        } else if (chapter > 1) {
            // Going back across a chapter boundary lands on the previous chapter's last page.
            openChapter(chapter - 1, 0, true);
        }
    }

    public void setFontSize(int px) {
        textPaint.setTextSize(px);
        // The size is saved before relayout, which keeps the reader on the page holding the same
        // first character.
        SettingMgr.getInstance().saveBKReadFontSize(px);
        relayout();
    }

    public void setTextColor(int textColor, int infoColor) {
        textPaint.setColor(textColor);
        infoPaint.setColor(infoColor);
        invalidate();
    }

    /** A ThemeMgr theme; a day theme is kept as the reader's theme. */
    public void setTheme(int theme) {
        bgColor = ThemeMgr.getBKThemeColor(theme);
        if (theme != ThemeMgr.BK_NIGHT) SettingMgr.getInstance().saveBKReadTheme(theme);
        invalidate();
    }

    /** The part of the battery used, 100 - level. */
    public void setBattery(int used) {
        batteryUsed = used;
        invalidate();
    }

    public void setTime(String time) {
        this.time = time;
        invalidate();
    }

    private boolean openChapter(int n, int startPos, boolean lastPage) {
        // A missing chapter file leaves chapter, text and pages as they were.
        if (CacheMgr.getInstance().getChaFile(bookId, n) == null) {
            listener.onLoadChapterFailure(n);
            return false;
        }
        // Worked out before chapter is overwritten; the first open counts as a change even for the
        // same number, so the listener hears of the first chapter.
        boolean changed = n != chapter || !isPrepared;
        chapter = n;
        text = FileUtils.readChapter(bookId, n);
        pages = paginate(text);
        // Otherwise pageOf picks the page holding startPos; startPos 0 gives page 0.
        page = lastPage ? pages.size() - 1 : pageOf(pages, startPos);
        isPrepared = true;
        if (changed) listener.onChapterChanged(n);
        showPage();
        return true;
    }

    private void showPage() {
        // An underline belongs to the old page, so it is cleared.
        readLines = -1;
        Page p = pages.get(page);
        SettingMgr.getInstance().saveBKReadProgress(bookId, chapter, p.start, p.end);
        // The listener gets its own Vector, so changing it leaves the page's lines as they are.
        listener.onPageChanged(chapter, page + 1, new Vector<>(p.lines));
        invalidate();
    }

    /** Lays the chapter out again (new size or font), keeping the page that holds the first character shown. */
    private void relayout() {
        if (!isPrepared) return;
        // The start comes from the old layout, before pages is replaced.
        int start = pages.get(page).start;
        pages = paginate(text);
        page = pageOf(pages, start);
        showPage();
    }

    /**
     * Scans for the last page starting at or before pos: with starts 0, 300 and 620 and pos 450 it
     * returns 1; a single page, or pos before the second start, gives 0.
     */
    private static int pageOf(List<Page> pages, int pos) {
        int i = 0;
        while (i + 1 < pages.size() && pages.get(i + 1).start <= pos) i++;
        return i;
    }

    private int pageWidth() {
        // Before layout the view has width 0, so the screen width is used; onSizeChanged then lays
        // out again with the real size.
        return getWidth() > 0 ? getWidth() : ScreenUtils.getScreenWidth();
    }

    private int pageHeight() {
        return getHeight() > 0 ? getHeight() : ScreenUtils.getScreenHeight();
    }

    private float lineHeight() {
        return textPaint.getTextSize() * 1.5f;
    }

    /** Breaks each paragraph (a "\n"-ended run) into lines that fit the width, and the lines into pages. */
    private List<Page> paginate(String text) {
        List<Page> result = new ArrayList<>();
        float width = pageWidth() - 2 * margin;
        // At least one line per page so a tiny view still makes progress; height 1920 px, header
        // and footer 108 px each and text 48 px (72 px lines) give (1920 - 216) / 72 = 23 lines.
        int perPage = Math.max(1, (int) ((pageHeight() - headerHeight - footerHeight) / lineHeight()));
        Page p = null;
        int start = 0;
        while (start < text.length()) {
            // A paragraph runs to the next newline, or to the text's end for the last one; the
            // newline belongs to no line.
            int end = text.indexOf('\n', start);
            if (end < 0) end = text.length();
            int pos = start;
            do {
                // breakText counts the characters that fit the width; at least one is taken so a
                // glyph wider than the page can't stall the loop, and an empty paragraph (end ==
                // pos) gives one empty line.
                int n = end > pos ? Math.max(1, textPaint.breakText(text, pos, end, true, width, null)) : 0;
                String line = text.substring(pos, pos + n);
                // A new page starts when there is none or the current one is full, recording where
                // in the text it begins.
                if (p == null || p.lines.size() == perPage) {
                    p = new Page();
                    p.start = pos;
                    result.add(p);
                }
                pos += n;
                // Only a paragraph's final line gets the @; end moves with every line, so it ends
                // up just after the page's last character.
                p.lines.add(pos >= end ? line + "@" : line);
                p.end = pos;
            } while (pos < end);
            // Skips the newline that ended the paragraph.
            start = end + 1;
        }
        // Empty text yields no lines, so one empty page keeps pages.get(page) valid.
        if (result.isEmpty()) result.add(new Page());
        return result;
    }

    private String title(int n) {
        // An out-of-range number or a null title gives an empty string.
        return n >= 1 && n <= chapters.size() && chapters.get(n - 1).title != null ? chapters.get(n - 1).title : "";
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes both line width and lines per page, so the chapter is laid out again.
        relayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // dx is clamped to the turn's direction: towards the next page it stays at or below 0,
        // towards the previous at or above 0.
        if (dragDir != 0) {
            drawTurn(canvas, dragDir == 1 ? Math.min(dragX, 0) : Math.max(dragX, 0), dragDir);
        } else {
            drawCurrent(canvas);
        }
    }

    /** Draws the turn in progress: dx is the drag distance, dir 1 to the next page, -1 to the previous one. */
    protected abstract void drawTurn(Canvas canvas, float dx, int dir);

    protected void drawCurrent(Canvas canvas) {
        drawPage(canvas, pages.isEmpty() ? null : pages.get(page), title(chapter),
                pages.isEmpty() ? "" : (page + 1) + "/" + pages.size(), readLines);
    }

    protected void drawNeighbor(Canvas canvas) {
        // A neighbour page shows no page label and no underline.
        drawPage(canvas, neighbor, neighborTitle, "", -1);
    }

    private void drawPage(Canvas canvas, Page p, String title, String pageLabel, int underlined) {
        int w = pageWidth(), h = pageHeight();
        canvas.save();
        // The clip keeps each page inside one view-sized rect, so drawTurn can translate or
        // overlay pages without spilling.
        canvas.clipRect(0, 0, w, h);
        canvas.drawColor(bgColor);
        infoPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(title, margin, headerHeight * 0.7f, infoPaint);
        if (p != null) {
            // The first baseline sits one text size below the header; later lines step by
            // lineHeight.
            float y = headerHeight + textPaint.getTextSize();
            for (int i = 0; i < p.lines.size(); i++) {
                canvas.drawText(p.lines.get(i).replace("@", ""), margin, y, textPaint);
                // Lines read aloud so far get a rule 4 px below the baseline.
                if (i < underlined) canvas.drawLine(margin, y + 4, w - margin, y + 4, infoPaint);
                y += lineHeight();
            }
        }
        float base = h - footerHeight * 0.35f;
        float bw = ScreenUtils.dpToPx(20), bh = ScreenUtils.dpToPx(10);
        infoPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(margin, base - bh, margin + bw, base, infoPaint);
        infoPaint.setStyle(Paint.Style.FILL);
        // With batteryUsed 30 the fill covers 70 percent of the 20 dp outline; values past 0..100
        // are clamped.
        canvas.drawRect(margin, base - bh, margin + bw * Math.max(0, Math.min(100, 100 - batteryUsed)) / 100f, base, infoPaint);
        canvas.drawText(time, margin + bw + ScreenUtils.dpToPx(8), base, infoPaint);
        infoPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(pageLabel, w - margin, base, infoPaint);
        canvas.restore();
    }

    protected int pageBackColor() {
        // Each channel is scaled to 7/8, so a white background gives 223, 223, 223.
        return Color.argb(255, Color.red(bgColor) * 7 / 8, Color.green(bgColor) * 7 / 8, Color.blue(bgColor) * 7 / 8);
    }

    /** The page a drag towards dir would bring, if it is at hand. */
    private void findNeighbor(int dir) {
        neighbor = null;
        // Within the chapter the neighbour keeps the current title.
        neighborTitle = title(chapter);
        if (dir == 1 && page < pages.size() - 1) {
            neighbor = pages.get(page + 1);
        } else if (dir == -1 && page > 0) {
            neighbor = pages.get(page - 1);
        } else {
            int n = chapter + dir;
            neighborTitle = title(n);
            // A neighbouring chapter is read and paginated only if cached, taking its first page
            // when going on and its last when going back; otherwise neighbor stays null.
            if (n >= 1 && n <= chapters.size() && CacheMgr.getInstance().getChaFile(bookId, n) != null) {
                List<Page> other = paginate(FileUtils.readChapter(bookId, n));
                neighbor = other.get(dir == 1 ? 0 : other.size() - 1);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                // A drag starts once the move passes touchSlop and a chapter is shown; moving left
                // (dx < 0) heads for the next page.
                if (!moved && isPrepared && Math.abs(dx) > touchSlop) {
                    moved = true;
                    dragDir = dx < 0 ? 1 : -1;
                    findNeighbor(dragDir);
                    listener.onFlip();
                }
                if (moved) {
                    dragX = dx;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A drag turns only if the finger ends on the side it set out towards; dragDir is
                // reset first so the turned page is drawn whole.
                if (moved) {
                    int dir = dragDir;
                    dragDir = 0;
                    neighbor = null;
                    if (dir == 1 && dragX < 0) nextPage();
                    else if (dir == -1 && dragX > 0) prePage();
                    invalidate();
                } else if (downX < pageWidth() / 3f) {
                    listener.onFlip();
                    prePage();
                } else if (downX > pageWidth() * 2 / 3f) {
                    listener.onFlip();
                    nextPage();
                } else {
                    listener.onCenterClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel ends the drag display without turning a page.
                dragDir = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus rejects a second registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /** Reading aloud: "DrawLine" n underlines the first n lines (-1 none), "IsTurn" turns to the next page. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadAloud(EvMsg msg) {
        if ("DrawLine".equals(msg.getBkMsg())) {
            readLines = msg.getBkIndex();
            invalidate();
        } else if ("IsTurn".equals(msg.getBkMsg()) && TtsManager.isSpeaking) {
            nextPage();
        }
    }
}
