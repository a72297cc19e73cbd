/*
 * Wraps the quotations REST service for a single company and subscribes every call on the IO
 * scheduler. Calls that change data (create, duplicate, update, convert to invoice) run
 * refreshQuotations on success. That refresh emits on a BehaviorSubject exposed as
 * quotationsRefreshObservable. It also invalidates the current source of every search data source
 * factory that is still alive. Search factories are held through weak references, so the store
 * does not keep them alive, while plain listing factories are not tracked at all. Paged lists come
 * from two RangedSource subclasses, and PDF downloads are written to a cache file named from the
 * response header.
 */
package fr.solbera.data.quotations

import fr.solbera.core.BaseApplication
import fr.solbera.core.baseEnvironment
import fr.solbera.core.data.RangedSource
import fr.solbera.core.data.StatefulDataSourceFactory
import fr.solbera.core.data.api.IntRange
import fr.solbera.core.data.api.RangedList
import fr.solbera.core.store.CompanyBaseStore
import fr.solbera.core.utils.CacheFileWriter
import fr.solbera.data.invoices.models.InvoiceFull
import fr.solbera.data.invoices.models.SendByEmailBody
import fr.solbera.data.quotations.models.Quotation
import fr.solbera.data.quotations.models.QuotationFull
import fr.solbera.data.quotations.models.QuotationSearchRequest
import fr.solbera.data.quotations.models.QuotationStatus
import fr.solbera.data.quotations.network.QuotationCommentPost
import fr.solbera.data.quotations.network.QuotationPost
import fr.solbera.data.quotations.network.QuotationStatusPost
import fr.solbera.data.quotations.network.QuotationTagsPost
import fr.solbera.data.quotations.network.QuotationsService

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.io.File
import java.lang.ref.WeakReference

import retrofit2.Retrofit

