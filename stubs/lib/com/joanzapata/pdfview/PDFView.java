// Stand-in for android-pdfview (com.joanzapata.pdfview): written from the app's calls, not the library's source.
// A plain renderer: it reads the file's page count and draws a page frame with the file name and page number.
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Shows a PDF file one page at a time; a fling turns the page when swiping is on. */
public class PDFView extends View {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF page = new RectF();
    private final GestureDetector gestures;
    private File file;
    /** -1 while loading, 0 when the file is not a readable PDF. */
    private int pageCount = -1;
    private int currentPage;
    private boolean minimap;
    private boolean swipe = true;
    private boolean vertical;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            // A fling turns exactly one whole page, and there is no pinch or double-tap zoom here,
            // unlike the library, which scrolls pages and lets them be zoomed.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (!swipe || pageCount <= 0) {
                    return false;
                }
                float velocity = vertical ? velocityY : velocityX;
                jumpTo(currentPage + (velocity < 0 ? 1 : -1));
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** The number of pages, once loaded (-1 before). */
    public int getPageCount() {
        return pageCount;
    }

    private void jumpTo(int index) {
        if (pageCount > 0) {
            currentPage = Math.max(0, Math.min(pageCount - 1, index));
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * Only a placeholder page with the file name and page number is drawn here; the library
     * renders the page's real content.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(204, 204, 204));
        float margin = 16 * getResources().getDisplayMetrics().density;
        float w = getWidth() - 2 * margin;
        float h = Math.min(getHeight() - 2 * margin, w * 1.414f);
        page.set(margin, (getHeight() - h) / 2, margin + w, (getHeight() + h) / 2);
        paint.setColor(Color.WHITE);
        canvas.drawRect(page, paint);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        String status;
        if (file == null || pageCount < 0) {
            status = "加载中…";
        } else if (pageCount == 0) {
            status = "无法打开文件";
        } else {
            status = "第 " + (currentPage + 1) + " / " + pageCount + " 页";
        }
        canvas.drawText(file == null ? "" : file.getName(), page.centerX(), page.centerY() - paint.getTextSize(), paint);
        canvas.drawText(status, page.centerX(), page.centerY() + paint.getTextSize(), paint);
        if (minimap && pageCount > 0) {
            float size = margin * 3;
            float left = getWidth() - margin - size;
            paint.setColor(Color.argb(120, 0, 0, 0));
            canvas.drawRect(left, margin, left + size, margin + size, paint);
            paint.setColor(Color.argb(200, 255, 255, 255));
            float step = size / pageCount;
            canvas.drawRect(left, margin + step * currentPage, left + size, margin + step * (currentPage + 1), paint);
        }
    }

    /** Reads the page count off the main thread. */
    private void load(final File file, final int defaultPage) {
        this.file = file;
        pageCount = -1;
        invalidate();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int count = countPages(file);
            main.post(() -> {
                if (PDFView.this.file == file) {
                    pageCount = count;
                    // defaultPage counts from 1
                    currentPage = 0;
                    jumpTo(defaultPage - 1);
                    invalidate();
                }
            });
        }, "PDFView-load").start();
    }

    /**
     * The count comes from matches of "/Type /Page" in the raw bytes, at least 1 for any file
     * starting with %PDF, whereas the library takes the count from its PDF decoder.
     */
    private static int countPages(File file) {
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            for (int n; read < bytes.length && (n = in.read(bytes, read, bytes.length - read)) > 0; ) {
                read += n;
            }
            String text = new String(bytes, 0, read, StandardCharsets.ISO_8859_1);
            if (!text.startsWith("%PDF")) {
                return 0;
            }
            int count = 0;
            Matcher m = PAGE.matcher(text);
            while (m.find()) {
                count++;
            }
            return Math.max(count, 1);
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    /** The settings of one file, applied by load(). */
    public class Configurator {
        private final File file;
        private int defaultPage = 1;

        Configurator(File file) {
            this.file = file;
        }

        /** The page shown first, counting from 1. */
        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator showMinimap(boolean show) {
            minimap = show;
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            swipe = enable;
            return this;
        }

        public Configurator swipeVertical(boolean swipeVertical) {
            vertical = swipeVertical;
            return this;
        }

        public void load() {
            PDFView.this.load(file, defaultPage);
        }
    }
}
