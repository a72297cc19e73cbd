/*
 * Models a bank account for the home screen, parsed from JSON and passed between Android
 * components as a Parcelable. The balance property picks which amount to show. getHomePreference
 * turns the account into a HomePreference entry with that amount formatted with its currency, and
 * getIndex gives a number that tells apart accounts of the same bank.
 */
package fr.solbera.data.home.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.data.R
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
@Parcelize
data class BankAccountHome(
    val id: Long,
    @Json(name = "is_wallet")
    val isWallet: Boolean,
    val name: String,
    @Json(name = "bank_id")
    val bankId: Long,
    @Json(name = "bank_logo_url")
    val bankLogoUrl: String?,
    @Json(name = "bank_name")
    val bankName: String,
    @Json(name = "balance_amount")
    val balanceAmount: BigDecimal?,
    @Json(name = "balance_currency")
    val balanceCurrency: String,
    @Json(name = "authorized_balance")
    val authorizedBalance: BigDecimal?,
    @Json(name = "pending_balance")
    val pendingBalance: BigDecimal?,
) : Parcelable {
    /**
     * The entry's id is the account id as text, its eighth argument is null, and iconIndex and
     * isToggled pass through unchanged.
     */
    fun getHomePreference(iconIndex: Int, amountFormatter: AmountFormatter, isToggled: Boolean): HomePreference {
        return HomePreference(
            id.toString(),
            R.drawable.ic_account_balance_filled,
            R.color.grey_n_1,
            bankLogoUrl,
            iconIndex,
            name,
            null,
            amountFormatter.formatBalanceAndCurrency(balance, balanceCurrency),
            isToggled,
        )
    }

    // Wallets use the authorized balance when it is known, other accounts the plain balance amount
    val balance
        get() = if (isWallet) authorizedBalance?.let { authorizedBalance } ?: balanceAmount else balanceAmount

    /**
     * Numbers accounts of this bank from 1 in list order. For example, the third of three accounts
     * with the same bankId gets 3.
     */
    fun getIndex(bankAccounts: List<BankAccountHome>?): Int {
        val filteredAccounts = bankAccounts?.filter { it.bankId == this.bankId }

        // A null list, or a bank with only one account, falls through to 0. If this account is
        // missing from a longer list, indexOf gives -1, so the result is also 0.
        if (filteredAccounts != null && filteredAccounts.size > 1) {
            return filteredAccounts.indexOf(this) + 1
        }

        return 0
    }
}
