/*
 * The states a VAT dashboard screen can be in: a loaded list with one selected entry and a count
 * of accountant requests, a validation step, pending validation, error, or loading.
 */
package fr.solbera.dashboards.detailvat

import fr.solbera.data.dashboards.models.DashboardVatDetailData

sealed class DashboardVatViewState {

    data class DashboardVat(
        val vatData: List<DashboardVatDetailData>,
        val selectedVatData: DashboardVatDetailData,
        val accountantRequestsCount: Int
    ) : DashboardVatViewState()

    data class DashboardVatValidation(val selectedVatData: DashboardVatDetailData) : DashboardVatViewState()

    data object DashboardPendingVatValidation : DashboardVatViewState()

    /**
     * The cause may be null.
     */
    data class Error(val throwable: Throwable?) : DashboardVatViewState()

    data object Loading : DashboardVatViewState()
}
