/*
 * Action request: a required action type plus optional device id, port-scan flag, credentials and
 * command.
 */
package com.brarilia.safethingsdk.models

data class SafeThingsClientActionPayload(
    var actionTypes: CreateActionTypes,
    val deviceId: String? = null,
    var scanPorts: Boolean? = null,
    var checkCredentials: List<String>? = null,
    var command: String? = null
)
