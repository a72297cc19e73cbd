/*
 * Declares the quick-action and navigation calls that wallet fragments make without knowing their
 * host activity. Fragments obtain an instance through ActivityWalletRouterProvider. The
 * quick-action methods receive the fragment and the views to act on. The route methods take only
 * the data each destination needs.
 */
package fr.solbera.wallet

import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.FragmentContainerView

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

import fr.solbera.core.model.BankTransactionOperationType
import fr.solbera.core.model.Company
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.core.navigation.NavigationFragment

interface WalletRouter {
    /**
     * Takes the company and its feature permissions along with the quick-action container and its
     * Lottie view.
     */
    fun bindQuickActions(
        fragment: NavigationFragment,
        company: Company,
        featuresPermissions: FeaturesPermissions,
        vgQuickActions: LinearLayout,
        lavQuickActions: LottieAnimationView
    )

    fun initQuickActions(
        fragment: NavigationFragment,
        efabTransfer: ExtendedFloatingActionButton,
        fcvQuickActions: FragmentContainerView,
        ivQuickActions: ImageView,
        lavQuickActions: LottieAnimationView
    )

    /**
     * isShown selects the state; playAnimation and logAnalytics default to true, so a caller must
     * pass false to skip either.
     */
    fun showQuickActions(
        fragment: NavigationFragment,
        fcvQuickActions: FragmentContainerView,
        ivQuickActions: ImageView,
        lavQuickActions: LottieAnimationView,
        isShown: Boolean,
        playAnimation: Boolean = true,
        logAnalytics: Boolean = true
    )

    /**
     * snackbarMessage defaults to null; ActivateCardOutroFragment passes a success message only
     * for renewed cards.
     */
    fun routeToMainScreen(snackbarMessage: String? = null)
    fun routeToBeneficiariesScreen()
    /**
     * bankAccountId is nullable, so callers can omit a specific account.
     */
    fun routeToTransactionsScreen(
        bankAccountId: Long?,
        operationTypes: List<BankTransactionOperationType>
    )
    fun routeToScheduledTransfersScreen()
    fun routeToSettingsScreen()
    fun routeToContactSupportScreen()
    fun routeToSecurityAuthenticationScreen()
    fun routeToPasswordAuthenticationScreen()
    fun routeToLinkPhoneIntroScreen(isPhoneLinked: Boolean)
}
