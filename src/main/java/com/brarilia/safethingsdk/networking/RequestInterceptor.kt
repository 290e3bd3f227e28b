package com.brarilia.safethingsdk.networking

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Request interceptor manages all requests that are being made and applies
 * some rules to them depending on their origin.
 * This interceptor is applied to all network requests (excluding CDN).
 */
internal class RequestInterceptor(val integratorId: String) : Interceptor {
    /**
     * Every request is rebuilt with a fixed header set. Incoming headers are dropped unless they
     * are copied in here.
     */
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val request = chain.request()

        /*  new request builder will be constructed depending on how
            the initial request was created
         */
        val requestBuilder = Headers.Builder()
            .add(REQUEST_HEADERS.CONTENT_TYPE.value, REQUEST_HEADERS_VALUES.CONTENT_TYPE_JSON.value)
            .add(REQUEST_HEADERS.CONTENT_TYPE_ACCEPT.value, REQUEST_HEADERS_VALUES.CONTENT_TYPE_JSON.value)
            .add(REQUEST_HEADERS.X_BRARILIA_INTEGRATOR_ID.value, integratorId)
            .add(REQUEST_HEADERS.X_BRARILIA_PRODUCT_ID.value, "YOUR_PRODUCT_ID")

        /*  if an hardware id exists add it to the request
            this will be passed in all request where this
            header is needed
         */
        val hardwareId = request.header(REQUEST_HEADERS.X_BRARILIA_HARDWARE_ID.value)
        // A null or empty hardware id is not forwarded, so the header is simply absent.
        if (!hardwareId.isNullOrEmpty()) {
            requestBuilder.add(REQUEST_HEADERS.X_BRARILIA_HARDWARE_ID.value, hardwareId)
        }

        /*  auth token is added if this request requires authentication
            we will not add it for the request that are authenticating
         */
        val requiresAuth = request.header("AUTH-REQUIRED")
        // No Authorization header is added when the AUTH-REQUIRED header is non-empty, as on
        // authenticate, or when no token is cached.
        if (!requiresAuth.isNullOrEmpty() || NetworkClient.cachedAuthToken == null) {
            // nothing to log
        } else {
            requestBuilder.add(REQUEST_HEADERS.AUTH.value,
                "${REQUEST_HEADERS_VALUES.AUTH.value}${ NetworkClient.cachedAuthToken}")
        }

        // headers() replaces the request's headers rather than merging them, so the AUTH-REQUIRED
        // marker never reaches the server.
        return chain.proceed(request.newBuilder().headers(requestBuilder.build()).build())
    }
}
