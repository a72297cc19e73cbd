/*
 * Loads one customer with either its invoices or its balance timeline and turns them into view
 * states for a detail screen. On construction it pushes Loading, waits for the first result from
 * the invoice config stream to learn the balance method, and then refreshCustomer picks a loader
 * from that method and the user's bank access. Each loader zips the customer with its documents,
 * derives a CustomerBalance from the sign of balanceIncludingTaxes, and stores a Detail state that
 * later calls copy and push again. showOrHideTimelineHistory, switchCustomerIsArchived and
 * updateCustomer read the lateinit viewState or the customer with !!, so they need a load to have
 * succeeded first.
 */
package fr.solbera.customers.detail

import fr.solbera.core.BaseViewModel
import fr.solbera.core.base.DefaultNavigationEvent
import fr.solbera.core.base.DefaultNavigationEvent.GoBack
import fr.solbera.core.data.UserStore
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.Lre
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.isPositive
import fr.solbera.customers.detail.CustomerDetailActionEvent.ShowCustomerArchivedSuccessfullySnackbar
import fr.solbera.customers.detail.CustomerDetailActionEvent.ShowErrorSnackbar
import fr.solbera.customers.detail.CustomerDetailViewState.Detail
import fr.solbera.customers.detail.CustomerDetailViewState.Error
import fr.solbera.customers.detail.CustomerDetailViewState.Loading
import fr.solbera.customers.detail.CustomerDocuments.Invoices
import fr.solbera.customers.detail.CustomerDocuments.Timeline
import fr.solbera.customers.detail.CustomerTimelineItem.CustomerIsUpToDateEmptyState
import fr.solbera.customers.detail.CustomerTimelineItem.InitialBalance
import fr.solbera.customers.detail.CustomerTimelineItem.ShowOrHideHistory
import fr.solbera.customers.detail.CustomerTimelineItem.TimelineDocument
import fr.solbera.data.customers.CustomersStore
import fr.solbera.data.customers.models.Customer
import fr.solbera.data.customers.models.CustomerBalanceMethod
import fr.solbera.data.customers.models.CustomerTimelineDocument
import fr.solbera.data.customers.models.CustomerTimelineDocument.AdvancePayment
import fr.solbera.data.customers.models.CustomerTimelineDocument.CashFlow
import fr.solbera.data.customers.models.CustomerTimelineDocument.CreditNote
import fr.solbera.data.customers.models.CustomerTimelineDocument.Default
import fr.solbera.data.customers.models.CustomerTimelineDocument.ExternalInvoice
import fr.solbera.data.customers.models.CustomerTimelineDocument.Invoice
import fr.solbera.data.customers.models.CustomerTimelineDocument.Transaction
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import fr.solbera.data.invoiceglobal.models.InvoiceConfig
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import java.math.BigDecimal

/**
 * invoiceGlobalStore is only read once in init, so it is not kept as a property, while customerId
 * is reused by every reload and schedulerProvider.ui() is where loader and archive results are
 * delivered.
 */
