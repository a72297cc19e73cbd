/*
 * Orders bank connections by their bank's provider. compareValues sorts null before any value.
 */
package fr.solbera.data.banks

import fr.solbera.data.banks.models.BankConnection

import java.util.Comparator

class BankConnectionProviderComparator<T> : Comparator<T> {
    override fun compare(bankConnection1: T, bankConnection2: T): Int {
        // These casts throw ClassCastException for values that are not a BankConnection.
        bankConnection1 as BankConnection
        bankConnection2 as BankConnection

        return compareValues(bankConnection1.bank.provider, bankConnection2.bank.provider)
    }
}
