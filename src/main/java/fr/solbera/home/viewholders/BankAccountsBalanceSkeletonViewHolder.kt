/*
 * Builds the placeholder row for the bank accounts balance skeleton item; it binds nothing beyond
 * the base class storing the item.
 */
package fr.solbera.home.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import fr.solbera.data.home.models.HomeItem
import fr.solbera.home.databinding.ListitemBankAccountsBalanceSkeletonBinding

/**
 * The private constructor makes createViewHolder the only way to get an instance.
 */
class BankAccountsBalanceSkeletonViewHolder private constructor(viewBinding: ListitemBankAccountsBalanceSkeletonBinding) :
    HomeViewHolder<HomeItem.BankAccount.Balance.Skeleton>(
        viewBinding.root
    ) {

    companion object {
        fun createViewHolder(parent: ViewGroup): BankAccountsBalanceSkeletonViewHolder {
            // attachToRoot is false because the RecyclerView adds item views to the parent itself.
            val viewBinding = ListitemBankAccountsBalanceSkeletonBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
            return BankAccountsBalanceSkeletonViewHolder(viewBinding)
        }
    }
}
