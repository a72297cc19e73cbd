/*
 * Models a document's typed metadata fields as a sealed hierarchy that Moshi-generated adapters
 * read from JSON and that can be passed in Android Parcels. Each concrete variant carries the same
 * key, priority, label, display value, editable flag and error, and differs only in the type of
 * its value. The getParent accessors read those shared fields through exhaustive when expressions,
 * and Default supplies the fallbacks. getSingleMetadataWithUpdatedValue turns raw text input back
 * into a typed copy of the receiver and leaves the receiver unchanged.
 */
package fr.solbera.data.documents.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.data.api.moshi.SerializeNull
import fr.solbera.core.utils.Formats
import kotlinx.parcelize.Parcelize

sealed class DocumentMetadata : Parcelable {
    /**
     * isEditable defaults to true when the JSON omits the editable key. When the update method
     * rewrites the value, it keeps this field's existing currency.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class Amount(
        val key: String,
        val priority: Int,
        val label: String,
        @Json(name = "display_value")
        @SerializeNull
        val displayValue: String? = null,
        @SerializeNull
        val value: DocumentMetadataObject.Amount? = null,
        @Json(name = "editable") val isEditable: Boolean? = true,
        val error: String? = null,
    ) : DocumentMetadata()

    /**
     * Same shape as Amount. On update, the currency comes from the spinner value rather than from
     * the current value.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class AmountEditableCurrency(
        val key: String,
        val priority: Int,
        val label: String,
        @Json(name = "display_value")
        @SerializeNull
        val displayValue: String? = null,
        @SerializeNull
        val value: DocumentMetadataObject.Amount? = null,
        @Json(name = "editable") val isEditable: Boolean? = true,
        val error: String? = null,
    ) : DocumentMetadata()

    /**
     * Holds a list of AmountTyped entries. The update method returns an unchanged copy, and
     * getParentValue gives null because there is no single value.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class Amounts(
        val key: String,
        val priority: Int,
        val label: String,
        @Json(name = "display_value")
        @SerializeNull
        val displayValue: String? = null,
        @SerializeNull
        val value: List<AmountTyped>? = null,
        @Json(name = "editable") val isEditable: Boolean? = true,
        val error: String? = null,
    ) : DocumentMetadata()

    /**
     * Adds a type string to the Amount shape. Updates keep the existing currency in the same way
     * as Amount.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class AmountTyped(
        val type: String,
        val key: String,
        val priority: Int,
        val label: String,
        @Json(name = "display_value")
        @SerializeNull
        val displayValue: String? = null,
        @SerializeNull
        val value: DocumentMetadataObject.Amount? = null,
        @Json(name = "editable") val isEditable: Boolean? = true,
        val error: String? = null,
    ) : DocumentMetadata()

    /**
     * Date and DateTime both hold a java.util.Date and are parsed and formatted with the same
     * Formats.fullDateFormat.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class Date(
        val key: String,
        val priority: Int,
        val label: String,
        @Json(name = "display_value")
        @SerializeNull
        val displayValue: String? = null,
        @SerializeNull
        val value: java.util.Date? = null,
        @Json(name = "editable") val isEditable: Boolean? = true,
        val error: String? = null,
    ) : DocumentMetadata()

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class DateTime(
        val key: String,
        val priority: Int,
        val label: String,
        @Json(name = "display_value")
        @SerializeNull
        val displayValue: String? = null,
        @SerializeNull
        val value: java.util.Date? = null,
        @Json(name = "editable") val isEditable: Boolean? = true,
        val error: String? = null,
    ) : DocumentMetadata()

    /**
     * Has no fields, so every accessor returns a fixed fallback for it.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data object Default : DocumentMetadata()

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class Str(
        val key: String,
        val priority: Int,
        val label: String,
        @Json(name = "display_value")
        @SerializeNull
        val displayValue: String? = null,
        @SerializeNull
        val value: String? = null,
        @Json(name = "editable") val isEditable: Boolean? = true,
        val error: String? = null,
    ) : DocumentMetadata()

    /**
     * The update method never changes the user value; it only returns an identical copy.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class User(
        val key: String,
        val priority: Int,
        val label: String,
        @Json(name = "display_value")
        @SerializeNull
        val displayValue: String? = null,
        @SerializeNull
        val value: DocumentMetadataObject.User? = null,
        @Json(name = "editable") val isEditable: Boolean? = true,
        val error: String? = null,
    ) : DocumentMetadata()

    /**
     * Returns a new variant of the same type with its value rebuilt from text. For amounts, a
     * comma becomes a dot before BigDecimal parsing, so "12,50" gives 12.50. Null or unparsable
     * text such as "abc" sets value to null instead of keeping the old one. When no currency can
     * be found, "EUR" is used. newSpinnerValue is read only by AmountEditableCurrency.
     */
    fun getSingleMetadataWithUpdatedValue(newValue: String?, newSpinnerValue: String?): DocumentMetadata = when (this) {
        is Amount -> copy(
            value = newValue?.replace(",", ".")?.toBigDecimalOrNull()?.let { amount ->
                DocumentMetadataObject.Amount(
                    value = amount,
                    currency = this.value?.currency ?: "EUR",
                )
            },
        )
        is AmountEditableCurrency -> copy(
            value = newValue?.replace(",", ".")?.toBigDecimalOrNull()?.let { amount ->
                DocumentMetadataObject.Amount(
                    value = amount,
                    currency = newSpinnerValue ?: "EUR",
                )
            },
        )
        is Amounts -> copy()
        is AmountTyped -> copy(
            value = newValue?.replace(",", ".")?.toBigDecimalOrNull()?.let { amount ->
                DocumentMetadataObject.Amount(
                    value = amount,
                    currency = this.value?.currency ?: "EUR",
                )
            },
        )
        is Date -> copy(
            value = newValue?.let {
                // A null input clears the date. Any other text is parsed with the same format that
                // getParentValue uses for output, so the formatted text can be parsed back.
                Formats.fullDateFormat.parse(it)
            },
        )
        is DateTime -> copy(
            value = newValue?.let {
                // DateTime parses with the full date format, exactly like Date.
                Formats.fullDateFormat.parse(it)
            },
        )
        // Returned as is because there is nothing to copy.
        Default -> this
        is Str -> copy(
            value = newValue,
        )
        is User -> copy()
    }

