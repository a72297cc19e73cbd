package fr.solbera.data.banks

import fr.solbera.data.banks.models.BankConnection

import io.reactivex.functions.BiFunction

class BankConnectionMerger<T1, T2, R> : BiFunction<T1, T2, R> {
    /**
     * Both inputs must be lists of BankConnection. The casts are unchecked.
     */
    override fun apply(budgeaConnections: T1, chronosConnections: T2): R {
        return (BankConnection.mergeBankConnections(budgeaConnections as List<BankConnection>, chronosConnections as List<BankConnection>) as R)
    }
}
