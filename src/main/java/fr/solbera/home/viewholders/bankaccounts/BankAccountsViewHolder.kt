/*
 * Shows bank account cards as a horizontal list inside one home screen row, using the row's own
 * view as a RecyclerView fed by a BankAccountAdapter. createViewHolder inflates the binding and
 * passes it to the private constructor. The init block sets up the inner list once. Each bindView
 * call then uses the item's areItemsBig flag to set the margin and snapping, submits the accounts
 * and scrolls back to the first card.
 */
package fr.solbera.home.viewholders.bankaccounts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.components.extension.px
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.data.home.models.HomeItem
import fr.solbera.home.HomeAdapter
import fr.solbera.home.HomeHorizontalScrollViewDividerItemDecoration
import fr.solbera.home.databinding.ListitemBankAccountsBinding
import fr.solbera.home.viewholders.HomeViewHolder

class BankAccountsViewHolder private constructor(
    viewBinding: ListitemBankAccountsBinding,
    amountFormatter: AmountFormatter,
    itemCallback: HomeAdapter.ItemCallback,
) : HomeViewHolder<HomeItem.BankAccount.BankAccounts>(viewBinding.root) {
    private val adapter = BankAccountAdapter(amountFormatter, itemCallback)
    /**
     * The cast requires the binding root to be a RecyclerView, or construction throws
     * ClassCastException.
     */
    private val rvBankAccounts = itemView as RecyclerView
    private val linearSnapHelper = LinearSnapHelper()

    init {
        // With no animator, a resubmitted list redraws without change animations.
        rvBankAccounts.itemAnimator = null
        rvBankAccounts.adapter = adapter
        rvBankAccounts.addItemDecoration(HomeHorizontalScrollViewDividerItemDecoration())
        // The horizontal inner list does not take part in its parent's nested scrolling.
        rvBankAccounts.isNestedScrollingEnabled = false
    }

    override fun bindView(item: HomeItem.BankAccount.BankAccounts) {
        super.bindView(item)
        // Big cards get a top margin of 14 converted by px, and small cards get none.
        rvBankAccounts.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = if (item.areItemsBig) 14.px else 0
        }

        // Passing null detaches the helper, so small cards scroll freely, while big cards snap one
        // at a time.
        linearSnapHelper.attachToRecyclerView(if (item.areItemsBig) rvBankAccounts else null)
        adapter.submitList(item.bankAccounts, item.areItemsBig)
        // After 100 ms the list returns to its start, unless the view has left the window by then.
        rvBankAccounts.postDelayed(
            {
                if (rvBankAccounts.isAttachedToWindow) {
                    rvBankAccounts.scrollToPosition(0)
                }
            },
            100L,
        )
    }

    companion object {
        fun createViewHolder(
            parent: ViewGroup,
            amountFormatter: AmountFormatter,
            itemCallback: HomeAdapter.ItemCallback,
        ): BankAccountsViewHolder {
            val viewBinding = ListitemBankAccountsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BankAccountsViewHolder(viewBinding, amountFormatter, itemCallback)
        }
    }
}
