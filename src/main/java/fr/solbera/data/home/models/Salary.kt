/*
 * Salary record that Moshi parses from JSON and Android passes between components as a Parcelable.
 */
package fr.solbera.data.home.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import fr.solbera.data.transfer.common.SalaryTransfer
import fr.solbera.data.transfer.common.Transfer
import fr.solbera.data.transfer.common.WalletTransferBankAccount
import java.math.BigDecimal
import java.util.Date
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Salary(val id: Long, val amount: BigDecimal, val date: Date) : Parcelable {
    /**
     * Builds a SalaryTransfer that wraps the given IBAN, which may be null, as the sender account
     * and carries this salary's amount and id.
     */
    fun toTransfer(iban: String?): Transfer {
        return SalaryTransfer(
            childSenderBankAccount = WalletTransferBankAccount(iban),
            childAmount = amount,
            salaryId = id
        )
    }
}
