/*
 * Ties the generic Resource wrapper to HardwareAttributes.
 */
package com.brarilia.safethingspairingsdk.models

import com.brarilia.safethingspairingsdk.core.cloud.Data
import com.brarilia.safethingspairingsdk.core.cloud.Resource

/**
 * Passes the HardwareAttributes class token and the optional data, null by default, to Resource.
 */
class HardwareResource(data: Data<HardwareAttributes>? = null) :
        Resource<HardwareAttributes>(HardwareAttributes::class.java, data)
