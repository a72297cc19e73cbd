/*
 * Holds the one flag the fragment renders: whether loading shows.
 */
package fr.solbera.home.businessaccessrequest

data class BusinessAccessRequestViewState(
    val showLoading: Boolean = false,
)
