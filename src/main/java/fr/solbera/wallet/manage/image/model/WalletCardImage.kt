/*
 * Parcelable record for a card image with an id and name; the bitmap is mutable and may be null.
 */
package fr.solbera.wallet.manage.image.model

import android.graphics.Bitmap
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WalletCardImage(
    val id: Long,
    val name: String,
    var image: Bitmap? = null
) : Parcelable
