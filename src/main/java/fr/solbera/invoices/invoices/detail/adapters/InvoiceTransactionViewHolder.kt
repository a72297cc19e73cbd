/*
 * Renders one bank transaction as a list row and reports taps through the adapter's Callback. A
 * tap on the row reports the transaction as selected, and a tap on the delete icon asks to remove
 * its match. createViewHolder inflates the row layout and wraps it. bindView runs for each item
 * and fills in the wording, the formatted amount and a date line that adds the bank name when one
 * is known.
 */
package fr.solbera.invoices.invoices.detail.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Formats
import fr.solbera.data.banks.models.BankTransactionShort
import fr.solbera.invoices.R
import fr.solbera.invoices.databinding.ListitemInvoiceTransactionBinding

class InvoiceTransactionViewHolder(
    private val viewBinding: ListitemInvoiceTransactionBinding,
    private val amountFormatter: AmountFormatter,
    private val callback: InvoiceTransactionsAdapter.Callback
) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Both listeners are set again on every bind, so a recycled holder reports the transaction it
     * shows now, not one it showed before.
     */
    fun bindView(transaction: BankTransactionShort) {
        itemView.setOnClickListener {
            callback.onTransactionSelected(transaction)
        }
        viewBinding.ivDeleteMatch.setOnClickListener {
            callback.onDeleteTransactionMatchSelected(transaction)
        }

        viewBinding.tvWording.text = transaction.wording
        viewBinding.tvAmount.text = amountFormatter.formatBalanceAndCurrency(transaction.amount)

        val realizationDate = Formats.fullDateFormat.format(transaction.realizationDate)

        // If bankName is null, the line shows only the formatted date. Otherwise the string
        // resource combines the date and the bank name.
        viewBinding.tvDateAndBank.text = transaction.bankName?.let {
            itemView.context.getString(
                R.string.invoice_edit_matched_transactions_date_and_bank,
                realizationDate,
                it
            )
        } ?: realizationDate
    }

    companion object {
        fun createViewHolder(
            parent: ViewGroup,
            amountFormatter: AmountFormatter,
            callback: InvoiceTransactionsAdapter.Callback
        ): InvoiceTransactionViewHolder {
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            val viewBinding = ListitemInvoiceTransactionBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return InvoiceTransactionViewHolder(viewBinding, amountFormatter, callback)
        }
    }

}
