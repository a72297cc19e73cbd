/*
 * Screen states: loading, an empty result, or the loaded non-empty list.
 */
package fr.solbera.wallet.statements

import fr.solbera.data.wallet.models.Statement

sealed class StatementsViewState {

    data object Loading : StatementsViewState()
    data object NoStatement : StatementsViewState()
    data class Statements(val statements: List<Statement>) : StatementsViewState()

}
