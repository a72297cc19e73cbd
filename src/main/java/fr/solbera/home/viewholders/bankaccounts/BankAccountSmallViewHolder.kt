/*
 * Binds a compact bank-account tile for either a pending wallet or a linked bank account, and
 * throws InvalidHomeItemTypeException for other subtypes. bindView resolves the click action, logo
 * source, index badge, name and amount text for the state, then applies them. The full account
 * list passed at creation is used to number each account, and the AmountFormatter turns the
 * balance and currency into the amount line. Clicks go to the shared HomeAdapter.ItemCallback.
 */
package fr.solbera.home.viewholders.bankaccounts

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import fr.solbera.components.extension.px
import fr.solbera.components.extension.tintedCopy
import fr.solbera.components.views.loadBankLogo
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.data.home.models.BankAccountHome
import fr.solbera.data.home.models.HomeItem
import fr.solbera.home.HomeAdapter
import fr.solbera.home.R
import fr.solbera.home.databinding.ListitemBankAccountSmallBinding
import fr.solbera.home.viewholders.HomeViewHolder
import fr.solbera.home.viewholders.InvalidHomeItemTypeException

internal class BankAccountSmallViewHolder private constructor(
    private val viewBinding: ListitemBankAccountSmallBinding,
    private val itemCallback: HomeAdapter.ItemCallback,
    private val bankAccounts: List<BankAccountHome>,
    private val amountFormatter: AmountFormatter,
) : HomeViewHolder<HomeItem.BankAccount.BankAccountItem>(viewBinding.root) {

    override fun bindView(item: HomeItem.BankAccount.BankAccountItem) {
        super.bindView(item)

        val onClick: (View) -> Unit
        val imageUrl: String?
        val icon: Drawable
        val index: Int
        val title: String
        val subtitle: String
        val textSize: Float

        when (item) {
            is HomeItem.BankAccount.BankAccountItem.WalletPending -> {
                onClick = { itemCallback.onBankAccountWalletPendingClicked() }
                imageUrl = null
                icon = ContextCompat.getDrawable(itemView.context, R.drawable.ic_bank_account_wallet_pending)!!
                // An index of 0 hides the number badge below, so the wallet tile shows no
                // position.
                index = 0
                title = itemView.context.getString(R.string.home_bank_account_wallet_pending_title_small)
                subtitle = itemView.context.getString(R.string.home_bank_account_wallet_pending_subtitle)
                textSize = 12f
            }
            is HomeItem.BankAccount.BankAccountItem.BankAccount -> {
                onClick = { itemCallback.onBankAccountClicked(item.bankAccount) }
                imageUrl = item.bankAccount.bankLogoUrl
                // This icon, tinted grey with tintedCopy, is shown only when the account has no
                // bankLogoUrl.
                icon = ContextCompat.getDrawable(itemView.context, R.drawable.ic_account_balance_filled)!!
                    .tintedCopy(ContextCompat.getColor(itemView.context, R.color.grey_n_1))
                // getIndex reads the whole bankAccounts list captured when the holder was created,
                // so the number depends on that list and not only on this item.
                index = item.bankAccount.getIndex(bankAccounts)
                title = item.bankAccount.name
                subtitle = amountFormatter.formatBalanceAndCurrency(item.bankAccount.balanceAmount, item.bankAccount.balanceCurrency)
                textSize = 16f
            }
            else -> throw InvalidHomeItemTypeException(BankAccountSmallViewHolder::class.java, item::class.java)
        }

        itemView.setOnClickListener(onClick)

        // When a remote logo URL is present, it takes precedence over the local icon.
        if (imageUrl != null) {
            viewBinding.ivBankLogo.loadBankLogo(imageUrl, 32.px, 6.px)
        } else {
            viewBinding.ivBankLogo.setImageDrawable(icon)
        }

        // The badge appears only for a positive index. Index 2 shows "2". Index 0 is hidden,
        // although its text is still set.
        viewBinding.tvBankAccountIndex.isVisible = index > 0
        viewBinding.tvBankAccountIndex.text = "$index"

        viewBinding.tvName.text = title
        viewBinding.tvAmount.text = subtitle
        // setTextSize with a bare float is in sp, and it is set on every bind, so a reused holder
        // does not keep the other state's 12 or 16.
        viewBinding.tvAmount.setTextSize(textSize)
    }

    companion object {
        /**
         * Unlike the big and skeleton holders, this one sets no width, so the width from the
         * inflated layout applies.
         */
        fun createViewHolder(
            parent: ViewGroup,
            itemCallback: HomeAdapter.ItemCallback,
            bankAccounts: List<BankAccountHome>,
            amountFormatter: AmountFormatter,
        ): BankAccountSmallViewHolder {
            val viewBinding = ListitemBankAccountSmallBinding.inflate(
                /* inflater = */ LayoutInflater.from(parent.context),
                /* parent = */ parent,
                /* attachToParent = */ false,
            )

            return BankAccountSmallViewHolder(
                viewBinding = viewBinding,
                itemCallback = itemCallback,
                bankAccounts = bankAccounts,
                amountFormatter = amountFormatter,
            )
        }
    }
}
