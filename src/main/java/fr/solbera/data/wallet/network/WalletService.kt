/*
 * Declares the Retrofit HTTP calls for a company's wallet: summary tiles, statements, the user's
 * cards and their settings, configuration, onboarding, FAQ, adviser and card digitalization. Ids
 * go into URL path segments, and some card calls also send the device id in a header. Results come
 * as RxJava types. Single carries a parsed body, and Completable ignores the body. Maybe wraps the
 * raw adviser response, and one suspend variant serves coroutine callers. Paths beginning with
 * "/v1/" resolve from the host root, while the others append to the base URL's path.
 */
package fr.solbera.data.wallet.network

import fr.solbera.data.wallet.models.OrderCardBody
import fr.solbera.data.wallet.models.OrderVirtualCardBody
import fr.solbera.data.wallet.models.Statement
import fr.solbera.data.wallet.models.Wallet
import fr.solbera.data.wallet.models.WalletAdviser
import fr.solbera.data.wallet.models.WalletCard
import fr.solbera.data.wallet.models.WalletCardActivation
import fr.solbera.data.wallet.models.WalletCardDigitalizationRequest
import fr.solbera.data.wallet.models.WalletCardEditLimits
import fr.solbera.data.wallet.models.WalletCardEditName
import fr.solbera.data.wallet.models.WalletCardEditPin
import fr.solbera.data.wallet.models.WalletCardStatusPost
import fr.solbera.data.wallet.models.WalletConfig
import fr.solbera.data.wallet.models.WalletOnboarding
import fr.solbera.data.wallet.models.WalletOnboardingFAQ

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit builds the implementation. A non-2xx status makes a Single or Completable end with an
 * HttpException error unless the result is wrapped in Response.
 */
interface WalletService {

    /**
     * The keys query is fixed in the annotation, so every call asks for the same set of tiles and
     * callers cannot change it.
     */
    @GET("companies/{company_id}/tiles?keys=bank_account_wallet,fatca_pending,latest_card,order_card,track_card_steps,track_wallet_step,use_card,enrollment_device,first_transfer,transfer_activated,can_add_promo_code")
    fun getWallet(@Path("company_id") companyId: Long): Single<Wallet>

    /**
     * Callers that omit accept send the v2 statement media type in the Accept header. Passing
     * another value changes what the server is asked for.
     */
    @GET("wallet/users/me/companies/{company_id}/bank_statements")
    fun getStatements(
        @Path("company_id") companyId: Long,
        @Header("Accept") accept: String = "application/vnd.solbera.statement.v2+json",
    ): Single<List<Statement>>

    /**
     * Returns every card of the given user in the company as one list.
     */
    @GET("wallet/companies/{company_id}/users/{user_id}/cards")
    fun getWalletCards(
        @Path("company_id") companyId: Long,
        @Path("user_id") userId: Long
    ): Single<List<WalletCard>>

    /**
     * Fetches one card from the singular card/physical path. A non-2xx reply errors the Single
     * instead of giving an empty result.
     */
    @GET("wallet/companies/{company_id}/users/{user_id}/card/physical")
    fun getWalletActivePhysicalCard(
        @Path("company_id") companyId: Long,
        @Path("user_id") userId: Long
    ): Single<WalletCard>

    /**
     * Shares its POST URL with orderCard. This variant adds the device id header and returns the
     * created card.
     */
    @POST("wallet/companies/{company_id}/users/{user_id}/cards")
    fun orderVirtualCard(
        @Path("company_id") companyId: Long,
        @Path("user_id") userId: Long,
        @Header("solbera-device-unique-id") deviceId: String,
        @Body body: OrderVirtualCardBody
    ): Single<WalletCard>

    /**
     * Completable discards the response body, so callers learn only whether the order succeeded
     * and get no card back.
     */
    @POST("wallet/companies/{company_id}/users/{user_id}/cards")
    fun orderCard(
        @Path("company_id") companyId: Long,
        @Path("user_id") userId: Long,
        @Body body: OrderCardBody
    ): Completable

    /**
     * Completes empty on success. The card id in the path picks the card to remove.
     */
    @DELETE("wallet/companies/{company_id}/users/{user_id}/cards/{card_id}")
    fun deleteCard(
        @Path("company_id") companyId: Long,
        @Path("user_id") userId: Long,
        @Path("card_id") cardId: Long
    ): Completable

    /**
     * Sends a whole WalletCard as the body to the options path and returns the card as the server
     * reports it afterwards.
     */
    @PATCH("wallet/companies/{company_id}/users/{user_id}/cards/{card_id}/options")
    fun updateCard(
        @Path("company_id") companyId: Long,
        @Path("user_id") userId: Long,
        @Path("card_id") cardId: Long,
        @Body card: WalletCard
    ): Single<WalletCard>

