/*
 * When run, puts the given drawable at the start of the sender bank account text, skipping it if
 * the navigation fragment's view can't be used.
 */
package fr.solbera.transactions.detail

import android.graphics.drawable.Drawable
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.utils.isViewSafelyUsable

internal class SenderBankDrawableRunnable(
    private val navigationFragment: NavigationFragment,
    private val transactionFragment: TransactionFragment,
    private val drawable: Drawable,
) : Runnable {
    override fun run() {
        if (!navigationFragment.isViewSafelyUsable) {
            return
        }

        // Only the left slot is set; passing null for top, right and bottom clears any drawables
        // there.
        transactionFragment.viewBinding.tvSenderBankAccount.setCompoundDrawablesWithIntrinsicBounds(
            drawable,
            null,
            null,
            null,
        )
    }
}
