/*
 * Carries the device id, the port-scan flag and the credential list for a scan action.
 */
package com.brarilia.safethingsdk.models

internal data class ScanActionSpecificPayload(
    var deviceId: String?,
    var scanPorts: Boolean?,
    var checkCredentials: List<String>?
) : Attributes()
