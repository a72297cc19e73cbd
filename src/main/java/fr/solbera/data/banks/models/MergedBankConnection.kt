/*
 * Combines a Chronos connection and a Budgea connection into one BankConnection whose type is
 * always MERGED. Identity and status fields read from Chronos, while error state, hasNewAccount
 * and isBankConnection come from Budgea. The account list is rebuilt on each read by pairing the
 * two sides' accounts and stamping the Chronos bank onto every result.
 */
package fr.solbera.data.banks.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.util.Date

@JsonClass(generateAdapter = true)
@Parcelize
data class MergedBankConnection(
    @Json(name = "chronos_bank_connection")
    val chronosBankConnection: ChronosBankConnection,
    @Json(name = "budgea_bank_connection")
    val budgeaBankConnection: BudgeaBankConnection
) : BankConnection, Parcelable {
    override val id: Long
        get() = chronosBankConnection.id
    override val type: BankConnectionType
        get() = BankConnectionType.MERGED
    override val providerId: Long?
        get() = chronosBankConnection.providerId
    override val lastPushDate: Date?
        get() = chronosBankConnection.lastPushDate
    override val isBankConnection: Boolean
        get() = budgeaBankConnection.isBankConnection
    override val name: String
        get() = chronosBankConnection.name
    override val isClosed: Boolean?
        get() = chronosBankConnection.isClosed
    override val isDeletable: Boolean
        get() = chronosBankConnection.isDeletable
    override val errorDescription: String?
        get() = budgeaBankConnection.errorDescription
    override val error: BankConnection.BankConnectionErrorType?
        get() = budgeaBankConnection.error
    override val hasNewAccount: Boolean
        get() = budgeaBankConnection.hasNewAccount
    override val bank: Connector
        get() = chronosBankConnection.bank

    // Pairs each Chronos account with the Budgea account whose id matches its providerId;
    // unmatched accounts from both sides are kept on their own.
    private fun mergeBankAccounts(): List<BankAccount>? {
        val chronosBankAccounts = chronosBankConnection.bankAccounts?.toMutableList()
        // Both lists are copied, so the removals below leave the source connections untouched. The
        // Chronos list may be null, which yields only Budgea accounts, but the Budgea list must be
        // present.
        val budgeaBankAccounts = budgeaBankConnection.bankAccounts?.toMutableList()!!

        val mergedBankAccounts = mutableListOf<BankAccount>()
        chronosBankAccounts?.forEach { chronosBankAccount ->
            val foundBudgeaBankAccount =
                budgeaBankAccounts.find { budgeaBankAccount -> budgeaBankAccount.id == chronosBankAccount.providerId }

            if (foundBudgeaBankAccount != null) {
                mergedBankAccounts.add(MergedBankAccount(chronosBankAccount, foundBudgeaBankAccount))
                // Removing the match stops it from pairing twice and keeps it out of the leftovers
                // appended below. For example, Chronos [A with providerId 7, B with providerId 3]
                // and Budgea ids [7, 9] give [Merged(A,7), B, 9].
                budgeaBankAccounts.remove(foundBudgeaBankAccount)
            } else {
                mergedBankAccounts.add(chronosBankAccount)
            }
        }
        mergedBankAccounts.addAll(budgeaBankAccounts)
        // Overwrites bank on every result, including raw Chronos and Budgea objects that were
        // added without a wrapper.
        mergedBankAccounts.forEach { bankAccount ->
            bankAccount.bank = bank
        }

        return mergedBankAccounts
    }

    /**
     * Each access builds a fresh list and new wrapper instances.
     */
    override val bankAccounts: List<BankAccount>?
        get() = mergeBankAccounts()
}
