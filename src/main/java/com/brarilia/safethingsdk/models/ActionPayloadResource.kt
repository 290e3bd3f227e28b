/*
 * Single ActionPayloadAttributes resource; data defaults to null and goes with the class.
 */
package com.brarilia.safethingsdk.models

class ActionPayloadResource(data: Data<ActionPayloadAttributes>? = null) : Resource<ActionPayloadAttributes>(ActionPayloadAttributes::class.java, data)
