package fr.solbera.data.banks.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A bank account update
 *
 * A bank account update has an optional name and an optional iban.
 *
 */
@JsonClass(generateAdapter = true)
data class BankAccountUpdate(
    @Json(name = "bank_account") val bankAccount: BankAccount,
    internal var _name: String? = null,
    internal var _iban: String? = null,
    internal var _enabled: Boolean? = null,
    internal var _closed: Boolean? = null,
) {
    /**
     * The name of the bank account update.
     */
    var name: String?
        get() = _name ?: bankAccount.name
        set(value) {
            // Any assignment counts as a change, even one equal to bankAccount.name. The wrapped
            // account itself is never modified.
            _name = value
        }

    /**
     * The iban of the bank account update.
     */
    var iban: String?
        get() = _iban ?: bankAccount.iban
        set(value) {
            _iban = value
        }

    /**
     * Whether the bank account is enabled or not.
     */
    var enabled: Boolean?
        get() = _enabled ?: bankAccount.enabled
        set(value) {
            // Assigning null removes the override, so the getter falls back to bankAccount.enabled
            // and hasChanged stops counting it.
            _enabled = value
        }

    /**
     * Whether the bank account is closed or not.
     */
    var closed: Boolean
        get() = _closed ?: bankAccount.isClosed
        set(value) {
            _closed = value
        }

    /**
     * Has the bank account been closed.
     */
    fun hasBeenClosed(): Boolean = _closed == true

    /**
     * Has the bank account update changed.
     */
    fun hasChanged(): Boolean = _name != null || _iban != null || _enabled != null || _closed != null

    /**
     * Clear the bank account update.
     */
    fun clear() {
        // Afterwards every getter reads from bankAccount again, and hasChanged and hasBeenClosed
        // return false.
        _name = null
        _iban = null
        _enabled = null
        _closed = null
    }
}
