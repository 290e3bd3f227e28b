/*
 * Binds ResourceArray to TrafficAttributes, passing that class to the base constructor.
 */
package com.brarilia.safethingsdk.models

class TrafficArrayResource : ResourceArray<TrafficAttributes>(TrafficAttributes::class.java)
