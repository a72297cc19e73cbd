/*
 * Renders one bank account row in a multi-selection filter list and keeps its checkbox, the bound
 * SelectableBankAccount and the caller's callback in step. The companion factory inflates the
 * binding, and bindView fills the views and wires the listeners. Both the row click and a direct
 * checkbox tap end in the checked-change listener.
 */
package fr.solbera.transactions.filters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.components.extension.px
import fr.solbera.components.views.loadBankLogo
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.data.banks.models.ChronosBankAccount
import fr.solbera.transactions.R
import fr.solbera.transactions.databinding.ListitemMultiSelectionListBankAccountBinding

class MultiSelectionListBankAccountViewHolder private constructor(
    private val viewBinding: ListitemMultiSelectionListBankAccountBinding,
    private val amountFormatter: AmountFormatter,
    private val onBankAccountClickedCallback: ((ChronosBankAccount, Boolean) -> Unit)?,
) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Rebinds every view from the item, so it can be called again when the holder is recycled for
     * another item.
     */
    fun bindView(selectableItem: SelectableBankAccount) {
        // A click anywhere on the row only flips the checkbox, and the change listener below does
        // the rest.
        itemView.setOnClickListener {
            viewBinding.cbFilter.isChecked = !viewBinding.cbFilter.isChecked
        }
        // The listener is cleared before restoring isChecked so that setting the stored state
        // neither invokes the callback nor writes into the item from a previous bind.
        viewBinding.cbFilter.setOnCheckedChangeListener(null)
        viewBinding.cbFilter.isChecked = selectableItem.isSelected
        // Runs only on later toggles: it stores the new state in the shared item object, reports
        // it, and bolds the label when checked.
        viewBinding.cbFilter.setOnCheckedChangeListener { _, isChecked ->
            selectableItem.isSelected = isChecked
            onBankAccountClickedCallback?.invoke(selectableItem.bankAccount, isChecked)

            viewBinding.tvFilter.setTypeface(
                ResourcesCompat.getFont(
                    itemView.context,
                    if (isChecked) R.font.nunito_bold else R.font.nunito_semibold,
                ),
            )
        }
        // The initial font mirrors the stored selection, because the listener above has not fired
        // for this item.
        viewBinding.tvFilter.setTypeface(
            ResourcesCompat.getFont(
                itemView.context,
                if (selectableItem.isSelected) R.font.nunito_bold else fr.solbera.components.R.font.nunito_semibold,
            ),
        )
        viewBinding.tvFilter.text = selectableItem.bankAccount.bankName.orEmpty()

        viewBinding.ivLogo.loadBankLogo(
            logoUrl = selectableItem.bankAccount.bank?.logoUrl,
            logoSize = 24.px,
            radiusSize = 4.px,
        )
        // Index 0, the default, hides the badge, while index 2 shows "2".
        viewBinding.tvBankAccountIndex.isVisible = selectableItem.index > 0
        viewBinding.tvBankAccountIndex.text = selectableItem.index.toString()

        // A null isWallet counts as false and takes the plain-account branch.
        if (selectableItem.bankAccount.isWallet == true) {
            viewBinding.tvSubtitle.isVisible = false
            // Wallet rows swap the text subtitle for pending and executed balances, and the main
            // value shows the authorized balance.
            viewBinding.llSubtitleAmounts.isVisible = true
            viewBinding.tvInProgressAmount.text = amountFormatter.formatBalanceAndCurrency(
                selectableItem.bankAccount.pendingBalance,
                selectableItem.bankAccount.currency,
            )
            viewBinding.tvExecutedAmount.text = amountFormatter.formatBalanceAndCurrency(
                selectableItem.bankAccount.balance,
                selectableItem.bankAccount.currency,
            )
            viewBinding.tvValue.text = amountFormatter.formatBalanceAndCurrency(
                selectableItem.bankAccount.authorizedBalance,
                selectableItem.bankAccount.currency,
            )
        } else {
            // Other accounts show the account name as the subtitle and the balance as the main
            // value.
            viewBinding.tvSubtitle.isVisible = true
            viewBinding.llSubtitleAmounts.isVisible = false
            viewBinding.tvSubtitle.text = selectableItem.bankAccount.name!!
            viewBinding.tvValue.text = amountFormatter.formatBalanceAndCurrency(
                selectableItem.bankAccount.balance,
                selectableItem.bankAccount.currency,
            )
        }
    }

    companion object {
        /**
         * attachToRoot is false because RecyclerView attaches the item view itself.
         */
        fun createViewHolder(
            parent: ViewGroup,
            amountFormatter: AmountFormatter,
            onBankAccountClickedCallback: ((ChronosBankAccount, Boolean) -> Unit)?,
        ) = MultiSelectionListBankAccountViewHolder(
            viewBinding = ListitemMultiSelectionListBankAccountBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
            amountFormatter = amountFormatter,
            onBankAccountClickedCallback = onBankAccountClickedCallback,
        )
    }
}
