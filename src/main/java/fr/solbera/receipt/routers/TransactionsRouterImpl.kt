/*
 * Implements the navigation callbacks the transactions feature asks for, each acting on the one
 * BaseActivity given to the constructor. Most routes build a fragment from its newInstance factory
 * and pass the activity's supportFragmentManager to showModal. The settings and wallet routes
 * instead replace the fragment in R.id.content, and the bank-connections route starts a separate
 * activity. The three quick-action methods forward their arguments to extension functions on the
 * given NavigationFragment, so the class keeps no state beyond the activity reference.
 */
package fr.solbera.receipt.routers

import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.FragmentContainerView

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

import fr.solbera.accountantrequests.unavailable.AccountantRequestDocumentUnavailableFragment
import fr.solbera.aggregation.bank.connections.BankConnectionsActivity
import fr.solbera.aggregation.bank.create.bankpicker.BankPickerFragment
import fr.solbera.aggregation.bank.create.maintenance.showBankConnectionMaintenance
import fr.solbera.aggregation.reassurance.ConnectionReassuranceFragment
import fr.solbera.core.BaseActivity
import fr.solbera.core.model.Company
import fr.solbera.core.model.DocumentRequest
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.core.model.Tag
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.utils.NavigationInterface
import fr.solbera.core.utils.replaceFragment
import fr.solbera.data.accountantrequests.models.AccountantRequestByTargetShort
import fr.solbera.data.accountantrequests.models.AccountantRequestDocumentUnavailableReason
import fr.solbera.data.banks.models.BankTransactionDetail
import fr.solbera.data.documents.models.TagPickerOrigin
import fr.solbera.data.transfer.common.Transfer
import fr.solbera.data.transfer.common.TransferOrigin
import fr.solbera.data.wallettransfer.models.TransferInitiation
import fr.solbera.documents.detail.DocumentFragment
import fr.solbera.documents.detail.tagpicker.TagPickerFragment
import fr.solbera.newdocument.camera.checkCameraPermissionThenGoToCameraScreen
import fr.solbera.quickactions.bindQuickActions
import fr.solbera.quickactions.initQuickActions
import fr.solbera.quickactions.showQuickActions
import fr.solbera.receipt.R
import fr.solbera.settings.main.SettingsFragment
import fr.solbera.transactions.TransactionsRouter
import fr.solbera.transactions.transactionimputations.TransactionImputationsFragment
import fr.solbera.wallet.main.WalletFragment
import fr.solbera.wallet.manage.card.CardManagementFragment
import fr.solbera.wallet.manage.card.ManageCardEditPinCodeIntroFragment
import fr.solbera.wallettransfer.transfer.TransferFragment
import fr.solbera.wallettransfer.transferInitiations.edit.EditTransferInitiationFragment

/**
 * Every route acts on the activity passed in here, so an instance is bound to that activity's
 * lifetime.
 */
