/*
 * One-off UI effects of registry creation, carrying the failure to show in a snackbar.
 */
package fr.solbera.registries.create

sealed class CreateRegistryActionEvent {
    data class ShowErrorSnackbar(val error: Throwable) : CreateRegistryActionEvent()
}
