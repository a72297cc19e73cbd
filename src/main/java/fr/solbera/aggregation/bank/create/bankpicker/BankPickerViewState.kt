/*
 * Immutable snapshot of the picker screen, which the view model rebuilds in full for every change.
 */
package fr.solbera.aggregation.bank.create.bankpicker

import fr.solbera.data.banks.models.Connector

data class BankPickerViewState(
    val bankConnectors: List<Connector>,
    val popularBankConnectors: List<Connector>,
    val selectedBankConnector: Connector? = null,
    val isLoading: Boolean = false
)
