package com.brarilia.safethingsdk.models

/**
 * The action types sent to the backend; the constant names are the JSON values.
 */
enum class ActionTypes {
    scan,
    trafficMonitoring
}
