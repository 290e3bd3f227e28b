/*
 * Pairs a device ID with a command string as an Attributes subtype.
 */
package com.brarilia.safethingsdk.models

data class TrafficMonitoringSpecificPayload(var deviceId: String?,
                                            var command: String?) : Attributes()
