/*
 * Base for the app's main activity. It routes deep links from launch extras and from in-app push
 * broadcasts to abstract hooks that subclasses implement, and passes back presses through the
 * current fragments. initActivity tries the external link, then the internal one, and shows the
 * main screen unless a handled link opened a fragment. It then stops if the link opened a modal;
 * otherwise it shows the first of these that applies: a pending business access request, a shared
 * document, or the feedback check. onCreate counts connection days in shared preferences, and that
 * feedback check reads the count.
 */
package fr.solbera.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.RemoteMessage
import fr.solbera.core.data.getUserStore
import fr.solbera.core.model.DocumentRequest
import fr.solbera.core.model.PendingBusinessAccessRequest
import fr.solbera.core.model.SolberaDeepLink
import fr.solbera.core.model.getExternalDeepLink
import fr.solbera.core.notifications.SolberaNotificationManager
import fr.solbera.core.utils.NavigationInterface
import fr.solbera.core.utils.OnBackPressedListener
import fr.solbera.core.utils.isAccountsApplication
import fr.solbera.core.utils.isToday
import fr.solbera.core.widget.SolberaActionSnackbar
import timber.log.Timber
import java.util.Calendar

abstract class BaseMainActivity : BaseActivity(), NavigationInterface {

    /**
     * Handles push payloads that are rebroadcast locally under the "remoteMessage" extra. A
     * message without a "body" entry is dropped. A Home link carrying an SCA request is handled at
     * once, with no user action. Any other message shows a snackbar, and its action runs the deep
     * link if one was parsed.
     */
    private val notificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Timber.d("Received notification")
            // The typed getParcelableExtra exists from API 33. Older versions use the deprecated
            // call with a safe cast, so a value of the wrong type yields null instead of throwing.
            val remoteMessage: RemoteMessage? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("remoteMessage", RemoteMessage::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("remoteMessage") as? RemoteMessage
            }
            val body = remoteMessage?.data?.get("body") ?: return

