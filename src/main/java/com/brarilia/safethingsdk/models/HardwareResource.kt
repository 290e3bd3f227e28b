/*
 * Resource specialised to HardwareAttributes, passing that class and any given data upward.
 */
package com.brarilia.safethingsdk.models

class HardwareResource(data: Data<HardwareAttributes>? = null) : Resource<HardwareAttributes>(HardwareAttributes::class.java, data)
