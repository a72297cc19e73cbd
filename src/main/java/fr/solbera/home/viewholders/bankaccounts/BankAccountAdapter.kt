/*
 * Lays out the list of bank account cards: getItemViewType maps each item type to one of five view
 * types, onCreateViewHolder builds the matching holder and onBindViewHolder casts the item back to
 * the type that holder expects. Whether wallet-pending items use the big or small card comes from
 * a flag stored by submitList, so that overload must be called to change it. Some holders are
 * sized from itemCount and the small holder gets the accounts in currentList, both read when the
 * holder is created, not when it is bound.
 */
package fr.solbera.home.viewholders.bankaccounts

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.data.home.models.HomeItem
import fr.solbera.home.HomeAdapter
import fr.solbera.home.viewholders.HomeViewHolder
import fr.solbera.home.viewholders.InvalidHomeItemTypeException
import timber.log.Timber
import java.security.InvalidParameterException

internal class BankAccountAdapter(
    private val amountFormatter: AmountFormatter,
    private val itemCallback: HomeAdapter.ItemCallback,
) :
    ListAdapter<HomeItem.BankAccount.BankAccountItem, HomeViewHolder<out HomeItem.BankAccount.BankAccountItem>>(DiffCallback()) {

    /**
     * Applies to the whole list last submitted; defaults to small cards.
     */
    private var areItemsBig: Boolean = false

    override fun onBindViewHolder(holder: HomeViewHolder<out HomeItem.BankAccount.BankAccountItem>, position: Int) {
        // Each cast below holds because getItemViewType gives a type only to matching items, e.g.
        // a Hello at position 0 gets type 1, so a BankAccountBigHelloViewHolder is bound and the
        // cast to Hello succeeds; the skeleton holder has nothing to bind.
        when (holder) {
            is BankAccountSmallSkeletonViewHolder -> {
                /* noop */
            }
            is BankAccountBigHelloViewHolder ->
                (getItem(position) as HomeItem.BankAccount.BankAccountItem.Hello)
                    .let { holder.bindView(it) }
            is BankAccountBigViewHolder ->
                (getItem(position) as HomeItem.BankAccount.BankAccountItem)
                    .let { holder.bindView(it) }
            is BankAccountSmallViewHolder ->
                (getItem(position) as HomeItem.BankAccount.BankAccountItem)
                    .let { holder.bindView(it) }
            is BankAccountTotalTurnoverAmountsViewHolder ->
                (getItem(position) as HomeItem.BankAccount.BankAccountItem.Turnover)
                    .let { holder.bindView(it) }
            else -> Timber.e("Unknown ViewHolder in onBindViewHolder: ${holder::class.java}")
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HomeViewHolder<out HomeItem.BankAccount.BankAccountItem> =
        when (viewType) {
            VIEW_TYPE_BANK_ACCOUNT_BIG -> BankAccountBigViewHolder.createViewHolder(parent, itemCount, itemCallback)
            VIEW_TYPE_BANK_ACCOUNT_BIG_HELLO -> BankAccountBigHelloViewHolder.createViewHolder(parent, itemCount)
            VIEW_TYPE_BANK_ACCOUNT_SMALL_SKELETON ->
                BankAccountSmallSkeletonViewHolder.createViewHolder(parent, itemCount)
            // The list handed over is built when the holder is created, from the bank accounts in
            // currentList at that moment.
            VIEW_TYPE_BANK_ACCOUNT_SMALL ->
                currentList
                    .filterIsInstance<HomeItem.BankAccount.BankAccountItem.BankAccount>()
                    .map { it.bankAccount }
                    .let { BankAccountSmallViewHolder.createViewHolder(parent, itemCallback, it, amountFormatter) }
            VIEW_TYPE_TOTAL_TURNOVER_AMOUNTS ->
                BankAccountTotalTurnoverAmountsViewHolder.createViewHolder(parent, itemCount)
            else -> {
                val error = "Unknown ViewType in onCreateViewHolder: $viewType"
                Timber.e(error)
                throw InvalidParameterException(error)
            }
        }

    override fun getItemViewType(position: Int): Int =
        when (val item = getItem(position)) {
            // Skeleton is compared by equality as a single object, while the other cases test the
            // class.
            HomeItem.BankAccount.BankAccountItem.Skeleton -> VIEW_TYPE_BANK_ACCOUNT_SMALL_SKELETON
            is HomeItem.BankAccount.BankAccountItem.Hello -> VIEW_TYPE_BANK_ACCOUNT_BIG_HELLO
            is HomeItem.BankAccount.BankAccountItem.Add -> VIEW_TYPE_BANK_ACCOUNT_BIG
            is HomeItem.BankAccount.BankAccountItem.Desynced -> VIEW_TYPE_BANK_ACCOUNT_BIG
            is HomeItem.BankAccount.BankAccountItem.WalletPending ->
                if (areItemsBig) VIEW_TYPE_BANK_ACCOUNT_BIG else VIEW_TYPE_BANK_ACCOUNT_SMALL
            is HomeItem.BankAccount.BankAccountItem.BankAccount -> VIEW_TYPE_BANK_ACCOUNT_SMALL
            is HomeItem.BankAccount.BankAccountItem.Turnover -> VIEW_TYPE_TOTAL_TURNOVER_AMOUNTS
            else -> throw InvalidHomeItemTypeException("BankAccountAdapter doesn't handle this item type")
        }

    fun submitList(list: List<HomeItem.BankAccount.BankAccountItem>, areItemsBig: Boolean) {
        // The flag is set before the list is handed on, so view types computed for the new items
        // already use it.
        this.areItemsBig = areItemsBig
        super.submitList(list)
    }

    companion object {

        private const val VIEW_TYPE_BANK_ACCOUNT_SMALL_SKELETON = 0
        private const val VIEW_TYPE_BANK_ACCOUNT_BIG_HELLO = 1
        private const val VIEW_TYPE_BANK_ACCOUNT_BIG = 2
        private const val VIEW_TYPE_BANK_ACCOUNT_SMALL = 3
        private const val VIEW_TYPE_TOTAL_TURNOVER_AMOUNTS = 4
    }
}
