/*
 * When run, puts the given drawable at the start of the beneficiary bank account text, unless the
 * navigation fragment's view can no longer be used.
 */
package fr.solbera.transactions.detail

import android.graphics.drawable.Drawable
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.utils.isViewSafelyUsable

internal class BeneficiaryBankDrawableRunnable(
    private val navigationFragment: NavigationFragment,
    private val transactionFragment: TransactionFragment,
    private val drawable: Drawable,
) : Runnable {
    override fun run() {
        // The runnable may run after the view is gone, so it returns without touching the binding
        // when the view isn't usable.
        if (!navigationFragment.isViewSafelyUsable) {
            return
        }

        transactionFragment.viewBinding.tvBeneficiaryBankAccount.setCompoundDrawablesWithIntrinsicBounds(
            drawable,
            null,
            null,
            null,
        )
    }
}
