/*
 * When run, turns a loaded drawable into a business unit logo bitmap over the 60dp logo background
 * and shows it in the accountant thread message image. It does nothing if the navigation
 * fragment's view can't be used.
 */
package fr.solbera.transactions.detail

import android.graphics.drawable.Drawable
import fr.solbera.components.getBusinessUnitLogoBitmap
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.utils.isViewSafelyUsable
import fr.solbera.transactions.R

internal class MessagingThreadLogoRunnable(
    private val navigationFragment: NavigationFragment,
    private val transactionFragment: TransactionFragment,
    private val resource: Drawable,
) : Runnable {
    override fun run() {
        if (!navigationFragment.isViewSafelyUsable) {
            return
        }

        // Built only after the check, since requireContext throws if the fragment has no context.
        val bitmap = getBusinessUnitLogoBitmap(
            transactionFragment.requireContext(),
            R.drawable.bg_business_unit_logo_60dp,
            resource,
        )
        transactionFragment.viewBinding.ivAccountantThreadMessage.setImageBitmap(bitmap)
    }
}
