/*
 * Declares the Retrofit HTTP endpoints for users, companies, billing, contract trials and legal
 * acceptances. Most calls return RxJava Single or Completable, which send the request only when
 * subscribed. updateUserSuspend and getAgreementDocumentsUuid are suspend functions for coroutine
 * callers instead. Relative paths resolve against the Retrofit base URL, while paths that start
 * with a slash replace the base URL's path.
 */
package fr.solbera.core.data

import fr.solbera.core.data.api.IntRange
import fr.solbera.core.data.api.RangedList
import fr.solbera.core.model.AcceptFatca
import fr.solbera.core.model.AgreementDocument
import fr.solbera.core.model.BillingInformation
import fr.solbera.core.model.Company
import fr.solbera.core.model.CompanyAdditionalInfo
import fr.solbera.core.model.CompanyAppConfig
import fr.solbera.core.model.CompanyBusinessUnit
import fr.solbera.core.model.CompanyPermissions
import fr.solbera.core.model.CompanyShort
import fr.solbera.core.model.CompanyUser
import fr.solbera.core.model.Contract
import fr.solbera.core.model.ContractTrialActivation
import fr.solbera.core.model.ContractTrialActivationPost
import fr.solbera.core.model.ContractTrialRefusalPost
import fr.solbera.core.model.ContractTrialRefusals
import fr.solbera.core.model.CreateUser
import fr.solbera.core.model.Discount
import fr.solbera.core.model.Feature
import fr.solbera.core.model.IdWrapper
import fr.solbera.core.model.LegalInformations
import fr.solbera.core.model.Offer
import fr.solbera.core.model.RcsCity
import fr.solbera.core.model.Subscription
import fr.solbera.core.model.UpsellWalletRequest
import fr.solbera.core.model.User

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Remote user data source
 */
interface UserService {

    @GET("legal_forms")
    fun getLegalForm(): Single<List<String>>

    @GET("legal_categories_map")
    fun getLegalFormCategories(): Single<Map<String, String>>

    @GET("company_registries")
    fun getRcsCities(): Single<List<RcsCity>>

    /**
     * The company name is sent as the q query parameter.
     */
    @GET("onboarding/companies/search")
    fun searchCompanies(@Query("q") companyName: String): Single<List<Company>>

    @POST("users/sign_up")
    fun createUser(@Body user: CreateUser): Single<User>

    /**
     * The default Accept header selects the v2 response shape; overriding it changes what the User
     * converter receives.
     */
    @GET("users/me")
    fun getUser(
        @Header("Accept") accept: String = "application/vnd.solbera.user_me.v2+json"
    ): Single<User>

    /**
     * PATCH sends the whole User body together with the device identifier header.
     */
    @PATCH("users/me")
    fun updateUser(
        @Header("solbera-device-unique-id") deviceUniqueId: String,
        @Body user: User
    ): Single<User>

    /**
     * Same endpoint as updateUser, but it returns the User directly and throws on a failed
     * response instead of emitting an error.
     */
    @PATCH("users/me")
    suspend fun updateUserSuspend(
        @Header("solbera-device-unique-id") deviceUniqueId: String,
        @Body user: User
    ): User

    /**
     * The leading slash makes this resolve from the host root under /v1; the Completable only
     * reports success or failure.
     */
    @PATCH("/v1/users/me/ask_delete")
    fun deleteUser(): Completable

    /**
     * expand=permissions is fixed in the path. A null companyName omits q, and the Range header
     * defaults to RangedList.RANGE_ALL. The Accept header selects the v2 shape.
     */
    @GET("companies?expand=permissions")
    fun getCompaniesShort(
        @Query("q") companyName: String? = null,
        @Query("work_in_companies") sharedAccess: Boolean = true,
        @Header("Range") range: IntRange = RangedList.RANGE_ALL,
        @Header("Accept") apiVersion: String = "application/vnd.solbera.companies.v2+json"
    ): Single<List<CompanyShort>>

    /**
     * The registration-pending flag is always sent, as false unless the caller sets it.
     */
    @POST("companies")
    fun createCompany(
        @Body newFullCompany: Company,
        @Query("company_registration_pending") isCompanyPendingRegistration: Boolean = false
    ): Single<Company>

    @GET("companies/{company_id}")
    fun getCompany(@Path("company_id") companyId: Long): Single<Company>

    @PATCH("companies/{company_id}")
    fun updateCompany(
        @Path("company_id") companyId: Long,
        @Body company: Company
    ): Single<Company>

    /**
     * The response body is ignored; only completion or error is reported.
     */
    @POST("companies/{company_id}/onboarding_additional_informations")
    fun updateCompanyAdditionalInfo(
        @Path("company_id") companyId: Long,
        @Body companyAdditionalInfo: CompanyAdditionalInfo
    ): Completable

    /**
     * Only switches the active company on the server; it has no body and returns no data, so
     * callers must fetch the new company's data afterwards.
     */
    @PATCH("users/me/companies/{company_id}/active")
    fun updateUserActiveCompany(
        @Path("company_id") companyId: Long
    ): Completable

    @POST("companies/{company_id}/reboot")
    fun rebootCompany(
        @Path("company_id") companyId: Long
    ): Completable

    /**
     * Returns the current user's permissions inside the given company, not those of every user.
     */
    @GET("companies/{company_id}/users/me/permissions")
    fun getCompanyPermissions(
        @Path("company_id") companyId: Long
    ): Single<CompanyPermissions>

    @GET("companies/{company_id}/app_config")
    fun getCompanyAppConfig(
        @Path("company_id") companyId: Long
    ): Single<CompanyAppConfig>

