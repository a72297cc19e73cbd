/*
 * Holds on/off flags for optional invoice fields, plus whether bank details exist. @Parcelize
 * generates the Parcelable code so the object can travel in Android bundles.
 */
package fr.solbera.invoices.common.settings.additionalFields.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InvoiceAdditionalFields(
    val clientDeliveryAddressEnabled: Boolean,
    val bankDetailEnabled: Boolean,
    val hasBankDetails: Boolean,
    val paymentConditionEnabled: Boolean,
    val freeFieldEnabled: Boolean,
    val globalDiscountEnabled: Boolean,
) : Parcelable
