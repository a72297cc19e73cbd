/*
 * Parcelable Moshi request body that holds a single new name for a wallet card.
 */
package fr.solbera.data.wallet.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class WalletCardEditName(val name: String) : Parcelable
