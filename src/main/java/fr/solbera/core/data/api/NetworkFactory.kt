/*
 * Builds and caches the app's OkHttp clients and Retrofit instances, all derived from one base
 * client that holds the disk cache, timeouts, error-to-exception interceptor and Chucker capture.
 * Each specialised client is created lazily with newBuilder() from a parent, so clients built on
 * the authenticated Chronos client inherit its auth, headers and blocked-status handling, while
 * the Google Maps, pappers, PDF and budgea clients start from the plain base. Retrofit instances
 * share one builder that carries the converters and the RxJava2 adapter, and are cached in
 * nullable fields until cleared. Interceptors change shared object state (the blocked code and
 * per-company tokens), and clearNetworkFactory resets it.
 */
package fr.solbera.core.data.api

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import android.content.Context
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
import coil.Coil
import coil.imageLoader
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import fr.solbera.core.BaseApplication
import fr.solbera.core.R
import fr.solbera.core.baseEnvironment
import fr.solbera.core.data.api.moshi.BigDecimalTypeAdapter
import fr.solbera.core.data.api.moshi.DateIsoTimeSeparatorTypeAdapter
import fr.solbera.core.data.api.moshi.DateIsoTypeAdapter
import fr.solbera.core.data.api.moshi.DateTypeAdapter
import fr.solbera.core.data.api.moshi.EnumAdapterFactory
import fr.solbera.core.data.api.moshi.SerializeNullAdapterFactory
import fr.solbera.core.data.api.moshi.accountantRequestByTargetPolymorphicJsonAdapterFactory
import fr.solbera.core.data.api.moshi.customerTimelinePolymorphicJsonAdapterFactory
import fr.solbera.core.data.api.moshi.dashboardPolymorphicJsonAdapterFactory
import fr.solbera.core.data.api.moshi.documentLinkedEntityPolymorphicJsonAdapterFactory
import fr.solbera.core.data.api.moshi.documentMetadataPolymorphicJsonAdapterFactory
import fr.solbera.core.data.api.retrofit.BitmapConverterFactory
import fr.solbera.core.data.api.retrofit.RangeConverterFactory
import fr.solbera.core.login.AccountRepository
import fr.solbera.core.login.ChronosOkHttpAuthenticationInterceptor
import fr.solbera.core.login.ChronosOkHttpAuthenticator
import fr.solbera.core.model.BudgeaError
import fr.solbera.core.model.MaintenanceError
import fr.solbera.core.utils.getSolberaApplicationName
import fr.solbera.data.banks.network.BankConnectionErrorTypeAdapter
import fr.solbera.data.invoiceglobal.network.InvoiceNumberTemplateAdapter
import java.io.ByteArrayInputStream
import java.lang.reflect.ParameterizedType
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import java.security.KeyStore
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Cache
import okhttp3.Call
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import okio.buffer
import okio.source
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import timber.log.Timber

/**
 * Holds process-wide lazily built clients with plain null checks and no locking. Clients that come
 * from newBuilder() share the parent's cache and connection resources but keep their own
 * interceptor lists.
 */
object NetworkFactory {

    private var chronosBaseOkHttpClient: OkHttpClient? = null
    private var chronosMainOkHttpClient: OkHttpClient? = null
    private var chronosEmailOkHttpClient: OkHttpClient? = null
    private var chronosPdfOkHttpClient: OkHttpClient? = null
    private var pdfOkHttpClient: OkHttpClient? = null
    private var budgeaOkHttpClient: OkHttpClient? = null
    /**
     * Company id that budgeaOkHttpClient was built for; a request for another id rebuilds the
     * client.
     */
    private var budgeaOkHttpClientCompanyId: Long? = null
    private var googleMapsOkHttpClient: OkHttpClient? = null

    private var chronosMainRetrofit: Retrofit? = null
    private var chronosEmailRetrofit: Retrofit? = null
    private var pappersHttpClient: OkHttpClient? = null
    private var pappersRetrofit: Retrofit? = null
    private var googleMapsRetrofit: Retrofit? = null
    /**
     * Read only when googleMapsRetrofit is first built, so a change after that has no effect until
     * the cached instance is dropped.
     */
    var googleMapsUrl = "https://maps.googleapis.com/maps/api/"
    /**
     * Like googleMapsUrl, read only on the first build of pappersRetrofit.
     */
    var pappersUrl = "https://suggestions.pappers.fr/"

