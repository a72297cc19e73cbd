/*
 * States of the VAT list screen: loading, no VAT, no search match, an error holding its throwable,
 * or a nullable paged Vat list with a refresh flag.
 */
package fr.solbera.dashboards.detailvat

import androidx.paging.PagedList

import fr.solbera.data.dashboards.models.Vat

sealed class DashboardVatsViewState {

    data object Loading : DashboardVatsViewState()
    data object NoVat : DashboardVatsViewState()
    data object NoSearchResult : DashboardVatsViewState()
    data class DashboardVats(
        val vats: PagedList<Vat>?,
        val isRefreshing: Boolean
    ) : DashboardVatsViewState()

    data class Error(val throwable: Throwable) : DashboardVatsViewState()
}
