/*
 * ResourceArray of DevicesCategoriesAttributes, as getDevicesCategories reports to its listener.
 */
package com.brarilia.safethingsdk.models

class DevicesCategoriesArrayResource : ResourceArray<DevicesCategoriesAttributes>(DevicesCategoriesAttributes::class.java)
