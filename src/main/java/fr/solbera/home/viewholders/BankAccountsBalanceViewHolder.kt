/*
 * Renders the bank accounts balance row: a logo, an optional account index, the formatted balance,
 * a private mode icon and a more button, with the clicks sent to HomeAdapter.ItemCallback.
 * Instances come only from createViewHolder, which inflates the layout detached from its parent.
 * bindView sets each of these views and their listeners again on every bind, so a recycled row
 * keeps nothing from its previous item.
 */
package fr.solbera.home.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import fr.solbera.components.extension.px
import fr.solbera.components.extension.tintedCopy
import fr.solbera.components.views.loadBankLogo
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.data.home.models.HomeItem
import fr.solbera.home.HomeAdapter
import fr.solbera.home.R
import fr.solbera.home.databinding.ListitemBankAccountsBalanceBinding

class BankAccountsBalanceViewHolder private constructor(
    private val viewBinding: ListitemBankAccountsBalanceBinding,
    private val amountFormatter: AmountFormatter,
    private val itemCallback: HomeAdapter.ItemCallback,
) : HomeViewHolder<HomeItem.BankAccount.Balance.BalanceItem>(viewBinding.root) {

    override fun bindView(item: HomeItem.BankAccount.Balance.BalanceItem) {
        super.bindView(item)

        // With exactly one account the bank's own logo is loaded; with none or several, a grey
        // tinted generic account icon is shown.
        if (item.bankAccounts.size == 1) {
            viewBinding.ivBankLogo
                .loadBankLogo(
                    logoUrl = item.bankAccounts.first().bankLogoUrl,
                    logoSize = 32.px,
                    radiusSize = 6.px
                )
        } else {
            // The !! throws if the drawable resource cannot be loaded.
            viewBinding.ivBankLogo.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.ic_account_balance_filled
                )!!
                    .tintedCopy(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.grey_n_1
                        )
                    )
            )
        }

        // getIndex is passed the whole list; an empty list falls back to 0.
        val index = item.bankAccounts.firstOrNull()?.getIndex(item.bankAccounts) ?: 0

        // Example: one account with index 2 shows "2"; index 0, or two accounts, hides the label,
        // though its text is still set.
        viewBinding.tvBankAccountIndex.isVisible = item.bankAccounts.size == 1 && index > 0
        viewBinding.tvBankAccountIndex.text = index.toString()

        viewBinding.tvBalance.text = amountFormatter.formatBalanceAndCurrency(item.balance)

        viewBinding.tvBalance.setOnClickListener { itemCallback.onBankAccountsBalanceClicked() }
        // The icon shows the current private mode state, and a click on it is left to the
        // callback.
        viewBinding.ivPrivateMode.setImageResource(
            if (item.privateModeActivated) {
                R.drawable.ic_visibility_filled
            } else {
                R.drawable.ic_unvisibility_filled
            },
        )
        viewBinding.ivPrivateMode.setOnClickListener { itemCallback.onPrivateModeClicked() }
        // The more button shows only once isBankAccountsInit is true, and its click passes this
        // item's bankAccountsPreferences.
        viewBinding.ivMore.isVisible = item.isBankAccountsInit
        viewBinding.ivMore.setOnClickListener { itemCallback.onBankAccountsBalanceMoreClicked(item.bankAccountsPreferences) }
    }

    companion object {
        fun createViewHolder(
            parent: ViewGroup,
            amountFormatter: AmountFormatter,
            itemCallback: HomeAdapter.ItemCallback,
        ): BankAccountsBalanceViewHolder {
            val viewBinding = ListitemBankAccountsBalanceBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
            return BankAccountsBalanceViewHolder(viewBinding, amountFormatter, itemCallback)
        }
    }
}
