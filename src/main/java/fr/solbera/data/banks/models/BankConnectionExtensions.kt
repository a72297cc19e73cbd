/*
 * Stores a BankConnection in Android arguments and reads it back. toBundleParameter writes the
 * connection's type under one key and the concrete connection under another; getBankConnection
 * reads the type first and uses it to pick the class to read, so both keys must be present. API 33
 * and newer use the typed getParcelable overload; older versions use the untyped one with a safe
 * cast.
 */
@file:JvmName("BankConnectionKt")

package fr.solbera.data.banks.models

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment

private const val ARG_CONNECTION = "connection"
private const val ARG_CONNECTION_TYPE = "connection_type"

fun Fragment.getBankConnection(): BankConnection? {
    // requireArguments throws when the fragment has no arguments, while a bundle without these
    // keys gives null.
    val args = requireArguments()
    return args.getBankConnection()
}

fun Bundle.getBankConnection(): BankConnection? {
    // A missing or non-BankConnectionType type entry returns null before the connection key is
    // read.
    val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(ARG_CONNECTION_TYPE, BankConnectionType::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelable<Parcelable>(ARG_CONNECTION_TYPE) as? BankConnectionType
    } ?: return null

    // On older versions a stored object of another class yields null through the safe cast.
    return when (type) {
        BankConnectionType.CHRONOS -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelable(ARG_CONNECTION, ChronosBankConnection::class.java)
        } else {
            @Suppress("DEPRECATION")
            getParcelable<Parcelable>(ARG_CONNECTION) as? ChronosBankConnection
        }
        BankConnectionType.BUDGEA -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelable(ARG_CONNECTION, BudgeaBankConnection::class.java)
        } else {
            @Suppress("DEPRECATION")
            getParcelable<Parcelable>(ARG_CONNECTION) as? BudgeaBankConnection
        }
        BankConnectionType.MERGED -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelable(ARG_CONNECTION, MergedBankConnection::class.java)
        } else {
            @Suppress("DEPRECATION")
            getParcelable<Parcelable>(ARG_CONNECTION) as? MergedBankConnection
        }
    }
}

/**
 * Each cast throws ClassCastException if type disagrees with the object's actual class.
 */
fun BankConnection.toBundleParameter(): Array<Pair<String, Any>> = arrayOf(
    ARG_CONNECTION_TYPE to type,
    ARG_CONNECTION to when (type) {
        BankConnectionType.CHRONOS -> this as ChronosBankConnection
        BankConnectionType.BUDGEA -> this as BudgeaBankConnection
        BankConnectionType.MERGED -> this as MergedBankConnection
    },
)