    private var baseOkHttpClient: OkHttpClient? = null

    private const val DEFAULT_TIMEOUT = 30L // in seconds
    private const val CACHE_SIZE: Long = 10 * 1024 * 1024 // 10 MO

    /**
     * Extra network interceptors appended when the Chronos main client and each budgea client are
     * built. Entries added after the main client is cached never reach it.
     */
    val okHttpClientInterceptors = mutableListOf<Interceptor>()

    /**
     * Factories are consulted in the order added. KotlinJsonAdapterFactory comes after all of them, so
     * any earlier factory handling the same type wins.
     */
    val moshi: Moshi = Moshi.Builder()
        .add(SerializeNullAdapterFactory())
        .add(DateTypeAdapter())
        .add(DateIsoTypeAdapter())
        .add(DateIsoTimeSeparatorTypeAdapter())
        .add(BigDecimalTypeAdapter())
        .add(BankConnectionErrorTypeAdapter::class.java.newInstance())
        .add(InvoiceNumberTemplateAdapter::class.java.newInstance())
        .add(EnumAdapterFactory())
        .add(accountantRequestByTargetPolymorphicJsonAdapterFactory)
        .add(dashboardPolymorphicJsonAdapterFactory)
        .add(documentMetadataPolymorphicJsonAdapterFactory)
        .add(documentLinkedEntityPolymorphicJsonAdapterFactory)
        .add(customerTimelinePolymorphicJsonAdapterFactory)
        .addLast(KotlinJsonAdapterFactory())
        .build()

    private val moshiConverterFactory: MoshiConverterFactory =
        MoshiConverterFactory.create(moshi)

    /**
     * createAsync makes Rx calls use OkHttp's asynchronous enqueue instead of blocking a
     * subscriber thread.
     */
    private val rxAdapterFactory: RxJava2CallAdapterFactory =
        RxJava2CallAdapterFactory.createAsync()

    /**
     * Moshi's converter accepts any type, so the range and bitmap converters must be registered
     * before it or they would never be consulted.
     */
    private val baseRetrofitBuilder = Retrofit.Builder()
        .addConverterFactory(RangeConverterFactory)
        .addConverterFactory(BitmapConverterFactory)
        .addConverterFactory(moshiConverterFactory)
        .addCallAdapterFactory(rxAdapterFactory)

    /**
     * Budgea bearer tokens per company id. The authenticator fills it and the budgea network
     * interceptor reads it on every attempt; clearNetworkFactory empties it.
     */
    private val budgeaTokenByCompany = ConcurrentHashMap<Long, String>()

    /**
     * When non-null, every Chronos call is answered locally with this status and never reaches the
     * network. The blocked-status interceptor sets it on 503 or 426; clearNetworkFactory resets
     * it.
     */
    var chronosNetworkBlockedCode: Int? = null

    fun getChronosMainRetrofit(context: Context): Retrofit {
        if (chronosMainRetrofit == null) {
            // The shared builder gets this baseUrl and client just before build(), so the built
            // instance keeps these values.
            chronosMainRetrofit = baseRetrofitBuilder.baseUrl(baseEnvironment.url).client(
                getChronosMainOkHttpClient(context)
            ).build()
        }
        return chronosMainRetrofit as Retrofit
    }

    fun clearChronosMainRetrofit() {
        chronosMainRetrofit = null
    }

    /**
     * Resets session state: the blocked flag, the cached main Retrofit, the budgea client and all
     * budgea tokens. The cached OkHttp clients are kept.
     */
    fun clearNetworkFactory() {
        chronosNetworkBlockedCode = null
        clearChronosMainRetrofit()
        budgeaOkHttpClient = null
        budgeaTokenByCompany.clear()
    }

    fun getChronosEmailRetrofit(context: Context): Retrofit {
        if (chronosEmailRetrofit == null) {
            chronosEmailRetrofit =
                baseRetrofitBuilder.baseUrl(baseEnvironment.url)
                    .client(getChronosEmailOkHttpClient(context)).build()
        }
        return chronosEmailRetrofit as Retrofit
    }

