/*
 * An open base class that bounds the type parameter of Data; subclasses define what Gson fills
 * into attributes.
 */
package com.brarilia.safethingspairingsdk.core.cloud

open class Attributes
