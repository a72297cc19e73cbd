/*
 * Binds the footer row: the add button, the remaining amount card and the validate button.
 * bindView reapplies the click listeners, the amount and the button label and state on every bind,
 * so a recycled holder never keeps stale state.
 */
package fr.solbera.transactions.transactionimputations

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.transactions.R
import fr.solbera.transactions.databinding.ViewTransactionImputationFooterBinding
import java.math.BigDecimal

internal class TransactionImputationsFooterViewHolder(private val viewBinding: ViewTransactionImputationFooterBinding,
                                             private val amountFormatter: AmountFormatter,
                                             private val callback: TransactionImputationsAdapter.Callback) : RecyclerView.ViewHolder(viewBinding.root) {

    private fun bindAddNewTransactionImputation() {
        viewBinding.btnAddNewTransactionImputation.setOnClickListener {
            callback.onAddTransactionImputationClicked()
        }
    }

    private fun bindRemainingAmount(remainingAmount: BigDecimal, isRemainingAmountFloating: Boolean) {
        // The card is hidden while the amount floats, but its text is still updated.
        viewBinding.vRemainingAmount.isVisible = !isRemainingAmountFloating
        viewBinding.vRemainingAmount.setRemainingAmount(amountFormatter.formatBalanceAndCurrency(remainingAmount))
    }

    private fun bindValidateTransactionImputations(isEditingTransactionImputations: Boolean, remainingAmount: BigDecimal, areTransactionImputationsValid: Boolean) {
        if (isEditingTransactionImputations) {
            // The label reads save while editing existing imputations, otherwise confirm.
            viewBinding.btnValidate.text = itemView.context.getString(R.string.transaction_imputation_viewholder_footer_save)
        } else {
            viewBinding.btnValidate.text = itemView.context.getString(R.string.transaction_imputation_viewholder_footer_confirm)
        }
        // compareTo ignores scale, so a remaining amount of 0.00 counts as zero, which equals()
        // would reject. Validation also requires the imputations to be valid.
        viewBinding.btnValidate.isEnabled = remainingAmount.compareTo(BigDecimal.ZERO) == 0 && areTransactionImputationsValid
        viewBinding.btnValidate.setOnClickListener {
            callback.onValidateTransactionImputationsClicked()
        }
    }

    fun bindView(isEditingTransactionImputations: Boolean, remainingAmount: BigDecimal, isRemainingAmountFloating: Boolean, areTransactionImputationsValid: Boolean) {
        bindAddNewTransactionImputation()
        bindRemainingAmount(remainingAmount, isRemainingAmountFloating)
        bindValidateTransactionImputations(isEditingTransactionImputations, remainingAmount, areTransactionImputationsValid)
    }

    companion object {
        fun createViewHolder(parent: ViewGroup, amountFormatter: AmountFormatter, callback: TransactionImputationsAdapter.Callback): TransactionImputationsFooterViewHolder {
            // The parent supplies layout params; attachToRoot is false because RecyclerView
            // attaches the row itself.
            val binding = ViewTransactionImputationFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TransactionImputationsFooterViewHolder(binding, amountFormatter, callback)
        }
    }
}
