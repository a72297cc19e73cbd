/*
 * Holds a bank connection read from JSON by Moshi and passed between Android components as a
 * Parcelable, and exposes it through the BankConnection interface. The overrides either forward
 * stored fields or return fixed values: type is CHRONOS, name is the connector's name, and error
 * mirrors status.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import fr.solbera.core.model.ThirdParty
import fr.solbera.data.banks.network.SerializeBankConnectionErrorType

import java.util.Date

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ChronosBankConnection(override val id: Long,

    @Json(name = "provider_connection_id") val providerConnectionId: Long? = null,

    @Json(name = "bank_accounts") val bankAccountsWithoutBank: List<ChronosBankAccount>? = emptyList(),

    @Json(name = "deletable") override val isDeletable: Boolean,

    @Json(name = "closed") override val isClosed: Boolean? = null,

    @Json(name = "third_party") val thirdParty: ThirdParty,

    @Json(name = "last_push_date") override val lastPushDate: Date?,

    @SerializeBankConnectionErrorType val status: BankConnection.BankConnectionErrorType?,

    @Json(name = "previous_status") @SerializeBankConnectionErrorType val previousStatus: BankConnection.BankConnectionErrorType?,

    @Json(name = "status_updated_at") val statusUpdatedAt: Date?,

    override val bank: Connector
) : BankConnection {

    override val type
        get() = BankConnectionType.CHRONOS

    override val isBankConnection
        get() = true

    // Each account gets this connection's bank attached before being returned.
    override val bankAccounts
        get() = bankAccountsWithoutBank?.onEach { it.bank = bank }

    override val name
        get() = bank.name

    /**
     * A null status means the connection reports no error.
     */
    override val error: BankConnection.BankConnectionErrorType?
        get() = status

    override val errorDescription: String?
        get() = null

    override val hasNewAccount: Boolean
        get() = false

    /**
     * A connection without a provider_connection_id in the JSON has a null providerId.
     */
    override val providerId: Long?
        get() = providerConnectionId
}
