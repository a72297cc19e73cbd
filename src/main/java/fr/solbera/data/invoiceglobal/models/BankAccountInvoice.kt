/*
 * Holds a bank account attached to invoices, parcelable and read by Moshi, with a helper that
 * numbers accounts held at the same bank.
 */
package fr.solbera.data.invoiceglobal.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import fr.solbera.data.banks.models.Connector
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class BankAccountInvoice(
    val id: Long,
    val name: String?,
    val bank: Connector?,
    val iban: String?,
    val bic: String?,
) : Parcelable {
    /**
     * Returns a 1-based position among same-bank accounts when two or more exist, else 0. The
     * second of three gives 2. A null bank matches other null-bank accounts.
     */
    fun getIndex(bankAccounts: List<BankAccountInvoice>?): Int {
        val sameBankBankAccounts = bankAccounts?.filter { it.bank?.id == bank?.id }
        return if (sameBankBankAccounts != null && sameBankBankAccounts.size > 1) {
            sameBankBankAccounts.indexOf(this) + 1
        } else 0
    }
}
