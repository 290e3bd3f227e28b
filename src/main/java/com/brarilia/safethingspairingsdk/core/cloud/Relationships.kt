/*
 * Empty open base type with no members, for subclasses to extend.
 */
package com.brarilia.safethingspairingsdk.core.cloud

open class Relationships()
