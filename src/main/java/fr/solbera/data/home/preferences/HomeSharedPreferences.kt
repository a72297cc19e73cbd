/*
 * Stores home-screen settings in a private SharedPreferences file: boolean flags read with a
 * default and written with apply, plus three per-company maps kept as Moshi JSON strings. Each map
 * has a getter that decodes the stored string and a setter that encodes the whole map and
 * overwrites its key. If either one throws, it logs the error, deletes the key and carries on. The
 * update functions chain the two: they read the full map, change one company's entry and write the
 * whole map back, so every update rewrites the entire stored JSON.
 */
package fr.solbera.data.home.preferences

import android.content.Context
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import fr.solbera.core.data.api.NetworkFactory
import fr.solbera.core.preference.BaseSharedPreferences
import fr.solbera.data.banks.models.TransactionSearchRequest
import timber.log.Timber

class HomeSharedPreferences(context: Context) : BaseSharedPreferences {
    /**
     * MODE_PRIVATE limits the file to this app. All reads and writes below go through this one
     * instance, so a value written by one accessor is seen by the next read in the same process.
     */
    private val homeSharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)

    // region flags
    val showTaxRegimeScreen get() = homeSharedPreferences.getBoolean(KEY_SHOW_TAXE_REGIME_SCREEN, true)
    /**
     * These show flags default to true until their key is first written. They can change only
     * through the set functions below.
     */
    val showVatValidationRequestDialog get() = homeSharedPreferences.getBoolean(KEY_SHOW_VAT_VALIDATION_REQUEST_DIALOG, true)
    val showWalletCardBlockedDialog get() = homeSharedPreferences.getBoolean(KEY_SHOW_WALLET_CARD_BLOCKED_DIALOG, true)
    val showWalletCardBlockedOnlinePaymentsDialog get() = homeSharedPreferences.getBoolean(KEY_SHOW_WALLET_CARD_BLOCKED_ONLINE_PAYMENTS_DIALOG, true)
    /**
     * Defaults to false. The setter uses apply, which updates the in-memory value at once and
     * writes to disk in the background, so a get right after a set already returns the new value.
     */
    var isActivateSecurityTipDeleted
        get() = homeSharedPreferences.getBoolean(KEY_IS_ACTIVATE_SECURITY_TIP_DELETED, false)
        set(value) = homeSharedPreferences.edit().putBoolean(KEY_IS_ACTIVATE_SECURITY_TIP_DELETED, value).apply()
    var isPrivateModeTipDeleted
        get() = homeSharedPreferences.getBoolean(KEY_IS_PRIVATE_MODE_TIP_DELETED, false)
        set(value) = homeSharedPreferences.edit().putBoolean(KEY_IS_PRIVATE_MODE_TIP_DELETED, value).apply()

    /**
     * Each of these returns Unit. No caller can learn whether the disk write succeeded.
     */
    fun setShowTaxRegimeScreen(value: Boolean) = homeSharedPreferences.edit().putBoolean(KEY_SHOW_TAXE_REGIME_SCREEN, value).apply()
    fun setShowVatValidationRequestDialog(value: Boolean) = homeSharedPreferences.edit().putBoolean(KEY_SHOW_VAT_VALIDATION_REQUEST_DIALOG, value).apply()
    fun setShowWalletCardBlockedDialog(value: Boolean) = homeSharedPreferences.edit().putBoolean(KEY_SHOW_WALLET_CARD_BLOCKED_DIALOG, value).apply()
    fun setShowWalletCardBlockedOnlinePaymentsDialog(value: Boolean) = homeSharedPreferences.edit().putBoolean(KEY_SHOW_WALLET_CARD_BLOCKED_ONLINE_PAYMENTS_DIALOG, value).apply()
    // endregion

    // region model
    val bankAccountsToggledPerCompany: Map<Long, List<Long>>
        get() = try {
            // Map keys use boxed Long because a Moshi type token needs object types. JSON object
            // keys are strings, so Moshi turns a stored name such as "42" into the key 42L.
            val typeToken = Types.newParameterizedType(
                MutableMap::class.java, Long::class.javaObjectType,
                Types.newParameterizedType(List::class.java, Long::class.javaObjectType)
            )
            val mapAdapter: JsonAdapter<Map<Long, List<Long>>> = NetworkFactory.moshi.adapter(typeToken)
            // A missing key falls back to "{}" and gives an empty map. A stored JSON null makes
            // fromJson return null, which also becomes an empty map. For example, {"7":[3,5]}
            // decodes to 7 -> [3, 5].
            mapAdapter.fromJson(homeSharedPreferences.getString(KEY_BANK_ACCOUNTS_TOGGLED_PER_COMPANY, null) ?: "{}") ?: mapOf()
        } catch (e: Exception) {
            Timber.e(e)
            // Removing unreadable data means the next read starts from an empty map and does not
            // throw and log again.
            homeSharedPreferences.edit().remove(KEY_BANK_ACCOUNTS_TOGGLED_PER_COMPANY).apply()
            mapOf()
        }
    /**
     * The whole map replaces whatever was stored under the key. No merging happens here, and if
     * encoding fails the key is removed, so the previously saved value is lost as well.
     */
    fun setBankAccountsToggledPerCompany(value: Map<Long, List<Long>>) = try {
        val typeToken = Types.newParameterizedType(
            MutableMap::class.java, Long::class.javaObjectType,
            Types.newParameterizedType(List::class.java, Long::class.javaObjectType)
        )
        val mapAdapter: JsonAdapter<Map<Long, List<Long>>> = NetworkFactory.moshi.adapter(typeToken)
        val encoded = mapAdapter.toJson(value)
        homeSharedPreferences.edit().putString(KEY_BANK_ACCOUNTS_TOGGLED_PER_COMPANY, encoded).apply()
    } catch (e: Exception) {
        Timber.e(e)
        homeSharedPreferences.edit().remove(KEY_BANK_ACCOUNTS_TOGGLED_PER_COMPANY).apply()
    }

    /**
     * Uses the same storage scheme as the bank-account map, but each company's value is a list of
     * strings.
     */
    val quickActionsToggledPerCompany: Map<Long, List<String>>
        get() = try {
            val typeToken = Types.newParameterizedType(
                MutableMap::class.java, Long::class.javaObjectType,
                Types.newParameterizedType(List::class.java, String::class.java)
            )
            val mapAdapter: JsonAdapter<Map<Long, List<String>>> = NetworkFactory.moshi.adapter(typeToken)
            mapAdapter.fromJson(homeSharedPreferences.getString(KEY_QUICK_ACTIONS_TOGGLED_PER_COMPANY, null) ?: "{}") ?: mapOf()
        } catch (e: Exception) {
            Timber.e(e)
            homeSharedPreferences.edit().remove(KEY_QUICK_ACTIONS_TOGGLED_PER_COMPANY).apply()
            mapOf()
        }
    fun setQuickActionsToggledPerCompany(value: Map<Long, List<String>>) = try {
        val typeToken = Types.newParameterizedType(
            MutableMap::class.java, Long::class.javaObjectType,
            Types.newParameterizedType(List::class.java, String::class.java)
        )
        val mapAdapter: JsonAdapter<Map<Long, List<String>>> = NetworkFactory.moshi.adapter(typeToken)
        val encoded = mapAdapter.toJson(value)
        homeSharedPreferences.edit().putString(KEY_QUICK_ACTIONS_TOGGLED_PER_COMPANY, encoded).apply()
    } catch (e: Exception) {
        Timber.e(e)
        homeSharedPreferences.edit().remove(KEY_QUICK_ACTIONS_TOGGLED_PER_COMPANY).apply()
    }

    /**
     * Each company maps to a single TransactionSearchRequest rather than to a list. The getter's
     * adapter allows a nullable map, and the elvis turns a null result into an empty map.
     */
    val transactionSearchRequestPerCompany: Map<Long, TransactionSearchRequest>
        get() = try {
            val typeToken = Types.newParameterizedType(
                MutableMap::class.java, Long::class.javaObjectType, TransactionSearchRequest::class.java
            )
            val mapAdapter: JsonAdapter<Map<Long, TransactionSearchRequest>?> = NetworkFactory.moshi.adapter(typeToken)
            mapAdapter.fromJson(homeSharedPreferences.getString(KEY_TRANSACTION_SEARCH_REQUEST_PER_COMPANY, null) ?: "{}") ?: mapOf()
        } catch (e: Exception) {
            Timber.e(e)
            homeSharedPreferences.edit().remove(KEY_TRANSACTION_SEARCH_REQUEST_PER_COMPANY).apply()
            mapOf()
        }
    fun setTransactionSearchRequestPerCompany(value: Map<Long, TransactionSearchRequest>) = try {
        val typeToken = Types.newParameterizedType(
            MutableMap::class.java, Long::class.javaObjectType, TransactionSearchRequest::class.java
        )
        val mapAdapter: JsonAdapter<Map<Long, TransactionSearchRequest>> = NetworkFactory.moshi.adapter(typeToken)
        val encoded = mapAdapter.toJson(value)
        homeSharedPreferences.edit().putString(KEY_TRANSACTION_SEARCH_REQUEST_PER_COMPANY, encoded).apply()
    } catch (e: Exception) {
        Timber.e(e)
        homeSharedPreferences.edit().remove(KEY_TRANSACTION_SEARCH_REQUEST_PER_COMPANY).apply()
    }

    /**
     * Read-modify-write. If {1:[10]} is stored, updating company 2 with [20] saves {1:[10],
     * 2:[20]}. Passing an empty list keeps the company's key with an empty list and does not
     * remove the entry.
     */
    fun updateBankAccountsToggledForCompany(companyId: Long, bankAccountsToggled: List<Long>) {
        val bankAccountsToggledPerCompanyMap = bankAccountsToggledPerCompany.toMutableMap()
        bankAccountsToggledPerCompanyMap[companyId] = bankAccountsToggled
        setBankAccountsToggledPerCompany(bankAccountsToggledPerCompanyMap)
    }

    /**
     * Same read-modify-write as the bank-account update. If reading fails, the stored map is
     * reset, and only this company's entry is written back.
     */
    fun updateQuickActionsToggledForCompany(companyId: Long, quickActionsToggled: List<String>) {
        val quickActionsToggledPerCompanyMap = quickActionsToggledPerCompany.toMutableMap()
        quickActionsToggledPerCompanyMap[companyId] = quickActionsToggled
        setQuickActionsToggledPerCompany(quickActionsToggledPerCompanyMap)
    }

    /**
     * Replaces the stored request for this company and leaves the other companies' entries as they
     * were.
     */
    fun updateTransactionSearchRequestForCompany(companyId: Long, transactionSearchRequest: TransactionSearchRequest) {
        val transactionSearchRequestsPerCompanyMap = transactionSearchRequestPerCompany.toMutableMap()
        transactionSearchRequestsPerCompanyMap[companyId] = transactionSearchRequest
        setTransactionSearchRequestPerCompany(transactionSearchRequestsPerCompanyMap)
    }
    // endregion

    companion object {
        /**
         * Reads look values up by these exact strings, so renaming any of them leaves data already
         * saved under the old name unreachable.
         */
        private const val SHARED_PREFERENCES_NAME = "com.solbera.core.home"
        private const val KEY_SHOW_TAXE_REGIME_SCREEN = "show_taxe_regime_screen"
        private const val KEY_SHOW_VAT_VALIDATION_REQUEST_DIALOG = "show_vat_validation_request_dialog"
        private const val KEY_SHOW_WALLET_CARD_BLOCKED_DIALOG = "show_wallet_card_blocked_dialog"
        private const val KEY_SHOW_WALLET_CARD_BLOCKED_ONLINE_PAYMENTS_DIALOG = "show_wallet_card_blocked_online_payments_dialog"
        private const val KEY_IS_ACTIVATE_SECURITY_TIP_DELETED = "is_activate_security_tip_deleted"
        private const val KEY_IS_PRIVATE_MODE_TIP_DELETED = "is_private_mode_tip_deleted"
        private const val KEY_BANK_ACCOUNTS_TOGGLED_PER_COMPANY = "bank_accounts_toggled_per_company"
        private const val KEY_QUICK_ACTIONS_TOGGLED_PER_COMPANY = "quick_actions_toggled_per_company"
        private const val KEY_TRANSACTION_SEARCH_REQUEST_PER_COMPANY = "transaction_search_request_per_company"
    }
}
