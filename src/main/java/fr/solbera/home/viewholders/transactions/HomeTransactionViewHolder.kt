/*
 * Turns one BankTransactionList into what a SolberaListItemView shows: an icon and colours worked
 * out from status, operation type and amount, a title, left and right subtitles, a formatted
 * amount and small content icons. The constructor is private, so holders come only from
 * createViewHolder. bindView then fills the view each time a transaction is bound, and a click on
 * the row passes that transaction to callback.
 */
package fr.solbera.home.viewholders.transactions

import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.getIcon
import fr.solbera.core.utils.getIconBackgroundColor
import fr.solbera.core.utils.getStatusLeft
import fr.solbera.core.utils.getTransactionContentIcons
import fr.solbera.core.utils.getTransactionIconAndAmountColor
import fr.solbera.core.utils.getTransactionSubtitleRight
import fr.solbera.core.utils.getTransactionSubtitleRightColor
import fr.solbera.data.banks.models.BankTransactionList
import fr.solbera.designsystem.theme.molecules.list.SolberaListItemView

/**
 * Row for one transaction, drawn by a SolberaListItemView. The flags, permissions and formatter are
 * fixed when the holder is created and shared by every transaction it later binds.
 */
class HomeTransactionViewHolder private constructor(
    private val composeView: SolberaListItemView,
    private val companyIsInitializationInProgress: Boolean,
    private val featuresPermissions: FeaturesPermissions,
    private val featureFlagTags: Boolean,
    private val amountFormatter: AmountFormatter,
    val callback: (BankTransactionList) -> Unit
) : RecyclerView.ViewHolder(composeView) {

    /**
     * Every value is worked out again from the given transaction on each call. The onClick lambda
     * captures this transaction, so after a rebind a click reports the newly bound item rather
     * than the earlier one.
     */
    fun bindView(transaction: BankTransactionList) {
        composeView.apply {
            // The badge shows when the transaction has any accountant request. Icon tint and
            // amount colour come from the same status call with the same context and amount, so
            // they always match. The right subtitle gets every imputation's third-party label, or
            // null when there are no imputations, while its colour uses only the first
            // imputation's label. The amount is struck through for refused statuses. Content icons
            // depend on documents or invoices, an active messaging thread, the comment, the tags,
            // the permissions and the tags flag.
            init(
                showNotificationBadge = transaction.getAccountantRequests().isNotEmpty(),
                icon = transaction.operationType.getIcon(transaction.status, transaction.amount),
                iconTint = Color(transaction.status.getTransactionIconAndAmountColor(itemView.context, transaction.amount)),
                iconBackgroundColor = Color(transaction.status.getIconBackgroundColor(itemView.context, transaction.amount)),
                title = transaction.wording,
                subtitleLeft = transaction.status.getStatusLeft(itemView.context),
                subtitleRight = getTransactionSubtitleRight(
                    context = itemView.context,
                    tags = transaction.tags,
                    transactionImputationInProgress = transaction.imputationInProgress,
                    thirdPartiesLabel = transaction.imputations?.map { it.thirdParty?.label },
                    companyIsInitializationInProgress = companyIsInitializationInProgress,
                    featureFlagTags = featureFlagTags,
                ),
                subtitleRightColor = Color(
                    getTransactionSubtitleRightColor(
                        context = itemView.context,
                        tags = transaction.tags,
                        thirdPartyLabel = transaction.imputations?.firstOrNull()?.thirdParty?.label,
                        featureFlagTags = featureFlagTags,
                    ),
                ),
                amount = amountFormatter.formatBalanceAndCurrency(
                    transaction.amount,
                    transaction.currency
                ),
                amountColor = Color(
                    transaction.status.getTransactionIconAndAmountColor(
                        itemView.context,
                        transaction.amount
                    )
                ),
                isAmountStroke = transaction.status.isRefused(),
                contentIcons = getTransactionContentIcons(
                    itemView.context,
                    transaction.hasDocumentsOrInvoices(),
                    transaction.activeMessagingThread != null,
                    transaction.comment,
                    transaction.tags,
                    featuresPermissions,
                    featureFlagTags,
                ),
                onClick = {
                    callback.invoke(transaction)
                },
            )
        }
    }

    companion object {
        /**
         * The adapter calls this for each new row and passes the same settings every time.
         */
        fun createViewHolder(
            parent: ViewGroup,
            amountFormatter: AmountFormatter,
            companyIsInitializationInProgress: Boolean,
            featuresPermissions: FeaturesPermissions,
            featureFlagTags: Boolean,
            callback: (BankTransactionList) -> Unit,
        ): HomeTransactionViewHolder {
            // The view is built from parent's context but not added to parent; RecyclerView
            // attaches holder views itself.
            return HomeTransactionViewHolder(
                SolberaListItemView(parent.context),
                companyIsInitializationInProgress = companyIsInitializationInProgress,
                featuresPermissions = featuresPermissions,
                featureFlagTags = featureFlagTags,
                amountFormatter = amountFormatter,
                callback = callback,
            )
        }
    }
}
