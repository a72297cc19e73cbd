/*
 * Declares the navigation contract that transaction screens use to open other screens and to wire
 * up the quick-actions controls, plus the fragment-side lookup of that router. Some route methods
 * are abstract, so every implementation must provide them. Others default to throwing
 * `routerException`, so an implementation overrides only the routes it supports, and an
 * unsupported route fails at runtime instead of at compile time. Fragments reach the router
 * through `Fragment.transactionsRouter`. That requires the fragment to be attached to an activity
 * implementing `ActivityTransactionsRouterProvider`.
 */
package fr.solbera.transactions

import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

import fr.solbera.core.exceptions.RouterException
import fr.solbera.core.model.Company
import fr.solbera.core.model.DocumentRequest
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.core.model.Tag
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.data.accountantrequests.models.AccountantRequestByTargetShort
import fr.solbera.data.accountantrequests.models.AccountantRequestDocumentUnavailableReason
import fr.solbera.data.banks.models.BankTransactionDetail
import fr.solbera.data.transfer.common.Transfer
import fr.solbera.data.wallettransfer.models.TransferInitiation

interface TransactionsRouter {

    /**
     * The getter builds a new exception on each access. Its message names the concrete router
     * class, so the failure shows which implementation lacks the route.
     */
    val routerException: RouterException
        get() = RouterException("${this.javaClass.simpleName} doesn't implement a used router method")

    fun routeToDocumentScreen(documentId: Long)

    fun routeToSettingsScreen()

    fun routeToTransactionImputations(transaction: BankTransactionDetail, hasBackStackTag: Boolean = true)

    fun routeToBankConnectionsScreen()

    fun routeToBankPickerModal()

    fun routeToTagPickerScreen(tags: List<Tag>?, isFromAccountantRequests: Boolean = false)

    fun routeToBankConnectionMaintenanceDialog(workInCompany: Boolean)

    /**
     * Default body: calling this on a router that does not override it throws `RouterException`.
     */
    fun routeToTransferScreen(transfer: fr.solbera.data.transfer.common.Transfer) {
        throw routerException
    }

    fun routeToEditTransferInitiationScreen(transferInitiation: TransferInitiation) {
        throw routerException
    }

    fun routeToCardManagementScreen() {
        throw routerException
    }

    fun routeToConnectionReassuranceModal(backStackTag: String? = null) {
        throw routerException
    }

    fun routeToManageCardEditPinCodeIntroScreen(walletCardId: Long) {
        throw routerException
    }

    fun routeToNewDocumentScreen(documentRequest: DocumentRequest)

    fun routeToWalletScreen() {
        throw routerException
    }

    fun routeToAccountantRequestDocumentUnavailableScreen(
        accountantRequest: AccountantRequestByTargetShort,
        accountantRequestDocumentUnavailableReason: AccountantRequestDocumentUnavailableReason,
    )

    fun bindQuickActions(
        fragment: NavigationFragment,
        company: Company,
        featuresPermissions: FeaturesPermissions,
        vgQuickActions: LinearLayout,
        lavQuickActions: LottieAnimationView
    )

    /**
     * `playAnimation` and `logAnalytics` both default to `true`, so a caller must pass `false`
     * explicitly to skip either.
     */
    fun showQuickActions(
        fragment: NavigationFragment,
        fcvQuickActions: FragmentContainerView,
        ivQuickActions: ImageView,
        lavQuickActions: LottieAnimationView,
        isShown: Boolean,
        playAnimation: Boolean = true,
        logAnalytics: Boolean = true,
    )

    fun initQuickActions(
        fragment: NavigationFragment,
        efabTransfer: ExtendedFloatingActionButton,
        fcvQuickActions: FragmentContainerView,
        ivQuickActions: ImageView,
        lavQuickActions: LottieAnimationView,
    )
}

internal val Fragment.transactionsRouter: TransactionsRouter
    get() {
        // `requireActivity` throws `IllegalStateException` when the fragment is not attached, so
        // this property must only be read while the fragment has an activity.
        val activity = requireActivity()
        // An activity that does not implement the provider interface gets a `RouterException`
        // built from that interface's class, not a null router.
        return when (activity) {
            is ActivityTransactionsRouterProvider -> activity.transactionsRouter
            else -> throw RouterException(ActivityTransactionsRouterProvider::class.java)
        }
    }
