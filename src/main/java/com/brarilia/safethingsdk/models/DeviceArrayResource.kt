/*
 * ResourceArray of DeviceAttributes; getDevice reports one holding a single device.
 */
package com.brarilia.safethingsdk.models

class DeviceArrayResource : ResourceArray<DeviceAttributes>(DeviceAttributes::class.java)
