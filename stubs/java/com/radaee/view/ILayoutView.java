// Stand-in for the Radaee PDF reader SDK (com.radaee), which the Maven registry does not serve.
package com.radaee.view;

import android.graphics.Canvas;

import com.radaee.pdf.Page;

/** The reader view's listener types. */
public interface ILayoutView {
    /** A page as laid out in a reader view. */
    interface IVPage {
    }

    /**
     * Events of a reader view. The stand-in reader view reports page changes only: it has no
     * selection, annotations, links, media, search or zoom.
     */
    interface PDFLayoutListener {
        void OnPDFPageDisplayed(Canvas canvas, IVPage vpage);

        void OnPDFPageRendered(IVPage vpage);

        /** pageno is zero-based. */
        void OnPDFPageChanged(int pageno);

        void OnPDFPageModified(int pageno);

        void OnPDFBlankTapped(int pageno);

        void OnPDFLongPressed(int pageno, float x, float y);

        boolean OnPDFDoubleTapped(int pageno, float x, float y);

        void OnPDFSelectEnd(String text);

        void OnPDFAnnotTapped(int pageno, Page.Annotation annot);

        void OnPDFSearchFinished(boolean found);

        void OnPDFOpen3D(String path);

        void OnPDFOpenURI(String uri);

        void OnPDFOpenJS(String js);

        void OnPDFOpenSound(int[] paras, String path);

        void OnPDFOpenRendition(String rendition);

        void OnPDFZoomStart();

        void OnPDFZoomEnd();

        void OnPDFOpenMovie(String path);

        void OnPDFOpenAttachment(String path);
    }
}
