/*
 * Retrofit interface to the Budgea API for the public key, terms acceptance, and the current
 * user's connections and accounts, each returned as an RxJava Single or Completable. Typed
 * connection reads ask the server to expand all_accounts and connector. The raw variant returns an
 * untyped map and expands accounts instead.
 */
package fr.solbera.data.banks.network

import fr.solbera.data.banks.models.BudgeaBankConnection
import fr.solbera.data.banks.models.BudgeaBankConnections
import fr.solbera.data.banks.models.BudgeaPublicKey
import fr.solbera.data.banks.models.BudgeaTermId
import fr.solbera.data.banks.models.BudgeaTermSigned
import fr.solbera.data.banks.models.BudgeaTerms

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface BudgeaBankService {
    @GET("publickey")
    fun getPublicKey(): Single<BudgeaPublicKey>

    @GET("terms")
    fun getTerms(): Single<BudgeaTerms>

    @GET("users/me/terms")
    fun getTermSigned(): Single<BudgeaTermSigned>

    @POST("users/me/terms")
    fun registerTerm(@Body termId: BudgeaTermId): Completable

    @GET("users/me/connections?expand=all_accounts,connector")
    fun getCompanyBankConnections(): Single<BudgeaBankConnections>

    @GET("users/me/connections/{connection_id}?expand=all_accounts,connector")
    fun getBankConnection(@Path("connection_id") connectionId: Long): Single<BudgeaBankConnection>

    @GET("users/me/connections/{connection_id}?expand=accounts,connector")
    fun getRawBankConnection(@Path("connection_id") connectionId: Long): Single<Map<String, Any>>

    @POST("users/me/connections/{connection_id}")
    fun updateCompanyBankConnection(
        @Path("connection_id") connectionId: Long,
        @Body values: Map<String, @JvmSuppressWildcards Any>,
        @Query("expand") query: String = "all_accounts,connector",
    ): Single<BudgeaBankConnection>

    @DELETE("users/me/connections/{connection_id}")
    fun deleteBankConnection(@Path("connection_id") connectionId: Long): Completable

    /**
     * All ids travel in a single path segment, so the caller passes them already formatted as one
     * string. The body defaults to disabled = true.
     */
    @PUT("users/me/accounts/{bank_accounts_ids}?all")
    fun disableBankAccounts(
        @Path("bank_accounts_ids") bankAccountsIds: String,
        @Body values: BudgeaBankAccountPut = BudgeaBankAccountPut(),
    ): Completable
}
