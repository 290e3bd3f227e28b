/*
 * Declares an open class with no members, so any fields must come from a subclass.
 */
package com.brarilia.safethingsdk.models

open class Relationships
