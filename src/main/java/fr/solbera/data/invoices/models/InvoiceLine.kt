/*
 * Models one invoice line that Moshi reads from and writes to JSON through a generated adapter,
 * and that can be parcelled between Android components. Amounts are computed, not stored.
 * amountExcludingTaxesWithoutDiscount rounds unit amount times quantity to two decimals, and
 * amountExcludingTaxes then subtracts the flat discount amount from it.
 */
package fr.solbera.data.invoices.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.model.VatType
import fr.solbera.core.utils.getValueByPercentage
import fr.solbera.data.invoiceglobal.models.InvoiceLineCategoryValue
import fr.solbera.data.invoiceglobal.models.InvoiceUnit
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class InvoiceLine(
    @Transient
    @Json(name = "local_id")
    val localId: Long? = null,
    val id: Long = 0,
    @Json(name = "vat_type")
    val vatType: VatType = VatType(),
    @Json(name = "invoicing_category_type")
    val category: InvoiceLineCategoryValue? = null,
    val description: String? = null,
    @Json(name = "unit_amount")
    val unitAmount: BigDecimal? = null,
    val quantity: BigDecimal? = null,
    @Json(name = "invoicing_unit")
    val unit: InvoiceUnit? = null,
    @Json(name = "line_amount")
    val lineAmount: BigDecimal? = null,
    val article: ArticleId? = null,
    @Json(name = "discount_description")
    val discountDescription: String? = null,
    @Json(name = "discount_amount")
    val discountAmount: BigDecimal? = null,
    @Json(name = "discount_percentage")
    val discountPercentage: BigDecimal? = null,
    val sequence: Long? = 0,
) : Parcelable {

    /**
     * sequence can be null in JSON, so callers that need a value get 0 instead.
     */
    val sequenceValue: Long
        get() = sequence ?: 0

    val amountExcludingTaxes: BigDecimal
        get() {
            // Only discountAmount is subtracted here; discountPercentage plays no part. Example:
            // unit 10.005 and quantity 2 give 20.01 before the discount, and a discount of 1.50
            // leaves 18.51.
            val unitAmountWithoutDiscount = amountExcludingTaxesWithoutDiscount
            val discount = discountAmount ?: BigDecimal.ZERO
            return unitAmountWithoutDiscount.subtract(discount)
        }

    val amountExcludingTaxesWithoutDiscount: BigDecimal
        get() {
            val u = unitAmount ?: BigDecimal.ZERO
            // A missing quantity counts as one, so a line with only a unit amount is priced at
            // that amount. A missing unit amount makes the total zero.
            val q = quantity ?: BigDecimal.ONE
            return u.multiply(q).setScale(2, RoundingMode.HALF_UP)
        }

    /**
     * The percentage is passed to getValueByPercentage as an absolute value, so a negative stored
     * percentage is handled like a positive one. When no percentage is set, null is passed.
     */
    val discountAmountByPercentage: BigDecimal?
        get() = amountExcludingTaxesWithoutDiscount.getValueByPercentage(discountPercentage?.abs())

    /**
     * Id used to identify the line in the UI: the local id when present, otherwise the API id.
     */
    val uiId
        get() = localId ?: id

    /**
     * This method returns [true] if the invoice line has no description, unit amount nor line amount.
     */
    fun isEmpty(): Boolean {
        return description == null && unitAmount == null && lineAmount == null
    }
}