class QuotationsStore(
  retrofit: Retrofit,
  companyId: Long
) : CompanyBaseStore<QuotationsService>(companyId) {
  /**
   * Guarded by synchronizing on the list itself, because registration and refreshQuotations can
   * run on different threads; doOnSuccess callbacks run on whatever thread the service emits on.
   */
  private val weakQuotationSearchDataSources = arrayListOf<WeakReference<StatefulDataSourceFactory<Int, Quotation, QuotationsSearchSource>>>()
  /**
   * A BehaviorSubject replays the most recent refresh signal, so a subscriber that arrives after
   * any refresh still receives one emission.
   */
  private val quotationsRefreshSubject = BehaviorSubject.create<Unit>()
  private val cacheFileWriter = CacheFileWriter(BaseApplication.instance)


  override val service: QuotationsService = retrofit.create(QuotationsService::class.java)
  /**
   * hide() exposes only the Observable side, so callers can listen for refreshes but cannot push
   * them.
   */
  val quotationsRefreshObservable = this.quotationsRefreshSubject.hide()


  fun createInvoiceFromQuotation(
    quotationId: Long
  ): Single<InvoiceFull> {
    // doOnSuccess follows the request, so the refresh fires only after the server call succeeds;
    // an error skips it.
    return service.createInvoiceFromQuotation(
      companyId = companyId,
      id = quotationId
    )
      .subscribeOn(Schedulers.io())
      .doOnSuccess { refreshQuotations() }
  }

  fun createQuotation(quotation: QuotationFull): Single<QuotationFull> {
    return service.createQuotation(
      companyId = companyId,
      quotationPost = QuotationPost.from(quotation)
    )
      .subscribeOn(Schedulers.io())
      .doOnSuccess { refreshQuotations() }
  }

  fun createQuotationsDataSourceFactory(): StatefulDataSourceFactory<Int, Quotation, QuotationsSource> {
    // Each time the lambda runs, it builds a fresh QuotationsSource bound to this store's service
    // and company; this factory is not registered for invalidation.
    return StatefulDataSourceFactory { QuotationsSource(service, companyId) }
  }

  fun createQuotationsSearchDataSourceFactory(searchRequest: QuotationSearchRequest): StatefulDataSourceFactory<Int, Quotation, QuotationsSearchSource> {
    // The lambda captures searchRequest, so every source this factory produces uses the same
    // filters.
    val dataSourceFactory = StatefulDataSourceFactory { QuotationsSearchSource(searchRequest) }
    synchronized(this.weakQuotationSearchDataSources) {
      // Cleared references are pruned on each registration, so the list does not grow with dead
      // entries.
      this.weakQuotationSearchDataSources.removeAll { reference -> reference.get() == null }
      this.weakQuotationSearchDataSources.add(WeakReference(dataSourceFactory))
    }
    return dataSourceFactory
  }

  fun downloadQuotation(
    quotationId: Long
  ): Single<File> {
    return service.downloadQuotation(
      companyId = companyId,
      id = quotationId
    )
      .map { pdfFileResponse ->
        // The file name comes from the content-disposition header
        val name = fileNameOf(pdfFileResponse.headers()["content-disposition"]!!.replace("attachment; filename=", ""))
        // If the body is null, !! fails the Single; otherwise the body's source is streamed into a
        // new cache file.
        cacheFileWriter.writeNewFile(name, pdfFileResponse.body()!!.source())
      }
      .subscribeOn(Schedulers.io())
  }

  private fun fileNameOf(name: String): String {
    // Keeps only the part after the last slash or backslash, e.g. "a/b\c.pdf" becomes "c.pdf", so
    // the file lands in the cache directory. An empty result, "." or ".." throws
    // IllegalArgumentException, which fails the download.
    val fileName = name.substringAfterLast('/').substringAfterLast('\\')
    require(fileName.isNotEmpty() && fileName != "." && fileName != "..") { "Invalid file name: $name" }
    return fileName
  }

  fun duplicateQuotation(
    quotationId: Long
  ): Single<QuotationFull> {
    return service.duplicateQuotation(
      companyId = companyId,
      id = quotationId
    )
      .subscribeOn(Schedulers.io())
      .doOnSuccess { refreshQuotations() }
  }

  fun getQuotationDetail(quotationId: Long): Single<QuotationFull> {
    return service.getQuotationDetail(companyId, quotationId)
      .subscribeOn(Schedulers.io())
  }

  fun getQuotationPdfUrl(quotationId: Long): String {
    // baseEnvironment.url is prefixed with no separator. Company 3 and quotation 7 give
    // "<url>companies/3/quotations/7/pdf".
    return String.format("%scompanies/%s/quotations/%s/pdf", baseEnvironment.url, companyId, quotationId)
  }

  fun refreshQuotations() {
    this.quotationsRefreshSubject.onNext(Unit)
    // Invalidation iterates a snapshot copied under the lock, so invalidate runs outside the lock
    // and concurrent registrations cannot disturb the loop.
    synchronized(this.weakQuotationSearchDataSources) { this.weakQuotationSearchDataSources.toList() }.forEach { reference ->
      reference.get()?.currentSource?.invalidate()
    }
  }

  fun sendQuotationByEmail(
    quotationId: Long,
    sendByEmailBody: SendByEmailBody
  ): Completable {
    // Sending by email changes no list data, so no refresh follows.
    return this.service.sendQuotationByEmail(
      companyId = companyId,
      id = quotationId,
      sendByEmailBody = sendByEmailBody
    )
      .subscribeOn(Schedulers.io())
  }

  fun updateQuotation(quotation: QuotationFull): Single<QuotationFull> {
    // post.id!! is evaluated while the call is being built, so a quotation without an id throws
    // from updateQuotation itself rather than through the returned Single.
    val post = QuotationPost.from(quotation)
    return service.updateQuotation(
      companyId = companyId,
      quotationId = post.id!!,
      quotationPost = post
    )
      .subscribeOn(Schedulers.io())
      .doOnSuccess { refreshQuotations() }
  }

  fun updateQuotationComment(quotation: QuotationFull): Single<QuotationFull> {
    val post = QuotationCommentPost.from(quotation)
    return service.updateQuotationComment(
      companyId = companyId,
      quotationId = post.id!!,
      request = post
    )
      .subscribeOn(Schedulers.io())
      .doOnSuccess { refreshQuotations() }
  }

  fun updateQuotationStatus(quotationId: Long, quotationStatus: QuotationStatus): Single<QuotationFull> {
    return service.updateQuotationStatus(
      companyId = companyId,
      quotationId = quotationId,
      request = QuotationStatusPost(quotationStatus)
    )
      .subscribeOn(Schedulers.io())
      .doOnSuccess { refreshQuotations() }
  }

  fun updateQuotationTags(quotation: QuotationFull): Single<QuotationFull> {
    val post = QuotationTagsPost.from(quotation)
    return service.updateQuotationTags(
      companyId = companyId,
      quotationId = post.id!!,
      request = post
    )
      .subscribeOn(Schedulers.io())
      .doOnSuccess { refreshQuotations() }
  }

  /**
   * As an inner class it reads the enclosing store's service and companyId. Each page request
   * sends the search filters with the requested range and wraps the response headers and body in a
   * RangedList.
   */
  inner class QuotationsSearchSource(private val searchRequest: QuotationSearchRequest) : RangedSource<Quotation>() {
    override fun getItems(range: IntRange): Maybe<RangedList<Quotation>> {
      return service.getQuotations(
        companyId = companyId,
        query = searchRequest.query,
        client = searchRequest.customersFormatted,
        status = searchRequest.statusFormatted,
        issueDate = searchRequest.emissionDateFormatted,
        amount = searchRequest.amountFormatted,
        range = range
      )
        .map { RangedList(it.headers(), it.body()) }
        .subscribeOn(Schedulers.io())
    }
  }

  /**
   * As a nested class it receives service and companyId explicitly and requests unfiltered pages.
   */
  class QuotationsSource(private val service: QuotationsService, private val companyId: Long) : RangedSource<Quotation>() {
    override fun getItems(range: IntRange): Maybe<RangedList<Quotation>> {
      return service.getQuotations(
        companyId = companyId,
        range = range
      )
        .map { RangedList(it.headers(), it.body()) }
        .subscribeOn(Schedulers.io())
    }
  }
}
