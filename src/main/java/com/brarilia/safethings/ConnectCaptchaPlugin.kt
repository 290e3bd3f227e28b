/*
 * Answers the Flutter "showCaptcha" method channel call by running a SafetyNet reCAPTCHA check
 * with the key the caller passed, then returning the token. The check is started on the UI thread,
 * its listeners run on fresh background threads, and the reply is posted back to the main looper
 * before result.success is called. Success returns the token. Failure or cancellation returns
 * null, so the Dart side gets a null value rather than an error.
 */
package com.brarilia.safethings

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.gms.safetynet.SafetyNetApi
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.view.FlutterView
import java.util.concurrent.Executor

class ConnectCaptchaPlugin {
  companion object {
    private const val CONNECT_CAPTCHA_METHOD_CHANNEL = "SAFE_THINGS_CONNECT_CAPTCHA_CHANNEL"
    private const val TAG = "ReCaptchaController"
  }

  fun setup(flutterView: FlutterView, activity: Activity) {
    val channel = MethodChannel(flutterView, CONNECT_CAPTCHA_METHOD_CHANNEL)
    channel.setMethodCallHandler(object : MethodChannel.MethodCallHandler {
      override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
        when (methodCall.method) {
          "showCaptcha" -> showCaptcha(activity, methodCall, result)
        }
      }
    })
  }

  private fun showCaptcha(activity: Activity, methodCall: MethodCall, result: MethodChannel.Result) {
    // A missing "key" argument throws at this point, before any SafetyNet call is made.
    val key = methodCall.argument<String>("key")
        ?: throw NullPointerException()

    // Takes the callback for the token or null; each of the success, failure and cancel listeners
    // calls it once for its own outcome.
    val verifyCaptcha = { onTokenReceived: (String?) -> Unit ->
      // Listeners run on a fresh background thread
      val executor = Executor { command -> Thread(command).start() }
      SafetyNet.getClient(activity).verifyWithRecaptcha(key)
          .addOnSuccessListener(executor, OnSuccessListener<SafetyNetApi.RecaptchaTokenResponse> {
            Log.d(TAG, "Captcha success")
            onTokenReceived(it.tokenResult)
          })
          .addOnFailureListener(executor, OnFailureListener {
            if (it is ApiException) {
              // The ApiException status code is logged as its readable name from
              // CommonStatusCodes.
              Log.d(TAG, "Captcha Exception: ${CommonStatusCodes.getStatusCodeString(it.statusCode)}")
            } else {
              Log.d(TAG, "Captcha Exception - Unknown: ${it.message}")
            }

            onTokenReceived(null)
          })
          .addOnCanceledListener {
            onTokenReceived(null)
          }
    }

    activity.runOnUiThread {
      // The reply has to hop back to the main looper, because the callback runs on one of the
      // background threads made by the executor.
      verifyCaptcha { token ->
        Handler(Looper.getMainLooper()).post {
          result.success(token)
        }
      }
    }
  }
}
