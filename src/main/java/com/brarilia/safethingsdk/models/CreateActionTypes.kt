package com.brarilia.safethingsdk.models

/**
 * The action types a caller can create; each maps to one ActionTypes value.
 */
enum class CreateActionTypes {
    scan,
    trafficMonitoring
}
