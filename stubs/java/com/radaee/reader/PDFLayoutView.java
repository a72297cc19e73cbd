// Stand-in for the Radaee PDF reader SDK (com.radaee), which the Maven registry does not serve.
package com.radaee.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.view.ILayoutView;

/**
 * Shows the pages of a Document one under the other, each as wide as the view, on
 * Global.g_readerview_bg_color. A vertical drag scrolls. Only the pages in sight are rendered.
 */
public class PDFLayoutView extends View {
    private Document mDoc;
    private ILayoutView.PDFLayoutListener mListener;
    private boolean mReadOnly;
    private final SparseArray<Bitmap> mBitmaps = new SparseArray<>();
    private int mCurrentPage = -1;
    private int mTargetPage = 0;
    private float mLastY;

    public PDFLayoutView(Context context) {
        super(context);
    }

    public PDFLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows doc from its first page, closing the document shown before. Throws when doc has no
     * page (it did not open).
     */
    public void PDFOpen(Document doc, ILayoutView.PDFLayoutListener listener) {
        if (doc.GetPageCount() == 0) {
            throw new IllegalArgumentException("The document has no page");
        }
        if (mDoc != null && mDoc != doc) {
            mDoc.Close();
        }
        clearBitmaps();
        mDoc = doc;
        mListener = listener;
        mCurrentPage = -1;
        PDFScrolltoPage(0);
    }

    /** Closes the document shown. */
    public void PDFClose() {
        if (mDoc != null) {
            mDoc.Close();
        }
        mDoc = null;
        mListener = null;
        clearBitmaps();
        invalidate();
    }

    /** Scrolls so that the page's top is at the top of the view (as far as scrolling goes). */
    public void PDFScrolltoPage(int pageno) {
        if (mDoc == null) {
            return;
        }
        mTargetPage = Math.max(0, Math.min(pageno, mDoc.GetPageCount() - 1));
        if (getWidth() > 0) {
            scrollTo(0, clampScroll(pageTop(mTargetPage) - gap()));
            pageChanged(mTargetPage);
            invalidate();
        }
    }

    /** Pages cannot be edited here, so this only records the choice. */
    public void setReadOnly(boolean readOnly) {
        mReadOnly = readOnly;
    }

    private int gap() {
        return Math.round(4f * getResources().getDisplayMetrics().density);
    }

    private int pageWidth() {
        return Math.max(1, getWidth() - 2 * gap());
    }

    private int pageHeight(int pageno) {
        return Math.max(1, Math.round(pageWidth() * mDoc.GetPageHeight(pageno) / mDoc.GetPageWidth(pageno)));
    }

    private int pageTop(int pageno) {
        int top = gap();
        for (int i = 0; i < pageno; i++) {
            top += pageHeight(i) + gap();
        }
        return top;
    }

    private int clampScroll(int y) {
        int max = Math.max(0, pageTop(mDoc.GetPageCount()) - getHeight());
        return Math.max(0, Math.min(y, max));
    }

    private void pageChanged(int pageno) {
        if (pageno != mCurrentPage) {
            mCurrentPage = pageno;
            if (mListener != null) {
                mListener.OnPDFPageChanged(pageno);
            }
        }
    }

    private void clearBitmaps() {
        for (int i = 0; i < mBitmaps.size(); i++) {
            mBitmaps.valueAt(i).recycle();
        }
        mBitmaps.clear();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clearBitmaps();
        PDFScrolltoPage(mCurrentPage >= 0 ? mCurrentPage : mTargetPage);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Global.g_readerview_bg_color);
        if (mDoc == null || getWidth() == 0) {
            return;
        }
        int top = gap();
        for (int i = 0; i < mDoc.GetPageCount(); i++) {
            int height = pageHeight(i);
            boolean visible = top < getScrollY() + getHeight() && top + height > getScrollY();
            Bitmap bitmap = mBitmaps.get(i);
            if (visible && bitmap == null) {
                bitmap = Bitmap.createBitmap(pageWidth(), height, Bitmap.Config.ARGB_8888);
                mDoc.renderPage(i, bitmap);
                mBitmaps.put(i, bitmap);
            } else if (!visible && bitmap != null) {
                bitmap.recycle();
                mBitmaps.remove(i);
            }
            if (visible) {
                canvas.drawBitmap(bitmap, gap(), top, null);
            }
            top += height + gap();
        }
    }

    /** A vertical drag scrolls; the page across the middle of the view becomes the current page. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDoc == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scrollTo(0, clampScroll(Math.round(getScrollY() + mLastY - event.getY())));
            int middle = getScrollY() + getHeight() / 2;
            int page = 0;
            while (page < mDoc.GetPageCount() - 1 && pageTop(page + 1) <= middle) {
                page++;
            }
            pageChanged(page);
            invalidate();
        }
        mLastY = event.getY();
        return true;
    }
}
