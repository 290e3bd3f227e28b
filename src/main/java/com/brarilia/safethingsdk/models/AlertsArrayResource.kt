/*
 * Binds ResourceArray to AlertsAttributes, passing that class to the base constructor.
 */
package com.brarilia.safethingsdk.models

class AlertsArrayResource : ResourceArray<AlertsAttributes>(AlertsAttributes::class.java)
