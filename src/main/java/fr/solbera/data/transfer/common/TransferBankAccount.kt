/*
 * Marker interface for parcelable bank accounts used by transfers.
 */
package fr.solbera.data.transfer.common

import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
interface TransferBankAccount : Parcelable
