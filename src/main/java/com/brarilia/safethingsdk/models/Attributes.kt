package com.brarilia.safethingsdk.models

/**
 * Base of every resource's attributes; Data and Resource are typed by a subclass of it.
 */
open class Attributes
