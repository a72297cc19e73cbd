/*
 * Turns photos into DocumentPicture pairs of an original file and an edited copy, both stored in
 * the app's files directory. The edited copy either has the document detected and cropped out, or
 * is a plain copy. In both cases it is then shrunk by a power of two until it no longer exceeds
 * about 1224 by 1632 pixels, turned upright from its EXIF orientation, and saved again as JPEG.
 * Pictures picked by Uri are first copied into "temp_" files, and deleteTempPicturesFiles later
 * removes every "temp_" file. Work from createDocumentPictureFromFile runs on the computation
 * scheduler.
 */
package fr.solbera.newdocument

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import fr.solbera.components.extension.getRotatedImage
import fr.solbera.newdocument.camera.crop
import fr.solbera.newdocument.camera.getContour
import fr.solbera.newdocument.camera.getSortedCorners
import fr.solbera.newdocument.camera.toBitmap
import fr.solbera.newdocument.camera.toMat
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import timber.log.Timber

private const val MAX_IMAGE_HEIGHT_IN_PIXEL = 1632
private const val MAX_IMAGE_WIDTH_IN_PIXEL = 1224

internal class PictureFilesHelper(context: Context) {

    private val context = context.applicationContext

    /**
     * Gives the largest power of two that keeps both halved sides at or above the target. For a
     * 4000 by 3000 picture and a 1224 by 1632 target: 2000 >= 1632 and 1500 >= 1224 give 2, then
     * 1000 < 1632 stops the loop, so the result is 2 and the decode is 2000 by 1500.
     */
    private fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    private fun createDocumentPictureWithAutoCrop(originalPictureFile: File): DocumentPicture {
        val options = BitmapFactory.Options()
        // RGB_565 uses two bytes per pixel instead of four, which halves the memory of the
        // full-size decode.
        options.inPreferredConfig = Bitmap.Config.RGB_565
        val bitmap = BitmapFactory.decodeFile(originalPictureFile.absolutePath, options)
        var rotatedImage = bitmap.getRotatedImage(context, Uri.fromFile(originalPictureFile))

        val originalMat = rotatedImage.toMat()

        val documentContour = originalMat.getContour()

        val croppedPicturePositions = mutableListOf<Float>()
        if (documentContour != null) {
            // Each corner adds a single value: corners at even positions add their x divided by
            // the image width, and corners at odd positions add their y divided by the height. For
            // example, an x of 100 on an image 1000 wide gives 0.1.
            for ((index, point) in documentContour.getSortedCorners().toList()
                .withIndex()) {
                if (index % 2 == 0) {  // x
                    croppedPicturePositions.add(point.x.toFloat() / rotatedImage.width.toFloat())
                } else {
                    croppedPicturePositions.add(point.y.toFloat() / rotatedImage.height.toFloat())
                }
            }
            val croppedMat = originalMat.crop(documentContour)
            // The ratios are taken before this point because rotatedImage is swapped for the
            // cropped bitmap just after, and its size then changes.
            rotatedImage.recycle()
            rotatedImage = croppedMat.toBitmap()
        }

        val editedPictureFile = createEditedPictureFileFromOriginalPictureFile(originalPictureFile)
        val image = FileOutputStream(editedPictureFile)
        // Quality 95 here is only an intermediate step; createDocumentPictureFromFile re-encodes
        // the file at quality 75 afterwards.
        rotatedImage.compress(Bitmap.CompressFormat.JPEG, 95, image)
        image.flush()
        image.close()
        rotatedImage.recycle()

        val documentPicture = DocumentPicture(originalPictureFile, editedPictureFile)
        // autoCropRatios is set only when four values were gathered; when no contour was found,
        // the picture keeps its default.
        return if (croppedPicturePositions.size == 4) {
            documentPicture.copy(autoCropRatios = croppedPicturePositions)
        } else {
            documentPicture
        }
    }

    private fun createDocumentPictureWithoutCrop(originalPictureFile: File): DocumentPicture {
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.RGB_565
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(originalPictureFile.absolutePath, options)
        val editedPictureFile = createEditedPictureFileFromOriginalPictureFile(originalPictureFile)
        // The copy overwrites any edited file already present for this original.
        originalPictureFile.copyTo(editedPictureFile, true)
        return DocumentPicture(originalPictureFile, editedPictureFile)
    }

