/*
 * A String-content service response type that adds no members of its own.
 */
package com.brarilia.safethingspairingsdk.models

class SafeThingsPairServiceRequestPayload : SafethingsPairServiceResponse<String>()
