/*
 * Wraps a Retrofit Endpoints service, built on a client from ignoreAllSSLErrors, and turns each
 * backend call into a SafeThingsPairingApiResponse. The target URL is resolved by
 * getEnvironmentUrl only when the service is built, so setMockServer has to rebuild it before a
 * new mock URL takes effect. executeCall runs a call synchronously. It maps a successful response
 * to Success and any other response to an Error parsed by getError. I/O failures and unreadable
 * error bodies become local errors. The mock URL is kept in the companion object, so every
 * instance shares it.
 */
@file:JvmName("PairServiceClientKt")

package com.brarilia.safethingspairingsdk.core

import com.brarilia.safethingspairingsdk.models.ErrorContent
import com.brarilia.safethingspairingsdk.models.SafeThingsPairServiceRequestPayload
import com.brarilia.safethingspairingsdk.models.SafeThingsPairingApiResponse
import com.brarilia.safethingspairingsdk.models.SafethingsPairServiceResponse
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

class PairServiceClient(private val baseUrl: String) {
    private val tag = PairServiceClient::class.java.simpleName
    /**
     * This is a var because setMockServer replaces it; it is first built with whatever URL
     * resolves at construction.
     */
    private var service = buildRetrofit()

    private fun buildRetrofit(): Endpoints {
        return Retrofit.Builder()
            .baseUrl(getEnvironmentUrl())
            .client(OkHttpClient.Builder()
                .ignoreAllSSLErrors()
                .build()
            ).addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(Endpoints::class.java)
    }

    /**
     * Stores the URL in the shared companion field and then rebuilds the service. Outside the test
     * environment the returned URL is still baseUrl.
     */
    fun setMockServer(mockHttpUrl: HttpUrl): String {
        PairServiceClient.mockHttpUrl = mockHttpUrl
        service = buildRetrofit()
        return getEnvironmentUrl()
    }

    // In the test environment a non-blank mock server URL takes precedence over the base URL.
    private fun getEnvironmentUrl(): String {
        // A null mockHttpUrl makes the safe call yield null, which counts as blank, so baseUrl is
        // used.
        if (BuildConfig.ENVIRONMENT == TEST_ENVIRONMENT && !mockHttpUrl?.toString().isNullOrBlank()) {
            return mockHttpUrl.toString()
        }
        return baseUrl
    }

    /**
     * Makes a blocking GET with a fresh client; any HTTP status counts as reachable, and only an
     * IOException gives false.
     */
    fun checkConnection(): Boolean {
        try {
            OkHttpClient.Builder().ignoreAllSSLErrors().build()
                .newCall(Request.Builder().url(getEnvironmentUrl()).get().build())
                .execute().close()
            return true
        } catch (e: IOException) {
        }
        return false
    }

    private fun <T> getError(backendResponse: Response<T>): SafeThingsPairingApiResponse.Error {
        // The error body can be read only once, so it is read here a single time.
        val errorBody = backendResponse.errorBody()?.string()
        errorBody?.also {
            // The TypeToken keeps the generic ErrorContent argument, which Gson would otherwise
            // lose to erasure.
            val type = object : TypeToken<SafethingsPairServiceResponse<ErrorContent>>() {}.type
            val error : SafethingsPairServiceResponse<ErrorContent>? = try {
                Gson().fromJson(it, type)
            } catch (e: JsonSyntaxException) {
                // Malformed JSON yields null, so the code falls through to the local error below.
                null
            }
            // This is a non-local return out of getError from inside the lambda.
            error?.also { return SafeThingsPairingApiResponse.Error(it) }
        }

        return SafeThingsPairingApiResponse.Error.localError("Local error, error response body is invalid.")
    }

    private fun <T : SafethingsPairServiceResponse<String>> executeCall(backendCall: Call<T>): SafeThingsPairingApiResponse {
        // Stays the result when execute throws.
        var error = SafeThingsPairingApiResponse.Error.localError("Local error, execute call.")
        try {
            backendCall.execute().apply {
                if (isSuccessful) {
                    return SafeThingsPairingApiResponse.Success(body() as SafethingsPairServiceResponse<String>)
                } else {
                    error = getError(this)
                }
            }
        } catch (e: IOException) {
            // The exception is logged but not rethrown, so the caller receives the default local
            // error.
            SafeThingsPairingLogger.e(tag, "executeCall exception")
        }
        return error
    }

    internal fun safethingsStatus(id: String, signature: String): SafeThingsPairingApiResponse {
        return executeCall(service.checkSafeThingsStatus(id, signature))
    }

    internal fun pairRequest(requestPayload: SafeThingsPairServiceRequestPayload): SafeThingsPairingApiResponse {
        return executeCall(service.pairRequest(requestPayload))
    }

    companion object {
        /**
         * This is shared by all instances, so checkConnection on any instance also sees a mock set
         * through another.
         */
        private var mockHttpUrl: HttpUrl? = null
        const val SAFETHINGS_PATH = "/safethings"
        private const val DEFAULT_PORT = "60723"
        private const val TEST_ENVIRONMENT = "test"
        const val DEFAULT_HOST = "https://10.150.106.1"
        /**
         * Joins the host and port constants with a colon.
         */
        fun defaultUrl(): String = "$DEFAULT_HOST:$DEFAULT_PORT"
    }

}

// Trusts every certificate and every host name.
internal fun OkHttpClient.Builder.ignoreAllSSLErrors(): OkHttpClient.Builder {
    val naiveTrustManager = object : X509TrustManager {
        // An empty array means no issuers are advertised to peers.
        override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()

        override fun checkClientTrusted(certs: Array<out X509Certificate>, authType: String) = Unit

        override fun checkServerTrusted(certs: Array<out X509Certificate>, authType: String) = Unit
    }

    val insecureSocketFactory = SSLContext.getInstance("TLSv1.2").apply {
        val trustAllCerts = arrayOf<TrustManager>(naiveTrustManager)
        // Passing null key managers means no client certificate is offered.
        init(null, trustAllCerts, SecureRandom())
    }.socketFactory

    // OkHttp takes the trust manager together with the factory built from it.
    sslSocketFactory(insecureSocketFactory, naiveTrustManager)
    hostnameVerifier(HostnameVerifier { _, _ -> true })
    return this
}
