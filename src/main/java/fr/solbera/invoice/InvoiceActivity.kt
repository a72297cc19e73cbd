package fr.solbera.invoice

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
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
import fr.solbera.customers.new_.NewCustomerFragment
import fr.solbera.invoices.ActivityInvoicesRouterProvider
import fr.solbera.invoices.InvoicesRouter
import fr.solbera.invoices.invoices.detail.InvoiceDetailFragment
import fr.solbera.invoices.invoices.edit.InvoiceEditFragment
import fr.solbera.invoices.invoices.list.InvoicesFragment
import fr.solbera.invoices.quotations.edit.QuotationEditFragment
import fr.solbera.invoices.settings.general.InvoicingGeneralSettingsFragment
import fr.solbera.receipt.R
import fr.solbera.receipt.routers.CustomersRouterImpl
import fr.solbera.receipt.routers.InvoicesRouterImpl

/**
 * Entry of the Invoice app: opens the screen that the https://invoice.example/companies/{id}/...
 * link names, over the invoice list. Its screens ask for a navigation bar: this start has no tabs. It is the app's main
 * activity (the settings screens it shows take it as one); the Accounts app's main-screen parts are not its own.
 */
class InvoiceActivity : BaseMainActivity(), ActivityInvoicesRouterProvider, ActivityCustomersRouterProvider {

    override val contentClickCatcherView: View by lazy { View(this) }

    override val navigationShadow: View by lazy { View(this) }

    override val navigationView: BottomNavigationView by lazy { BottomNavigationView(this) }

    override val currentNavigationListener: NavigationBarView.OnItemSelectedListener? = null

    override val invoicesRouter: InvoicesRouter = InvoicesRouterImpl(this)

    override val customersRouter: CustomersRouter = CustomersRouterImpl(this)

    override fun initNavigation() = Unit
    override fun isCurrentFragmentATopLevelFragmentButNotHome() = false
    override fun onDocumentToUploadAdded(newDocumentFragment: BaseModalFragment, nbUploadedDocuments: Int) = Unit
    override fun handleDeepLink(deepLink: SolberaDeepLink) = false
    override fun showMainScreen() = Unit
    override fun showNewDocumentScreenFromIntent(newDocumentUri: Uri) = Unit
    override fun showFeedbackModalFromTrigger(triggerCondition: Boolean, snackbarMessage: String?) = Unit
    override fun showBusinessAccessRequestModal(pendingBusinessAccessRequest: PendingBusinessAccessRequest) = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.content })
        if (savedInstanceState != null) return
        replaceFragment(InvoicesFragment.newInstance(), R.id.content)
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
