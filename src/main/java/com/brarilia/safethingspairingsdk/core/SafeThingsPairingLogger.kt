/*
 * Passes debug and error messages straight to Android's Log under the caller's tag.
 */
package com.brarilia.safethingspairingsdk.core

import android.util.Log

internal object SafeThingsPairingLogger {
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun e(tag: String, message: String) {
        Log.e(tag, message)
    }
}
