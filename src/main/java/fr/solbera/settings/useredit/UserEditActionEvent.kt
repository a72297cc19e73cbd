/*
 * Sealed event type whose one case, an update failure, may hold its throwable or null.
 */
package fr.solbera.settings.useredit

sealed class UserEditActionEvent {
    data class UserUpdateFailed(val throwable: Throwable? = null) : UserEditActionEvent()
}
