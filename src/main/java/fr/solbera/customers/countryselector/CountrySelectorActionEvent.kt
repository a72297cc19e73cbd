/*
 * One-off country screen events; the only case is a failed country load.
 */
package fr.solbera.customers.countryselector

sealed class CountrySelectorActionEvent {
    data class RetrieveCountriesFailed(val error: Throwable) : CountrySelectorActionEvent()
}
