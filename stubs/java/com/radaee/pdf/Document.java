// Stand-in for the Radaee PDF reader SDK (com.radaee), which the Maven registry does not serve.
package com.radaee.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A PDF file opened for reading, through the platform's PdfRenderer. Where the platform has no
 * working PdfRenderer (e.g. a JVM test host), the pages are found by reading the file's page
 * objects and are shown as blank sheets with their number. Sizes are in PDF points.
 */
public class Document {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*([-+.\\d]+)\\s+([-+.\\d]+)\\s+([-+.\\d]+)\\s+([-+.\\d]+)\\s*]");

    private ParcelFileDescriptor mFile;
    private PdfRenderer mRenderer;
    private float[] mWidths = new float[0];
    private float[] mHeights = new float[0];

    /**
     * Returns 0 when opened, -1 when the file needs a password (not supported here), -3 when it is
     * not a readable PDF and -10 when it cannot be opened.
     */
    public int Open(String path, String password) {
        Close();
        try {
            mFile = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
            mRenderer = new PdfRenderer(mFile);
            int count = mRenderer.getPageCount();
            mWidths = new float[count];
            mHeights = new float[count];
            for (int i = 0; i < count; i++) {
                try (PdfRenderer.Page page = mRenderer.openPage(i)) {
                    mWidths[i] = page.getWidth();
                    mHeights[i] = page.getHeight();
                }
            }
            return 0;
        } catch (FileNotFoundException e) {
            Close();
            return -10;
        } catch (SecurityException e) {
            Close();
            return -1;
        } catch (IOException e) {
            Close();
            return -3;
        } catch (RuntimeException | LinkageError e) {
            // The platform's renderer does not work on this host.
            Close();
            return readPages(new File(path)) ? 0 : -3;
        }
    }

    /** Finds the page objects and their sizes (the page's own MediaBox, else the last one seen). */
    private boolean readPages(File file) {
        String text;
        try {
            text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            return false;
        }
        List<float[]> sizes = new ArrayList<>();
        float[] size = {595f, 842f};
        Matcher box = MEDIA_BOX.matcher(text);
        Matcher page = PAGE.matcher(text);
        while (page.find()) {
            int end = text.indexOf("endobj", page.end());
            int start = text.lastIndexOf(" obj", page.start());
            if (box.find(Math.max(0, start)) && box.start() < (end < 0 ? text.length() : end)) {
                size = new float[]{Math.abs(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1))),
                        Math.abs(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)))};
            }
            sizes.add(size);
        }
        mWidths = new float[sizes.size()];
        mHeights = new float[sizes.size()];
        for (int i = 0; i < sizes.size(); i++) {
            mWidths[i] = sizes.get(i)[0];
            mHeights[i] = sizes.get(i)[1];
        }
        return !sizes.isEmpty();
    }

    public void Close() {
        try {
            if (mRenderer != null) {
                mRenderer.close();
            }
            if (mFile != null) {
                mFile.close();
            }
        } catch (IOException | RuntimeException ignored) {
            // Closing a read-only file loses nothing.
        }
        mRenderer = null;
        mFile = null;
        mWidths = new float[0];
        mHeights = new float[0];
    }

    /** 0 when not open. */
    public int GetPageCount() {
        return mWidths.length;
    }

    public float GetPageWidth(int pageno) {
        return mWidths[pageno];
    }

    public float GetPageHeight(int pageno) {
        return mHeights[pageno];
    }

    /** The largest page width and the largest page height. */
    public float[] GetPagesMaxSize() {
        float[] max = new float[2];
        for (int i = 0; i < mWidths.length; i++) {
            max[0] = Math.max(max[0], mWidths[i]);
            max[1] = Math.max(max[1], mHeights[i]);
        }
        return max;
    }

    /** Draws the page over the whole bitmap, on white; used by the reader view. */
    public void renderPage(int pageno, Bitmap bitmap) {
        bitmap.eraseColor(Color.WHITE);
        if (mRenderer == null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.GRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(bitmap.getWidth() / 12f);
            new Canvas(bitmap).drawText((pageno + 1) + " / " + mWidths.length, bitmap.getWidth() / 2f,
                    bitmap.getHeight() / 2f, paint);
            return;
        }
        try (PdfRenderer.Page page = mRenderer.openPage(pageno)) {
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        }
    }
}