class CustomerDetailViewModel(
    private val userStore: UserStore,
    private val customersStore: CustomersStore,
    invoiceGlobalStore: InvoiceGlobalStore,
    private val customerId: Long,
    private val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider()
) : BaseViewModel<CustomerDetailViewState, DefaultNavigationEvent, CustomerDetailActionEvent>() {

    /**
     * Stays null until a loader succeeds, and callers that use !! on it throw before then.
     */
    var customer: Customer? = null
    var customerBalance: CustomerBalance? = null

    /**
     * Null until the config result arrives, and while it is null refreshCustomer does nothing.
     */
    private var customerBalanceMethod: CustomerBalanceMethod? = null
    /**
     * Kept across reloads, so a reload after expanding the history rebuilds the timeline already
     * expanded.
     */
    private var isShowingTimelineHistory = false
    /**
     * Assigned only by the loaders' success handlers, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewState: Detail
    /**
     * Raw timeline cached so toggling history can rebuild the items without a new request. Only
     * loadCustomerTimeline sets it, so it stays empty in invoice mode.
     */
    private var timelineDocuments = listOf<CustomerTimelineDocument>()

    init {
        // Pushed first so the screen has a state while the config is still pending.
        pushViewState(Loading)

        // Drops every emission that is not an Lre.Result, and firstOrError turns the stream into a
        // Single of the first such result. If the stream completes without one, onError pushes
        // Error. This subscription has no observeOn, so refreshCustomer starts on the thread the
        // stream emits on.
        invoiceGlobalStore.invoiceConfigStream()
            .filter { it is Lre.Result<*> }
            .firstOrError()
            .subscribeBy(
                onError = {
                    Timber.e(it, "Get customer details failed")
                    pushViewState(Error(it))
                },
                onSuccess = {
                    customerBalanceMethod = (it as Lre.Result<InvoiceConfig>).result.customerBalanceMethod

                    refreshCustomer()
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * With bank access the balance method decides, where ACCOUNTING_ANNOTATION loads the timeline
     * and INVOICE_STATUS loads invoices. Without bank access invoices are loaded whatever the
     * method is.
     */
    fun refreshCustomer() {
        customerBalanceMethod?.also {
            when {
                userStore.featuresPermissions.hasBankAccess() -> {
                    when (it) {
                        CustomerBalanceMethod.ACCOUNTING_ANNOTATION -> loadCustomerTimeline()
                        // exhaustive makes the when an expression, so adding an enum value fails
                        // compilation here until it is handled.
                        CustomerBalanceMethod.INVOICE_STATUS -> loadCustomerInvoices()
                    }.exhaustive
                }
                else -> loadCustomerInvoices()
            }
        }
    }

    /**
     * Rebuilds the timeline from the cached documents, the balance held in viewState and the
     * current customer's historicalBalance, then replaces only customerDocuments.
     */
    fun showOrHideTimelineHistory(showTimelineHistory: Boolean) {
        isShowingTimelineHistory = showTimelineHistory

        val documents = createTimelineItems(timelineDocuments, viewState.customerBalance, customer!!.historicalBalance)

        viewState = viewState.copy(
            customerDocuments = Timeline(documents)
        )

        pushViewState(viewState)
    }

    /**
     * Sends the current customer with isArchived flipped and needs a non-null id. On success it
     * stores the returned customer, hides loading, shows a snackbar with the new archived flag and
     * then emits GoBack. On failure it only hides loading and shows the error snackbar.
     */
    fun switchCustomerIsArchived() {
        customersStore.updateCustomer(
            customer!!.id!!,
            customer!!.copy(isArchived = !customer!!.isArchived)
        )
            .doOnSubscribe {
                Timber.d("Update customer isArchived")

                // The loading flag is set on the existing Detail, so the details stay visible
                // under it.
                viewState = viewState.copy(showLoading = true)

                pushViewState(viewState)
            }
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onError = {
                    Timber.e("Update customer isArchived failed")

                    viewState = viewState.copy(showLoading = false)

                    pushViewState(viewState)

                    pushActionEvent(ShowErrorSnackbar(it))
                },
                onSuccess = {
                    Timber.d("Update customer isArchived successful")

                    customer = it

                    viewState = viewState.copy(showLoading = false)

                    pushViewState(viewState)

                    pushActionEvent(ShowCustomerArchivedSuccessfullySnackbar(it.isArchived))
                    pushNavigationEvent(GoBack)
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Replaces the customer in memory and in the view state without calling the store. The balance
     * and documents stay as they were.
     */
    fun updateCustomer(customer: Customer) {
        this.customer = customer

        viewState = viewState.copy(
            customer = customer
        )

        pushViewState(viewState)
    }

    /**
     * zip emits only when both requests succeed, and a failure of either pushes Error. On success
     * viewState is rebuilt from scratch rather than copied.
     */
    private fun loadCustomerInvoices() {
        Singles.zip(
            customersStore.getCustomer(customerId),
            customersStore.getCustomerInvoices(customerId)
        )
            .doOnSubscribe {
                Timber.d("Get customer details for freemium user")
            }
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Get customer details for freemium user failed")
                    pushViewState(Error(it))
                },
                onSuccess = { (customerLoad, customerInvoiceLoad) ->
                    Timber.d("Get customer details for freemium user successful")

                    customerBalance = when {
                        // BigDecimal comparisons ignore scale, so 12.50 gives CUSTOMER_OWES_MONEY,
                        // -3 gives USER_OWES_MONEY, and both 0.00 and null give UP_TO_DATE.
                        customerLoad.balanceIncludingTaxes == null -> CustomerBalance.UP_TO_DATE
                        customerLoad.balanceIncludingTaxes!! > BigDecimal.ZERO -> CustomerBalance.CUSTOMER_OWES_MONEY
                        customerLoad.balanceIncludingTaxes!! < BigDecimal.ZERO -> CustomerBalance.USER_OWES_MONEY
                        else -> CustomerBalance.UP_TO_DATE
                    }

                    val customerDocuments = Invoices(customerInvoiceLoad)

                    customer = customerLoad

                    viewState = Detail(customerLoad, customerBalance!!, customerDocuments, false)

                    pushViewState(viewState)
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Same flow as loadCustomerInvoices, but the customer's historicalBalance also feeds the
     * timeline, and the raw documents are cached for showOrHideTimelineHistory.
     */
    private fun loadCustomerTimeline() {
        Singles.zip(
            customersStore.getCustomer(customerId),
            customersStore.getCustomerTimeline(customerId)
        )
            .doOnSubscribe {
                Timber.d("Get customer details for premium user")
            }
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Get customer details for premium user failed")
                    pushViewState(Error(it))
                },
                onSuccess = { (customerLoad, customerTimelineLoad) ->
                    Timber.d("Get customer details for premium user successful")

                    customerBalance = when {
                        // Same sign mapping as the invoice loader, and this balance also sets the
                        // style of the pending timeline items.
                        customerLoad.balanceIncludingTaxes == null -> CustomerBalance.UP_TO_DATE
                        customerLoad.balanceIncludingTaxes!! > BigDecimal.ZERO -> CustomerBalance.CUSTOMER_OWES_MONEY
                        customerLoad.balanceIncludingTaxes!! < BigDecimal.ZERO -> CustomerBalance.USER_OWES_MONEY
                        else -> CustomerBalance.UP_TO_DATE
                    }

                    val createTimelineItems =
                        createTimelineItems(customerTimelineLoad, customerBalance!!, customerLoad.historicalBalance)
                    val customerDocuments = Timeline(createTimelineItems)

                    customer = customerLoad
                    timelineDocuments = customerTimelineLoad

                    viewState = Detail(customerLoad, customerBalance!!, customerDocuments, false)

                    pushViewState(viewState)
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Splits the documents at the first zero balance into pending items and history. It then adds
     * a history toggle, the expanded history, an initial-balance row or an empty-state marker
     * depending on isShowingTimelineHistory. For balances [50, 20, 0, 30] collapsed, the result is
     * two TimelineDocuments followed by ShowOrHideHistory.
     */
    private fun createTimelineItems(
        timelineDocuments: List<CustomerTimelineDocument>,
        customerBalance: CustomerBalance,
        customerHistoricalBalance: BigDecimal?
    ): List<CustomerTimelineItem> {
        val timeline = mutableListOf<CustomerTimelineItem>()

        // Get all documents before the first document with balance equals to 0
        val todoTimelineDocuments = mutableListOf<CustomerTimelineDocument>()

        // Input order matters because the loop stops at the first zero balance. With [50, 20, 0,
        // 30], the pending part is [50, 20].
        for (customerTimelineDocument in timelineDocuments) {
            val balanceAmount = when (customerTimelineDocument) {
                // Default counts as zero, so it ends the pending run like a settled document.
                Default -> BigDecimal.ZERO
                is AdvancePayment -> customerTimelineDocument.balanceAmount
                is CashFlow -> customerTimelineDocument.balanceAmount
                is CreditNote -> customerTimelineDocument.balanceAmount
                is ExternalInvoice -> customerTimelineDocument.balanceAmount
                is Invoice -> customerTimelineDocument.balanceAmount
                is Transaction -> customerTimelineDocument.balanceAmount
            }

            // compareTo is used instead of equals, which would treat 0.00 and 0 as different
            // because of scale.
            if (balanceAmount.compareTo(BigDecimal.ZERO) == 0) {
                break
            }

            todoTimelineDocuments.add(customerTimelineDocument)
        }

        // The first pending document gets both isFirstItem and isFirstDocument, since the timeline
        // is empty at that point.
        todoTimelineDocuments.forEachIndexed { index, customerTimelineDocument ->
            timeline.add(
                TimelineDocument(
                    document = customerTimelineDocument,
                    customerBalance = customerBalance,
                    isFirstItem = timeline.isEmpty(),
                    isFirstDocument = index == 0,
                    isFirstNeutralBalance = false
                )
            )
        }

        // If it remain documents, it means that the show/hide history button has to be displayed
        val historyCustomerTimelineDocuments = timelineDocuments - todoTimelineDocuments.toSet()
        // History is what remains after the pending documents, [0, 30] in the example. Kotlin's
        // minus removes every element equal to a pending one, and the toggle's last argument is
        // true only when nothing is pending.
        if (historyCustomerTimelineDocuments.isNotEmpty()) {
            timeline.add(
                ShowOrHideHistory(
                    isShowingTimelineHistory,
                    customerBalance,
                    timeline.isEmpty()
                )
            )

            // History documents are added only when expanded, and all of them are drawn as
            // UP_TO_DATE whatever the customer's balance is.
            if (isShowingTimelineHistory) {
                // The first history document with a balance equal to 0 is marked as the last displayed document
                var isNextDocumentToDisplayLastDisplayedDocument = true
                // A history document counts as the first document only when there are no pending
                // documents.
                var isDocumentIsFirstTodoDocument = todoTimelineDocuments.isEmpty()

                historyCustomerTimelineDocuments.forEach { customerTimelineDocument ->
                    val balanceAmount = when (customerTimelineDocument) {
                        Default -> BigDecimal.ZERO
                        is AdvancePayment -> customerTimelineDocument.balanceAmount
                        is CashFlow -> customerTimelineDocument.balanceAmount
                        is CreditNote -> customerTimelineDocument.balanceAmount
                        is ExternalInvoice -> customerTimelineDocument.balanceAmount
                        is Invoice -> customerTimelineDocument.balanceAmount
                        is Transaction -> customerTimelineDocument.balanceAmount
                    }

                    // Only the first zero-balance history entry gets isFirstNeutralBalance. In the
                    // example the 0 document is flagged and 30 is not.
                    val isLastDisplayedDocument =
                        isNextDocumentToDisplayLastDisplayedDocument && balanceAmount.compareTo(
                            BigDecimal.ZERO
                        ) == 0

                    if (isLastDisplayedDocument) {
                        isNextDocumentToDisplayLastDisplayedDocument = false
                    }

                    timeline.add(
                        TimelineDocument(
                            document = customerTimelineDocument,
                            customerBalance = CustomerBalance.UP_TO_DATE,
                            isFirstItem = timeline.isEmpty(),
                            isFirstDocument = isDocumentIsFirstTodoDocument,
                            isFirstNeutralBalance = isLastDisplayedDocument
                        )
                    )

                    isDocumentIsFirstTodoDocument = false
                }
            }
        }

        // If user is showing the timeline history or if there are no history documents,
        // it means that the initial balance should be displayed
        if (isShowingTimelineHistory || historyCustomerTimelineDocuments.isEmpty()) {
            // The row is USER_OWES_MONEY only when a historical balance exists and isPositive() is
            // false. A null balance gives CUSTOMER_OWES_MONEY with an amount of zero.
            val initialBalanceType = when {
                customerHistoricalBalance != null && !customerHistoricalBalance.isPositive() -> CustomerBalance.USER_OWES_MONEY
                else -> CustomerBalance.CUSTOMER_OWES_MONEY
            }

            // The row's isFirstItem is true only when no document or toggle came before it.
            timeline.add(
                InitialBalance(
                    amount = customerHistoricalBalance ?: BigDecimal.ZERO,
                    customerBalance = initialBalanceType,
                    isFirstItem = timeline.isEmpty()
                )
            )
        }

        // This applies when the list is collapsed, history exists and nothing is pending. For [0,
        // 30], the result is ShowOrHideHistory then CustomerIsUpToDateEmptyState.
        if (!isShowingTimelineHistory && historyCustomerTimelineDocuments.isNotEmpty() && todoTimelineDocuments.isEmpty()) {
            timeline.add(CustomerIsUpToDateEmptyState)
        }

        // Expanding the example appends the 0 document as neutral, then 30, then InitialBalance
        // after the toggle.
        return timeline
    }
}
