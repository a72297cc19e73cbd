/*
 * OkHttp interceptor that sets a Bearer Authorization header from the stored account's cached
 * token before each request.
 */
package fr.solbera.core.login

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Custom interceptor to add authorization header on the first request
 */
class ChronosOkHttpAuthenticationInterceptor(
    private val accountRepository: AccountRepository,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()

        // Without an account or a cached token, the request proceeds unchanged.
        accountRepository.findAccount()?.let { account ->
            accountRepository.peekAuthToken(account)?.let { authToken ->
                requestBuilder.apply {
                    // addHeader appends, so any existing Authorization header is removed first to
                    // keep exactly one.
                    removeHeader("Authorization")
                    addHeader("Authorization", "Bearer $authToken")
                }
            }
        }

        val request = requestBuilder.build()

        return chain.proceed(request)
    }
}