            val deeplinkUri = remoteMessage.data["deeplink"]?.let { Uri.parse(it) }
            val deepLink = getExternalDeepLink(deeplinkUri)
            // The smart cast reads hasScaRequest only for Home, so a null link or any other link
            // counts as false.
            val hasScaRequest = deepLink is SolberaDeepLink.Home && deepLink.hasScaRequest
            if (hasScaRequest) {
                deepLink?.run { handleDeepLink(this) }
            } else {
                // This lambda runs only when the snackbar action is tapped. If no link was parsed,
                // tapping does nothing.
                val eventHandler: () -> Unit = { deepLink?.run { handleDeepLink(this) } }
                val contentView: View = findViewById(R.id.content)
                SolberaActionSnackbar(contentView, body, eventHandler).show()
            }
        }
    }

    /**
     * This property is public and can be replaced. This class only creates the default instance
     * and never reads it.
     */
    var documentRequest: DocumentRequest = DocumentRequest()

    /**
     * A subclass calls this; this class does not. It requires getUserStore().user and its
     * activeCompany to be non-null, or the !! throws.
     */
    protected fun initActivity() {
        val externalDeepLink: SolberaDeepLink? = intent?.extras?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable(EXTRA_EXTERNAL_DEEPLINK, SolberaDeepLink::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelable<Parcelable>(EXTRA_EXTERNAL_DEEPLINK) as? SolberaDeepLink
            }
        }
        val deepLink: SolberaDeepLink? = intent?.extras?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable(EXTRA_INTERNAL_DEEPLINK, SolberaDeepLink::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelable<Parcelable>(EXTRA_INTERNAL_DEEPLINK) as? SolberaDeepLink
            }
        }

        // If both extras are present, the external link wins and the internal one is ignored. With
        // no link at all, this is false.
        val isDeepLinkHandled = (externalDeepLink ?: deepLink)?.run { handleDeepLink(this) } ?: false
        Timber.d("isDeepLinkHandled: $isDeepLinkHandled")
        // Examples: a handled Home link opens a fragment, so the main screen is skipped. An
        // unhandled link, or a handled BusinessAccessRequest or AppInvitation link, still gets the
        // main screen.
        if (!isDeepLinkHandled || !(externalDeepLink ?: deepLink).isOpeningFragment()) {
            showMainScreen()
        }

        // A handled Document link is both a fragment and a modal, so the method ends here and no
        // later prompt is shown over it. A handled Home link is not a modal, so execution
        // continues.
        if (isDeepLinkHandled && (externalDeepLink ?: deepLink).isOpeningModal()) return

        val user = getUserStore().user

        val activeCompany = user!!.activeCompany!!
        val pendingBusinessAccessRequests = activeCompany.pendingBusinessAccessRequests
        if (pendingBusinessAccessRequests.isNotEmpty()) {
            Timber.d("Show pending business access request")
            // Posting defers the modal until the main thread finishes its current work, which
            // includes the showMainScreen call above. Only the first pending request is shown.
            Handler(Looper.getMainLooper()).post {
                showBusinessAccessRequestModal(pendingBusinessAccessRequests.first())
            }
            return
        }

        // This is read only when no business access request is pending. A non-null URI replaces
        // the feedback check.
        val newDocumentUri: Uri? = intent?.extras?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable(EXTRA_NEW_DOCUMENT_URI, Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelable<Parcelable>(EXTRA_NEW_DOCUMENT_URI) as? Uri
            }
        }
        if (newDocumentUri != null) {
            Timber.d("Show newDocumentUri")
            showNewDocumentScreenFromIntent(newDocumentUri)
            return
        }

        // The trigger is true once the day counter from onCreate reaches 10. For example, at 9 it
        // is false; what a false trigger does is up to the subclass.
        showFeedbackModalFromTrigger(appSharedPreferences.nbUserConnectionDates >= 10)
    }

    abstract fun initNavigation()

    /**
     * The back handler reads this. When it is true, back shows the main screen instead of passing
     * the press on.
     */
    abstract fun isCurrentFragmentATopLevelFragmentButNotHome(): Boolean
    abstract fun onDocumentToUploadAdded(newDocumentFragment: BaseModalFragment, nbUploadedDocuments: Int)

    /**
     * Returns true when the link was acted on. initActivity uses the result; the notification
     * receiver ignores it.
     */
    abstract fun handleDeepLink(deepLink: SolberaDeepLink): Boolean

    abstract fun showMainScreen()

    abstract fun showNewDocumentScreenFromIntent(newDocumentUri: Uri)

    abstract fun showFeedbackModalFromTrigger(triggerCondition: Boolean, snackbarMessage: String? = null)

    abstract fun showBusinessAccessRequestModal(pendingBusinessAccessRequest: PendingBusinessAccessRequest)

    /**
     * With no else branch, a new SolberaDeepLink subtype won't compile until it is listed here and
     * in isOpeningModal.
     */
    private fun SolberaDeepLink?.isOpeningFragment(): Boolean = when (this) {
        is SolberaDeepLink.Home -> true
        is SolberaDeepLink.SecurityOverview -> true
        is SolberaDeepLink.ChooseOffer -> true
        is SolberaDeepLink.Document -> true
        is SolberaDeepLink.Documents -> true
        is SolberaDeepLink.Invoice -> true
        is SolberaDeepLink.InvoiceEdit -> true
        is SolberaDeepLink.Invoices -> true
        is SolberaDeepLink.InvoiceSettings -> true
        is SolberaDeepLink.NewCustomer -> true
        is SolberaDeepLink.NewDocument -> true
        is SolberaDeepLink.QuotationEdit -> true
        is SolberaDeepLink.AccountantRequests -> true
        is SolberaDeepLink.CardManagementWallet -> true
        is SolberaDeepLink.ScheduledInvoices -> true
        is SolberaDeepLink.Transaction -> true
        is SolberaDeepLink.Transactions -> true
        is SolberaDeepLink.TransferInitiations -> true
        is SolberaDeepLink.TravelEdit -> true
        is SolberaDeepLink.Wallet -> true
        is SolberaDeepLink.BusinessAccessRequest -> false
        is SolberaDeepLink.AppInvitation -> false
        // No link means nothing was opened, so initActivity shows the main screen.
        null -> false
    }

    /**
     * Decides whether initActivity returns right after handling the link. Home is a fragment but
     * not a modal, so pending access requests can still follow it.
     */
    private fun SolberaDeepLink?.isOpeningModal(): Boolean = when (this) {
        is SolberaDeepLink.Home -> false
        is SolberaDeepLink.SecurityOverview -> false
        is SolberaDeepLink.ChooseOffer -> true
        is SolberaDeepLink.Document -> true
        is SolberaDeepLink.Documents -> false
        is SolberaDeepLink.Invoice -> false
        is SolberaDeepLink.InvoiceEdit -> false
        is SolberaDeepLink.Invoices -> false
        is SolberaDeepLink.InvoiceSettings -> false
        is SolberaDeepLink.NewCustomer -> true
        is SolberaDeepLink.NewDocument -> true
        is SolberaDeepLink.QuotationEdit -> false
        is SolberaDeepLink.AccountantRequests -> true
        is SolberaDeepLink.CardManagementWallet -> true
        is SolberaDeepLink.ScheduledInvoices -> false
        is SolberaDeepLink.Transaction -> true
        is SolberaDeepLink.Transactions -> false
        is SolberaDeepLink.TransferInitiations -> true
        is SolberaDeepLink.TravelEdit -> true
        is SolberaDeepLink.Wallet -> false
        is SolberaDeepLink.BusinessAccessRequest -> false
        is SolberaDeepLink.AppInvitation -> false
        // A null link is never a modal, though the handled check in initActivity already covers
        // that case.
        null -> false
    }

    /**
     * The notification snackbar and the modal check in the back handler use this same container.
     */
    override fun getContentView(): View = findViewById(R.id.content)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs on every creation of the activity, including recreations.
        SolberaNotificationManager.getInstance(this).getAndUploadToken()

        // The callback is tied to this activity's lifecycle. The fragment in android.R.id.content
        // is asked first; the one in R.id.content is asked only when the first is absent.
        onBackPressedDispatcher.addCallback(this) {
            val mainFragment: Fragment? = supportFragmentManager.findFragmentById(android.R.id.content)
            val modalFragment: Fragment? = supportFragmentManager.findFragmentById(R.id.content)

            when {
                mainFragment != null -> {
                    if (mainFragment is OnBackPressedListener) {
                        // A true result means the fragment consumed the press, so nothing else
                        // happens.
                        val isEventSupported = mainFragment.onBackPressed()
                        if (isEventSupported) {
                            return@addCallback
                        }
                    }
                    // The callback is disabled before re-dispatching so the press reaches the next
                    // callback or the default behaviour instead of calling this one again in a
                    // loop. It is re-enabled for the next press.
                    this.isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                    this.isEnabled = true
                }
                modalFragment != null -> {
                    if (modalFragment is OnBackPressedListener) {
                        val isEventSupported = modalFragment.onBackPressed()
                        if (isEventSupported) {
                            return@addCallback
                        }
                    }
                    // On a top-level tab other than home, back returns to the main screen instead
                    // of leaving.
                    if (this@BaseMainActivity.isCurrentFragmentATopLevelFragmentButNotHome()) {
                        showMainScreen()
                    } else {
                        this.isEnabled = false
                        onBackPressedDispatcher.onBackPressed()
                        this.isEnabled = true
                    }
                }
                else -> {
                    // TODO: Why would we ever get there?
                    if (this@BaseMainActivity.isCurrentFragmentATopLevelFragmentButNotHome()) {
                        showMainScreen()
                    } else {
                        this.isEnabled = false
                        onBackPressedDispatcher.onBackPressed()
                        this.isEnabled = true
                    }
                }
            }
        }

        // The counter is bumped and now is stored when no date is stored yet, or when isToday is
        // false for the stored date. Repeated creations while isToday holds add nothing.
        val latestUserConnectionDate = appSharedPreferences.latestUserConnectionDate
        if (latestUserConnectionDate != null) {
            if (!latestUserConnectionDate.isToday()) {
                appSharedPreferences.latestUserConnectionDate = Calendar.getInstance().time
                appSharedPreferences.nbUserConnectionDates++
            }
        } else {
            appSharedPreferences.latestUserConnectionDate = Calendar.getInstance().time
            appSharedPreferences.nbUserConnectionDates++
        }

        // Unfinished document uploads are restarted only in the accounts application.
        if (isAccountsApplication()) {
            relaunchUploadingDocuments()
        }
    }

    override fun onPause() {
        super.onPause()
        // This pairs with registration in onResume, so the receiver listens only between onResume
        // and onPause, and no snackbar is shown on a paused activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver)
    }

    override fun onResume() {
        super.onResume()
        LocalBroadcastManager.getInstance(this).registerReceiver(
            notificationReceiver,
            IntentFilter("intent_filter_notification")
        )
    }

    /**
     * These overrides forward to BaseActivity, meeting NavigationInterface with the inherited
     * behaviour.
     */
    override fun hideBottomNavigationView() = super.hideBottomNavigationView()

    override fun showBottomNavigationView() = super.showBottomNavigationView()

    override fun darkenBottomNavigationView(isActive: Boolean) = super.darkenBottomNavigationView(isActive)

    override fun lightenBottomNavigationView(isActive: Boolean) = super.lightenBottomNavigationView(isActive)

    override fun navigateTo(itemId: Int) = super.navigateTo(itemId)

    override fun setSelectedTab(itemId: Int) = super.setSelectedTab(itemId)

    companion object {
        const val ROOT_FRAGMENT_TAG = "root_fragment_tag"
        // These are the extra keys read by initActivity; the external link takes priority over the
        // internal one.
        const val EXTRA_INTERNAL_DEEPLINK = "extra_internal_deeplink"
        const val EXTRA_EXTERNAL_DEEPLINK = "extra_external_deeplink"
        const val EXTRA_NEW_DOCUMENT_URI = "extra_new_document_uri"
    }
}
