/*
 * Load status for paging sources. Failure may carry the error and a retry action.
 */
package fr.solbera.core.data

sealed class State {
    data class Failure(val exception: Throwable? = null, val retry: (() -> Unit)? = null) : State()
    data object Loading : State()
    data object Success : State()
}
