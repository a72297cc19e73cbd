/*
 * Fills one scheduled-transfer row from a ScheduledTransfer: beneficiary, formatted amount, next
 * date, a documents icon, a recurrence text and an optional label. The adapter builds holders
 * through the companion factory, then calls bindView each time a recycled row shows a new item, so
 * every view's text and visibility is reset on each bind.
 */
package fr.solbera.wallettransfer.scheduledtransfers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Formats
import fr.solbera.data.transfer.common.ScheduledTransfer
import fr.solbera.data.wallettransfer.models.TransferFrequency
import fr.solbera.wallettransfer.R as AppResources
import fr.solbera.wallettransfer.databinding.ListitemScheduledTransferBinding

internal class ScheduledTransferViewHolder private constructor(
    val viewBinding: ListitemScheduledTransferBinding,
    val amountFormatter: AmountFormatter,
    val callback: (ScheduledTransfer) -> Unit,
) : RecyclerView.ViewHolder(viewBinding.root) {

    fun bindView(transfer: ScheduledTransfer) {
        // The listener is replaced on every bind so a recycled row reports the transfer it
        // currently shows, not an earlier one.
        itemView.setOnClickListener {
            callback(transfer)
        }

        viewBinding.tvBeneficiaryName.text = transfer.beneficiary?.name
        // A transfer with no currency is formatted as euros.
        viewBinding.tvAmount.text = amountFormatter.formatBalanceAndCurrency(transfer.amount, transfer.currency ?: "EUR")
        viewBinding.tvDate.isVisible = transfer.nextTransactionDate != null
        viewBinding.tvDate.text = transfer.nextTransactionDate?.let {
            Formats.fullDateFormatWithSlashes.format(it)
        }
        viewBinding.ivDocuments.isGone = transfer.childDocuments.isNullOrEmpty()

        // Visibility and text are set separately; ONCE yields empty text whatever isFrequent
        // returns.
        viewBinding.tvFrequency.isVisible = transfer.frequency.isFrequent()
        viewBinding.tvFrequency.text = when (transfer.frequency) {
            TransferFrequency.ONCE -> ""
            // With an end date the recurrence text includes it in the slash date format, otherwise
            // the plain weekly string is used; MONTHLY follows the same rule.
            TransferFrequency.WEEKLY -> if (transfer.endDate == null) {
                itemView.context.getString(AppResources.string.scheduled_transfers_recurrence_weekly)
            } else {
                itemView.context.getString(
                    AppResources.string.scheduled_transfers_recurrence_weekly_with_date,
                    Formats.dateFormatWithSlashes.format(transfer.endDate!!)
                )
            }
            TransferFrequency.MONTHLY -> if (transfer.endDate == null) {
                itemView.context.getString(AppResources.string.scheduled_transfers_recurrence_monthly)
            } else {
                itemView.context.getString(
                    AppResources.string.scheduled_transfers_recurrence_monthly_with_date,
                    Formats.dateFormatWithSlashes.format(transfer.endDate!!)
                )
            }
        }

        viewBinding.tvLabel.isVisible = transfer.label != null
        viewBinding.tvLabel.text = transfer.label
    }

    companion object {
        fun createViewHolder(
            parent: ViewGroup,
            amountFormatter: AmountFormatter,
            callback: (ScheduledTransfer) -> Unit
        ): ScheduledTransferViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself; parent is still
            // passed so the layout params resolve.
            val binding = ListitemScheduledTransferBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ScheduledTransferViewHolder(binding, amountFormatter, callback)
        }
    }
}
