/*
 * Stores, in a private preferences file, whether the bank connections header should be shown,
 * using one boolean key for both reading and writing.
 */
package fr.solbera.aggregation

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class AggregationSharedPreferences(context: Context) {
    /**
     * The file is named after the class's simple name, so every instance reads and writes the same
     * file.
     */
    private val aggregationSharedPreferences: SharedPreferences = context
        .getSharedPreferences(
            AggregationSharedPreferences::class.simpleName,
            Context.MODE_PRIVATE
        )

    /**
     * Defaults to true, so the header shows until it is explicitly turned off.
     */
    fun getShowBankConnectionsHeader() = aggregationSharedPreferences.getBoolean(
        SHOW_BANK_CONNECTIONS_HEADER,
        true
    )

    fun setShowBankConnectionsHeader(showBankConnectionsHeader: Boolean) =
        aggregationSharedPreferences.edit {
            putBoolean(SHOW_BANK_CONNECTIONS_HEADER, showBankConnectionsHeader)
        }

    companion object {
        private const val SHOW_BANK_CONNECTIONS_HEADER = "show_bank_connections_header"
    }
}
