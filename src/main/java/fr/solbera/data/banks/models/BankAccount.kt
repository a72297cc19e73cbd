package fr.solbera.data.banks.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.data.transfer.common.TransferBankAccount
import java.math.BigDecimal

/**
 * A bank account
 *
 * A bank account has an ID, a name, a balance, a currency, a bank and a provider id.
 *
 */
@JsonClass(generateAdapter = true)
interface BankAccount : Parcelable, TransferBankAccount {
    /**
     * The unique identifier of the bank account.
     */
    val id: Long

    /**
     * The name of the bank account.
     */
    val name: String?

    /**
     * The IBAN of the bank account.
     */
    val iban: String?

    /**
     * The current balance of the bank account.
     */
    val balance: BigDecimal

    /**
     * The currency of the bank account.
     */
    val currency: String

    /**
     * Is the account a checking account.
     */
    @Json(name = "is_checking_account")
    val isCheckingAccount: Boolean

    /**
     * The bank to which the bank account belongs.
     */
    var bank: Connector?

    /**
     * The provider id of the bank account.
     */
    @Json(name = "provider_id")
    val providerId: Long?

    /**
     * Whether the bank account is considered enabled
     */
    val enabled: Boolean?

    /**
     * Whether the bank account can be closed
     */
    val closurable: Boolean?

    /**
     * Is the account closed
     */
    @Json(name = "is_closed")
    val isClosed: Boolean

    /**
     * Can the bank account be removed or disabled
     */
    @Json(name = "can_be_disabled")
    val canBeDisabled: Boolean
}
