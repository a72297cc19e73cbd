package fr.solbera.core.utils

import android.graphics.Canvas
import com.radaee.pdf.Page
import com.radaee.view.ILayoutView

/**
 * Implements ILayoutView.PDFLayoutListener with callbacks that do nothing, so an open subclass
 * overrides only the events it needs. Each callback ignores its arguments, and the double-tap
 * callback returns false.
 */
open class DefaultPDFLayoutListener : ILayoutView.PDFLayoutListener {
    override fun OnPDFPageDisplayed(canvas: Canvas?, vpage: ILayoutView.IVPage?) = Unit
    override fun OnPDFPageRendered(vpage: ILayoutView.IVPage?) = Unit
    override fun OnPDFPageChanged(pageno: Int) = Unit
    override fun OnPDFPageModified(pageno: Int) = Unit
    override fun OnPDFBlankTapped(pageno: Int) = Unit
    override fun OnPDFLongPressed(pageno: Int, x: Float, y: Float) = Unit
    /**
     * Returning false reports that the double tap was not handled here.
     */
    override fun OnPDFDoubleTapped(pageno: Int, x: Float, y: Float): Boolean = false
    override fun OnPDFSelectEnd(text: String?) = Unit
    override fun OnPDFAnnotTapped(pageno: Int, annot: Page.Annotation?) = Unit
    override fun OnPDFSearchFinished(found: Boolean) = Unit
    override fun OnPDFOpen3D(path: String?) = Unit
    override fun OnPDFOpenURI(uri: String?) = Unit
    override fun OnPDFOpenJS(js: String?) = Unit
    override fun OnPDFOpenSound(paras: IntArray?, path: String?) = Unit
    override fun OnPDFOpenRendition(rendition: String?) = Unit
    override fun OnPDFZoomStart() = Unit
    override fun OnPDFZoomEnd() = Unit
    override fun OnPDFOpenMovie(path: String?) = Unit
    override fun OnPDFOpenAttachment(path: String?) = Unit
}
