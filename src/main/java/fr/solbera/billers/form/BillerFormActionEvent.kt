/*
 * Sealed event hierarchy whose only case, Error, carries the Throwable that caused it.
 */
package fr.solbera.billers.form

sealed class BillerFormActionEvent {
    data class Error(val throwable: Throwable) : BillerFormActionEvent()
}
