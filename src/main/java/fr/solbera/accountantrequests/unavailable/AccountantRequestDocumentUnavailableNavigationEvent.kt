/*
 * Navigation outcome the view model emits once the store update completes.
 */
package fr.solbera.accountantrequests.unavailable

sealed class AccountantRequestDocumentUnavailableNavigationEvent {

    data object AccountantRequestDocumentUnavailableUpdated :
        AccountantRequestDocumentUnavailableNavigationEvent()
}
