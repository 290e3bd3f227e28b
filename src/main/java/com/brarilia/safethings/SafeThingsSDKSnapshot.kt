package com.brarilia.safethings

import com.google.gson.Gson

/**
 * Holds a success flag plus an optional body JSON and developer message. toJson has Gson serialize
 * the whole object, using these property names as keys.
 */
class SafeThingsSDKSnapshot(val isSuccessful: Boolean, val bodyJson: String?, val devMessage: String?) {
    fun toJson(): String {
        return Gson().toJson(this)
    }
}
