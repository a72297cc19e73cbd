/*
 * Defines the three actions a user can pick when a document for an accountant request is
 * unavailable, each holding a title string and icon for display. It also maps each action to the
 * data-layer reason enum.
 */
package fr.solbera.transactions.detail.model

import fr.solbera.data.accountantrequests.models.AccountantRequestDocumentUnavailableReason
import fr.solbera.transactions.R

enum class TransactionAccountantRequestDocumentUnavailableAction(
    val titleRes: Int,
    val iconRes: Int
) {
    MISSING(
        titleRes = R.string.transaction_documents_accountant_request_unavailable_action_missing,
        iconRes = R.drawable.ic_file_unwainting
    ),
    PERSONAL_FEE(
        titleRes = R.string.transaction_documents_accountant_request_unavailable_action_personal_fee,
        iconRes = R.drawable.ic_wallet_filled
    ),
    HARD_TO_SEND(
        titleRes = R.string.transaction_documents_accountant_request_unavailable_action_hard_to_send,
        iconRes = R.drawable.ic_enterprise_filled
    );

    /**
     * The when covers every constant, so adding a new action fails to compile until it is given a
     * matching reason here.
     */
    fun toAccountantRequestDocumentUnavailableReason(): AccountantRequestDocumentUnavailableReason =
        when (this) {
            MISSING -> AccountantRequestDocumentUnavailableReason.MISSING
            PERSONAL_FEE -> AccountantRequestDocumentUnavailableReason.PERSONAL_FEE
            HARD_TO_SEND -> AccountantRequestDocumentUnavailableReason.HARD_TO_SEND
        }
}
