/*
 * Provides the placeholder tile for the small bank-account layout, shown for the Skeleton item. It
 * adds no binding and only inflates the skeleton layout and sets its width.
 */
package fr.solbera.home.viewholders.bankaccounts

import android.view.LayoutInflater
import android.view.ViewGroup
import fr.solbera.components.extension.px
import fr.solbera.core.utils.getScreenWidth
import fr.solbera.data.home.models.HomeItem
import fr.solbera.home.databinding.ListitemBankAccountSmallSkeletonBinding
import fr.solbera.home.viewholders.HomeViewHolder

internal class BankAccountSmallSkeletonViewHolder private constructor(
    viewBinding: ListitemBankAccountSmallSkeletonBinding,
) : HomeViewHolder<HomeItem.BankAccount.BankAccountItem.Skeleton>(viewBinding.root) {

    companion object {
        fun createViewHolder(
            parent: ViewGroup,
            itemCount: Int,
        ): BankAccountSmallSkeletonViewHolder {
            val viewBinding = ListitemBankAccountSmallSkeletonBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )

            viewBinding.root.layoutParams = viewBinding.root.layoutParams.apply {
                // Margins are subtracted before halving so that two tiles share the width: 64.px
                // when more than two items, else 52.px, and each tile gets half of what remains.
                width = (parent.context.getScreenWidth() - (if (itemCount > 2) 64 else 52).px) / 2
            }

            return BankAccountSmallSkeletonViewHolder(
                viewBinding = viewBinding,
            )
        }
    }
}
