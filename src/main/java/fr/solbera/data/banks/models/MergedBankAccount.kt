/*
 * Combines a Chronos account and a Budgea account into one BankAccount. Every property reads
 * through to the Chronos side except isCheckingAccount, which comes from Budgea. The only stored
 * state besides the two wrapped accounts is bank, which callers assign after construction.
 */
package fr.solbera.data.banks.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
@Parcelize
data class MergedBankAccount(
    @Json(name = "chronos_bank_account")
    val chronosBankAccount: ChronosBankAccount,
    @Json(name = "budgea_bank_account")
    val budgeaBankAccount: BudgeaBankAccount
) : BankAccount, Parcelable {
    /**
     * Declared in the body, so bank is left out of equals, hashCode, copy and the parcelled data.
     * After unparcelling it is null until it is set again.
     */
    @IgnoredOnParcel
    override var bank: Connector? = null

    override val id: Long
        get() = chronosBankAccount.id

    override val balance: BigDecimal
        get() = chronosBankAccount.balance

    override val currency: String
        get() = chronosBankAccount.currency

    override val iban: String?
        get() = chronosBankAccount.iban

    override val isCheckingAccount: Boolean
        get() = budgeaBankAccount.isCheckingAccount

    override val name: String?
        get() = chronosBankAccount.name

    override val providerId: Long?
        get() = chronosBankAccount.providerId

    override val enabled: Boolean?
        get() = chronosBankAccount.enabled

    override val canBeDisabled: Boolean
        get() = chronosBankAccount.canBeDisabled

    override val isClosed: Boolean
        get() = chronosBankAccount.isClosed

    override val closurable: Boolean?
        get() = chronosBankAccount.closurable

}
