/*
 * Lists the action types a document step can give under its action_type key.
 */
package fr.solbera.data.wallettransfer.models

enum class AddDocumentForLargeTransferType {
    TRANSFER_REASON,
    PAY_INVOICE,
    DIVIDEND,
    SALARY,
    OTHER,
    REMUNERATION_KIND,
    MATCH_DOCUMENT,
    TAKE_PHOTO,
}
