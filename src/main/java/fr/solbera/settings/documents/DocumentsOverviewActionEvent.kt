package fr.solbera.settings.documents

/**
 * One-shot events that the fragment handles once each, unlike view states, which are re-rendered.
 */
sealed class DocumentsOverviewActionEvent {

    /** An action to copy a [documentEmail] to the clipboard. */
    data class CopyDocumentEmail(val documentEmail: String) : DocumentsOverviewActionEvent()

    /** Action emitted when auto crop was activated. */
    data object AutoCropActivated : DocumentsOverviewActionEvent()
}
