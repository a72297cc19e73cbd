/*
 * Lists the choices a user can give for a document they cannot provide, pairs each with a title
 * string and an icon resource for display, and maps each one-to-one onto the data layer's reason
 * enum.
 */
package fr.solbera.accountantrequests.unavailable

import fr.solbera.accountantrequests.R
import fr.solbera.data.accountantrequests.models.AccountantRequestDocumentUnavailableReason

enum class AccountantRequestDocumentUnavailableAction(val titleRes: Int, val iconRes: Int) {
    MISSING(
        titleRes = R.string.accountant_requests_document_unavailable_action_missing,
        iconRes = R.drawable.ic_file_unwainting
    ),
    PERSONAL_FEE(
        titleRes = R.string.accountant_requests_document_unavailable_action_personal_fee,
        iconRes = R.drawable.ic_wallet_filled
    ),
    HARD_TO_SEND(
        titleRes = R.string.accountant_requests_document_unavailable_action_hard_to_send,
        iconRes = R.drawable.ic_enterprise_filled
    );

    /**
     * The when covers all three constants with no else branch, so a new constant without a
     * matching reason fails to compile.
     */
    fun toAccountantRequestDocumentUnavailableReason() =
        when (this) {
            MISSING -> AccountantRequestDocumentUnavailableReason.MISSING
            PERSONAL_FEE -> AccountantRequestDocumentUnavailableReason.PERSONAL_FEE
            HARD_TO_SEND -> AccountantRequestDocumentUnavailableReason.HARD_TO_SEND
        }
}
