/*
 * Pairs a required integer error code with optional details that default to null.
 */
package com.brarilia.safethingsdk.models

data class ErrorResponse(
    val code: Int,
    val details: String? = null
)