    /**
     * For a "temp_" original, the edited name also starts with "temp_", so deleteTempPicturesFiles
     * removes both; a name without ".jpg" is kept unchanged.
     */
    private fun createEditedPictureFileFromOriginalPictureFile(originalPictureFile: File): File =
        File(
            context.filesDir,
            originalPictureFile.name.replace(".jpg", "_edited.jpg")
        )

    fun createDocumentPictureFromFile(
        originalPictureFile: File,
        performAutoCrop: Boolean
    ): Single<DocumentPicture> = Single.create<DocumentPicture> { emitter ->
        val documentPicture: DocumentPicture = if (performAutoCrop) {
            createDocumentPictureWithAutoCrop(originalPictureFile)
        } else {
            createDocumentPictureWithoutCrop(originalPictureFile)
        }
        // Both branches produce an edited file, so resizing always runs on it after cropping or
        // copying.
        resizeAndCompressFile(documentPicture.editedFile)
        emitter.onSuccess(documentPicture)
    }.subscribeOn(Schedulers.computation())

    fun createDocumentPicturesFromPicturesUri(
        originalPictureUris: List<Uri>,
        performCrop: Boolean
    ): Single<List<DocumentPicture>> =
        Observable.fromIterable(originalPictureUris)
            .map { pictureUri ->
                val file = createEmptyPictureFile()
                // The copy runs in map on the subscribing thread. flatMapSingle then runs the
                // pictures concurrently and merges them, so the list follows completion order,
                // which can differ from the Uri order.
                context.contentResolver.openInputStream(pictureUri)!!
                    .use { inputStream ->
                        file.outputStream().use { fileOutputStream ->
                            inputStream.copyTo(fileOutputStream)
                        }
                    }
                file
            }
            .flatMapSingle { file -> createDocumentPictureFromFile(file, performCrop) }
            .toList()

    fun createEmptyPictureFile(): File = File(context.filesDir, "temp_${UUID.randomUUID()}.jpg")

    fun decodeSampledBitmapFromFile(imageFile: File, reqWidth: Int, reqHeight: Int): Bitmap {
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.RGB_565
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imageFile.absolutePath, options)

        // The first decode reads only the bounds; the second decodes the pixels at the sample size
        // that those bounds gave.
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)

        options.inJustDecodeBounds = false
        val rotatedBitmap = BitmapFactory.decodeFile(imageFile.absolutePath, options)

        val orientation = ExifInterface(imageFile.absolutePath)
            .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
        val matrix = Matrix()

        // Orientations other than the three rotations, such as flips or undefined, leave the
        // identity matrix, so the bitmap is copied unrotated.
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90F)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180F)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270F)
        }

        return Bitmap.createBitmap(
            rotatedBitmap, 0, 0,
            rotatedBitmap.width, rotatedBitmap.height, matrix, true
        )
    }

    fun deleteTempPicturesFiles() {
        // listFiles returns null when the directory cannot be read, which orEmpty turns into no
        // files. Only plain files directly in filesDir are checked.
        for (file in context.filesDir.listFiles().orEmpty()) {
            if (file.isFile && file.name.startsWith("temp_")) {
                Timber.d("Delete temp file")
                file.delete()
            }
        }
    }

    fun resizeAndCompressFile(
        imageFile: File,
        reqWidth: Int = MAX_IMAGE_WIDTH_IN_PIXEL,
        reqHeight: Int = MAX_IMAGE_HEIGHT_IN_PIXEL,
        compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
        quality: Int = 75
    ) {
        // The file is fully decoded before FileOutputStream opens and empties the same path, which
        // is why decoding must come first.
        val bitmap = decodeSampledBitmapFromFile(imageFile, reqWidth, reqHeight)
        val out = FileOutputStream(imageFile.absolutePath)
        try {
            bitmap.compress(compressFormat, quality, out)
            bitmap.recycle()
        } finally {
            out.flush()
            out.close()
        }
    }
}
