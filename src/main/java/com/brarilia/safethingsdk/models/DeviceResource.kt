/*
 * Single DeviceAttributes resource; data is optional and defaults to null.
 */
package com.brarilia.safethingsdk.models

class DeviceResource(data: Data<DeviceAttributes>? = null) : Resource<DeviceAttributes>(DeviceAttributes::class.java, data)
