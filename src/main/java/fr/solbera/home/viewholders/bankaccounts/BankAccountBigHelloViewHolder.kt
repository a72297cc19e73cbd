/*
 * Builds and binds the greeting card shown among the bank accounts, whose title is formatted from
 * the user's first and last name. Its width is fixed once in the factory from the screen width and
 * the adapter's item count at that time, so a recycled holder keeps that width.
 */
package fr.solbera.home.viewholders.bankaccounts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import fr.solbera.components.extension.px
import fr.solbera.core.utils.getScreenWidth
import fr.solbera.data.home.models.HomeItem
import fr.solbera.home.R as AppResources
import fr.solbera.home.databinding.ListitemBankAccountBigHelloBinding
import fr.solbera.home.viewholders.HomeViewHolder

internal class BankAccountBigHelloViewHolder private constructor(
    private val viewBinding: ListitemBankAccountBigHelloBinding,
) : HomeViewHolder<HomeItem.BankAccount.BankAccountItem.Hello>(viewBinding.root) {

    override fun bindView(item: HomeItem.BankAccount.BankAccountItem.Hello) {
        super.bindView(item)
        viewBinding.tvTitle.text =
            itemView.context.getString(
                AppResources.string.home_bank_account_hello_title,
                item.user.firstname,
                item.user.lastname
            )
    }

    companion object {

        fun createViewHolder(parent: ViewGroup, itemCount: Int): BankAccountBigHelloViewHolder =
            ListitemBankAccountBigHelloBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .apply {
                    val screenWidth = parent.context.getScreenWidth()
                    // With more than one item the card is made narrower by 60.px instead of 40.px;
                    // if 60.px were 165, a 1080 wide screen would give a 915 wide card.
                    val halfWidth =
                        if (itemCount > 1) {
                            60.px
                        } else {
                            40.px
                        }
                    root.updateLayoutParams { width = screenWidth - halfWidth }
                }
                .let { BankAccountBigHelloViewHolder(it) }
    }
}
