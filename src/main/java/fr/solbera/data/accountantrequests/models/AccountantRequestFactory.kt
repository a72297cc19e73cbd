/*
 * Builds sample accountant-request objects whose whole content is derived from a numeric id. Each
 * public builder pairs target data for one kind of target with the one-element request list from
 * getAccountantRequests. The id decides how much is filled in: 0 or less gives empty or null
 * collections, larger ids give more imputations and tags, and ids above 1 also set answered and
 * unavailable dates. Every call builds fresh objects, and the dates come from new Date().
 */
package fr.solbera.data.accountantrequests.models

import fr.solbera.core.model.TagFactory
import fr.solbera.core.model.ThirdParty
import fr.solbera.data.banks.models.BankTransactionImputation
import fr.solbera.data.banks.models.MessagingThreadShort
import fr.solbera.data.banks.models.MessagingThreadUserAnswered
import java.math.BigDecimal
import java.util.Date

/**
 * Holds no state, so the builders can be called in any order. Dates equal the time of the call, so
 * two calls with the same id differ in their dates.
 */
data object AccountantRequestFactory {
    fun getAccountantRequestByTransactionTarget(
        id: Long,
        type: AccountantRequestType,
    ): AccountantRequestByTarget.AccountantRequestByTransactionTarget =
        AccountantRequestByTarget.AccountantRequestByTransactionTarget(
            targetId = id,
            targetData = getAccountantRequestTransactionOrTransactionImputationTargetData(id),
            accountantRequests = getAccountantRequests(id, type),
        )

    fun getAccountantRequestByDocumentTarget(
        id: Long,
        type: AccountantRequestType,
    ): AccountantRequestByTarget.AccountantRequestByDocumentRequestTarget =
        AccountantRequestByTarget.AccountantRequestByDocumentRequestTarget(
            targetId = id,
            targetData = getAccountantRequestDocumentRequestTargetData(id),
            accountantRequests = getAccountantRequests(id, type),
        )

    fun getAccountantRequestByDocumentExpenseReportTarget(
        id: Long,
        type: AccountantRequestType,
    ): AccountantRequestByTarget.AccountantRequestByDocumentExpenseReportTarget =
        AccountantRequestByTarget.AccountantRequestByDocumentExpenseReportTarget(
            targetId = id,
            targetData = getAccountantRequestDocumentExpenseReportTargetData(id),
            accountantRequests = getAccountantRequests(id, type),
        )

    /**
     * Builds exactly what getAccountantRequestByTransactionTarget builds, since both use the same
     * target data helper and the same result class.
     */
    fun getAccountantRequestByTransactionImputationTarget(
        id: Long,
        type: AccountantRequestType,
    ): AccountantRequestByTarget.AccountantRequestByTransactionTarget =
        AccountantRequestByTarget.AccountantRequestByTransactionTarget(
            targetId = id,
            targetData = getAccountantRequestTransactionOrTransactionImputationTargetData(id),
            accountantRequests = getAccountantRequests(id, type),
        )

    /**
     * Amounts and list sizes grow with id. For id 3: amount is 30, there are three imputations of
     * 10 each with third parties "Label 1" to "Label 3", there are three tags, and the third party
     * has id 3 and label "Label 4". Only id 0 gets the long wording; id 1 gives "Demande 2".
     */
    private fun getAccountantRequestTransactionOrTransactionImputationTargetData(
        id: Long,
    ): AccountantRequestTargetData.AccountantRequestTransactionOrTransactionImputationTargetData =
        AccountantRequestTargetData.AccountantRequestTransactionOrTransactionImputationTargetData(
            wording = if (id == 0L) "Demande 1 avec un nom très long pour tester le design" else "Demande ${id + 1}",
            amount = BigDecimal.TEN * BigDecimal.valueOf(id),
            realizationDate = Date(),
            imputations =
                if (id > 0) {
                    (0..<id.toInt()).map { BankTransactionImputation(it.toLong(), ThirdParty(it.toLong(), "Label ${it + 1}", null, "#000000", "LA", null), BigDecimal.TEN) }
                } else {
                    // Ranges over 0 until id, so a negative id never reaches the range and also
                    // gets an empty list.
                    listOf()
                },
            thirdParty =
                if (id > 0) {
                    // The label is offset by one from the id, which matches the wording.
                    ThirdParty(id, "Label ${id + 1}", null, "#000000", "LA", null)
                } else {
                    null
                },
            tags =
                if (id > 0) {
                    (0..<id.toInt()).map { TagFactory.getTagForTagLists(it.toLong()) }
                } else {
                    // The tag count matches the imputation count.
                    listOf()
                },
            messagingThreads =
                if (id > 0) {
                    // There is always a single thread whose id equals the target id. It counts as
                    // read only for id 1.
                    listOf(
                        MessagingThreadShort(
                            id,
                            null,
                            null,
                            readByUser = id <= 1,
                            lastAnswerBy = MessagingThreadUserAnswered.ACCOUNTANT,
                        ),
                    )
                } else {
                    // Unlike imputations and tags, which get an empty list, the threads are null
                    // here.
                    null
                },
            parentTransactionId = id,
        )

    /**
     * The title uses the same offset as the wording: id 2 gives "Document 3". Only id 0 gets the
     * long title.
     */
    private fun getAccountantRequestDocumentRequestTargetData(id: Long): AccountantRequestTargetData.AccountantRequestDocumentRequestTargetData =
        AccountantRequestTargetData.AccountantRequestDocumentRequestTargetData(
            title = if (id == 0L) "Document 1 avec un nom très long pour tester le design" else "Document ${id + 1}",
            description = "Merci de nous fournir le document ${id + 1} demandé pour qu'on puisse finaliser le bilan",
        )

    /**
     * Both totals scale by ten: id 4 gives an amount of 40 and a distance of 40.
     */
    private fun getAccountantRequestDocumentExpenseReportTargetData(id: Long): AccountantRequestTargetData.AccountantRequestDocumentExpenseReportTargetData =
        AccountantRequestTargetData.AccountantRequestDocumentExpenseReportTargetData(
            totalAmount = BigDecimal.TEN * BigDecimal.valueOf(id),
            totalDistance = id * 10,
        )

    /**
     * Document fields are set only when type.isDocumentRequest. For id 1 with a document type, the
     * request gets documentRequestId 1 and the text, with both dates null. For id 2, answeredDate
     * and documentRequestUnavailableDate are set as well.
     */
    private fun getAccountantRequests(
        id: Long,
        type: AccountantRequestType,
    ): List<AccountantRequest> =
        listOf(
            AccountantRequest(
                type = type,
                answeredDate = if (id > 1) Date() else null,
                documentRequestId = if (type.isDocumentRequest && id > 0) id else null,
                documentRequestType =
                    if (type.isDocumentRequest && id > 0) {
                        "Ceci est un texte long lié à la demande de document expliquant le document qui doit être joint"
                    } else {
                        // Document fields are also null when id is 0, even for a document type.
                        null
                    },
                documentRequestUnavailableDate = if (type.isDocumentRequest && id > 1) Date() else null,
            ),
        )
}