    fun getPappersRetrofit(context: Context): Retrofit {
        if (pappersRetrofit == null) {
            pappersRetrofit =
                baseRetrofitBuilder.baseUrl(pappersUrl)
                    .client(getPappersHttpClient(context)).build()
        }
        return pappersRetrofit as Retrofit
    }

    fun getGoogleMapsRetrofit(context: Context): Retrofit {
        if (googleMapsRetrofit == null) {
            googleMapsRetrofit = baseRetrofitBuilder.baseUrl(googleMapsUrl)
                .client(getGoogleMapsOkHttpClient(context)).build()
        }
        return googleMapsRetrofit as Retrofit
    }

    /**
     * Root of every client here. Its 10 MiB cache lives in the app cache dir, and each client
     * derived from it reuses that cache unless it calls cache(null).
     */
    private fun getBaseOkHttpClient(context: Context): OkHttpClient {
        if (baseOkHttpClient == null) {

            baseOkHttpClient = OkHttpClient.Builder().apply {
                val cacheDir = context.cacheDir
                cache(Cache(cacheDir, CACHE_SIZE))

                readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)

                // Added first, so it wraps Chucker and any interceptor added later by derived
                // clients, and converts their failed responses into exceptions.
                addInterceptor(baseErrorInterceptor)
                addInterceptor(getBaseChuckerInterceptor(context))
            }.build()
        }
        return baseOkHttpClient as OkHttpClient
    }

    private fun getBaseChuckerInterceptor(context: Context): Interceptor {
        // Records up to 250,000 bytes of each body, hides no headers, and reads a response body
        // only when the app itself reads it.
        return ChuckerInterceptor.Builder(context).collector(ChuckerCollector(context))
            .maxContentLength(250_000L).redactHeaders(emptySet()).alwaysReadResponseBody(false)
            .build()
    }

    private fun getChronosBaseOkHttpClient(context: Context): OkHttpClient {
        if (chronosBaseOkHttpClient == null) {

            val accountRepository = AccountRepository.getInstance(context)

            val okHttpBuilder = getBaseOkHttpClient(context).newBuilder()

            // Network interceptors run on each network attempt, so retries and redirects carry the
            // app headers too.
            okHttpBuilder.addNetworkInterceptor(Interceptor { chain ->
                getChronosHeadersInterceptor(
                    context, chain
                )
            })

            // Inserted at index 0 so the authentication interceptor is the outermost application
            // interceptor and runs before the base error interceptor.
            okHttpBuilder.interceptors().add(
                0,
                ChronosOkHttpAuthenticationInterceptor(accountRepository = accountRepository)
            )

            // If the authenticator gives up, the login screen is started with clear-task flags, so
            // it becomes the only activity in a fresh task.
            okHttpBuilder.authenticator(
                ChronosOkHttpAuthenticator(
                    accountRepository,
                    errorCallback = { destination ->
                        BaseApplication.instance.run {
                            val i = getLoginActivityIntent(destination)
                            i.addFlags(FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(i)
                        }
                    },
                )
            )

            // Appended last, so its synthesized blocked responses still pass through the base
            // error interceptor. A local 503 with an empty body fails to parse and becomes
            // ApiException(503, null).
            okHttpBuilder.addInterceptor(chronosNetworkBlockedInterceptor)

            chronosBaseOkHttpClient = okHttpBuilder.build()
        }

        return chronosBaseOkHttpClient as OkHttpClient
    }

    private fun getChronosHeadersInterceptor(context: Context, chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        // Overwrites any existing values of these headers. The language is the two-letter code of
        // the default locale, for example "fr".
        request.header("solbera-app", context.getSolberaApplicationName().value)
        request.header("solbera-app-platform", "Android")
        request.header("solbera-app-version", BaseApplication.instance.applicationVersionName)
        request.header("Accept-Language", Locale.getDefault().language)
        // Strips any "Vary" header from the outgoing request.
        request.removeHeader("Vary")
        return chain.proceed(request.build())
    }

    private fun getHeaderAcceptInterceptor(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        // Only default to JSON when the caller did not ask for a specific type
        if (chain.request().headers["Accept"] == null) {
            request.header("Accept", "application/json")
        }
        return chain.proceed(request.build())
    }

    /**
     * Order in the final chain: Chronos headers, then the Accept default, then
     * okHttpClientInterceptors in list order.
     */
    fun getChronosMainOkHttpClient(context: Context): OkHttpClient {
        if (chronosMainOkHttpClient == null) {
            val okHttpBuilder = getChronosBaseOkHttpClient(context).newBuilder()

            okHttpBuilder.addNetworkInterceptor(Interceptor { getHeaderAcceptInterceptor(it) })

            okHttpClientInterceptors.forEach {
                okHttpBuilder.addNetworkInterceptor(it)
            }

            chronosMainOkHttpClient = okHttpBuilder.build()
        }

        return chronosMainOkHttpClient as OkHttpClient
    }

    private fun getChronosEmailOkHttpClient(context: Context): OkHttpClient {
        if (chronosEmailOkHttpClient == null) {
            val okHttpBuilder = getChronosBaseOkHttpClient(context).newBuilder()
            okHttpBuilder.addNetworkInterceptor(Interceptor { getHeaderAcceptInterceptor(it) })
            chronosEmailOkHttpClient = okHttpBuilder.build()
        }

        return chronosEmailOkHttpClient as OkHttpClient
    }

    /**
     * Renvoie un client HTTP pour récupérer des PDF depuis Chronos
     */
    fun getChronosPdfOkHttpClient(context: Context): OkHttpClient {
        // Both PDF interceptors overwrite Accept and Content-Type, so they replace the JSON
        // default used by the other clients.
        if (chronosPdfOkHttpClient == null) {
            val okHttpBuilder = getChronosBaseOkHttpClient(context).newBuilder().apply {
                // Pas besoin de cache
                cache(null)
                addNetworkInterceptor(Interceptor {
                    val request = it.request().newBuilder()
                        .header("Accept", "application/pdf")
                        .header("Content-Type", "application/pdf")
                        .build()
                    it.proceed(request)
                })
            }

            chronosPdfOkHttpClient = okHttpBuilder.build()
        }
        return chronosPdfOkHttpClient as OkHttpClient
    }

    /**
     * Renvoie un client HTTP pour récupérer des PDF depuis une autre source que Chronos
     */
    fun getPdfOkHttpClient(context: Context): OkHttpClient {
        if (pdfOkHttpClient == null) {
            val okHttpBuilder = getBaseOkHttpClient(context).newBuilder().apply {
                // Pas besoin de cache
                cache(null)
                addNetworkInterceptor(Interceptor {
                    val request = it.request().newBuilder()
                        .header("Accept", "application/pdf")
                        .header("Content-Type", "application/pdf")
                        .build()
                    it.proceed(request)
                })
            }

            pdfOkHttpClient = okHttpBuilder.build()
        }
        return pdfOkHttpClient as OkHttpClient
    }

    /**
     * Une instance d'OkHttpClient dédiée à Glide
     */
    fun getChronosGlideOkHttpClient(context: Context): OkHttpClient {
        // Not cached: each call builds a new client, which still shares the parent's connection
        // resources.
        val okHttpBuilder = getChronosBaseOkHttpClient(context).newBuilder()
        // On n'a pas besoin de cache
        okHttpBuilder.cache(null)
        okHttpBuilder.addNetworkInterceptor(Interceptor { getHeaderAcceptInterceptor(it) })
        return okHttpBuilder.build()
    }

    private fun getPappersHttpClient(context: Context): OkHttpClient {
        if (pappersHttpClient == null) {
            val okHttpBuilder = getBaseOkHttpClient(context).newBuilder()
            okHttpBuilder.addNetworkInterceptor(Interceptor { getHeaderAcceptInterceptor(it) })
            pappersHttpClient = okHttpBuilder.build()
        }

        return pappersHttpClient as OkHttpClient
    }

    private fun getGoogleMapsOkHttpClient(context: Context): OkHttpClient {
        if (googleMapsOkHttpClient == null) {
            val okHttpBuilder = getBaseOkHttpClient(context).newBuilder()
            okHttpBuilder.addNetworkInterceptor(Interceptor { getHeaderAcceptInterceptor(it) })
            googleMapsOkHttpClient = okHttpBuilder.build()
        }

        return googleMapsOkHttpClient as OkHttpClient
    }

    /**
     * A new Retrofit is built on every call, but the OkHttp client underneath is reused while the
     * company id stays the same.
     */
    fun getBudgeaRetrofit(context: Context, companyId: Long): Retrofit {

        return baseRetrofitBuilder.baseUrl(baseEnvironment.budgeaUrl)
            .client(
                getBudgeaOkHttpClient(
                    context,
                    companyId
                )
            ).build()
    }

    private fun getBudgeaOkHttpClient(context: Context, companyId: Long): OkHttpClient {
        // Only one budgea client is kept. For company 5, then 7, then 7, the client is built,
        // rebuilt, then reused.
        if (budgeaOkHttpClient == null || budgeaOkHttpClientCompanyId != companyId) {
            budgeaOkHttpClient = getBaseBudgeaOkHttpClient(context, companyId)
            budgeaOkHttpClientCompanyId = companyId
        }

        return budgeaOkHttpClient as OkHttpClient
    }

    private fun getBaseBudgeaOkHttpClient(context: Context, companyId: Long): OkHttpClient {
        val okHttpBuilder = getBaseOkHttpClient(context).newBuilder().apply {
            // Ten minutes for read, write and connect, in place of the 30-second base default.
            val timeout: Long = 10
            readTimeout(timeout, TimeUnit.MINUTES)
            writeTimeout(timeout, TimeUnit.MINUTES)
            connectTimeout(timeout, TimeUnit.MINUTES)

            addNetworkInterceptor(Interceptor { getHeaderAcceptInterceptor(it) })
            // Runs inside the base error interceptor, so a failed budgea response throws
            // BudgeaApiException (or ApiException if the body is not a BudgeaError) before the
            // base interceptor sees it, 401 after authentication included.
            addInterceptor(budgeaErrorInterceptor)
            // On a 401, OkHttp asks this lambda for a retry request. It always returns a request,
            // never null.
            authenticator { _, response ->
                getBudgeaAuthenticator(
                    context,
                    companyId,
                    response
                )
            }
            // Replaces Authorization with the token cached for this company on every network
            // attempt, including the retry built by the authenticator.
            addNetworkInterceptor(Interceptor {
                getBudgeaHeaderAuthorizationInterceptor(
                    companyId,
                    it
                )
            })
        }

        // Installs the trust store on the builder before build(), so TLS for budgea hosts checks
        // against the bundled store.
        initializeBudgeaRetrofitOkHttpClientWithCustomTrustStore(okHttpBuilder, context)

        okHttpClientInterceptors.forEach {
            okHttpBuilder.addNetworkInterceptor(it)
        }

        return okHttpBuilder.build()
    }

    /**
     * Blocking call, run on the OkHttp thread that is handling the budgea 401. It goes through the
     * Chronos main client, so the request gets Chronos auth and headers.
     */
    private fun getBudgeaToken(context: Context, companyId: Long): String? {
        val rootObjectAdapter: ParameterizedType =
            Types.newParameterizedType(MutableMap::class.java, String::class.java, Any::class.java)

        val budgeaTokenEndPoint: String =
            baseEnvironment.url + "companies/" + companyId + "/budgea_token"

        val request: Request = Request.Builder()
            .url(budgeaTokenEndPoint)
            .get()
            .build()

        val call: Call = getChronosMainOkHttpClient(context).newCall(request)
        // Run outside the try, so exceptions thrown by the Chronos interceptors during execute
        // (for example ApiException on a 500) propagate to the authenticator.
        val response: Response = FirebasePerfOkHttpClient.execute(call)

        return try {
            // The JSON root is read as a map; a body like {"token":"abc"} yields "abc". A
            // non-string token, a missing key or a non-object root gives null.
            val map: MutableMap<String, *>? =
                moshi.adapter<Any>(rootObjectAdapter)
                    .fromJson(response.body!!.string()) as MutableMap<String, *>?
            val token: Any? = map?.get("token")

            token as? String
        } catch (e: Throwable) {
            Timber.e(e)
            null
        }
    }

    private fun getBudgeaAuthenticator(context: Context, companyId: Long, response: Response): Request {
        val request: Request.Builder = response.request.newBuilder()
        // When no token is returned, the original request is still rebuilt unchanged, and the
        // retry reuses whatever token the map already holds.
        getBudgeaToken(context, companyId)
            ?.let { token: String ->
                budgeaTokenByCompany.put(companyId, token)
                // Adds the header only if the failed request lacks one. The budgea network
                // interceptor replaces Authorization on the retry either way.
                if (!response.request.headers.any { it.first == "Authorization" }) {
                    request.addHeader("Authorization", "Bearer $token")
                }
            }
        return request.build()
    }

    private fun getBudgeaHeaderAuthorizationInterceptor(companyId: Long, chain: Interceptor.Chain): Response {

        // Read per request, so a token stored by the authenticator applies from the next attempt
        // on.
        val token: String? = budgeaTokenByCompany.get(companyId)
        val request: Request = chain.request().newBuilder()
            .removeHeader("Authorization")
            .addHeader("Authorization", "Bearer $token")
            .build()

        return chain.proceed(request)
    }

    private val budgeaErrorInterceptor: Interceptor
        get() = Interceptor { chain ->
            val response = chain.proceed(chain.request())
            // The body is consumed to parse the error, so the exception carries the only copy of
            // the error details.
            if (!response.isSuccessful) {
                throw try {
                    BudgeaApiException(
                        response.code,
                        moshi.adapter(BudgeaError::class.java).fromJson(response.body!!.string())
                    )
                }
                /**
                 * Si le corps d'une erreur n'est pas parsable en tant que BudgeaError.
                 */
                catch (e: Exception) {
                    ApiException(response.code, null).apply {
                        addSuppressed(e)
                    }
                }
            }
            response
        }

    private val chronosNetworkBlockedInterceptor: Interceptor
        get() = Interceptor { chain ->
            chronosNetworkBlockedCode?.let {
                return@Interceptor Response.Builder()
                    .code(it)
                    .body("".toResponseBody(null))
                    .protocol(Protocol.HTTP_2)
                    .message("Chronos network is blocked")
                    .request(chain.request())
                    .build()
            }
            val response = chain.proceed(chain.request())
            when (response.code) {
                // Parses the optional maintenance details, blocks later calls, and opens the
                // maintenance screen with the estimated recovery date, or null when the body does
                // not parse.
                503 -> {
                    val maintenanceError = try {
                        moshi.adapter(MaintenanceError::class.java).fromJson(
                            response.body!!.string()
                        )
                    } catch (e: Exception) {
                        null
                    }
                    // Set before the screen starts, so calls issued while it opens are already
                    // blocked.
                    chronosNetworkBlockedCode = 503
                    BaseApplication.instance.run {
                        startActivity(getMaintenanceActivityIntent(maintenanceError?.estimatedRecoveryDate).apply {
                            // SINGLE_TOP reuses the screen if it is already on top, so parallel
                            // 503s do not stack copies of it.
                            addFlags(FLAG_ACTIVITY_SINGLE_TOP or FLAG_ACTIVITY_NEW_TASK)
                        })
                    }
                }
                // 426 blocks the network and opens the kill-switch screen. Unlike 503, no body is
                // read.
                426 -> {
                    chronosNetworkBlockedCode = 426
                    BaseApplication.instance.run {
                        startActivity(killSwitchActivityIntent.apply {
                            addFlags(FLAG_ACTIVITY_SINGLE_TOP or FLAG_ACTIVITY_NEW_TASK)
                        })
                    }
                }
            }
            // 503 and 426 responses are still returned here, and the base error interceptor then
            // turns them into ApiException.
            response
        }

    private val baseErrorInterceptor: Interceptor get() = Interceptor { chain ->
        val response = chain.proceed(chain.request())
        // 401 is returned to the caller rather than thrown. This interceptor sees it only after
        // the authenticator has stopped retrying.
        if (!response.isSuccessful && response.code != HTTP_UNAUTHORIZED) {
            throw try {
                ApiException(
                    response.code,
                    moshi.adapter(fr.solbera.core.model.Error::class.java).fromJson(response.body!!.string()),
                )
            }
            /**
             * Si le corps d'une erreur n'est pas parsable en tant que Error.
             */
            catch (e: Exception) {
                ApiException(response.code, null).apply {
                    addSuppressed(e)
                }
            }
        }
        response
    }

    /**
     * Logs JSON bodies indented, other messages as they are
     */
    private val prettyPrintHttpLoggingInterceptor: HttpLoggingInterceptor
        get() = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                if (!message.startsWith("{") && !message.startsWith("[")) {
                    Timber.d(message)
                    return
                }
                try {
                    val reader = JsonReader.of(ByteArrayInputStream(message.toByteArray()).source().buffer())
                    val value = reader.readJsonValue()
                    val prettyJson = moshi.adapter(Any::class.java).serializeNulls().indent("    ").toJson(value)
                    Timber.d(prettyJson)
                } catch (e: Exception) {
                    // Text that starts like JSON but does not parse, such as a truncated body, is
                    // logged unchanged.
                    Timber.d(message)
                }
            }
        }).setLevel(HttpLoggingInterceptor.Level.BODY)

    /**
     * Rebuilds the main client from the current one, so all its interceptors are kept, then drops
     * the cached main Retrofit so the next getChronosMainRetrofit uses the new client.
     */
    fun initialiseChronosMainOkHttpClientWithSSLPinning(
        context: Context,
        pinningKey: List<SSLPinningData>?,
    ) {
        val okHttpClient = getChronosMainOkHttpClient(context).newBuilder()

        pinningKey?.let {
            val builder = CertificatePinner.Builder()
            // Every hash of each entry is pinned for its domain: one entry for a domain with
            // hashes h1 and h2 adds two pins, and either matching certificate is accepted.
            for (sslPinningData in pinningKey) {
                for (pinningKeyString in sslPinningData.hash) {
                    builder.add(sslPinningData.domain, pinningKeyString)
                }
            }
            okHttpClient.certificatePinner(builder.build())
        }

        // With a null list the client is still rebuilt without a pinner and the Retrofit is still
        // cleared.
        chronosMainOkHttpClient = okHttpClient.build()

        clearChronosMainRetrofit()
    }

    /**
     * Coil's global image loader gets the plain base client: it shares the disk cache and error
     * interceptor but has no Chronos auth or headers.
     */
    fun initializeCoilOkHttpClient(context: Context) {
        val okHttpClient = getBaseOkHttpClient(context)

        val imageLoader = context.imageLoader.newBuilder()
            .okHttpClient(okHttpClient).build()

        Coil.setImageLoader(imageLoader)
    }

    private fun initializeBudgeaRetrofitOkHttpClientWithCustomTrustStore(
        builder: OkHttpClient.Builder,
        context: Context,
    ) {
        val ks = KeyStore.getInstance(KeyStore.getDefaultType())

        val password = "TRUSTSTORE_PASSWORD".toCharArray()

        // The raw resource stream is closed by use() even if loading fails, for example on a wrong
        // password.
        context.resources.openRawResource(R.raw.budgea_truststore).use { ks.load(it, password) }

        // TrustManagerFactory
        val trustManagerFactoryAlgorithm = TrustManagerFactory.getDefaultAlgorithm()
        val tmFactory = TrustManagerFactory.getInstance(trustManagerFactoryAlgorithm)
        tmFactory.init(ks)
        val trustManagers = tmFactory.trustManagers
        // Throws IllegalStateException unless the factory yields exactly one trust manager and it
        // is an X509TrustManager, which sslSocketFactory needs alongside the factory.
        check(
            !(trustManagers.size != 1 || trustManagers[0] !is X509TrustManager)
        ) { "Unexpected default trust managers:" + trustManagers.contentToString() }
        val trustManager = trustManagers[0] as X509TrustManager

        // KeyManagers
        val keyManagerFactoryAlgorithm = KeyManagerFactory.getDefaultAlgorithm()
        val kmFactory = KeyManagerFactory.getInstance(keyManagerFactoryAlgorithm)
        // The same store and password supply the key managers, so any private keys it holds are
        // offered as client credentials.
        kmFactory.init(ks, password)
        val keyManagers = kmFactory.keyManagers

        // SSLContext
        val context = SSLContext.getInstance("TLS")
        // Null for the random source makes the platform use its default secure random.
        context.init(keyManagers, arrayOf<TrustManager>(trustManager), null)
        val socketFactory = context.socketFactory

        builder.sslSocketFactory(socketFactory, trustManager)
    }

}
