/*
 * Parcelable carrier for a reveal animation's center point and its integer width and height.
 */
package fr.solbera.core.utils

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RevealAnimationSetting(
    val centerX: Float,
    val centerY: Float,
    val width: Int,
    val height: Int
) : Parcelable
