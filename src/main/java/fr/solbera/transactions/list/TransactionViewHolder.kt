/*
 * Binds bank transactions into design-system list rows for a RecyclerView. A holder is built once
 * through the companion factory with settings shared by the whole list: the company initialization
 * flag, permissions, the tags feature flag, the amount formatter and the adapter callback. It is
 * then bound either to a whole transaction or to one of that transaction's imputations. Both bind
 * paths take the icon, colours and strike-through from the parent transaction's status and amount,
 * and both pass clicks to the callback.
 */
package fr.solbera.transactions.list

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
import fr.solbera.data.banks.models.BankTransactionImputation
import fr.solbera.data.banks.models.BankTransactionList
import fr.solbera.designsystem.theme.molecules.list.SolberaListItemView

internal class TransactionViewHolder(
    private val composeView: SolberaListItemView,
    private val companyIsInitializationInProgress: Boolean,
    private val featuresPermissions: FeaturesPermissions,
    private val featureFlagTags: Boolean,
    private val amountFormatter: AmountFormatter,
    private val callback: TransactionsAdapter.Callback
) : RecyclerView.ViewHolder(composeView) {

  /**
   * Imputation rows show the imputation's own amount and currency, but icon and colours still come
   * from the parent transaction's status and amount, so a row's colour follows the transaction's
   * amount, not the imputation's.
   */
  fun bindTransactionImputationView(
      transaction: BankTransactionList,
      transactionImputation: BankTransactionImputation
  ) {
    // The badge shows only when accountant requests are tied to this imputation's id, not to the
    // transaction as a whole.
    val transactionNeedsResponse = transaction.getAccountantRequests(transactionImputation.id).isNotEmpty()

    // No subtitles are passed on this path. The title uses the imputation's third-party label and
    // falls back to the transaction wording when there is no third party or no label. For the
    // content icons, the messaging thread is always false and tags are null, so only documents and
    // comment vary between imputation rows.
    composeView.init(
        showNotificationBadge = transactionNeedsResponse,
        icon = transaction.operationType.getIcon(transaction.status, transaction.amount),
        iconTint = Color(transaction.status.getTransactionIconAndAmountColor(context = itemView.context, amount = transaction.amount)),
        iconBackgroundColor = Color(transaction.status.getIconBackgroundColor(context = itemView.context, amount = transaction.amount)),
        title = transactionImputation.thirdParty?.label ?: transaction.wording,
        amount = amountFormatter.formatBalanceAndCurrency(transactionImputation.amount, transactionImputation.currency),
        amountColor = Color(transaction.status.getTransactionIconAndAmountColor(context = itemView.context, amount = transaction.amount)),
        isAmountStroke = transaction.status.isRefused(),
        contentIcons = getTransactionContentIcons(
            context = itemView.context,
            hasDocumentsOrInvoices = transactionImputation.hasDocumentsOrInvoices(),
            hasActiveMessagingThread = false,
            comment = transactionImputation.comment,
            tags = null,
            featuresPermissions = featuresPermissions,
            featureFlagTags = featureFlagTags
        )
    ) {
      // The click reports both the parent transaction and the chosen imputation, so the callback
      // knows which split was tapped.
      callback.onTransactionImputationSelected(transaction, transactionImputation)
    }
  }

  /**
   * Binds a row for the whole transaction, with status on the left and tag or third-party
   * information on the right.
   */
  fun bindTransactionView(
      transaction: BankTransactionList
  ) {
    // No imputation id is given here, so any accountant request on the transaction turns on the
    // badge.
    val transactionNeedsResponse = transaction.getAccountantRequests().isNotEmpty()
    // thirdPartiesLabel keeps labels from every imputation and drops those with no third party or
    // no label. For imputations [A labelled "Rent", B without third party] it is ["Rent"]. When
    // imputations is null it stays null rather than becoming an empty list.
    val subtitleRight = getTransactionSubtitleRight(
        context = itemView.context,
        tags = transaction.tags,
        transactionImputationInProgress = transaction.imputationInProgress,
        thirdPartiesLabel = transaction.imputations?.mapNotNull { it.thirdParty?.label },
        companyIsInitializationInProgress = companyIsInitializationInProgress,
        featureFlagTags = featureFlagTags
    )
    // The colour looks only at the first imputation's third-party label, while the subtitle text
    // above uses the labels of all imputations.
    val subtitleRightColor = getTransactionSubtitleRightColor(
        context = itemView.context,
        tags = transaction.tags,
        thirdPartyLabel = transaction.imputations?.firstOrNull()?.thirdParty?.label,
        featureFlagTags = featureFlagTags
    )

    // The title is always the bank wording and the amount is the transaction total, unlike the
    // imputation path.
    composeView.init(
        showNotificationBadge = transactionNeedsResponse,
        icon = transaction.operationType.getIcon(transaction.status, transaction.amount),
        iconTint = Color(transaction.status.getTransactionIconAndAmountColor(context = itemView.context, amount = transaction.amount)),
        iconBackgroundColor = Color(transaction.status.getIconBackgroundColor(context = itemView.context, amount = transaction.amount)),
        title = transaction.wording,
        subtitleLeft = transaction.status.getStatusLeft(itemView.context),
        subtitleRight = subtitleRight,
        subtitleRightColor = Color(subtitleRightColor),
        amount = amountFormatter.formatBalanceAndCurrency(transaction.amount, transaction.currency),
        amountColor = Color(transaction.status.getTransactionIconAndAmountColor(context = itemView.context, amount = transaction.amount)),
        isAmountStroke = transaction.status.isRefused(),
        contentIcons = getTransactionContentIcons(
            context = itemView.context,
            hasDocumentsOrInvoices = transaction.hasDocumentsOrInvoices(),
            hasActiveMessagingThread = transaction.activeMessagingThread != null,
            comment = transaction.comment,
            tags = transaction.tags,
            featuresPermissions = featuresPermissions,
            featureFlagTags = featureFlagTags
        )
    ) {
      callback.onTransactionSelected(transaction)
    }
  }

  companion object {
    /**
     * Each call builds a new item view from the parent's context without attaching it to the
     * parent.
     */
    fun createViewHolder(
        parent: ViewGroup,
        companyIsInitializationInProgress: Boolean,
        featuresPermissions: FeaturesPermissions,
        featureFlagTags: Boolean,
        amountFormatter: AmountFormatter,
        callback: TransactionsAdapter.Callback
    ) =
        TransactionViewHolder(
            SolberaListItemView(parent.context),
            companyIsInitializationInProgress,
            featuresPermissions,
            featureFlagTags,
            amountFormatter,
            callback
        )
  }
}
