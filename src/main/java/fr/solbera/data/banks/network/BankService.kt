/*
 * Declares the Retrofit HTTP contract for a company's banking data: bank connectors and
 * connections, bank accounts, bank transactions and their matchings to documents and invoices,
 * third parties, tags and messaging threads. Every endpoint is scoped by a company id path
 * segment, and many also take connection, account, transaction, thread or document ids. Retrofit
 * builds a proxy of this interface, and each call returns a cold RxJava Single, Maybe or
 * Completable, so no request is sent until something subscribes. Several methods carry default
 * Accept headers naming versioned media types, and list queries default their Range header. The
 * region near the end repeats transaction operations under users/me paths.
 */
package fr.solbera.data.banks.network

import fr.solbera.core.data.api.IntRange
import fr.solbera.core.data.api.RangedList
import fr.solbera.core.model.IdWrapper
import fr.solbera.core.model.Tag
import fr.solbera.core.model.ThirdParty
import fr.solbera.core.model.ThirdPartyCustomerRequest
import fr.solbera.core.model.ThirdPartyOverrideResult
import fr.solbera.data.banks.models.BankConnectionPost
import fr.solbera.data.banks.models.BankTransactionDetail
import fr.solbera.data.banks.models.BankTransactionImputationMatchingRequest
import fr.solbera.data.banks.models.BankTransactionList
import fr.solbera.data.banks.models.BankTransactionMatchings
import fr.solbera.data.banks.models.BudgeaTemporaryToken
import fr.solbera.data.banks.models.ChronosBankAccount
import fr.solbera.data.banks.models.ChronosBankConnection
import fr.solbera.data.banks.models.Connector
import fr.solbera.data.banks.models.HubBankConnectionData
import fr.solbera.data.banks.models.MessagingThread
import fr.solbera.data.banks.models.TransactionMatchingRequest
import fr.solbera.data.documents.models.DocumentMatchingRequest
import fr.solbera.data.invoices.models.InvoiceMatchingRequest

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