    /**
     * Gives the value as editable text. For amounts, this is only the BigDecimal's toString
     * without the currency, so 12.50 EUR becomes "12.50". Dates are formatted with fullDateFormat,
     * and User yields only firstName.
     */
    fun getParentValue(): String? = when (this) {
        is Amount -> this.value?.value?.toString()
        is AmountEditableCurrency -> this.value?.value?.toString()
        is AmountTyped -> this.value?.value?.toString()
        Default -> null
        is Date -> this.value?.let { value -> Formats.fullDateFormat.format(value) }
        is DateTime -> this.value?.let { value -> Formats.fullDateFormat.format(value) }
        is Str -> this.value
        is User -> this.value?.firstName
        is Amounts -> null
    }

    /**
     * Passes on the nullable flag from the JSON. Default is fixed to false, so it is never
     * reported as editable.
     */
    fun getParentIsEditable(): Boolean? = when (this) {
        is Amount -> this.isEditable
        is AmountEditableCurrency -> this.isEditable
        is AmountTyped -> this.isEditable
        Default -> false
        is Date -> this.isEditable
        is DateTime -> this.isEditable
        is Str -> this.isEditable
        is User -> this.isEditable
        is Amounts -> this.isEditable
    }

    /**
     * Default gives an empty label rather than null.
     */
    fun getParentLabel(): String? = when (this) {
        is Amount -> this.label
        is AmountEditableCurrency -> this.label
        is AmountTyped -> this.label
        Default -> ""
        is Date -> this.label
        is DateTime -> this.label
        is Str -> this.label
        is User -> this.label
        is Amounts -> this.label
    }

    /**
     * Passes on the error string from the JSON. Default has no error and gives null.
     */
    fun getParentError(): String? = when (this) {
        is Amount -> this.error
        is AmountEditableCurrency -> this.error
        is AmountTyped -> this.error
        Default -> null
        is Date -> this.error
        is DateTime -> this.error
        is Str -> this.error
        is User -> this.error
        is Amounts -> this.error
    }

    /**
     * Default gives an empty key. A lookup by key therefore never finds Default unless the caller
     * searches for "".
     */
    fun getParentKey(): String? = when (this) {
        is Amount -> this.key
        is AmountEditableCurrency -> this.key
        is AmountTyped -> this.key
        Default -> ""
        is Date -> this.key
        is DateTime -> this.key
        is Str -> this.key
        is User -> this.key
        is Amounts -> this.key
    }

    /**
     * Default gives -1, which is below any non-negative priority a real field may carry.
     */
    fun getParentPriority(): Int = when (this) {
        is Amount -> this.priority
        is AmountEditableCurrency -> this.priority
        is AmountTyped -> this.priority
        Default -> -1
        is Date -> this.priority
        is DateTime -> this.priority
        is Str -> this.priority
        is User -> this.priority
        is Amounts -> this.priority
    }

    /**
     * Passes on the server-provided display text without formatting it. Default gives null.
     */
    fun getParentDisplayValue(): String? = when (this) {
        is Amount -> this.displayValue
        is AmountEditableCurrency -> this.displayValue
        is AmountTyped -> this.displayValue
        Default -> null
        is Date -> this.displayValue
        is DateTime -> this.displayValue
        is Str -> this.displayValue
        is User -> this.displayValue
        is Amounts -> this.displayValue
    }

    /**
     * Covers only the variants with a single amount value. Amounts, which holds a list, gives
     * false.
     */
    fun isAmountFormatted(): Boolean = this is Amount || this is AmountEditableCurrency || this is AmountTyped

    /**
     * True for both date variants. Both use the same date format for parsing and output.
     */
    fun isDateFormatted(): Boolean = this is Date || this is DateTime
}
