/*
 * Stores wallet settings in a private SharedPreferences file named after the class: a flag for
 * hiding refused transactions and a Wallet object kept as a JSON string. The wallet goes through
 * the shared Moshi instance from NetworkFactory on every access, so nothing is cached in memory
 * and each read reflects the last write. Any serialization or parsing failure is logged and the
 * stored entry is removed, so later reads return null instead of failing again.
 */
package fr.solbera.data.wallet

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import fr.solbera.core.data.api.NetworkFactory
import fr.solbera.core.preference.BaseSharedPreferences
import fr.solbera.data.wallet.models.Wallet

import timber.log.Timber

class WalletSharedPreferences(context: Context) : BaseSharedPreferences {

    private val walletSharedPreferences: SharedPreferences =
        context.getSharedPreferences(WalletSharedPreferences::class.simpleName, Context.MODE_PRIVATE)

    /**
     * Reads as false until a value has been written.
     */
    var hideRefusedTransactions: Boolean
        get() = walletSharedPreferences.getBoolean(HIDE_REFUSED_TRANSACTIONS, false)
        set(hideRefusedTransactions) {
            walletSharedPreferences.edit { putBoolean(HIDE_REFUSED_TRANSACTIONS, hideRefusedTransactions) }
        }

    var wallet: Wallet?
        get() {
            val walletSharedPreferenceString = walletSharedPreferences.getString(WALLET_TILES, null)

            // A missing key means no wallet was saved or it was cleared, so parsing is skipped.
            return if (walletSharedPreferenceString != null) {
                try {
                    NetworkFactory.moshi.adapter(Wallet::class.java).fromJson(walletSharedPreferenceString)
                } catch (t: Throwable) {
                    // An unreadable stored value is dropped so it is not parsed again
                    Timber.e(t)
                    walletSharedPreferences.edit { remove(WALLET_TILES) }
                    null
                }
            } else {
                null
            }
        }
        set(wallet) {
            // Null clears the key instead of storing anything, so the getter returns null through
            // its missing-key branch.
            if (wallet == null) {
                walletSharedPreferences.edit { remove(WALLET_TILES) }
                return
            }

            // If toJson throws inside the edit block, nothing is written, and the previous value
            // is then removed so a later read cannot return an outdated wallet.
            try {
                walletSharedPreferences.edit {
                    putString(WALLET_TILES, NetworkFactory.moshi.adapter(Wallet::class.java).toJson(wallet))
                }
            } catch (t: Throwable) {
                Timber.e(t)
                walletSharedPreferences.edit { remove(WALLET_TILES) }
            }
        }

    companion object {
        private const val WALLET_TILES = "wallet_tiles"
        private const val HIDE_REFUSED_TRANSACTIONS = "hide_refused_transactions"
    }
}
