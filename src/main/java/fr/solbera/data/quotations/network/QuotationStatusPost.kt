/*
 * JSON body holding one field: the quotation status.
 */
package fr.solbera.data.quotations.network

import com.squareup.moshi.JsonClass
import fr.solbera.data.quotations.models.QuotationStatus

@JsonClass(generateAdapter = true)
data class QuotationStatusPost(val status: QuotationStatus)
