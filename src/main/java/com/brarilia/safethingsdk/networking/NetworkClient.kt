package com.brarilia.safethingsdk.networking

import kotlin.Pair

/**
 * Convenient method to transform arrays of pairs to filter maps
 */
internal fun transformFilters(filters: Array<Pair<String, String>>): Map<String, String> {
    // For example, ("status" to "open") becomes "filter[status]" to "open". If two pairs share a
    // key, the last one wins.
    return filters.map {
        val newKey = "filter[${it.first}]"
        Pair(newKey, it.second)
    }.toMap()
}