class TransactionsRouterImpl(
    private val activity: BaseActivity
) : TransactionsRouter {

    /**
     * The request and the reason go unchanged to the fragment factory, and the screen opens as a
     * modal on the activity's fragment manager.
     */
    override fun routeToAccountantRequestDocumentUnavailableScreen(
        accountantRequest: AccountantRequestByTargetShort,
        accountantRequestDocumentUnavailableReason: AccountantRequestDocumentUnavailableReason
    ) {
        activity.supportFragmentManager.let {
            AccountantRequestDocumentUnavailableFragment.newInstance(
                accountantRequest,
                accountantRequestDocumentUnavailableReason
            ).showModal(it)
        }
    }

    override fun routeToBankConnectionMaintenanceDialog(workInCompany: Boolean) {
        // workInCompany is passed through as given, while the third argument is always false from
        // this router.
        showBankConnectionMaintenance(activity, workInCompany, false)
    }

    override fun routeToBankConnectionsScreen() {
        // Bank connections opens as its own activity through an intent rather than as a fragment,
        // so it is not placed on this activity's fragment stack.
        val intent = BankConnectionsActivity.newIntent(activity)
        activity.startActivity(intent)
    }

    override fun routeToBankPickerModal() {
        activity.supportFragmentManager.let {
            BankPickerFragment.newInstance().showModal(it)
        }
    }

    override fun routeToCardManagementScreen() {
        activity.supportFragmentManager.let {
            CardManagementFragment.newInstance().showModal(it)
        }
    }

    /**
     * A null backStackTag is passed on as is, so only callers that supply a tag give the modal
     * one.
     */
    override fun routeToConnectionReassuranceModal(backStackTag: String?) {
        activity.supportFragmentManager.let {
            ConnectionReassuranceFragment.newInstance().showModal(it, backStackTag = backStackTag)
        }
    }

    override fun routeToDocumentScreen(documentId: Long) {
        activity.supportFragmentManager.let {
            // The second factory argument is fixed to false for every document opened through this
            // route.
            DocumentFragment.newInstance(documentId, false).showModal(it)
        }
    }

    override fun routeToEditTransferInitiationScreen(transferInitiation: TransferInitiation) {
        activity.supportFragmentManager.let {
            EditTransferInitiationFragment.newInstance(transferInitiation).showModal(it)
        }
    }

    override fun routeToManageCardEditPinCodeIntroScreen(walletCardId: Long) {
        activity.supportFragmentManager.let {
            ManageCardEditPinCodeIntroFragment.newInstance(walletCardId).showModal(it)
        }
    }

    override fun routeToNewDocumentScreen(documentRequest: DocumentRequest) {
        // The camera permission check runs before the camera screen opens, and the document
        // request is carried along with that call.
        activity.checkCameraPermissionThenGoToCameraScreen(documentRequest)
    }

    override fun routeToSettingsScreen() {
        // Replaces the content container instead of stacking a modal, and passes true as the third
        // argument, whereas the wallet route leaves that argument out.
        activity.replaceFragment(SettingsFragment.newInstance(), R.id.content, true)
    }

    override fun routeToTagPickerScreen(tags: List<Tag>?, isFromAccountantRequests: Boolean) {
        activity.supportFragmentManager.let {
            // A null tag list becomes an empty list through orEmpty, and the origin is always
            // TRANSACTION.
            TagPickerFragment.newInstance(tags.orEmpty(), TagPickerOrigin.TRANSACTION, isFromAccountantRequests).showModal(it)
        }
    }

    override fun routeToTransactionImputations(transaction: BankTransactionDetail, hasBackStackTag: Boolean) {
        activity.supportFragmentManager.let {
            // Example: hasBackStackTag true gives the tag "TransactionImputationsFragment", and
            // false gives null, so only the first case hands a named tag to showModal.
            val backStackTag = if (hasBackStackTag) "TransactionImputationsFragment" else null
            // The four animations are passed in the order slide in right, slide out left, slide in
            // left, slide out right, ahead of the tag.
            TransactionImputationsFragment.newInstance(transaction).showModal(
                it,
                R.anim.modal_slide_in_right,
                R.anim.modal_slide_out_left,
                R.anim.modal_slide_in_left,
                R.anim.modal_slide_out_right,
                backStackTag
            )
        }
    }

    override fun routeToTransferScreen(transfer: Transfer) {
        activity.supportFragmentManager.let {
            // The origin is fixed to SCHEDULED_TRANSFER for every transfer opened through this
            // route.
            TransferFragment.newInstance(
                TransferOrigin.SCHEDULED_TRANSFER,
                transfer
            ).showModal(it)
        }
    }

    /**
     * The cast throws ClassCastException if the activity does not implement NavigationInterface.
     * The wallet tab is selected first, and then WalletFragment replaces R.id.content.
     */
    override fun routeToWalletScreen() {
        (activity as NavigationInterface).setSelectedTab(R.id.navigation_wallet)
        activity.replaceFragment(WalletFragment.newInstance(), R.id.content)
    }

    /**
     * Pure delegation: the quick-action bar is bound by the extension of the same name on the
     * fragment, using the company and the feature permissions.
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
