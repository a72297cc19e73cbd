/*
 * States the billers screen can show: loading, no match, a list, or a load error.
 */
package fr.solbera.billers.billers

import fr.solbera.data.billers.models.Biller

sealed class BillersViewState {
    data object Loading : BillersViewState()

    data object NoSearchResult : BillersViewState()

    data class Billers(val billers: List<Biller>) : BillersViewState()

    data class Error(val throwable: Throwable) : BillersViewState()
}
