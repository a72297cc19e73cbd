/*
 * Implements DocumentsRouter by turning each navigation request into a screen fragment, built
 * through that fragment's newInstance factory and then displayed. All screen routes but the
 * settings route show their fragment with showModal on the activity's support fragment manager.
 * The settings route instead swaps the fragment into the activity's R.id.content container. The
 * three quick-action methods hold no logic of their own: they hand their views and flags to the
 * quick-actions helpers, which are called on the given NavigationFragment. The only state kept is
 * the activity, which is used solely to reach its fragment manager or its container.
 */
package fr.solbera.receipt.routers

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentContainerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import fr.solbera.core.BaseActivity
import fr.solbera.core.model.Company
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.core.model.UpsellWalletRequestAppSource
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.utils.replaceFragment
import fr.solbera.data.banks.models.BankTransactionShort
import fr.solbera.data.documents.models.Document
import fr.solbera.data.transactions.PickThirdPartyType
import fr.solbera.data.transfer.common.Transfer
import fr.solbera.data.transfer.common.TransferOrigin
import fr.solbera.documents.DocumentsRouter
import fr.solbera.quickactions.bindQuickActions
import fr.solbera.quickactions.initQuickActions
import fr.solbera.quickactions.showQuickActions
import fr.solbera.receipt.R
import fr.solbera.security.linkphone.LinkPhoneIntroFragment
import fr.solbera.settings.main.SettingsFragment
import fr.solbera.subscription.upsellwalletrequest.UpsellWalletRequestFragment
import fr.solbera.transactions.detail.TransactionFragment
import fr.solbera.transactions.pickthirdparty.PickThirdPartyFragment
import fr.solbera.transactions.picktransaction.PickTransactionFragment
import fr.solbera.transactions.transactiontags.TagListFragment
import fr.solbera.wallettransfer.transfer.TransferFragment
import java.math.BigDecimal

class DocumentsRouterImpl(
    private val activity: BaseActivity,
) : DocumentsRouter {
    /**
     * Company, permissions and both views reach the helper unchanged; this router adds nothing to
     * the binding.
     */
    override fun bindQuickActions(fragment: NavigationFragment, company: Company, featuresPermissions: FeaturesPermissions, vgQuickActions: LinearLayout, lavQuickActions: LottieAnimationView) {
        // Called on the fragment to reach the top-level helper instead of this member
        fragment.bindQuickActions(
            company = company,
            featuresPermissions = featuresPermissions,
            vgQuickActions = vgQuickActions,
            lavQuickActions = lavQuickActions
        )
    }

    /**
     * The interface allows efabTransfer to be null, but the !! below throws a NullPointerException
     * on null before the helper runs, so callers must pass a real button.
     */
    override fun initQuickActions(fragment: NavigationFragment, efabTransfer: ExtendedFloatingActionButton?, fcvQuickActions: FragmentContainerView, ivQuickActions: ImageView, lavQuickActions: LottieAnimationView) {
        // Called on the fragment for the same reason as in bindQuickActions, to reach the top-level
        // helper instead of this member.
        fragment.initQuickActions(
            efabTransfer = efabTransfer!!,
            fcvQuickActions = fcvQuickActions,
            ivQuickActions = ivQuickActions,
            lavQuickActions = lavQuickActions
        )
    }

    override fun routeToLinkPhoneIntroScreen(isPhoneLinked: Boolean) {
        // Only the linked flag is forwarded; no back stack tag is given to showModal here.
        val fragment = LinkPhoneIntroFragment.newInstance(
            isPhoneLinked = isPhoneLinked,
        )
        fragment.showModal(activity.supportFragmentManager)
    }

    override fun routeToPickThirdPartyScreen(
        isReplacingThirdParty: Boolean,
        document: Document,
        pickThirdPartyType: PickThirdPartyType,
    ) {
        val fragment = PickThirdPartyFragment.newInstance(
            isReplacingThirdParty = isReplacingThirdParty,
            document = document,
            pickThirdPartyType = pickThirdPartyType,
        )
        // In this class, only this route and the pick transaction route give showModal a
        // backStackTag; each tag is the shown fragment's class name.
        fragment.showModal(activity.supportFragmentManager, backStackTag = "PickThirdPartyFragment")
    }

    override fun routeToPickTransactionScreen(
        amountToMatch: BigDecimal,
        selectedTransactions: List<BankTransactionShort>,
        document: Document?,
    ) {
        // A null document is passed through unchanged.
        val fragment = PickTransactionFragment.newInstance(
            amountToMatch = amountToMatch,
            selectedTransactions = selectedTransactions,
            document = document,
        )
        fragment.showModal(activity.supportFragmentManager, backStackTag = "PickTransactionFragment")
    }

    /**
     * Settings is the one route here that replaces content instead of opening a modal, so it
     * depends on the activity having an R.id.content container.
     */
    override fun routeToSettingsScreen() {
        val fragment = SettingsFragment.newInstance()
        // The true passed as the third argument of replaceFragment is fixed for every call.
        activity.replaceFragment(fragment, R.id.content, true)
    }

    override fun routeToTagListScreen(document: Document) {
        val fragment = TagListFragment.newInstance(document = document)
        fragment.showModal(activity.supportFragmentManager)
    }

    override fun routeToTransactionScreen(transactionId: Long, transactionImputationId: Long?) {
        // The last three arguments are passed by position and fixed to null, null and false, so
        // only the two ids change between calls. A null imputation id is forwarded as is.
        val fragment = TransactionFragment.newInstance(
            transactionId = transactionId,
            transactionImputationId = transactionImputationId,
            null,
            null,
            false
        )
        fragment.showModal(activity.supportFragmentManager)
    }

    override fun routeToTransferScreen(transfer: Transfer, transferOrigin: TransferOrigin) {
        // The factory takes the origin first and the transfer second, which is the reverse of this
        // method's parameter order.
        val fragment = TransferFragment.newInstance(transferOrigin, transfer)
        fragment.showModal(activity.supportFragmentManager)
    }

    override fun routeToUpsellWalletRequestScreen(previousOfferCode: String?, currentOfferCode: String?, appSource: UpsellWalletRequestAppSource) {
        // Both offer codes may be null and are forwarded by position in the same order as
        // received.
        val fragment = UpsellWalletRequestFragment.newInstance(previousOfferCode, currentOfferCode, appSource)
        fragment.showModal(activity.supportFragmentManager)
    }

    override fun showQuickActions(
        fragment: NavigationFragment,
        fcvQuickActions: FragmentContainerView,
        ivQuickActions: ImageView,
        lavQuickActions: LottieAnimationView,
        isShown: Boolean,
        playAnimation: Boolean,
        logAnalytics: Boolean
    ) {
        // Every visibility, animation and analytics flag is passed through unchanged, so the
        // helper alone decides what showing or hiding does.
        fragment.showQuickActions(
            fcvQuickActions = fcvQuickActions,
            ivQuickActions = ivQuickActions,
            lavQuickActions = lavQuickActions,
            isShown = isShown,
            playAnimation = playAnimation,
            logAnalytics = logAnalytics,
        )
    }
}
