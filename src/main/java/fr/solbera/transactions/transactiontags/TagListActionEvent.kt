/*
 * Models one-shot results of tag list actions: a deletion or a thrown error.
 */
package fr.solbera.transactions.transactiontags

sealed class TagListActionEvent {
    data object TagDeleted : TagListActionEvent()
    data class Error(val throwable: Throwable) : TagListActionEvent()
}
