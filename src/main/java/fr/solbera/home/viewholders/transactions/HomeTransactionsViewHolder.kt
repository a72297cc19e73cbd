/*
 * Shows a transactions card. It names which bank accounts the transaction search covers, shows up
 * to five bank logos and lists up to five transactions in a nested list. The nested adapter is
 * created once per holder and reused on every bind, so a rebind only submits a new list. A click
 * on a transaction row is sent on to itemCallback.onTransactionClicked.
 */
package fr.solbera.home.viewholders.transactions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import fr.solbera.components.databinding.ViewTransactionsBankAccountLogoBinding
import fr.solbera.components.extension.px
import fr.solbera.components.views.loadBankLogo
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.data.home.models.HomeItem
import fr.solbera.home.HomeAdapter
import fr.solbera.home.R
import fr.solbera.home.databinding.ListitemHomeTransactionsBinding
import fr.solbera.home.viewholders.HomeViewHolder

class HomeTransactionsViewHolder private constructor(
    val viewBinding: ListitemHomeTransactionsBinding,
    private val companyIsInitializationInProgress: Boolean,
    val featuresPermissions: FeaturesPermissions,
    private val featureFlagTags: Boolean,
    private val amountFormatter: AmountFormatter,
    private val itemCallback: HomeAdapter.ItemCallback,
) : HomeViewHolder<HomeItem.Transactions.TransactionItem>(viewBinding.root) {

    /**
     * Built on the first bindView and kept for the holder's lifetime, so the adapter uses the
     * settings the holder was created with.
     */
    private val adapter by lazy {
        HomeTransactionAdapter(
            companyIsInitializationInProgress = companyIsInitializationInProgress,
            featuresPermissions = featuresPermissions,
            featureFlagTags = featureFlagTags,
            amountFormatter = amountFormatter,
            callback = { itemCallback.onTransactionClicked(it) },
        )
    }

    override fun bindView(item: HomeItem.Transactions.TransactionItem) {
        super.bindView(item)

        // A null or empty bank account list means no filter: the generic icon shows and the text
        // reads all accounts. Any other list hides the icon and shows the logo strip instead.
        viewBinding.ivBankAccount.isVisible =
            item.transactionSearchRequest.bankAccounts.isNullOrEmpty()

        viewBinding.tvBankAccounts.text = if (item.transactionSearchRequest.bankAccounts.isNullOrEmpty()) {
            itemView.context.getString(R.string.home_transactions_bank_accounts_all)
        } else {
            itemView.resources.getQuantityString(
                R.plurals.home_transactions_bank_accounts_preferences,
                item.transactionSearchRequest.bankAccounts!!.size,
                item.transactionSearchRequest.bankAccounts!!.size,
            )
        }

        viewBinding.vgBankAccountsLogos.isVisible =
            !item.transactionSearchRequest.bankAccounts.isNullOrEmpty()
        // Holders are recycled, so without this clear the logos from an earlier bind would stay
        // and new ones would be appended after them.
        viewBinding.vgBankAccountsLogos.removeAllViews()

        // Only indices 0 to 4 get a logo. With 7 accounts, five logos are inflated straight into
        // the strip, because attachToRoot is true, and the ellipsis below shows.
        item.transactionSearchRequest.bankAccounts?.forEachIndexed { index, bankAccount ->
            if (index < 5) {
                val itemViewBinding = ViewTransactionsBankAccountLogoBinding.inflate(
                    LayoutInflater.from(itemView.context),
                    viewBinding.vgBankAccountsLogos,
                    true
                )
                itemViewBinding.ivBankLogo.loadBankLogo(
                    logoUrl = bankAccount.bank?.logoUrl,
                    logoSize = 20.px,
                    radiusSize = 4.px,
                )
                val positionBankAccount = bankAccount.getIndex(item.transactionSearchRequest.bankAccounts)
                // The index label shows only for a positive getIndex result, for example 2 shows
                // "2". Its text is set even when it is hidden.
                itemViewBinding.tvBankAccountIndex.isVisible = positionBankAccount > 0
                itemViewBinding.tvBankAccountIndex.text = positionBankAccount.toString()
            }
        }

        viewBinding.tvBankAccountsLogosEllipsize.isVisible =
            (item.transactionSearchRequest.bankAccounts?.size ?: 0) > 5

        // Keeps the inner list from scrolling on its own inside the outer home list.
        viewBinding.rvTransactions.isNestedScrollingEnabled = false
        viewBinding.rvTransactions.adapter = adapter
        // Only the first five transactions are submitted, but the empty-state check below reads
        // the full list, so it shows only when there are no transactions at all.
        adapter.submitList(item.transactions.take(5))

        viewBinding.tvEmptyState.isVisible = item.transactions.isEmpty()
    }

    companion object {
        fun createViewHolder(
            parent: ViewGroup,
            companyIsInitializationInProgress: Boolean,
            featuresPermissions: FeaturesPermissions,
            featureFlagTags: Boolean,
            amountFormatter: AmountFormatter,
            itemCallback: HomeAdapter.ItemCallback,
        ): HomeTransactionsViewHolder {
            return HomeTransactionsViewHolder(
                ListitemHomeTransactionsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                companyIsInitializationInProgress = companyIsInitializationInProgress,
                featuresPermissions = featuresPermissions,
                featureFlagTags = featureFlagTags,
                amountFormatter = amountFormatter,
                itemCallback = itemCallback,
            )
        }
    }
}
