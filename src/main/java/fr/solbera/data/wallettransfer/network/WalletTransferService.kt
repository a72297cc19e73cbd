/*
 * Describes, for Retrofit to implement, the HTTP calls behind wallet payouts, scheduled payouts,
 * personal and RIB beneficiaries, IBAN-to-BIC lookup and bank SEPA payment initiations. Most calls
 * return RxJava Single or Completable, which send the request only when subscribed, while the
 * payment-initiation group uses suspend functions called from coroutines. Paths starting with a
 * slash resolve from the host root and ignore any path in the base URL, whereas the others are
 * appended to the base URL.
 */
package fr.solbera.data.wallettransfer.network

import fr.solbera.data.banks.models.BankTransactionShortBankId
import fr.solbera.data.wallettransfer.models.AddDocumentForLargeTransferStepGet
import fr.solbera.data.wallettransfer.models.Rib
import fr.solbera.data.wallettransfer.models.TransferGet
import fr.solbera.data.wallettransfer.models.TransferInitiation
import fr.solbera.data.wallettransfer.models.WalletBeneficiary
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

/**
 * The company id path segment scopes every call except the BIC lookup, and several write calls,
 * such as payout, salary payout and beneficiary creation, also send the device id header.
 */
interface WalletTransferService {
    // /wallet/
    @POST("wallet/companies/{company_id}/payouts")
    fun createTransfer(
        @Path("company_id") companyId: Long,
        @Body request: TransferPost,
        @Header("solbera-device-unique-id") deviceId: String,
        @Header("Accept") accept: String = "application/vnd.solbera.payout_schedule.return+json",
    ): Single<BankTransactionShortBankId>

    /**
     * The Accept value selects the decision-tree media type, and the response is parsed into
     * AddDocumentForLargeTransferStepGet.
     */
    @GET("wallet/companies/{company_id}/payout_decision_tree")
    fun getAddDocumentForLargeTransferDecisionTree(
        @Path("company_id") companyId: Long,
        @Header("Accept") accept: String = "application/vnd.solbera.decision_tree.v2+json",
    ): Single<AddDocumentForLargeTransferStepGet>

    /**
     * Same POST path and Accept header as createTransfer, but the response is decoded as a
     * TransferGet instead of a BankTransactionShortBankId; the Accept default applies only when
     * the caller passes no value.
     */
    @POST("wallet/companies/{company_id}/payouts")
    fun createScheduledTransfer(
        @Path("company_id") companyId: Long,
        @Body request: TransferPost,
        @Header("solbera-device-unique-id") deviceId: String,
        @Header("Accept") accept: String = "application/vnd.solbera.payout_schedule.return+json",
    ): Single<TransferGet>

    /**
     * Reads one schedule by its id, while the call below returns the company's whole list.
     */
    @GET("wallet/companies/{company_id}/payout_schedules/{transfer_id}")
    fun getScheduledTransfer(
        @Path("company_id") companyId: Long,
        @Path("transfer_id") transferId: Long,
    ): Single<TransferGet>

    @GET("wallet/companies/{company_id}/payout_schedules")
    fun getScheduledTransfers(
        @Path("company_id") companyId: Long,
    ): Single<List<TransferGet>>

    /**
     * This path is absolute, unlike the schedule reads above, so it resolves from the host root;
     * it shares its PATCH target with editScheduledTransferDocuments and differs only in the body
     * type sent.
     */
    @PATCH("/v1/wallet/companies/{company_id}/payout_schedules/{transfer_id}")
    fun editScheduledTransfer(
        @Path("company_id") companyId: Long,
        @Path("transfer_id") transferId: Long,
        @Body request: TransferPost,
    ): Single<TransferGet>

    /**
     * Same PATCH target as editScheduledTransfer, carrying a TransferPatchDocuments body instead
     * of a full TransferPost.
     */
    @PATCH("/v1/wallet/companies/{company_id}/payout_schedules/{transfer_id}")
    fun editScheduledTransferDocuments(
        @Path("company_id") companyId: Long,
        @Path("transfer_id") transferId: Long,
        @Body request: TransferPatchDocuments,
    ): Single<TransferGet>

    /**
     * The Completable completes on a successful response and carries no body.
     */
    @DELETE("/v1/wallet/companies/{company_id}/payout_schedules/{transfer_id}")
    fun deleteScheduledTransfer(
        @Path("company_id") companyId: Long,
        @Path("transfer_id") transferId: Long,
    ): Completable

    /**
     * The q query defaults to the personal_wallet_beneficiary key to filter the settings endpoint
     * to that entry, yet the result is still decoded as a list.
     */
    @GET("users/me/companies/{company_id}/settings")
    fun getPersonalBeneficiary(
        @Path("company_id") companyId: Long,
        @Query("q") query: String = "personal_wallet_beneficiary",
    ): Single<List<PersonalBeneficiaryGet>>

