/*
 * Binds ResourceArray to HardwareAttributes, passing that class to the base constructor.
 */
package com.brarilia.safethingsdk.models

class HardwareArrayResource : ResourceArray<HardwareAttributes>(HardwareAttributes::class.java)
