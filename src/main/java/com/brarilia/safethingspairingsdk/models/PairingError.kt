/*
 * Lists pairing failures, each with a numeric error code and a default message.
 */
package com.brarilia.safethingspairingsdk.models

/**
 * The message is a var on a shared enum constant, so reassigning it changes it for every later use
 * of that constant.
 */
enum class PairingError(val errorCode: Int, var message: String? = null) {
    INVALID_USER_ID(1, "Invalid userId."),
    INVALID_TOKEN(2, "Invalid token."),
    INVALID_INTEGRATOR_ID(3, "Invalid integrator id."),
    /**
     * Error codes do not follow declaration order: this constant is fourth but has code 9.
     */
    INITIALIZATION_ERROR(9, "Initialization error"),
    SAFETHINGS_STATUS_ERROR(4, "Cannot get status from pairing service."),
    SAFETHINGS_REQUEST_PAIRING_ERROR(5, "Request Pairing error."),
    SAFETHINGS_CREATE_HARDWARE_ERROR(6, "Failed to create hardware."),
    SAFETHINGS_PAIR_CONFIRMATION_ERROR(7, "Failed to confirm pairing."),
    SAFETHINGS_ALREADY_PAIRED(8, "Already paired"),
}
