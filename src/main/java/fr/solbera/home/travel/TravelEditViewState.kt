/*
 * States of the travel edit screen: the editable form with its lists and flags, a recap of a
 * travel with its dates, loading, no vehicle, and error. Being sealed, a `when` over it must
 * handle all five cases.
 */
package fr.solbera.home.travel

import fr.solbera.core.model.CompanyUser
import fr.solbera.data.home.models.AccountingPeriod
import fr.solbera.data.home.models.Travel
import fr.solbera.data.home.models.Vehicle
import java.util.Date

sealed class TravelEditViewState {
    data class TravelEdit(
        val travel: Travel,
        val accountingPeriod: AccountingPeriod,
        val selectedDates: List<Date>,
        val vehicleOwners: List<CompanyUser>,
        val selectedVehicleOwnerVehicles: List<Vehicle>,
        val showDistanceError: Boolean,
        val isLoading: Boolean,
    ) : TravelEditViewState()

    data class TravelRecap(val travel: Travel, val selectedDates: List<Date>) : TravelEditViewState()
    data object Loading : TravelEditViewState()
    data object NoVehicle : TravelEditViewState()
    /**
     * The throwable is nullable, so an error state can be emitted without a cause.
     */
    data class Error(val throwable: Throwable?) : TravelEditViewState()
}
