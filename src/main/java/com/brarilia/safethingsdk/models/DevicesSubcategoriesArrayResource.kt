/*
 * ResourceArray of DevicesSubcategoriesAttributes, as getDevicesSubcategories reports to its
 * listener.
 */
package com.brarilia.safethingsdk.models

class DevicesSubcategoriesArrayResource : ResourceArray<DevicesSubcategoriesAttributes>(DevicesSubcategoriesAttributes::class.java)
