package fr.solbera.data.banks.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * A bank connection.
 *
 */
@JsonClass(generateAdapter = true)
sealed interface BankConnection : Parcelable {
    val id: Long
    val name: String
    val type: BankConnectionType
    val isBankConnection: Boolean

    /**
     * Bank
     */
    val bank: Connector

    /**
     * Provider id
     */
    @Json(name = "provider_id")
    val providerId: Long?

    /**
     * Error type
     */
    val error: BankConnectionErrorType?

    /**
     * Error description
     */
    @Json(name = "error_description")
    val errorDescription: String?

    /**
     * Whether the connection has a new account
     */
    @Json(name = "has_new_account")
    val hasNewAccount: Boolean

    /**
     * The date of the last synchronization
     */
    @Json(name = "last_push_date")
    val lastPushDate: Date?

    /**
     * Whether the connection can be deleted
     */
    @Json(name = "is_deletable")
    val isDeletable: Boolean

    /**
     * Whether the connection is closed
     */
    @Json(name = "is_closed")
    val isClosed: Boolean?

    /**
     * Get accounts from the connections
     */
    @Json(name = "bank_accounts")
    val bankAccounts: List<BankAccount>?

    /**
     * A null error maps to false, so a connection without an error is never desynced, pending or
     * unavailable.
     */
    val isDesynced: Boolean
        get() = error?.isDesynced() == true

    val isPending: Boolean
        get() = error?.isPending() == true

    val isUnavailable: Boolean
        get() = error?.isUnavailable() == true

    val isWallet: Boolean get() = bank.isWallet

    /**
     * The bank connection error types description
     */
    @JsonClass(generateAdapter = false)
    enum class BankConnectionErrorType {
        /**
         * The three groups below do not overlap. PENDING is only pending, and CLOSED belongs to
         * none of them.
         */
        ACTION_NEEDED,
        BUG,
        ADDITIONAL_INFORMATION_NEEDED,
        CLOSED,
        DECOUPLED,
        PASSWORD_EXPIRED,
        PENDING,
        RATE_LIMITING,
        SCA_REQUIRED,
        UNAVAILABLE,
        VALIDATING,
        WEBAUTH_REQUIRED,
        WRONGPASS,
        ;

        /**
         * Bank connections in this state will need attention
         */
        fun isDesynced(): Boolean = when (this) {
            ACTION_NEEDED,
            ADDITIONAL_INFORMATION_NEEDED,
            DECOUPLED,
            PASSWORD_EXPIRED,
            SCA_REQUIRED,
            VALIDATING,
            WEBAUTH_REQUIRED,
            WRONGPASS,
            -> true
            else -> false
        }

        /**
         * Connection sync is pending.
         */
        fun isPending(): Boolean = when (this) {
            PENDING -> true
            else -> false
        }

        /**
         * Bank connections in this state are temporarily unavailable
         */
        fun isUnavailable(): Boolean = when (this) {
            BUG,
            RATE_LIMITING,
            UNAVAILABLE,
            -> true
            else -> false
        }
    }

    /**
     * Merge a list of Chronos bank connections and Budgea bank connections
     *
     * chronos bank connections have precedence over Budgea bank connections
     *
     * chronos bank connection try to find a identical budgea bank connection if found, the Budgea connection is removed and the bank is merged
     */
    companion object {
        /**
         * A Chronos connection matches a Budgea one when its providerId equals the Budgea id. A
         * null providerId never matches. Chronos connections keep their input order, and unmatched
         * Budgea connections follow in their own order. Example: Chronos [A(providerId=5),
         * B(providerId=null)] and Budgea [X(id=5), Y(id=7)] give [Merged(A, X), B, Y].
         */
        fun mergeBankConnections(
            chronosBankConnections: List<ChronosBankConnection>,
            budgeaBankConnections: List<BudgeaBankConnection>,
        ): List<BankConnection> {
            val budgeaBankConnectionList = budgeaBankConnections.toMutableList()
            val bankConnectionList = mutableListOf<BankConnection>()

            for (chronosBankConnection in chronosBankConnections) {
                val budgeaBankConnection: BudgeaBankConnection? =
                    budgeaBankConnectionList.find {
                        it.id == chronosBankConnection.providerId
                    }
                if (budgeaBankConnection != null) {
                    bankConnectionList.add(MergedBankConnection(chronosBankConnection, budgeaBankConnection))
                    // Removing the match keeps it from being appended again at the end. It also
                    // stops a second Chronos connection with the same providerId from claiming it,
                    // so that second one stays unmerged.
                    budgeaBankConnectionList.remove(budgeaBankConnection)
                } else {
                    bankConnectionList.add(chronosBankConnection)
                }
            }
            bankConnectionList.addAll(budgeaBankConnectionList)

            return bankConnectionList
        }
    }
}
