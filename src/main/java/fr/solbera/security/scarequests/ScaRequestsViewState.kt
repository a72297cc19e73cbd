/*
 * Lists what the SCA requests screen can show: loading, the paged list with its refreshing flag,
 * or an error.
 */
package fr.solbera.security.scarequests

import androidx.paging.PagedList
import fr.solbera.data.security.models.ScaRequest

sealed class ScaRequestsViewState {
    data object Loading : ScaRequestsViewState()
    data class ScaRequests(val scaRequests: PagedList<ScaRequest>?, val isRefreshing: Boolean) : ScaRequestsViewState()
    data object Error : ScaRequestsViewState()
}
