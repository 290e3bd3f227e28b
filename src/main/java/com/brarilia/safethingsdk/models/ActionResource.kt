/*
 * Single ActionAttributes resource, as getAction reports; data defaults to null.
 */
package com.brarilia.safethingsdk.models

class ActionResource(data: Data<ActionAttributes>? = null) : Resource<ActionAttributes>(ActionAttributes::class.java, data)
