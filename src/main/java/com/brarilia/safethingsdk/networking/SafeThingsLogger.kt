/*
 * Passes error messages straight to Android's Log.e under the caller's tag.
 */
package com.brarilia.safethingsdk.networking

import android.util.Log

internal object SafeThingsLogger {
    fun e(tag: String, message: String) {
        Log.e(tag, message)
    }
}
