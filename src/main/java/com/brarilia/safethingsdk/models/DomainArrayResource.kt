/*
 * Binds ResourceArray to DomainAttributes, passing that class to the base constructor.
 */
package com.brarilia.safethingsdk.models

class DomainArrayResource : ResourceArray<DomainAttributes>(DomainAttributes::class.java)
