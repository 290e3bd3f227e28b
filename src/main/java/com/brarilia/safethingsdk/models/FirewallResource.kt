/*
 * Single FirewallAttributes resource, as createFirewallRule reports; data defaults to null.
 */
package com.brarilia.safethingsdk.models

class FirewallResource(data: Data<FirewallAttributes>? = null) : Resource<FirewallAttributes>(FirewallAttributes::class.java, data)
