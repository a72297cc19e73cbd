/*
 * Declares the navigation and quick-action calls the documents screens make, to be carried out by
 * whatever the host activity supplies. Most members are abstract, but three routes have default
 * bodies that throw routerException. An implementer therefore only overrides the routes its
 * screens can reach, and calling a skipped route fails at runtime rather than at compile time. The
 * quick-action methods receive the fragment together with its views, leaving the wiring and
 * animation to the implementation.
 */
package fr.solbera.documents

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentContainerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import fr.solbera.core.exceptions.RouterException
import fr.solbera.core.model.Company
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.core.model.UpsellWalletRequestAppSource
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.data.banks.models.BankTransactionShort
import fr.solbera.data.documents.models.Document
import fr.solbera.data.transactions.PickThirdPartyType
import fr.solbera.data.transfer.common.Transfer
import fr.solbera.data.transfer.common.TransferOrigin
import java.math.BigDecimal

interface DocumentsRouter {

    fun routeToTransactionScreen(
        transactionId: Long,
        transactionImputationId: Long? = null
    )

    fun routeToTagListScreen(document: Document)

    fun routeToSettingsScreen()

    fun routeToPickThirdPartyScreen(
        isReplacingThirdParty: Boolean,
        document: Document,
        pickThirdPartyType: PickThirdPartyType
    )

    fun routeToPickTransactionScreen(
        amountToMatch: BigDecimal,
        selectedTransactions: List<BankTransactionShort>,
        document: Document? = null
    )

    /**
     * The default body throws, so a host that never shows this screen need not override it; the
     * same holds for the next two routes.
     */
    fun routeToLinkPhoneIntroScreen(isPhoneLinked: Boolean) {
        throw routerException
    }

    fun routeToTransferScreen(
        transfer: Transfer,
        transferOrigin: TransferOrigin
    ) {
        throw routerException
    }

    fun routeToUpsellWalletRequestScreen(
        previousOfferCode: String? = null,
        currentOfferCode: String? = null,
        appSource: UpsellWalletRequestAppSource
    ) {
        throw routerException
    }

    fun bindQuickActions(
        fragment: NavigationFragment,
        company: Company,
        featuresPermissions: FeaturesPermissions,
        vgQuickActions: LinearLayout,
        lavQuickActions: LottieAnimationView
    )

    fun initQuickActions(
        fragment: NavigationFragment,
        efabTransfer: ExtendedFloatingActionButton?,
        fcvQuickActions: FragmentContainerView,
        ivQuickActions: ImageView,
        lavQuickActions: LottieAnimationView
    )

    /**
     * playAnimation and logAnalytics default to true, so a caller must pass false explicitly to
     * opt out of either.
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
     * Being a getter, every access builds a new exception. javaClass here is the concrete
     * implementing class, so the message names that class rather than DocumentsRouter.
     */
    val routerException: RouterException
        get() = RouterException("${javaClass.simpleName} doesn't implement a used router method")
}
