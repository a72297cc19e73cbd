/*
 * Runs the invoicing screens inside one activity. onCreate builds a vertical layout in code, with
 * a content frame above a bottom navigation bar, and every screen is swapped into that frame. The
 * bar's listener picks the invoice, quotation or customer list. On a fresh start only, an incoming
 * link can open one more screen over the invoice list. Routers built with this activity serve the
 * invoices and customers modules, and the base-activity hooks this app does not use are left
 * empty.
 */
package fr.solbera.invoice

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import fr.solbera.core.BaseMainActivity
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.model.PendingBusinessAccessRequest
import fr.solbera.core.model.SolberaDeepLink
import fr.solbera.core.model.getExternalDeepLink
import fr.solbera.core.utils.replaceFragment
import fr.solbera.customers.ActivityCustomersRouterProvider
import fr.solbera.customers.CustomersRouter
import fr.solbera.customers.list.CustomersFragment
import fr.solbera.customers.new_.NewCustomerFragment
import fr.solbera.invoices.ActivityInvoicesRouterProvider
import fr.solbera.invoices.InvoicesRouter
import fr.solbera.invoices.invoices.detail.InvoiceDetailFragment
import fr.solbera.invoices.invoices.edit.InvoiceEditFragment
import fr.solbera.invoices.invoices.list.InvoicesFragment
import fr.solbera.invoices.quotations.edit.QuotationEditFragment
import fr.solbera.invoices.quotations.list.QuotationsFragment
import fr.solbera.invoices.settings.general.InvoicingGeneralSettingsFragment
import fr.solbera.receipt.R
import fr.solbera.receipt.routers.CustomersRouterImpl
import fr.solbera.receipt.routers.InvoicesRouterImpl

/**
 * Entry of the Invoice app: opens the screen that the https://invoice.example/companies/{id}/...
 * link names, over the invoice list. Its bottom navigation holds the invoice, quotation and customer lists. It is the app's main
 * activity (the settings screens it shows take it as one); the Accounts app's main-screen parts are not its own.
 */
class InvoiceActivity : BaseMainActivity(), ActivityInvoicesRouterProvider, ActivityCustomersRouterProvider {

    /**
     * The click catcher and the shadow are plain views made on first use. The layout built in
     * onCreate contains neither.
     */
    override val contentClickCatcherView: View by lazy { View(this) }

    override val navigationShadow: View by lazy { View(this) }

    /**
     * Built in code rather than inflated. onCreate places it under the content frame, and
     * initNavigation gives it its menu.
     */
    override val navigationView: BottomNavigationView by lazy { BottomNavigationView(this) }

    /**
     * Any item id other than quotations or customers, including the invoices item, falls back to a
     * new invoice list. Returning true lets the bar mark the tapped item as selected.
     */
    override val currentNavigationListener = NavigationBarView.OnItemSelectedListener { item ->
        val fragment = when (item.itemId) {
            R.id.navigation_quotations -> QuotationsFragment.newInstance()
            R.id.navigation_customers -> CustomersFragment.newInstance()
            else -> InvoicesFragment.newInstance()
        }
        replaceFragment(fragment, R.id.content)
        true
    }

    /**
     * Both routers are built once per activity instance and are given this activity.
     */
    override val invoicesRouter: InvoicesRouter = InvoicesRouterImpl(this)

    override val customersRouter: CustomersRouter = CustomersRouterImpl(this)

    /**
     * Called from onCreate on every creation, restored ones included, because each instance makes
     * a new bar that starts with no menu and no listener.
     */
    override fun initNavigation() {
        navigationView.inflateMenu(R.menu.invoice_navigation)
        navigationView.setOnItemSelectedListener(currentNavigationListener)
    }

    /**
     * These base hooks do nothing here: no screen counts as top-level but not home, handleDeepLink
     * handles no link, and the upload, feedback and access-request entry points are empty.
     */
    override fun isCurrentFragmentATopLevelFragmentButNotHome() = false
    override fun onDocumentToUploadAdded(newDocumentFragment: BaseModalFragment, nbUploadedDocuments: Int) = Unit
    override fun handleDeepLink(deepLink: SolberaDeepLink) = false
    override fun showMainScreen() = Unit
    override fun showNewDocumentScreenFromIntent(newDocumentUri: Uri) = Unit
    override fun showFeedbackModalFromTrigger(triggerCondition: Boolean, snackbarMessage: String?) = Unit
    override fun showBusinessAccessRequestModal(pendingBusinessAccessRequest: PendingBusinessAccessRequest) = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // A height of 0 with weight 1 makes the content frame take all the height the bar
            // leaves free.
            addView(FrameLayout(context).apply { id = R.id.content }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(navigationView)
        })
        initNavigation()
        // After a restore, the fragment manager brings back the previous screens itself. Adding
        // the list again, or reopening the link, would put fresh screens over the restored ones.
        if (savedInstanceState != null) return
        // The invoice list always goes in first, so a screen opened from a link has the list
        // beneath it.
        replaceFragment(InvoicesFragment.newInstance(), R.id.content)
        // Five link kinds open a screen. The new-customer form opens as a modal over the list
        // instead of going into the content frame, and any other result leaves just the invoice
        // list.
        when (val deepLink = getExternalDeepLink(intent.data)) {
            is SolberaDeepLink.Invoice -> replaceFragment(InvoiceDetailFragment.newInstance(deepLink.invoiceId), R.id.content, true)
            is SolberaDeepLink.InvoiceEdit -> replaceFragment(InvoiceEditFragment.newInstance(), R.id.content, true)
            is SolberaDeepLink.InvoiceSettings -> replaceFragment(InvoicingGeneralSettingsFragment.newInstance(), R.id.content, true)
            is SolberaDeepLink.QuotationEdit -> replaceFragment(QuotationEditFragment.newInstance(), R.id.content, true)
            is SolberaDeepLink.NewCustomer -> NewCustomerFragment.newInstance().showModal(supportFragmentManager)
            else -> Unit
        }
    }
}
