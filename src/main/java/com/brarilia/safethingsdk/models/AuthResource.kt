/*
 * ResourceArray of AuthAttributes; the manager's init reports success with it.
 */
package com.brarilia.safethingsdk.models

class AuthResource : ResourceArray<AuthAttributes>(AuthAttributes::class.java)