import java.util.Date

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface BankService {
  /**
   * The get: use-site target puts the annotation on the property getter, which gives Retrofit the
   * method it needs. Each read of the property therefore returns a new, unsubscribed Single.
   */
  @get:GET("banks")
  val bankConnectors: Single<List<Connector>>

  /**
   * The popular flag is fixed in the relative URL as a query key without a value, so this shares
   * the banks path with bankConnectors but sends a different request.
   */
  @get:GET("banks?popular")
  val popularBankConnectors: Single<List<Connector>>

  @GET("companies/{company_id}/bank_connections")
  fun getBankConnections(@Path("company_id") companyId: Long): Single<List<ChronosBankConnection>>

  @GET("companies/{company_id}/bank_connections/{connection_id}")
  fun getCompanyBankConnection(@Path("company_id") companyId: Long, @Path("connection_id") connectionId: Long): Single<ChronosBankConnection>

  /**
   * The return URL is sent as a request header, not a query parameter. This variant targets an
   * existing connection id, while createHubBankConnectionData targets a bank id.
   */
  @GET(value = "companies/{company_id}/bank_connections/{connection_id}/webview_url")
  fun getHubBankConnectionData(@Header(value = "return-url") returnUrl: String, @Path("company_id") companyId: Long, @Path("connection_id") connectionId: Long): Single<HubBankConnectionData>

  @GET(value = "companies/{company_id}/banks/{bank_id}/webview_url")
  fun createHubBankConnectionData(@Header(value = "return-url") returnUrl: String, @Path("company_id") companyId: Long, @Path("bank_id") bankId: Long): Single<HubBankConnectionData>

  @GET("companies/{company_id}/standard_labels")
  fun getDefaultThirdParties(@Path("company_id") companyId: Long): Single<List<ThirdParty>>

  /**
   * Returns a temporary token object for the company. Nothing here caches it, so each subscription
   * fetches a new one.
   */
  @GET("companies/{company_id}/budgea_token")
  fun getBudgeaTemporaryToken(@Path("company_id") companyId: Long): Single<BudgeaTemporaryToken>

  @POST("companies/{company_id}/bank_connections")
  fun createBankConnection(@Path("company_id") companyId: Long, @Body bankConnection: BankConnectionPost): Single<ChronosBankConnection>

  @PATCH("companies/{company_id}/bank_connections/{connexion_id}")
  fun updateBankConnection(@Path("company_id") companyId: Long, @Path("connexion_id") connexionId: Long, @Body bankConnection: BankConnectionPost): Single<ChronosBankConnection>

  /**
   * Completable ignores the response body. A 2xx status completes it, and any other status ends it
   * with an error.
   */
  @DELETE("companies/{company_id}/bank_connections/{connection_id}")
  fun deleteBankConnection(@Path("company_id") companyId: Long, @Path("connection_id") bankConnectionId: Long): Completable

  /**
   * Posts the hub bank connection data to the company's Stripe push trigger.
   */
  @POST(value = "companies/{company_id}/trigger_push_stripe")
  fun updateHubBankConnection(@Path("company_id") companyId: Long, @Body bankConnection: HubBankConnectionData): Completable

  @POST("companies/{company_id}/bank_connections/{connection_id}/bank_accounts")
  fun createBankAccount(@Path("company_id") companyId: Long, @Path("connection_id") bankConnectionId: Long, @Body bankAccount: BankAccountCreatePost): Single<ChronosBankAccount>

  /**
   * PATCH sends only what the BankAccountIbanNamePatch body holds, and the caller gets no updated
   * account back.
   */
  @PATCH("companies/{company_id}/bank_accounts/{bank_account_id}")
  fun updateBankAccountIbanAndName(@Path("company_id") companyId: Long, @Path("bank_account_id") bankAccountId: Long, @Body request: BankAccountIbanNamePatch): Completable

  /**
   * Activation and closure are separate POST sub-resources of the account, not fields patched on
   * it, and each takes its own request body type.
   */
  @POST("companies/{company_id}/bank_accounts/{bank_account_id}/activations")
  fun updateBankAccountActivation(@Path("company_id") companyId: Long, @Path("bank_account_id") bankAccountId: Long, @Body request: BankAccountEnabledPost): Completable

  @POST("companies/{company_id}/bank_accounts/{bank_account_id}/closures")
  fun updateBankAccountClosure(@Path("company_id") companyId: Long, @Path("bank_account_id") bankAccountId: Long, @Body request: BankAccountClosedPost): Completable

  @GET("companies/{company_id}/bank_accounts")
  fun getBankAccounts(@Path("company_id") companyId: Long): Single<List<ChronosBankAccount>>

  @GET("companies/{company_id}/bank_transactions/{transaction_id}")
  fun getTransaction(@Path("company_id") companyId: Long, @Path("transaction_id") transactionId: Long): Single<BankTransactionDetail>

  /**
   * The default Accept header asks for a versioned representation that includes document
   * matchings, and the returned detail is parsed as that shape. A caller passing another Accept
   * value must expect a body that still parses as BankTransactionDetail.
   */
  @PATCH("companies/{company_id}/bank_transactions/{bank_transaction_id}")
  fun updateTransaction(
    @Path("company_id") companyId: Long,
    @Path("bank_transaction_id") bankTransactionId: Long,
    @Body bankTransaction: BankTransactionDetail,
    @Header("Accept") accept: String = "application/vnd.solbera.document_transactions_matchings.v2+json"
  )
    : Single<BankTransactionDetail>

  /**
   * Uses the same PATCH path as updateTransaction but sends only a comment body, so callers can
   * change the comment without sending a full BankTransactionDetail.
   */
  @PATCH("companies/{company_id}/bank_transactions/{transaction_id}")
  fun updateTransactionComment(@Path("company_id") companyId: Long, @Path("transaction_id") transactionId: Long, @Body request: BankTransactionCommentPost): Single<BankTransactionDetail>

  @GET("companies/{company_id}/bank_transactions/{transaction_id}/matchings")
  fun getTransactionMatchings(@Path("company_id") companyId: Long, @Path("transaction_id") transactionId: Long): Single<BankTransactionMatchings>

  /**
   * PUT sends the whole tag list, and the server's resulting list is returned. Send every tag that
   * should remain, not only the new ones.
   */
  @PUT("companies/{company_id}/bank_transactions/{transaction_id}/tags")
  fun updateTransactionTags(
    @Path("company_id") companyId: Long,
    @Path("transaction_id") transactionId: Long,
    @Body tags: List<Tag>,
    @Header("Accept") accept: String = "application/vnd.solbera.tag.v2+json"
  ): Single<List<Tag>>

  /**
   * Retrofit leaves out any query parameter whose value is null, so each filter defaulted to null
   * is absent unless set. hide_refused is always sent, as false by default. The Range header
   * defaults to RangedList.RANGE_ALL, and the body is returned without status or headers.
   */
  @GET("companies/{company_id}/bank_transactions")
  fun getTransactions(
    @Path("company_id") companyId: Long,
    @Query("hide_refused") hideRefusedTransactions: Boolean = false,
    @Query("q") query: String? = null,
    @Query("to_do_list_items_type") requestsTypes: String? = null,
    @Query("bank_account") bankAccounts: String? = null,
    @Query("operation_type") operationTypes: String? = null,
    @Query("tags") tags: String? = null,
    @Query("has_tag") hasTag: Boolean? = null,
    @Query("label") thirdPartyState: String? = null,
    @Query("amount_type") amountType: String? = null,
    @Query("matched") matched: Boolean? = null,
    @Query("date") date: String? = null,
    @Query("amount") amount: String? = null,
    @Header("Range") range: IntRange = RangedList.RANGE_ALL,
    @Header("Accept") accept: String = "application/vnd.solbera.without_document.v2+json"
  )
    : Single<List<BankTransactionList>>


  /**
   * Sends the same request as getTransactions, but wraps the list in a Retrofit Response. The
   * caller can then read the status code and response headers of a ranged request, which the plain
   * Single in getTransactions discards.
   */
  @GET("companies/{company_id}/bank_transactions")
  fun getTransactionsRanged(
    @Path("company_id") companyId: Long,
    @Query("hide_refused") hideRefusedTransactions: Boolean = false,
    @Query("q") query: String? = null,
    @Query("to_do_list_items_type") requestsTypes: String? = null,
    @Query("bank_account") bankAccounts: String? = null,
    @Query("operation_type") operationTypes: String? = null,
    @Query("tags") tags: String? = null,
    @Query("has_tag") hasTag: Boolean? = null,
    @Query("label") thirdPartyState: String? = null,
    @Query("amount_type") amountType: String? = null,
    @Query("matched") matched: Boolean? = null,
    @Query("date") date: String? = null,
    @Query("amount") amount: String? = null,
    @Header("Range") range: IntRange = RangedList.RANGE_ALL,
    @Header("Accept") accept: String = "application/vnd.solbera.without_document.v2+json"
  )

    : Maybe<Response<List<BankTransactionList>>>


  /**
   * Range defaults to IntRange(0, 4) instead of RANGE_ALL, so callers get a limited window of
   * suggestions unless they pass another range.
   */
  @GET("companies/{company_id}/bank_transactions/{transaction_id}/label_suggestions")
  fun getThirdPartySuggestionsForTransaction(
    @Path("company_id") companyId: Long,
    @Path("transaction_id") transactionId: Long,
    @Header("Range") range: IntRange = IntRange(0, 4),
    @Header("Accept") accept: String = "application/vnd.solbera.bank_transactions.label_suggestions.v2+json"
  )
    : Single<List<ThirdParty>>

  /**
   * Uses the same default range as the transaction variant, but sends no custom Accept header, so
   * the document variant gets the default representation.
   */
  @GET("companies/{company_id}/documents/{document_id}/label_suggestions")
  fun getThirdPartySuggestionsForDocument(
    @Path("company_id") companyId: Long,
    @Path("document_id") documentId: Long,
    @Header("Range") range: IntRange = IntRange(0, 4)
  )
    : Single<List<ThirdParty>>

  /**
   * Documents are matched through a TransactionMatchingRequest body, while matchInvoices sends a
   * bare list of id wrappers. The two request shapes cannot be swapped.
   */
  @PUT("companies/{company_id}/bank_transactions/{transaction_id}/document_matchings")
  fun matchDocuments(
    @Path("company_id") companyId: Long,
    @Path("transaction_id") transactionId: Long,
    @Body transactionMatchingRequest: TransactionMatchingRequest
  ): Completable

  /**
   * PUT on the matchings collection sends the given invoice ids as a list of IdWrapper. With an
   * empty list the request is still sent.
   */
  @PUT("companies/{company_id}/bank_transactions/{transaction_id}/invoice_matchings")
  fun matchInvoices(
    @Path("company_id") companyId: Long,
    @Path("transaction_id") transactionId: Long,
    @Body invoiceIds: List<IdWrapper>
  ): Completable

  /**
   * Same matchings lookup as getTransactionMatchings, but for one imputation of the transaction,
   * identified by a third path id.
   */
  @Suppress("unused")
  @GET("companies/{company_id}/bank_transactions/{transaction_id}/imputations/{transaction_imputation_id}/matchings")
  fun getTransactionImputationMatchings(
    @Path("company_id") companyId: Long,
    @Path("transaction_id") transactionId: Long,
    @Path("transaction_imputation_id") transactionImputationId: Long
  ): Single<BankTransactionMatchings>

  /**
   * Imputation-level matching uses its own request type, BankTransactionImputationMatchingRequest,
   * not the TransactionMatchingRequest used at transaction level.
   */
  @Suppress("unused")
  @PUT("companies/{company_id}/bank_transactions/{transaction_id}/imputations/{transaction_imputation_id}/matchings")
  fun matchTransactionImputationDocuments(
    @Path("company_id") companyId: Long,
    @Path("transaction_id") transactionId: Long,
    @Path("transaction_imputation_id") transactionImputationId: Long,
    @Body transactionImputationMatchingRequest: BankTransactionImputationMatchingRequest
  ): Completable

  @Suppress("unused")
  @DELETE("companies/{company_id}/bank_transactions/{transaction_id}")
  fun deleteTransaction(@Path("company_id") companyId: Long, @Path("transaction_id") transactionId: Long): Completable

  /**
   * The third party is posted to the labels path, and the labels v2 Accept header controls the
   * shape of the returned ThirdParty.
   */
  @POST("companies/{company_id}/labels")
  fun addThirdParty(@Path("company_id") companyId: Long, @Body thirdParty: ThirdParty, @Header("Accept") accept: String = "application/vnd.solbera.labels.v2+json"): Single<ThirdParty>

  /**
   * Both filters are nullable and are left out of the URL when null, so a call with only the
   * company id lists all labels without filtering.
   */
  @GET("companies/{company_id}/labels")
  fun getThirdParties(@Path("company_id") companyId: Long, @Query("has_client") hasCustomer: Boolean? = null, @Query("q") query: String? = null, @Header("Accept") accept: String = "application/vnd.solbera.labels.v2+json"): Single<List<ThirdParty>>

  /**
   * Creates a third party from a customer request on a separate path, and returns it as a
   * ThirdParty.
   */
  @POST("companies/{company_id}/labels/client")
  fun addThirdPartyCustomer(
    @Path("company_id") companyId: Long,
    @Body thirdPartyCustomerRequest: ThirdPartyCustomerRequest
  ): Single<ThirdParty>

  /**
   * The thread and message ids locate the message, and the same MessagingThreadMessagePost body
   * type is used for both adding and editing messages.
   */
  @PATCH("companies/{company_id}/threads/{thread_id}/messages/{message_id}")
  fun updateMessagingThreadMessage(@Path("company_id") companyId: Long, @Path("thread_id") threadId: Long, @Path("message_id") messageId: Long, @Body message: MessagingThreadMessagePost): Completable

  /**
   * Takes the transaction id and the document id together, since the status is looked up for that
   * pair, not for either one alone.
   */
  @GET("companies/{company_id}/bank_transactions/{transaction_id}/documents/{document_id}/label_overload_status")
  fun getOverrideThirdPartyStatus(@Path("company_id") companyId: Long, @Path("transaction_id") transactionId: Long, @Path("document_id") documentId: Long): Single<ThirdPartyOverrideResult>

  /**
   * The connection is addressed by its external Budgea id, not the connection_id used by the other
   * bank connection methods. The result is a Maybe of a Date, not a Single.
   */
  @GET("companies/{company_id}/budgea_bank_connections/{budgea_bank_connections_id}/synchronization_date")
  fun getBankConnectionLastPushDateWithBudgeaId(@Path("company_id") companyId: Long, @Path("budgea_bank_connections_id") budgeaBankConnectionsId: Long): Maybe<Date>

  @POST("companies/{company_id}/threads/{thread_id}/messages")
  fun addMessageToMessagingThread(@Path("company_id") companyId: Long, @Path("thread_id") threadId: Long, @Body message: MessagingThreadMessagePost): Completable

  /**
   * Type, sort order and status filters are fixed in the relative URL, so callers cannot change
   * them, and only the Range header varies. The Response wrapper keeps the headers and status
   * available next to the thread list.
   */
  @GET("companies/{company_id}/threads?types=bank_transaction&sorts=message_created_at:desc&status=opened|closed")
  fun getMessagingThreads(@Path("company_id") companyId: Long, @Header("Range") range: IntRange = RangedList.RANGE_ALL): Maybe<Response<List<MessagingThread>>>

  @GET("companies/{company_id}/threads/{thread_id}")
  fun getMessagingThread(@Path("company_id") companyId: Long, @Path("thread_id") threadId: Long): Single<MessagingThread>

  @DELETE("companies/{company_id}/threads/{thread_id}/messages/{message_id}")
  fun deleteMessagingThreadMessage(@Path("company_id") companyId: Long, @Path("thread_id") threadId: Long, @Path("message_id") messageId: Long): Completable

  /**
   * Marks the thread as read with an empty POST to a read sub-resource. Nothing comes back beyond
   * success or failure.
   */
  @POST("companies/{company_id}/threads/{thread_id}/read")
  fun markMessagingThreadAsRead(@Path("company_id") companyId: Long, @Path("thread_id") threadId: Long): Completable

  /**
   * Matching from the invoice side: the invoice id is in the path and the request body names the
   * transactions, the reverse of matchInvoices.
   */
  @PUT("companies/{company_id}/invoices/{invoice_id}/matchings")
  fun updateTransactionsToInvoiceMatching(
    @Path("company_id") companyId: Long,
    @Path("invoice_id") invoiceId: Long,
    @Body invoiceMatchingRequest: InvoiceMatchingRequest
  ): Completable

  /**
   * Mirrors updateTransactionsToInvoiceMatching for documents, keyed by the document id, with a
   * DocumentMatchingRequest body.
   */
  @PUT("companies/{company_id}/documents/{document_id}/matchings")
  fun updateTransactionsToDocumentMatching(
    @Path("company_id") companyId: Long,
    @Path("document_id") documentId: Long,
    @Body documentMatchingRequest: DocumentMatchingRequest
  ): Completable


  // region User visibility of bank transactions

  @GET("companies/{company_id}/users/me/bank_transactions/{transaction_id}")
  fun getUserTransaction(@Path("company_id") companyId: Long, @Path("transaction_id") transactionId: Long): Single<BankTransactionDetail>

  /**
   * Same request as updateTransaction, including the default Accept header, but on the users/me
   * path.
   */
  @PATCH("companies/{company_id}/users/me/bank_transactions/{bank_transaction_id}")
  fun updateUserTransaction(
    @Path("company_id") companyId: Long,
    @Path("bank_transaction_id") bankTransactionId: Long,
    @Body bankTransaction: BankTransactionDetail,
    @Header("Accept") accept: String = "application/vnd.solbera.document_transactions_matchings.v2+json"
  )
    : Single<BankTransactionDetail>

  /**
   * Comment-only PATCH on the same users/me path as updateUserTransaction, like
   * updateTransactionComment does for the company path.
   */
  @PATCH("companies/{company_id}/users/me/bank_transactions/{transaction_id}")
  fun updateUserTransactionComment(@Path("company_id") companyId: Long, @Path("transaction_id") transactionId: Long, @Body request: BankTransactionCommentPost)
    : Single<BankTransactionDetail>

  /**
   * Users/me counterpart of getTransactionMatchings, with the same BankTransactionMatchings result
   * type.
   */
  @GET("companies/{company_id}/users/me/bank_transactions/{transaction_id}/matchings")
  fun getUserTransactionMatchings(@Path("company_id") companyId: Long, @Path("transaction_id") transactionId: Long): Single<BankTransactionMatchings>

  /**
   * Replaces the whole tag list on the users/me path, with the same tag v2 Accept default as
   * updateTransactionTags.
   */
  @PUT("companies/{company_id}/users/me/bank_transactions/{transaction_id}/tags")
  fun updateUserTransactionTags(
    @Path("company_id") companyId: Long,
    @Path("transaction_id") transactionId: Long,
    @Body tags: List<Tag>,
    @Header("Accept") accept: String = "application/vnd.solbera.tag.v2+json"
  ): Single<List<Tag>>

  /**
   * Users/me counterpart of getTransactionImputationMatchings, with the same three path ids and
   * result type.
   */
  @GET("companies/{company_id}/users/me/bank_transactions/{transaction_id}/imputations/{transaction_imputation_id}/matchings")
  fun getUserTransactionImputationMatchings(
    @Path("company_id") companyId: Long,
    @Path("transaction_id") transactionId: Long,
    @Path("transaction_imputation_id") transactionImputationId: Long
  ): Single<BankTransactionMatchings>

  /**
   * Takes the same filters, defaults and Response-wrapped result as getTransactionsRanged, but
   * requests the users/me transactions path. Filters left null are not sent.
   */
  @GET("companies/{company_id}/users/me/bank_transactions")
  fun getUserTransactionsRanged(
    @Path("company_id") companyId: Long,
    @Query("hide_refused") hideRefusedTransactions: Boolean = false,
    @Query("q") query: String? = null,
    @Query("to_do_list_items_type") requestsTypes: String? = null,
    @Query("bank_account") bankAccounts: String? = null,
    @Query("operation_type") operationTypes: String? = null,
    @Query("tags") tags: String? = null,
    @Query("has_tag") hasTag: Boolean? = null,
    @Query("label") thirdPartyState: String? = null,
    @Query("amount_type") amountType: String? = null,
    @Query("matched") matched: Boolean? = null,
    @Query("date") date: String? = null,
    @Query("amount") amount: String? = null,
    @Header("Range") range: IntRange = RangedList.RANGE_ALL,
    @Header("Accept") accept: String = "application/vnd.solbera.without_document.v2+json"
  )

    : Maybe<Response<List<BankTransactionList>>>

// endregion
}
