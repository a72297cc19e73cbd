package fr.solbera.newdocument

import android.graphics.RectF
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.File

/**
 * A parcelable pair of original and edited image files with crop data; auto-crop ratios default to
 * 0, 0, 1, 1, and there is no manual rectangle.
 */
@Parcelize
data class DocumentPicture(
    val originalFile: File,
    val editedFile: File,
    val autoCropRatios: List<Float> = listOf(0f, 0f, 1f, 1f),
    val manualCropRect: RectF? = null,
) : Parcelable
