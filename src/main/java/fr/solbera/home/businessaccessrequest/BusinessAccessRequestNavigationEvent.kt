/*
 * Screen changes the view model asks the fragment to make: the support screen, or back.
 */
package fr.solbera.home.businessaccessrequest

sealed class BusinessAccessRequestNavigationEvent {
    data object GoToContactSupportScreen : BusinessAccessRequestNavigationEvent()

    data object GoBack : BusinessAccessRequestNavigationEvent()
}
