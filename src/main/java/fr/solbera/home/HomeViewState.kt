/*
 * Immutable snapshot of what the home screen renders: the company and its access flags,
 * permissions, the unread thread count and the item list, plus flags for the loading state and for
 * notifying item changes.
 */
package fr.solbera.home

import fr.solbera.core.model.Company
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.data.home.models.HomeItem

data class HomeViewState(
    val company: Company,
    val companyLogoUrl: String?,
    val companyHasBankAccess: Boolean,
    val companyIsInitializationInProgress: Boolean,
    val featuresPermissions: FeaturesPermissions,
    val featureFlagTags: Boolean,
    val unreadMessagingThreadsCount: Int,
    val items: List<HomeItem>,
    val notifyItemsChanged: Boolean,
    val showLoading: Boolean,
)
