/*
 * Holds the accounts of one bank connection, the company-work flag, and a loading flag that
 * defaults to false.
 */
package fr.solbera.aggregation.bank.accounts

import fr.solbera.data.banks.models.BankAccountUpdate
import fr.solbera.data.banks.models.BankConnection

data class BankAccountsViewState(
    val bankAccounts: List<BankAccountUpdate>,
    val bankConnection: BankConnection,
    val workInCompany: Boolean,
    val showLoading: Boolean = false,
)
