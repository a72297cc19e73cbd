/*
 * Wraps the invoice HTTP API for one company in RxJava calls that subscribe on the IO scheduler
 * and, after each successful write, report that invoice data has changed. refreshInvoices is the
 * shared hub for that signal. It emits on two BehaviorSubjects that list screens can observe,
 * invalidates the current source of every live search factory (tracked through weak references),
 * and pings the global-store communicator. Paged lists are built with StatefulDataSourceFactory
 * around RangedSource subclasses, and each subclass wraps a response's headers and body in a
 * RangedList. Writes that touch credit notes, invoice content, comments or tags also emit on a
 * separate customers stream.
 */
package fr.solbera.data.invoices

import fr.solbera.core.BaseApplication
import fr.solbera.core.baseEnvironment
import fr.solbera.core.data.RangedSource
import fr.solbera.core.data.StatefulDataSourceFactory
import fr.solbera.core.data.api.IntRange
import fr.solbera.core.data.api.RangedList
import fr.solbera.core.store.ChronosEmail
import fr.solbera.core.store.Communicator
import fr.solbera.core.store.CompanyBaseStore
import fr.solbera.core.utils.CacheFileWriter
import fr.solbera.data.invoices.models.Invoice
import fr.solbera.data.invoices.models.InvoiceFull
import fr.solbera.data.invoices.models.InvoiceReminder
import fr.solbera.data.invoices.models.InvoiceSchedule
import fr.solbera.data.invoices.models.InvoiceSearchRequest
import fr.solbera.data.invoices.models.InvoiceStatus
import fr.solbera.data.invoices.models.SendByEmailBody
import fr.solbera.data.invoices.network.CreateCreditNoteBody
import fr.solbera.data.invoices.network.InvoiceCommentPost
import fr.solbera.data.invoices.network.InvoicePost
import fr.solbera.data.invoices.network.InvoiceTagsPost
import fr.solbera.data.invoices.network.InvoicesService

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.lang.ref.WeakReference
import java.util.Date

import retrofit2.Retrofit

import timber.log.Timber