    /**
     * Writes with PUT to the same settings path that getPersonalBeneficiary reads.
     */
    @PUT("users/me/companies/{company_id}/settings")
    fun savePersonalBeneficiary(
        @Path("company_id") companyId: Long,
        @Body request: PersonalBeneficiaryPost,
    ): Completable

    /**
     * The IBAN goes into the path as given, and Retrofit URL-encodes it as a path segment.
     */
    @GET("/v1/iban/{iban}/bic")
    fun getBicForIban(
        @Path("iban") iban: String,
    ): Single<BicResponse>

    /**
     * Relative path under the base URL that completes with no body on success.
     */
    @POST("companies/{company_id}/salaries/{salary_id}/payouts")
    fun createSalaryTransfer(
        @Path("company_id") companyId: Long,
        @Path("salary_id") salaryId: Long,
        @Header("solbera-device-unique-id") deviceId: String,
        @Body request: SalaryTransferPost,
    ): Completable

    //Banks Initiation

    @GET("/v1/companies/{company_id}/bank_accounts/sepa_payment_initiations")
    suspend fun getTransferInitiations(
        @Path("company_id") companyId: Long,
    ): List<TransferInitiation>

    /**
     * Because this suspend function returns Unit, the response body is discarded, and a non-2xx
     * status is thrown to the calling coroutine as an HttpException.
     */
    @POST("/v1/companies/{company_id}/bank_accounts/sepa_payment_initiations/confirm")
    suspend fun confirmTransferInitiations(
        @Path("company_id") companyId: Long,
        @Header("solbera-device-unique-id") deviceId: String,
        @Body transferInitiations: TransferInitiationPost,
    )

    /**
     * Updates one initiation by its id with a TransferInitiationPatch body.
     */
    @PATCH("/v1/companies/{company_id}/bank_accounts/sepa_payment_initiations/{transfer_initiation_id}")
    suspend fun updateTransferInitiation(
        @Path("company_id") companyId: Long,
        @Path("transfer_initiation_id") transferInitiationId: Long,
        @Body transferInitiation: TransferInitiationPatch,
    )

    @DELETE("/v1/companies/{company_id}/bank_accounts/sepa_payment_initiations/{transfer_initiation_id}")
    suspend fun deleteTransferInitiation(
        @Path("company_id") companyId: Long,
        @Path("transfer_initiation_id") transferInitiationId: Long,
    )

    //Beneficiaire RIB

    @POST("/v1/companies/{company_id}/beneficiaries")
    fun createBeneficiary(
        @Path("company_id") companyId: Long,
        @Header("solbera-device-unique-id") deviceId: String,
        @Body request: BeneficiaryPost,
    ): Single<WalletBeneficiary>

    @GET("/v1/companies/{company_id}/beneficiaries")
    fun getBeneficiaries(
        @Path("company_id") companyId: Long,
    ): Single<List<WalletBeneficiary>>

    /**
     * The full WalletBeneficiary model is sent as the body, and the updated model is decoded from
     * the response.
     */
    @PATCH("/v1/companies/{company_id}/beneficiaries/{beneficiary_id}")
    fun editBeneficiary(
        @Path("company_id") companyId: Long,
        @Path("beneficiary_id") beneficiaryId: Long,
        @Header("solbera-device-unique-id") deviceId: String,
        @Body request: WalletBeneficiary,
    ): Single<WalletBeneficiary>

    @DELETE("/v1/companies/{company_id}/beneficiaries/{beneficiary_id}")
    fun deleteBeneficiary(
        @Path("company_id") companyId: Long,
        @Path("beneficiary_id") beneficiaryId: Long,
    ): Completable

    @GET("/v1/companies/{company_id}/beneficiaries/{beneficiary_id}/ribs")
    fun getBeneficiaryRib(
        @Path("company_id") companyId: Long,
        @Path("beneficiary_id") beneficiaryId: Long,
    ): Single<Rib>

    @Streaming
    @GET("/v1/companies/{company_id}/beneficiaries/{beneficiary_id}/ribs/{rib_id}/preview")
    fun getBeneficiaryRibPreview(
        @Path("company_id") companyId: Long,
        @Path("beneficiary_id") beneficiaryId: Long,
        @Path("rib_id") ribId: Long,
    ): Single<ResponseBody>

    /**
     * The MultipartBody.Part carries its own form field name and headers, so the caller builds the
     * whole file part.
     */
    @Multipart
    @POST("/v1/companies/{company_id}/beneficiaries/{beneficiary_id}/ribs")
    fun setBeneficiaryRib(
        @Path("company_id") companyId: Long,
        @Path("beneficiary_id") beneficiaryId: Long,
        @Part file: MultipartBody.Part,
    ): Completable
}
