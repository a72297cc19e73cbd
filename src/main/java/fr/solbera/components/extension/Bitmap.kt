package fr.solbera.components.extension

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface

/**
 * Scale the bitmap to fit within the given maximum size while keeping its aspect ratio
 */
fun Bitmap.resizeBitmap(maxWidth: Int, maxHeight: Int): Bitmap {
    var newWidth = maxWidth
    var newHeight = maxHeight
    var finalBitmap = this

    // A zero or negative maximum returns the same bitmap unchanged.
    if (newWidth > 0 && newHeight > 0) {
        val ratioBitmap = getWidth().toFloat() / getHeight().toFloat()
        val ratioMax = newWidth.toFloat() / newHeight.toFloat()

        var finalWidth = newWidth
        var finalHeight = newHeight
        // E.g. 2000x1000 (ratio 2) into 800x800 (ratio 1) gives 800x400; a smaller bitmap is
        // scaled up.
        if (ratioMax > ratioBitmap) {
            finalWidth = (newHeight.toFloat() * ratioBitmap).toInt()
        } else {
            finalHeight = (newWidth.toFloat() / ratioBitmap).toInt()
        }

        finalBitmap = Bitmap.createScaledBitmap(this, finalWidth, finalHeight, true)
    }
    return finalBitmap
}

/**
 * Return the rotated degree as Float of the bitmap from the uri
 */
fun getRotationAngle(context: Context, uri: Uri): Float {
    // A null stream gives 0, so the image is treated as unrotated.
    val scaledOptions = context.contentResolver.openInputStream(uri)?.use {
        val exif = ExifInterface(it)
        val rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        when (rotation) {
            // Only plain rotations count; mirrored orientations give 0.
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }
    }
    return scaledOptions ?: 0f
}

/**
 * Return the given bitmap rotated if needed
 */
fun Bitmap.getRotatedImage(context: Context, uri: Uri): Bitmap {
    val rotation = getRotationAngle(context, uri)

    // Without rotation the same instance is returned.
    return if (rotation > 0) {
        rotate(rotation)
    } else {
        this
    }
}

/**
 * Rotate the bitmap with the given degree
 */
fun Bitmap.rotate(degree: Float): Bitmap {
    val matrix = Matrix().apply { postRotate(degree) }
    val scaledBitmap = Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)

    // The source is recycled, so callers must only use the returned bitmap.
    if (!isRecycled) {
        recycle()
    }
    return scaledBitmap
}
