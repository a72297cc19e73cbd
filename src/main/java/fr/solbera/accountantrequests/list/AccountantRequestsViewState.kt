/*
 * States the list screen can show: nothing yet, an error, or a paged list that may be null, shown
 * together with the company feature flag value.
 */
package fr.solbera.accountantrequests.list

import androidx.paging.PagedList
import fr.solbera.data.accountantrequests.models.AccountantRequestByTarget

sealed class AccountantRequestsViewState {
  data object Initial : AccountantRequestsViewState()
  data object Error : AccountantRequestsViewState()
  data class AccountantRequests(
    val accountantRequests: PagedList<AccountantRequestByTarget>?,
    val featureFlagTags: Boolean)
    : AccountantRequestsViewState()
}
