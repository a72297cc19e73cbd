/*
 * Implements the navigation callbacks the wallet feature needs, acting on the BaseActivity passed
 * to the constructor. Most routes create a fragment through newInstance and show it as a modal on
 * the activity's supportFragmentManager. The settings and transactions routes replace the fragment
 * in the content container, and the main-screen route restarts MainActivity in a fresh task. The
 * quick-action methods forward to NavigationFragment extensions, and the class holds no state
 * besides the activity.
 */
package fr.solbera.receipt.routers

import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.FragmentContainerView

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

import fr.solbera.core.BaseActivity
import fr.solbera.core.model.BankTransactionOperationType
import fr.solbera.core.model.Company
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.utils.NavigationInterface
import fr.solbera.core.utils.replaceFragment
import fr.solbera.quickactions.bindQuickActions
import fr.solbera.quickactions.initQuickActions
import fr.solbera.quickactions.showQuickActions
import fr.solbera.receipt.MainActivity
import fr.solbera.security.auth.AuthSecurityFragment
import fr.solbera.security.linkphone.LinkPhoneIntroFragment
import fr.solbera.security.passwordauthentication.PasswordAuthenticationFragment
import fr.solbera.settings.main.SettingsFragment
import fr.solbera.settings.support.ContactSupportFragment
import fr.solbera.transactions.list.TransactionsFragment
import fr.solbera.wallet.WalletRouter
import fr.solbera.wallettransfer.R
import fr.solbera.wallettransfer.beneficiaries.list.BeneficiariesFragment
import fr.solbera.wallettransfer.scheduledtransfers.ScheduledTransfersFragment

class WalletRouterImpl(
    private val activity: BaseActivity
) : WalletRouter {

    override fun routeToBeneficiariesScreen() {
        activity.supportFragmentManager.let {
            BeneficiariesFragment.newInstance().showModal(it)
        }
    }

    override fun routeToContactSupportScreen() {
        activity.supportFragmentManager.let {
            ContactSupportFragment.newInstance().showModal(it)
        }
    }

    /**
     * The phone-link flag is passed by name to the factory, unchanged.
     */
    override fun routeToLinkPhoneIntroScreen(isPhoneLinked: Boolean) {
        activity.supportFragmentManager.let {
            LinkPhoneIntroFragment.newInstance(isPhoneLinked = isPhoneLinked).showModal(it)
        }
    }

    override fun routeToMainScreen(snackbarMessage: String?) {
        // The message goes with the intent, for the new MainActivity to show.
        val intent = MainActivity.newIntent(activity, snackbarMessage = snackbarMessage)
        // FLAG_ACTIVITY_CLEAR_TASK together with FLAG_ACTIVITY_NEW_TASK finishes every activity in
        // the current task before MainActivity starts. The new screen therefore becomes the task
        // root, and Back does not return to the wallet.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
    }

    override fun routeToPasswordAuthenticationScreen() {
        activity.supportFragmentManager.let {
            PasswordAuthenticationFragment.newInstance().showModal(it)
        }
    }

    override fun routeToScheduledTransfersScreen() {
        activity.supportFragmentManager.let {
            // Unlike the other modals in this router, this one gets the fixed back-stack tag
            // "ScheduledTransfersFragment".
            ScheduledTransfersFragment.newInstance().showModal(
                it,
                backStackTag = "ScheduledTransfersFragment"
            )
        }
    }

    /**
     * isAuthRequest is always true from this router.
     */
    override fun routeToSecurityAuthenticationScreen() {
        activity.supportFragmentManager.let {
            AuthSecurityFragment.newInstance(isAuthRequest = true).showModal(it)
        }
    }

    override fun routeToSettingsScreen() {
        // R.id.content here comes from the imported fr.solbera.wallettransfer.R, and true is
        // passed as the third argument, whereas the transactions route passes false.
        activity.replaceFragment(SettingsFragment.newInstance(), R.id.content, true)
    }

    /**
     * The cast throws ClassCastException if the activity lacks NavigationInterface. The ids are
     * taken from fr.solbera.receipt.R in full, because the imported R belongs to wallettransfer.
     * The transactions tab is selected before TransactionsFragment, built from the optional
     * account id and the operation-type list, replaces the content.
     */
    override fun routeToTransactionsScreen(bankAccountId: Long?, operationTypes: List<BankTransactionOperationType>) {
        (activity as NavigationInterface).setSelectedTab(fr.solbera.receipt.R.id.navigation_transactions)
        activity.replaceFragment(
            TransactionsFragment.newInstance(bankAccountId, operationTypes),
            fr.solbera.receipt.R.id.content,
            false
        )
    }

    /**
     * Pure delegation to the fragment's bindQuickActions extension, with the company and the
     * feature permissions passed through.
     */
    override fun bindQuickActions(
        fragment: NavigationFragment,
        company: Company,
        featuresPermissions: FeaturesPermissions,
        vgQuickActions: LinearLayout,
        lavQuickActions: LottieAnimationView
    ) = fragment.bindQuickActions(company, featuresPermissions, vgQuickActions, lavQuickActions)

    /**
     * Hands the transfer button, the container and the two quick-action views to the fragment's
     * initQuickActions extension.
     */
    override fun initQuickActions(
        fragment: NavigationFragment,
        efabTransfer: ExtendedFloatingActionButton,
        fcvQuickActions: FragmentContainerView,
        ivQuickActions: ImageView,
        lavQuickActions: LottieAnimationView
    ) = fragment.initQuickActions(
        efabTransfer,
        fcvQuickActions,
        ivQuickActions,
        lavQuickActions
    )

    /**
     * Forwards the views and the isShown and logAnalytics flags to the fragment's showQuickActions
     * extension.
     */
    override fun showQuickActions(
        fragment: NavigationFragment,
        fcvQuickActions: FragmentContainerView,
        ivQuickActions: ImageView,
        lavQuickActions: LottieAnimationView,
        isShown: Boolean,
        playAnimation: Boolean,
        logAnalytics: Boolean
    ) = fragment.showQuickActions(fcvQuickActions, ivQuickActions, lavQuickActions, isShown, logAnalytics)
}