class InvoicesStore(
  retrofit: Retrofit,
  @ChronosEmail chronosEmailRetrofit: Retrofit,
  companyId: Long,
  @Communicator("InvoicesStoreToInvoiceGlobalStore") val invoicesStoreToInvoiceGlobalStorePublish: PublishSubject<Unit>
) : CompanyBaseStore<InvoicesService>(companyId) {

  override val service: InvoicesService = retrofit.create(InvoicesService::class.java)
  /**
   * Same service interface, but built on the separately qualified email Retrofit; only
   * sendInvoiceByEmail goes through it.
   */
  private val chronosEmailService: InvoicesService = chronosEmailRetrofit.create(InvoicesService::class.java)
  /**
   * downloadInvoice writes PDF bodies through this writer, which is bound to the application
   * instance.
   */
  private val cacheFileWriter: CacheFileWriter = CacheFileWriter(BaseApplication.instance)
  /**
   * Weak references let a search factory be collected once its screen drops it, even though
   * refreshInvoices can still reach it. Factory creation and refresh may run on different threads,
   * so every access holds this list's monitor.
   */
  private val weakInvoiceSearchDataSources: MutableList<WeakReference<StatefulDataSourceFactory<Int, Invoice, InvoicesSearchSource>>> = mutableListOf()

  /**
   * A BehaviorSubject replays its last Unit, so an observer that subscribes after a refresh still
   * gets one emission; hide() stops callers from casting back and emitting.
   */
  private val invoicesRefreshSubject = BehaviorSubject.create<Unit>()
  private val invoicesRefreshObservable = invoicesRefreshSubject.hide()

  private val invoicesScheduledRefreshSubject = BehaviorSubject.create<Unit>()
  private val invoicesScheduledRefreshObservable = invoicesScheduledRefreshSubject.hide()

  /**
   * Emitted by postInvoice, the credit-note calls, and the comment and tag updates. Create,
   * duplicate, delete, schedule, reminder and email calls never emit here.
   */
  private val refreshCustomersSubject = BehaviorSubject.create<Unit>()

  fun getInvoicesRefreshObservable() = invoicesRefreshObservable
  fun getInvoicesScheduledRefreshObservable() = invoicesScheduledRefreshObservable

  /**
   * Shared by save, update and every status change. The id!! runs while the call is being built,
   * so an invoice with no id throws NullPointerException to the caller instead of producing an
   * onError.
   */
  private fun postInvoice(invoicePost: InvoicePost): Single<InvoiceFull> = service.updateInvoice(companyId, invoicePost.id!!, invoicePost)
    .subscribeOn(Schedulers.io())
    .doOnSuccess {
      // Runs only on success, on the IO thread, before downstream observers get the value; a
      // failed request refreshes nothing.
      refreshInvoices()
      refreshCustomersSubject.onNext(Unit)
    }

  /**
   * Tells the global invoice store to reload, through the injected communicator subject.
   */
  private fun refreshInvoicesCount() {
    invoicesStoreToInvoiceGlobalStorePublish.onNext(Unit)
  }

  fun cancelCreditNote(creditNoteId: Long): Single<InvoiceFull> {
    return service.cancelCreditNote(companyId, creditNoteId)
      .subscribeOn(Schedulers.io())
      .doOnSuccess {
        refreshInvoices()
        refreshCustomersSubject.onNext(Unit)
      }
  }

  /**
   * Cancelling is done by creating a credit note with the given emission date and a true flag,
   * while createCreditNoteFromInvoice calls the overload that sends no body.
   */
  fun cancelInvoice(invoiceId: Long, creditNoteEmissionDate: Date): Single<InvoiceFull> {
    return service
      .createCreditFromInvoice(
        companyId,
        invoiceId,
        CreateCreditNoteBody(creditNoteEmissionDate, true),
      )
      .subscribeOn(Schedulers.io())
      .doOnSuccess {
        refreshInvoices()
        refreshCustomersSubject.onNext(Unit)
      }
  }

  fun createCreditNoteFromInvoice(invoiceId: Long): Single<InvoiceFull> = service.createCreditFromInvoice(companyId, invoiceId)
    .subscribeOn(Schedulers.io())
    .doOnSuccess {
      refreshInvoices()
      refreshCustomersSubject.onNext(Unit)
    }

  fun createInvoice(invoice: InvoiceFull): Single<InvoiceFull> {
    return service.createInvoice(companyId, InvoicePost.from(invoice))
      .subscribeOn(Schedulers.io())
      .doOnSuccess { refreshInvoices() }
  }

  /**
   * Factories built here are not registered in weakInvoiceSearchDataSources, so refreshInvoices
   * never invalidates their sources directly.
   */
  fun createInvoicesDataSourceFactory(): StatefulDataSourceFactory<Int, Invoice, InvoicesSource> {
    return StatefulDataSourceFactory { InvoicesSource(service, companyId) }
  }

  fun createInvoicesSearchDataSourceFactory(searchRequest: InvoiceSearchRequest): StatefulDataSourceFactory<Int, Invoice, InvoicesSearchSource> {
    // InvoicesSearchSource is an inner class, so each source made by this lambda reads this
    // store's service and companyId.
    val dataSourceFactory = StatefulDataSourceFactory<Int, Invoice, InvoicesSearchSource> { InvoicesSearchSource(searchRequest) }

    // Drop references to factories that have already been collected
    synchronized(weakInvoiceSearchDataSources) {
      // Pruning keeps the list limited to live factories. For example, with three entries of which
      // two were collected, one survives and the new one makes two.
      weakInvoiceSearchDataSources.removeAll { it.get() == null }
      weakInvoiceSearchDataSources.add(WeakReference(dataSourceFactory))
    }

    return dataSourceFactory
  }

  /**
   * A null searchQuery is passed unchanged to getSavedAndPaidInvoices.
   */
  fun createPickInvoicesDataSourceFactory(searchQuery: String?): StatefulDataSourceFactory<Int, Invoice, PickInvoicesSource> {
    return StatefulDataSourceFactory { PickInvoicesSource(service, companyId, searchQuery) }
  }

  fun createSchedule(invoiceId: Long, schedule: InvoiceSchedule): Single<InvoiceSchedule> {
    return service.createSchedule(companyId, invoiceId, schedule)
      .subscribeOn(Schedulers.io())
      .doOnSuccess { refreshInvoices() }
  }

  fun createScheduledInvoicesDataSourceFactory(): StatefulDataSourceFactory<Int, Invoice, ScheduledInvoicesSource> {
    return StatefulDataSourceFactory { ScheduledInvoicesSource(service, companyId) }
  }

  fun createScheduledInvoicesSearchDataSourceFactory(searchQuery: String): StatefulDataSourceFactory<Int, Invoice, ScheduledInvoicesSearchSource> {
    return StatefulDataSourceFactory { ScheduledInvoicesSearchSource(service, companyId, searchQuery) }
  }

  /**
   * The refresh fires only on completion, so a failed delete leaves the lists as they are.
   */
  fun deleteInvoice(invoiceId: Long) =
    service.deleteInvoice(companyId, invoiceId).subscribeOn(Schedulers.io())
      .doOnComplete { refreshInvoices() }

  fun deleteSchedule(scheduleId: Long) =
    service.deleteSchedule(companyId, scheduleId).subscribeOn(Schedulers.io())
      .doOnComplete { refreshInvoices() }

  /**
   * The header lookup and the body run inside map, so a missing content-disposition header or a
   * null body becomes an onError. The result is whatever writeNewFile returns.
   */
  fun downloadInvoice(invoiceId: Long) = service.downloadInvoice(companyId, invoiceId)
    .map { pdfFileResponse ->
      val filename = fileNameOf(pdfFileResponse.headers()["content-disposition"]!!)
      cacheFileWriter.writeNewFile(filename, pdfFileResponse.body()!!.source())
    }
    .subscribeOn(Schedulers.io())

  /**
   * Example: "attachment; filename=docs/inv-12.pdf" becomes "docs/inv-12.pdf", then "inv-12.pdf".
   * Cutting after the last slash and the last backslash leaves a single path segment. require
   * throws IllegalArgumentException for a blank name, ".", or "..", such as a value ending in "/".
   */
  private fun fileNameOf(contentDisposition: String): String {
    val name = contentDisposition
      .replace("attachment; filename=", "")
      .substringAfterLast('/')
      .substringAfterLast('\\')
    require(name.isNotBlank() && name != "." && name != "..") { "Invalid file name" }
    return name
  }

  fun duplicateInvoice(invoiceId: Long): Single<InvoiceFull> {
    Timber.d("Duplicate invoice with id $invoiceId")
    return service.duplicateInvoice(companyId, invoiceId)
      .subscribeOn(Schedulers.io())
      .doOnSuccess { refreshInvoices() }
  }

  fun getInvoiceDetails(invoiceId: Long): Single<InvoiceFull> {
    return service
      .getInvoiceDetails(companyId, invoiceId)
      .subscribeOn(Schedulers.io())
  }

  /**
   * The format adds no slash after baseEnvironment.url, so that url must end with one. A base "B/"
   * with company 7 and id 42 gives "B/companies/7/invoices/pdf?id=42"; a null id is written as
   * "null".
   */
  fun getInvoicePdfUrl(invoiceId: Long?): String {
    return String.format(
      "%scompanies/%s/invoices/pdf?id=%s",
      baseEnvironment.url,
      companyId,
      invoiceId
    )
  }

  /**
   * Both filters are optional, and nulls go straight to the service.
   */
  fun getInvoiceReminders(
    invoiceId: Long? = null,
    customerId: Long? = null,
  ): Single<List<InvoiceReminder>> {
    return service
      .getInvoiceReminders(companyId, invoiceId, customerId)
      .subscribeOn(Schedulers.io())
  }

  /**
   * Each call returns a new read-only view of the same subject, so a late subscriber still gets
   * the last emission.
   */
  fun refreshCustomersStream(): Observable<Unit> {
    return refreshCustomersSubject.hide()
  }

  /**
   * Called from every write's success or completion callback, and public so callers can force a
   * reload.
   */
  fun refreshInvoices() {
    invoicesRefreshSubject.onNext(Unit)
    invoicesScheduledRefreshSubject.onNext(Unit)
    // Copies the list under the lock and iterates the copy outside it, so invalidation runs
    // without holding the monitor and cannot collide with a concurrent add. Factories that were
    // collected or have no current source are skipped.
    for (weakSearchDataSourceFactory in synchronized(weakInvoiceSearchDataSources) { weakInvoiceSearchDataSources.toList() }) {
      weakSearchDataSourceFactory.get()?.currentSource?.invalidate()
    }
    // The global count is notified last, after every local list has been marked stale.
    refreshInvoicesCount()
  }

  /**
   * Builds the same post as updateInvoiceStatusToSaved.
   */
  fun saveInvoice(invoice: InvoiceFull): Single<InvoiceFull> = postInvoice(InvoicePost.from(invoice, InvoiceStatus.SAVED))

  /**
   * Sent through chronosEmailService, and lists refresh only once the send completes.
   */
  fun sendInvoiceByEmail(invoiceId: Long, sendByEmailBody: SendByEmailBody) =
    chronosEmailService.sendInvoiceByEmail(companyId, invoiceId, sendByEmailBody)
      .subscribeOn(Schedulers.io())
      .doOnComplete { refreshInvoices() }

  fun sendInvoiceReminder(invoiceReminder: InvoiceReminder): Single<InvoiceReminder> {
    return service
      .sendInvoiceReminder(companyId, invoiceReminder)
      .subscribeOn(Schedulers.io())
      .doOnSuccess { refreshInvoices() }
  }

  fun updateInvoice(invoice: InvoiceFull): Single<InvoiceFull> = postInvoice(InvoicePost.from(invoice))

  /**
   * Only comment data is posted; a missing id throws at call time, as in postInvoice.
   */
  fun updateInvoiceComment(invoice: InvoiceFull): Single<InvoiceFull> {
    val invoiceCommentPost = InvoiceCommentPost.from(invoice)
    return service.updateInvoiceComment(companyId, invoiceCommentPost.id!!, invoiceCommentPost)
      .subscribeOn(Schedulers.io())
      .doOnSuccess {
        refreshInvoices()
        refreshCustomersSubject.onNext(Unit)
      }
  }

  fun updateInvoiceStatusToPaid(invoice: InvoiceFull): Single<InvoiceFull> = postInvoice(InvoicePost.from(invoice, InvoiceStatus.PAID))

  fun updateInvoiceStatusToSaved(invoice: InvoiceFull): Single<InvoiceFull> = postInvoice(InvoicePost.from(invoice, InvoiceStatus.SAVED))

  fun updateInvoiceStatusToSent(invoice: InvoiceFull): Single<InvoiceFull> = postInvoice(InvoicePost.from(invoice, InvoiceStatus.SENT))

  /**
   * Same pattern as the comment update, with a tags-only post body.
   */
  fun updateInvoiceTags(invoice: InvoiceFull): Single<InvoiceFull> {
    val invoiceTagsPost = InvoiceTagsPost.from(invoice)
    return service.updateInvoiceTags(companyId, invoiceTagsPost.id!!, invoiceTagsPost)
      .subscribeOn(Schedulers.io())
      .doOnSuccess {
        refreshInvoices()
        refreshCustomersSubject.onNext(Unit)
      }
  }

  /**
   * schedule.id!! limits this to existing schedules; new ones go through createSchedule.
   */
  fun updateSchedule(
    invoiceId: Long,
    schedule: InvoiceSchedule,
  ): Single<InvoiceSchedule> {
    return service.updateSchedule(companyId, invoiceId, schedule.id!!, schedule)
      .subscribeOn(Schedulers.io())
      .doOnSuccess { refreshInvoices() }
  }

  /**
   * A nested class that receives service and companyId explicitly; the range is passed as a named
   * argument, leaving the service's filter parameters at their defaults.
   */
  class InvoicesSource(
    private val service: InvoicesService,
    private val companyId: Long
  ) : RangedSource<Invoice>() {

    override fun getItems(range: IntRange): Maybe<RangedList<Invoice>> {
      return service.getInvoicesRanged(companyId, range = range).map {
        RangedList(it.headers(), it.body())
      }
        .subscribeOn(Schedulers.io())
    }

  }

  /**
   * The request fields are passed by position, so their order must match getInvoicesRanged's
   * parameter list; a swap would send a filter in the wrong slot.
   */
  inner class InvoicesSearchSource(
    private val searchRequest: InvoiceSearchRequest
  ) : RangedSource<Invoice>() {

    override fun getItems(range: IntRange): Maybe<RangedList<Invoice>> {
      return service.getInvoicesRanged(
        companyId,
        searchRequest.query,
        searchRequest.customersFormatted,
        searchRequest.statusFormatted,
        searchRequest.hasToBeValidatedStatusFilter(),
        searchRequest.amountType.sign,
        searchRequest.matchType.isMatched,
        searchRequest.emissionDateFormatted,
        searchRequest.amountFormatted,
        range
      ).map {
        RangedList(it.headers(), it.body())
      }
        .subscribeOn(Schedulers.io())
    }
  }

  /**
   * Lists only what getSavedAndPaidInvoices returns, narrowed by the optional query.
   */
  class PickInvoicesSource(
    private val service: InvoicesService,
    private val companyId: Long,
    private val searchQuery: String?
  ) : RangedSource<Invoice>() {

    override fun getItems(range: IntRange): Maybe<RangedList<Invoice>> {
      return service.getSavedAndPaidInvoices(companyId, searchQuery, range).map {
        RangedList(it.headers(), it.body())
      }
        .subscribeOn(Schedulers.io())
    }

  }

  /**
   * Uses getScheduledInvoices with only the range named, leaving the query parameter at its
   * default.
   */
  class ScheduledInvoicesSource(
    private val service: InvoicesService,
    private val companyId: Long
  ) : RangedSource<Invoice>() {

    override fun getItems(range: IntRange): Maybe<RangedList<Invoice>> {
      return service.getScheduledInvoices(companyId, range = range).map {
        RangedList(it.headers(), it.body())
      }
        .subscribeOn(Schedulers.io())
    }

  }

  /**
   * Same endpoint as ScheduledInvoicesSource, with a non-null query passed by position.
   */
  class ScheduledInvoicesSearchSource(
    private val service: InvoicesService,
    private val companyId: Long,
    private val searchQuery: String
  ) : RangedSource<Invoice>() {

    override fun getItems(range: IntRange): Maybe<RangedList<Invoice>> {
      return service.getScheduledInvoices(companyId, searchQuery, range).map {
        RangedList(it.headers(), it.body())
      }
        .subscribeOn(Schedulers.io())
    }

  }
}
