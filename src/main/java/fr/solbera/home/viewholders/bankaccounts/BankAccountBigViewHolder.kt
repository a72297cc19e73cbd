/*
 * Renders a full-width bank-account card on the home list for three item states: adding an
 * account, desynced bank connections and a pending wallet. bindView chooses the background,
 * elevation, illustration, title, subtitle and text colour for the state in one when, then applies
 * them all to the binding in a single pass. Any other BankAccountItem subtype throws
 * InvalidHomeItemTypeException. Holders come only from createViewHolder, which sizes the card from
 * the screen width and item count, and every click goes to the shared HomeAdapter.ItemCallback.
 */
package fr.solbera.home.viewholders.bankaccounts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import fr.solbera.components.extension.px
import fr.solbera.core.utils.getScreenWidth
import fr.solbera.data.home.models.HomeItem
import fr.solbera.home.HomeAdapter
import fr.solbera.home.R
import fr.solbera.home.databinding.ListitemBankAccountBigBinding
import fr.solbera.home.viewholders.HomeViewHolder
import fr.solbera.home.viewholders.InvalidHomeItemTypeException

internal class BankAccountBigViewHolder private constructor(
    private val viewBinding: ListitemBankAccountBigBinding,
    private val itemCallback: HomeAdapter.ItemCallback,
) : HomeViewHolder<HomeItem.BankAccount.BankAccountItem>(viewBinding.root) {

    /**
     * Each branch of the when must assign every val declared below, so Kotlin's
     * definite-assignment check flags a new branch that forgets one.
     */
    override fun bindView(item: HomeItem.BankAccount.BankAccountItem) {
        super.bindView(item)

        val backgroundRes: Int
        val elevation: Float
        val onClick: (View) -> Unit
        val illuBackgroundRes: Int
        val illuRes: Int
        val title: String
        val subtitleRes: Int?
        val subtitle: String? = null
        val titleColorRes: Int

        when (item) {
            is HomeItem.BankAccount.BankAccountItem.Add -> {
                backgroundRes = R.drawable.bg_rounded_brown_n_5_16dp
                elevation = 0f
                onClick = { itemCallback.onBankAccountAddClicked() }
                illuBackgroundRes = R.drawable.bg_illu_bank_account_brown_n_5
                illuRes = R.drawable.illu_bank_account_add
                title = itemView.context.getString(R.string.home_bank_account_add_title)

                subtitleRes = null
                titleColorRes = R.color.grey_n_1
            }
            is HomeItem.BankAccount.BankAccountItem.Desynced -> {
                backgroundRes = R.drawable.bg_rounded_red_n_5_16dp
                elevation = 0f
                onClick = { itemCallback.onBankAccountDesyncedClicked(item.updateNeededBankConnections) }
                illuBackgroundRes = R.drawable.bg_illu_bank_account_red_n_5
                illuRes = R.drawable.illu_bank_account_desynced
                // The count is passed twice, once to pick the plural form and once as the format
                // argument, so three connections select the plural text that shows 3.
                title = itemView.resources.getQuantityString(R.plurals.home_bank_account_desynced_title, item.updateNeededBankConnections.size, item.updateNeededBankConnections.size)
                // Two or more connections pick the "many" subtitle; one connection, or an empty
                // list, picks the "one" subtitle.
                subtitleRes = when (item.updateNeededBankConnections.size > 1) {
                    true -> R.string.home_bank_account_desynced_subtitle_many
                    false -> R.string.home_bank_account_desynced_subtitle_one
                }
                titleColorRes = R.color.light_red
            }
            is HomeItem.BankAccount.BankAccountItem.WalletPending -> {
                backgroundRes = R.drawable.bg_rounded_white_16dp
                // This is the only raised state; the others reset elevation to 0 so a rebound
                // holder does not keep the shadow.
                elevation = 4f.px
                onClick = { itemCallback.onBankAccountWalletPendingClicked() }
                illuBackgroundRes = R.drawable.bg_illu_bank_account_white
                illuRes = R.drawable.illu_bank_account_wallet_pending
                title = itemView.context.getString(R.string.home_bank_account_wallet_pending_title_big)
                subtitleRes = R.string.home_bank_account_wallet_pending_subtitle
                titleColorRes = R.color.grey_n_1
            }
            else -> throw InvalidHomeItemTypeException(BankAccountBigViewHolder::class.java, item::class.java)
        }

        // Every property is set on each bind, so a holder bound again with another state keeps
        // nothing from the previous one.
        itemView.setBackgroundResource(backgroundRes)
        itemView.elevation = elevation
        itemView.setOnClickListener(onClick)

        viewBinding.ivIlluBackground.setImageResource(illuBackgroundRes)
        viewBinding.ivIllu.setImageResource(illuRes)
        viewBinding.tvTitle.text = title
        viewBinding.tvTitle.setTextColor(ContextCompat.getColor(itemView.context, titleColorRes))

        // The subtitle view is hidden whenever subtitleRes is null, which is the Add case.
        viewBinding.tvSubtitle.isVisible = subtitleRes != null
        viewBinding.tvSubtitle.text = subtitleRes?.let { itemView.context.getString(it) } ?: subtitle
        // The subtitle reuses the title's colour, so the desynced state shows both lines in light
        // red.
        viewBinding.tvSubtitle.setTextColor(ContextCompat.getColor(itemView.context, titleColorRes))
    }

    companion object {
        fun createViewHolder(
            parent: ViewGroup,
            itemCount: Int,
            itemCallback: HomeAdapter.ItemCallback,
        ): BankAccountBigViewHolder {
            // Passing parent with attachToParent false gives root layout params suited to the
            // parent without adding the view to it; the width change below relies on those params.
            val viewBinding = ListitemBankAccountBigBinding.inflate(
                /* inflater = */ LayoutInflater.from(parent.context),
                /* parent = */ parent,
                /* attachToParent = */ false,
            )

            // The card width is the screen width minus 60.px when more than one item is present,
            // else 40.px, so a single card is wider than each card in a row of two.
            viewBinding.root.layoutParams = viewBinding.root.layoutParams.apply {
                width = parent.context.getScreenWidth() - (if (itemCount > 1) 60 else 40).px
            }

            return BankAccountBigViewHolder(
                viewBinding = viewBinding,
                itemCallback = itemCallback,
            )
        }
    }
}
