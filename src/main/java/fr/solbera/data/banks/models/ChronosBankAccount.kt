/*
 * Represents a bank account decoded from JSON by a generated Moshi adapter, with wire keys mapped
 * through @Json, and Parcelable for passing between Android components. Nullable raw balance and
 * currency fields back the non-null BankAccount properties through fallbacks. The bank connector
 * is set after construction and groups accounts for numbering.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.data.api.moshi.SerializeDateIso
import java.math.BigDecimal
import java.util.Date
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ChronosBankAccount(

    override val id: Long,

    @Json(name = "external_budgea_id")
    override val providerId: Long? = null,

    override val iban: String?,

    @Json(name = "disableable")
    override val canBeDisabled: Boolean,

    @Json(name = "company_id")
    val companyId: Long? = null,

    override val name: String? = null,

    val type: String?,

    override var enabled: Boolean? = null,

    val bic: String?,

    @Json(name = "balance_amount")
    internal val balanceAmount: BigDecimal?,

    @Json(name = "balance_date") @SerializeDateIso
    val balanceDate: Date?,

    @Json(name = "balance_currency")
    internal val balanceCurrency: String? = null,

    @Json(name = "bank_transactions_available")
    val bankTransactionsAvailable: Boolean? = null,

    @Json(name = "synchronization_date") @SerializeDateIso
    val synchronizationDate: Date?,

    @Json(name = "bank_name")
    val bankName: String?,

    @Json(name = "is_wallet")
    val isWallet: Boolean?,

    @Json(name = "authorized_balance")
    val authorizedBalance: BigDecimal?,

    @Json(name = "closed")
    override val isClosed: Boolean,

    @Json(name = "pending_balance")
    val pendingBalance: BigDecimal? = null,

    override val closurable: Boolean?

) : BankAccount {

    /**
     * Declared outside the constructor, so it is left out of equals, hashCode and the parcel, and
     * it reads null after unparcelling until set again.
     */
    @IgnoredOnParcel
    override var bank: Connector? = null

    /**
     * A missing amount reads as zero, never null.
     */
    override val balance: BigDecimal
        get() = balanceAmount ?: BigDecimal.ZERO

    override val currency: String
        get() = balanceCurrency ?: "EUR"

    override val isCheckingAccount: Boolean
        get() = false

    // 1-based position among the accounts of the same bank, or 0 when there is only one
    fun getIndex(bankAccounts: List<BankAccount>?): Int {
        // When this account has no bank, it matches accounts that also have no bank or bank id.
        val byBankId = bankAccounts?.filter { it.bank?.id == bank?.id }
        val numberOfAccounts = byBankId?.size ?: 0
        // indexOf uses data-class equality, which ignores bank. An account not found gives -1 + 1
        // = 0, and the third of three gives 3.
        return if (numberOfAccounts > 1) (byBankId?.indexOf(this) ?: 0) + 1 else 0
    }
}
