package fr.solbera.newdocument

import L4.b_2
import L4.d
import L4.e
import M4.g
import T4.a_2
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import io.reactivex.Single
import java.io.File
import java.util.UUID

internal class PdfFilesHelper(
    context: Context,
    private var document: b_2,
    private val outputFile: File
) {

    private val context = context.applicationContext

    init {
        F4.b_2.a(context.applicationContext)
    }

    companion object {
        fun fromFile(
            context: Context,
            file: File
        ): PdfFilesHelper {
            // Saving overwrites the same file that was read.
            val document = b_2.v(file)
            return PdfFilesHelper(context, document, file)
        }

        fun fromScratch(context: Context): PdfFilesHelper {
            return PdfFilesHelper(context, b_2(), createEmptyPdfFile(context))
        }

        /**
         * The temp_ prefix lets PictureFilesHelper.deleteTempPicturesFiles remove these PDFs as
         * well.
         */
        private fun createEmptyPdfFile(context: Context) =
            File(context.filesDir, "temp_${UUID.randomUUID()}.pdf")
    }

    // Scales the picture to the page size and centers it on the page
    private fun generatePageFromFile(document: b_2, pictureFile: File): d {
        val imageSize = getImageSize(pictureFile)

        // getImageSize returns (height, width), so first is the height; the longer side of the
        // image sets the scale.
        val scaleFactor = if (imageSize.first > imageSize.second) {
            g.m.a() / imageSize.first.toFloat()
        } else {
            g.m.g() / imageSize.second.toFloat()
        }

        val image = a_2.b(document, pictureFile.inputStream())
        val page = d(g.m)
        val contentStream = e(document, page)

        val newHeight = imageSize.first * scaleFactor
        val newWidth = imageSize.second * scaleFactor
        // Centers the image: a g.m.g() of 600 and a newWidth of 450 give an offsetX of 75.
        val offsetX = (g.m.g() - newWidth) / 2f
        val offsetY = (g.m.a() - newHeight) / 2f
        contentStream.a(
            image,
            offsetX,
            offsetY,
            newWidth,
            newHeight
        )
        contentStream.close()
        return page
    }

    private fun getImageSize(file: File): Pair<Int, Int> {
        val bmpOptions = BitmapFactory.Options()
        bmpOptions.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.absolutePath, bmpOptions)
        return Pair(bmpOptions.outHeight, bmpOptions.outWidth)
    }

    fun addPage(picture: DocumentPicture) {
        document.a(generatePageFromFile(document, picture.editedFile))
    }

    fun clear() {
        document.close()
        document = b_2()
    }

    fun createPdfFileFromPdfUri(originalPdfUri: Uri): Single<File> =
        Single.just(originalPdfUri)
            .map { pictureUri ->
                val file = createEmptyPdfFile(context)
                // A null stream throws here and the Single fails with that error. The copy runs on
                // the subscribing thread.
                context.contentResolver.openInputStream(pictureUri)!!
                    .use { inputStream ->
                        file.outputStream().use { fileOutputStream ->
                            inputStream.copyTo(fileOutputStream)
                        }
                    }
                file
            }

    fun removeLastPage() {
        // If l() is 0, the index passed is -1.
        document.E(document.l() - 1)
    }

    /**
     * pageNumber is 1-based, since index + 1 is compared to it. A pageNumber outside the range of
     * pages replaces nothing, and the pages are written back unchanged.
     */
    fun replacePageAndSave(picture: DocumentPicture, pageNumber: Int): File {
        val newDocument = b_2()
        document.f().b().forEachIndexed { index, page ->
            if (index + 1 == pageNumber) {
                newDocument.a(generatePageFromFile(newDocument, picture.editedFile))
            } else {
                newDocument.a(page as d)
            }
        }
        newDocument.F(outputFile.outputStream())
        document.close()
        document = newDocument
        newDocument.close()
        return outputFile
    }

    fun save(): File {
        document.F(outputFile.outputStream())
        return outputFile
    }

}
