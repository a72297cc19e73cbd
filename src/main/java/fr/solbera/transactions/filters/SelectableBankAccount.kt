/*
 * Pairs a bank account with mutable selection state and a display index.
 */
package fr.solbera.transactions.filters

import fr.solbera.data.banks.models.ChronosBankAccount

data class SelectableBankAccount(
    val bankAccount: ChronosBankAccount,
    var isSelected: Boolean,
    var index: Int = 0,
)
