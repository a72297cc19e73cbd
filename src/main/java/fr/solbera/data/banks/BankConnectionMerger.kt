/*
 * Merges a Budgea list and a Chronos list through BankConnection.mergeBankConnections, shaped as
 * an RxJava BiFunction for combining two sources.
 */
package fr.solbera.data.banks

import fr.solbera.data.banks.models.BankConnection
import fr.solbera.data.banks.models.BudgeaBankConnection
import fr.solbera.data.banks.models.ChronosBankConnection

import io.reactivex.functions.BiFunction

class BankConnectionMerger<T1 : Any, T2 : Any, R : Any> : BiFunction<T1, T2, R> {
    override fun apply(budgeaConnections: T1, chronosConnections: T2): R {
        // The casts are unchecked. Argument order is swapped: the first (Budgea) list is passed
        // second, after the Chronos list.
        return (BankConnection.mergeBankConnections(chronosConnections as List<ChronosBankConnection>, budgeaConnections as List<BudgeaBankConnection>) as R)
    }
}
