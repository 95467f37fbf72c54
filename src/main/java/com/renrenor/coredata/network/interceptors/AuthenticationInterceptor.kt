package com.renrenor.coredata.network.interceptors

import com.renrenor.coredata.database.Storage
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the stored access token as a bearer Authorization header; requests go unchanged without one.
 */
class AuthenticationInterceptor(private val storage: Storage) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = storage.accessToken ?: return chain.proceed(chain.request())
        val request = chain.request().newBuilder()
            .header("Authorization", "Bearer $token")
            .build()
        return chain.proceed(request)
    }
}