    @GET("companies/{company_id}/users")
    fun getCompanyUsers(
        @Path("company_id") companyId: Long
    ): Single<List<CompanyUser>>

    @GET("companies/{company_id}/business_units")
    fun getCompanyBusinessUnits(
        @Path("company_id") companyId: Long
    ): Single<List<CompanyBusinessUnit>>

    /**
     * Returns the updated User, so callers can refresh it without a second getUser call.
     */
    @PATCH("wallet/users/me/companies/{company_id}/validate_legal_informations")
    fun acceptCompanyFatca(
        @Path("company_id") companyId: Long,
        @Body acceptFatca: AcceptFatca
    ): Single<User>


    /////////////
    // Billing //
    /////////////

    @GET("companies/{company_id}/subscription_manager/contracts")
    fun getContracts(
        @Path("company_id") companyId: Long
    ): Single<List<Contract>>

    @GET("companies/{company_id}/subscription_manager/subscriptions")
    fun getSubscriptions(
        @Path("company_id") companyId: Long
    ): Single<List<Subscription>>

    /**
     * Features come separately from subscriptions; ObserveCurrentUserZip copies them into the
     * subscription before storing it.
     */
    @GET("companies/{company_id}/subscription_manager/features")
    fun getFeatures(
        @Path("company_id") companyId: Long
    ): Single<List<Feature>>

    @GET("companies/{company_id}/subscription_manager/billing_informations")
    fun getBillingInformations(
        @Path("company_id") companyId: Long
    ): Single<List<BillingInformation>>

    /**
     * The type string is passed as the offers query parameter.
     */
    @GET("companies/{company_id}/subscription_manager/commercial_offers")
    fun getOffers(
        @Path("company_id") companyId: Long,
        @Query("offers") type: String
    ): Single<List<Offer>>

    /**
     * The subscription id is a String in the path, while the company id is a Long.
     */
    @GET("companies/{company_id}/subscription_manager/subscriptions/{subscription_id}/discounts")
    fun getDiscounts(
        @Path("company_id") companyId: Long,
        @Path("subscription_id") subscriptionId: String
    ): Single<List<Discount>>

    ////////////////////
    // Contract trial //
    ////////////////////

    @GET("companies/{company_id}/trial_offers")
    fun getContractTrialRefusals(
        @Path("company_id") companyId: Long
    ): Single<List<ContractTrialRefusals>>

    /**
     * The body describes the refusal, and the result only signals completion.
     */
    @POST("companies/{company_id}/trial_offers/refuse")
    fun refuseContractTrial(
        @Path("company_id") companyId: Long,
        @Body contractTrialRefusalPost: ContractTrialRefusalPost
    ): Completable

    @GET("companies/{company_id}/subscription_manager/subscription_trial_activations")
    fun getContractTrialActivations(
        @Path("company_id") companyId: Long
    ): Single<List<ContractTrialActivation>>

    @POST("companies/{company_id}/subscription_manager/subscription_trial_activations")
    fun activateContractTrial(
        @Path("company_id") companyId: Long,
        @Body contractTrialActivationPost: ContractTrialActivationPost
    ): Completable

    @GET("users/me/legal_informations")
    fun getLegalInformations(): Single<LegalInformations>

    /**
     * Either null argument leaves its query parameter out of the request.
     */
    @GET("/v1/agreement_documents")
    suspend fun getAgreementDocumentsUuid(
        @Query("types") types: String?,
        @Query("applications") applications: String?
    ): List<AgreementDocument>

    @POST("/v1/companies/{company_id}/subscription_manager/subscriptions")
    fun postSubscription(
        @Path("company_id") companyId: Long,
        @Body subscription: Subscription
    ): Completable

    @POST("/v1/companies/{company_id}/subscription_manager/billing_informations")
    fun postBillingInformation(
        @Path("company_id") companyId: Long,
        @Body billingInformation: BillingInformation
    ): Completable

    /**
     * The unnamed file part must be a MultipartBody.Part that carries its own headers. The Boolean
     * goes as a part named updateCompany through the configured converter.
     */
    @Multipart
    @POST("companies/{company_id}/logos")
    fun postCompanyLogo(
        @Path("company_id") companyId: Long,
        @Part file: MultipartBody.Part,
        @Part("updateCompany") updateSettingsCompanyLogo: Boolean
    ): Single<IdWrapper>

    @Multipart
    @POST("users/me/signature")
    fun updateUserSignature(
        @Part file: MultipartBody.Part
    ): Completable

    @POST("/v1/companies/{company_id}/business_account_access_requests")
    fun postUpsellWalletRequest(
        @Path("company_id") companyId: Long,
        @Body upsellWalletRequest: UpsellWalletRequest
    ): Completable

    /**
     * The plain and wallet variants of terms-of-service and GDPR acceptance are separate endpoints
     * and have to be called independently.
     */
    @POST("users/me/terms_of_service/validate")
    fun acceptTermsOfService(): Completable

    @POST("wallet/users/me/terms_of_service/validate")
    fun acceptWalletTermsOfService(): Completable

    @POST("users/me/gdpr/validate")
    fun acceptGdpr(): Completable

    @POST("wallet/users/me/gdpr/validate")
    fun acceptWalletGdpr(): Completable

    /**
     * The password change is sent as an UpdatePasswordBody, and only completion or error is
     * reported.
     */
    @POST("users/me/update_password")
    fun updateUserPassword(@Body updatePasswordBody: UpdatePasswordBody): Completable
}
