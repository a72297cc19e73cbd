/*
 * Binds one quick action tile. It checks the permissions to decide whether the action is
 * available, dims the tile to half opacity when it is not, and sets the illustration and title
 * from the action's resources. The tile stays clickable either way, and a click passes both the
 * action and its availability to the item callback.
 */
package fr.solbera.home.viewholders.quickactions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.core.utils.ApplicationIdentifier
import fr.solbera.data.analytics.models.QuickAction
import fr.solbera.home.HomeAdapter
import fr.solbera.home.databinding.ListitemQuickActionBinding

class QuickActionViewHolder private constructor(
    val viewBinding: ListitemQuickActionBinding,
    private val itemCallback: HomeAdapter.ItemCallback,
) : RecyclerView.ViewHolder(viewBinding.root) {
    fun bindView(
        quickAction: QuickAction,
        featuresPermissions: FeaturesPermissions,
    ) {
        // Transfer also depends on whether the running app is the accounts application. Both
        // wallet actions share one check, document needs bank access, and any action not listed
        // counts as available.
        val quickActionAvailable =
            when (quickAction) {
                QuickAction.TRANSFER ->
                    featuresPermissions.hasAccessToTransferQuickAction(
                        ApplicationIdentifier(itemView.context).isAccountsApplication,
                    )
                QuickAction.TRAVEL -> featuresPermissions.hasAccessToTravelEditQuickAction()
                QuickAction.ADVANCED_EXPENSE -> featuresPermissions.hasAccessToExpenseReportQuickAction()
                QuickAction.DOCUMENT -> featuresPermissions.hasBankAccess()
                QuickAction.WALLET_RIB -> featuresPermissions.hasAccessToWalletIban()
                QuickAction.WALLET_IBAN -> featuresPermissions.hasAccessToWalletIban()
                else -> true
            }
        viewBinding.root.alpha = if (quickActionAvailable) 1f else 0.5f
        viewBinding.ivIllu.setImageResource(quickAction.illuResId)
        viewBinding.tvTitle.text = itemView.context.getString(quickAction.titleResId)
        // A new listener replaces the old one on each bind, so a recycled holder reports the
        // action and availability from its latest bind.
        viewBinding.root.setOnClickListener {
            itemCallback.onQuickActionClicked(quickAction, quickActionAvailable)
        }
    }

    companion object {
        fun createViewHolder(
            parent: ViewGroup,
            itemCallback: HomeAdapter.ItemCallback,
        ): QuickActionViewHolder {
            val viewBinding =
                ListitemQuickActionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
            return QuickActionViewHolder(viewBinding, itemCallback)
        }
    }
}
