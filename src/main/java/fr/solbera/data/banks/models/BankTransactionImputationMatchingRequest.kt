/*
 * Carries two lists of IdWrapper, documents and invoices, with a generated Moshi adapter, and is
 * parcelable.
 */
package fr.solbera.data.banks.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import fr.solbera.core.model.IdWrapper
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class BankTransactionImputationMatchingRequest(
    val documents: List<IdWrapper>,
    val invoices: List<IdWrapper>,
) : Parcelable
