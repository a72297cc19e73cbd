/*
 * Models dashboard widgets as a closed set of variants. Each variant is parcelable for passing
 * between Android components and has its own Moshi-generated JSON adapter. Most variants pair an
 * id with chart data plus optional options and metadata, while Transactions and Documents carry
 * lists of bank transactions or documents instead. The shared getParentId reads the id back from
 * whichever variant is held, so callers can key any dashboard the same way.
 */
package fr.solbera.data.dashboards.models

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import fr.solbera.data.banks.models.BankTransactionList
import fr.solbera.data.documents.models.Document

import kotlinx.parcelize.Parcelize

/**
 * Because the class is sealed, the when in getParentId must cover every subtype, so a new variant
 * does not compile until a branch is added there.
 */
sealed class Dashboard : Parcelable {
    /**
     * Default carries no id or data, and getParentId reports -1 for it.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data object Default : Dashboard()

    /**
     * isVariationShown is mutable yet declared in the constructor, so toggling it changes this
     * instance's equals and hashCode.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Treasury(
        val id: Long,
        val data: List<DashboardData>,
        val options: DashboardOptions? = null,
        val metadata: DashboardMetadata? = null,
        var isVariationShown: Boolean = false
    ) : Dashboard()

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class TreasuryGauge(
        val id: Long,
        val data: DashboardTreasuryGaugeData,
        val options: DashboardOptions? = null,
        val metadata: DashboardMetadata? = null
    ) : Dashboard()

    /**
     * Data is nested, an outer list of DashboardData lists, the same shape as Turnover and Custom.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Sales(
        val id: Long,
        val data: List<List<DashboardData>>,
        val options: DashboardOptions? = null,
        val metadata: DashboardMetadata? = null
    ) : Dashboard()

    /**
     * Unlike the other chart variants, data may be null here.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class VatThreshold(
        val id: Long,
        val data: DashboardVatThresholdData? = null,
        val options: DashboardOptions? = null,
        val metadata: DashboardMetadata? = null
    ) : Dashboard()

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Turnover(
        val id: Long,
        val data: List<List<DashboardData>>,
        val options: DashboardOptions? = null,
        val metadata: DashboardMetadata? = null
    ) : Dashboard()

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Vat(
        val id: Long,
        val data: List<DashboardVatData>,
        val options: DashboardOptions? = null,
        val metadata: DashboardMetadata? = null
    ) : Dashboard()

    /**
     * When transactions is absent from the JSON, the generated adapter falls back to the
     * empty-list default.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Transactions(
        val id: Long,
        val transactions: List<BankTransactionList> = emptyList()
    ) : Dashboard()

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Documents(
        val id: Long,
        val documents: List<Document> = emptyList()
    ) : Dashboard()

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Custom(
        val id: Long,
        val data: List<List<DashboardData>>,
        val options: DashboardOptions? = null,
        val metadata: DashboardMetadata? = null
    ) : Dashboard()

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class CustomPie(
        val id: Long,
        val data: List<DashboardCustomPieData>,
        val options: DashboardOptions? = null,
        val metadata: DashboardMetadata? = null
    ) : Dashboard()

    /**
     * The parent declares no id, so each branch reads the subtype's own field, and -1L stands for
     * Default.
     */
    fun getParentId(): Long = when (this) {
        is Treasury -> id
        is Sales -> id
        is Vat -> id
        is Transactions -> id
        is Documents -> id
        is Custom -> id
        is TreasuryGauge -> id
        is CustomPie -> id
        is VatThreshold -> id
        is Turnover -> id
        is Default -> -1L
    }
}
