/*
 * Holds four on/off flags for optional quotation fields and is Parcelable, so it can travel in
 * Bundles or Intents.
 */
package fr.solbera.invoices.quotations.edit.settings.additionalFields.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class QuotationAdditionalFields(
    val clientDeliveryAddressEnabled: Boolean,
    val acceptanceConditionEnabled: Boolean,
    val freeFieldEnabled: Boolean,
    val globalDiscountEnabled: Boolean
) : Parcelable
