/*
 * Represents a bank connection decoded from JSON by Moshi, exposing its connector and accounts
 * through the BankConnection interface. Most interface values are fixed constants, and the rest
 * are derived from the connector.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.data.banks.network.SerializeBankConnectionErrorType
import kotlinx.parcelize.Parcelize
import java.util.Date

@JsonClass(generateAdapter = true)
@Parcelize
data class BudgeaBankConnection(
    override val id: Long,
    val connector: BudgeaConnector,
    @Json(name = "all_accounts")
    val bankAccountsWithoutBank: List<BudgeaBankAccount> = emptyList(),
    @SerializeBankConnectionErrorType
    override val error: BankConnection.BankConnectionErrorType?,
    @Json(name = "error_description")
    override val errorDescription: String?,
    val fields: List<BudgeaField>?,
    val active: Boolean
) : BankConnection {

    /**
     * Each read converts the connector again, so every access returns a new Connector instance.
     */
    override val bank: Connector
        get() = connector.toConnector()

    /**
     * onEach changes the shared account objects and returns the same list, so every read sets each
     * account's bank to a newly built Connector.
     */
    override val bankAccounts: List<BudgeaBankAccount>
        get() = bankAccountsWithoutBank.onEach { it.bank = bank }

    override val providerId: Long?
        get() = id
    override val name: String
        get() = connector.name
    override val lastPushDate: Date?
        get() = null

    override val type: BankConnectionType
        get() = BankConnectionType.BUDGEA

    override val hasNewAccount: Boolean
        get() = false

    /**
     * When capabilities is null, the == true comparison gives false.
     */
    override val isBankConnection: Boolean get() = connector.capabilities?.contains("bank") == true
    override val isDeletable: Boolean get() = true
    override val isClosed: Boolean? get() = false
}
