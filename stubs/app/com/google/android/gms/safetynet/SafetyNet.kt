// Stand-in for Google Play services' SafetyNet reCAPTCHA client, a sign-in-like service that can't
// be had here. A blank site key fails with DEVELOPER_ERROR, as the service does; any other key
// passes, with a token computed from the key. The Task, ApiException and Status are the real ones.
package com.google.android.gms.safetynet

import android.app.Activity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.security.MessageDigest

object SafetyNet {
    @JvmStatic
    fun getClient(activity: Activity) = SafetyNetClient()
}

class SafetyNetClient {
    fun verifyWithRecaptcha(siteKey: String): Task<SafetyNetApi.RecaptchaTokenResponse> {
        if (siteKey.isBlank()) {
            return Tasks.forException(ApiException(Status(CommonStatusCodes.DEVELOPER_ERROR)))
        }
        val digest = MessageDigest.getInstance("SHA-256").digest(siteKey.toByteArray())
        return Tasks.forResult(SafetyNetApi.RecaptchaTokenResponse(digest.joinToString("") { "%02x".format(it) }))
    }
}

interface SafetyNetApi {
    class RecaptchaTokenResponse(val tokenResult: String)
}
