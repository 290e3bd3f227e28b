/*
 * ResourceArray of FirewallAttributes, as getFirewallRules reports to its listener.
 */
package com.brarilia.safethingsdk.models

class FirewallArrayResource : ResourceArray<FirewallAttributes>(FirewallAttributes::class.java)