    /**
     * Activation goes through the validate_token path with a WalletCardActivation body and returns
     * the resulting card.
     */
    @PATCH("wallet/companies/{company_id}/users/{user_id}/cards/{card_id}/validate_token")
    fun activateCard(
        @Path("company_id") companyId: Long,
        @Path("user_id") userId: Long,
        @Path("card_id") cardId: Long,
        @Body card: WalletCardActivation
    ): Single<WalletCard>

    /**
     * The leading slash makes this /v1 path start at the host root, so any path segment in the
     * base URL is dropped for this call.
     */
    @PATCH("/v1/wallet/companies/{company_id}/users/{user_id}/cards/{card_id}/limits")
    fun updateCardLimits(
        @Path("company_id") companyId: Long,
        @Path("user_id") userId: Long,
        @Path("card_id") cardId: Long,
        @Body limits: WalletCardEditLimits
    ): Single<WalletCard>

    /**
     * Like updateCardLimits, this resolves from the host root and returns the updated card.
     */
    @PATCH("/v1/wallet/companies/{company_id}/users/{user_id}/cards/{card_id}/name")
    fun updateCardName(
        @Path("company_id") companyId: Long,
        @Path("user_id") userId: Long,
        @Path("card_id") cardId: Long,
        @Body name: WalletCardEditName
    ): Single<WalletCard>

    /**
     * Needs the device id header along with the new status body.
     */
    @PATCH("wallet/companies/{company_id}/users/{user_id}/cards/{card_id}/status")
    fun updateCardStatus(
        @Path("company_id") companyId: Long,
        @Path("user_id") userId: Long,
        @Path("card_id") cardId: Long,
        @Header("solbera-device-unique-id") deviceId: String,
        @Body card: WalletCardStatusPost
    ): Single<WalletCard>

    /**
     * Sends the new PIN with the device id header. Completable gives no card back.
     */
    @PATCH("wallet/companies/{company_id}/users/{user_id}/cards/{card_id}/pin")
    fun updateCardPinCode(
        @Path("company_id") companyId: Long,
        @Path("user_id") userId: Long,
        @Path("card_id") cardId: Long,
        @Header("solbera-device-unique-id") deviceId: String,
        @Body pinCode: WalletCardEditPin
    ): Completable

    /**
     * filters is sent as the "f" query parameter.
     */
    @GET("/v1/wallet/companies/{company_id}/config")
    fun getWalletConfig(
        @Path("company_id") companyId: Long,
        @Query("f") filters: String
    ): Single<WalletConfig>

    /**
     * Makes the same request as getWalletConfig for coroutines. It returns the parsed body
     * directly and throws on a non-2xx status or network failure.
     */
    @GET("/v1/wallet/companies/{company_id}/config")
    suspend fun getWalletConfigSuspend(
        @Path("company_id") companyId: Long,
        @Query("f") filters: String
    ): WalletConfig

    /**
     * Reads onboarding state from the business_onboarding path instead of the wallet one.
     */
    @GET("/v1/business_onboarding/companies/{company_id}")
    fun getWalletOnboarding(
        @Path("company_id") companyId: Long
    ): Single<WalletOnboarding>

    /**
     * PATCH with no body. Only the company id in the path identifies what gets finalized.
     */
    @PATCH("wallet/companies/{company_id}/finalize_onboarding")
    fun finalizeOnboarding(
        @Path("company_id") companyId: Long
    ): Completable

    /**
     * Fetches FAQ entries from the server, using the same model the factory builds locally.
     */
    @GET("wallet/companies/{company_id}/faq")
    fun getWalletOnboardingFAQ(
        @Path("company_id") companyId: Long
    ): Single<List<WalletOnboardingFAQ>>

    /**
     * Wrapping in Response stops a non-2xx status from erroring the stream, so callers check the
     * code themselves. body() is null on error statuses.
     */
    @GET("/v1/wallet/companies/{company_id}/adviser")
    fun getWalletAdviser(
        @Path("company_id") companyId: Long
    ): Maybe<Response<WalletAdviser>>

    /**
     * Returns the raw bytes unparsed. The caller must read or close the ResponseBody to release
     * the connection.
     */
    @GET("/v1/wallet/companies/{company_id}/users/{user_id}/cards/{card_id}/image")
    fun getCardImage(
        @Path("company_id") companyId: Long,
        @Path("user_id") userId: Long,
        @Path("card_id") cardId: Long,
        @Header("solbera-device-unique-id") deviceId: String
    ): Single<ResponseBody>

    /**
     * Names the user with the literal "me" segment instead of a user id. A body built with no
     * argument requests GOOGLE as the token requestor.
     */
    @POST("wallet/companies/{company_id}/users/me/cards/{wallet_card_id}/digitalization_request")
    fun createCardDigitalizationRequest(
        @Path("company_id") companyId: Long,
        @Path("wallet_card_id") walletCardId: Long,
        @Body walletCardDigitalizationRequestPost: WalletCardDigitalizationRequestPost
    ): Single<WalletCardDigitalizationRequest>
}
