/*
 * Builds and edits an A4 PDF in which each page shows one picture scaled to fit and centred, on
 * top of PDFBox for Android. A helper holds one open PDDocument and the file it saves to, and is
 * made either from an existing PDF or empty with a new "temp_" file name in the app's files
 * directory. addPage and removeLastPage change the document in memory, and save writes it to that
 * file. replacePageAndSave rebuilds the document with one page swapped, saves it, and reloads it
 * from the file.
 */
package fr.solbera.newdocument

import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import io.reactivex.Single
import java.io.File
import java.util.UUID

internal class PdfFilesHelper(
    context: Context,
    private var document: PDDocument,
    private val outputFile: File
) {

    /**
     * Only the application context is kept, so the helper does not hold on to an Activity.
     */
    private val context = context.applicationContext

    init {
        // PDFBox for Android needs its resource loader initialised with a context before it can
        // work with fonts and other resources.
        com.tom_roush.pdfbox.android.PDFBoxResourceLoader.init(context.applicationContext)
    }

    companion object {
        fun fromFile(
            context: Context,
            file: File
        ): PdfFilesHelper {
            val document = PDDocument.load(file)
            return PdfFilesHelper(context, document, file)
        }

        fun fromScratch(context: Context): PdfFilesHelper {
            // The returned helper has no pages and no file on disk until save or
            // replacePageAndSave writes one.
            return PdfFilesHelper(context, PDDocument(), createEmptyPdfFile(context))
        }

        private fun createEmptyPdfFile(context: Context) =
            File(context.filesDir, "temp_${UUID.randomUUID()}.pdf")
    }

    // Scales the picture to the page size and centers it on the page
    private fun generatePageFromFile(document: PDDocument, pictureFile: File): PDPage {
        val imageSize = getImageSize(pictureFile)

        // getImageSize returns (height, width), so first is the height; the side that reaches
        // the page edge first sets the scale.
        val scaleFactor = if (imageSize.first * PDRectangle.A4.width > imageSize.second * PDRectangle.A4.height) {
            // A tall picture 3000 high and 1000 wide on a page of about 595 by 842 points gives
            // 3000*595 > 1000*842, so the scale is 842/3000, about 0.28, and the picture fills the
            // page height.
            PDRectangle.A4.height / imageSize.first.toFloat()
        } else {
            PDRectangle.A4.width / imageSize.second.toFloat()
        }

        // The picture file is embedded as JPEG data, so it must be a JPEG, as the edited files
        // are.
        val image = pictureFile.inputStream().use { JPEGFactory.createFromStream(document, it) }
        val page = PDPage(PDRectangle.A4)
        val contentStream = PDPageContentStream(document, page)

        val newHeight = imageSize.first * scaleFactor
        val newWidth = imageSize.second * scaleFactor
        // Centers the image: an A4 width of 600 and a newWidth of 450 give an offsetX of 75.
        val offsetX = (PDRectangle.A4.width - newWidth) / 2f
        val offsetY = (PDRectangle.A4.height - newHeight) / 2f
        contentStream.drawImage(
            image,
            offsetX,
            offsetY,
            newWidth,
            newHeight
        )
        // The content stream must be closed before the page is saved, so that the drawing is
        // written.
        contentStream.close()
        return page
    }

    private fun getImageSize(file: File): Pair<Int, Int> {
        val bmpOptions = BitmapFactory.Options()
        bmpOptions.inJustDecodeBounds = true
        // With inJustDecodeBounds set, only the header is read and no pixels are allocated, so
        // decodeFile returns null and the size comes back in the options.
        BitmapFactory.decodeFile(file.absolutePath, bmpOptions)
        return Pair(bmpOptions.outHeight, bmpOptions.outWidth)
    }

    fun addPage(picture: DocumentPicture) {
        document.addPage(generatePageFromFile(document, picture.editedFile))
    }

    /**
     * The old document is closed to release its resources, and the new one is empty; outputFile is
     * kept, so a later save overwrites it.
     */
    fun clear() {
        document.close()
        document = PDDocument()
    }

    /**
     * The copy runs only when the Single is subscribed, on the subscribing thread, and neither
     * reads nor changes the helper's document; its "temp_" name also matches the files that
     * PictureFilesHelper.deleteTempPicturesFiles deletes.
     */
    fun createPdfFileFromPdfUri(originalPdfUri: Uri): Single<File> =
        Single.just(originalPdfUri)
            .map { pictureUri ->
                val file = createEmptyPdfFile(context)
                context.contentResolver.openInputStream(pictureUri)!!
                    .use { inputStream ->
                        file.outputStream().use { fileOutputStream ->
                            inputStream.copyTo(fileOutputStream)
                        }
                    }
                file
            }

    fun removeLastPage() {
        // If numberOfPages is 0, the index passed is -1.
        document.removePage(document.numberOfPages - 1)
    }

    /**
     * pageNumber counts from 1. If no page has that number, every page is copied unchanged and the
     * document is simply re-saved.
     */
    fun replacePageAndSave(picture: DocumentPicture, pageNumber: Int): File {
        val newDocument = PDDocument()
        document.documentCatalog.pages.forEachIndexed { index, page ->
            if (index + 1 == pageNumber) {
                newDocument.addPage(generatePageFromFile(newDocument, picture.editedFile))
            } else {
                // Unchanged pages are the same page objects, still backed by the old document.
                newDocument.addPage(page as PDPage)
            }
        }
        // The save happens before document is closed, because the copied pages still read their
        // content from it.
        newDocument.save(outputFile.outputStream())
        document.close()
        newDocument.close()
        // Reloading from the saved file gives the helper a single open document again, now
        // separate from the closed ones.
        document = PDDocument.load(outputFile)
        return outputFile
    }

    fun save(): File {
        document.save(outputFile.outputStream())
        return outputFile
    }

}
