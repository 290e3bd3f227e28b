/*
 * Binds ResourceArray to ActionAttributes; the manager's getActions listener receives it.
 */
package com.brarilia.safethingsdk.models

class ActionArrayResource : ResourceArray<ActionAttributes>(ActionAttributes::class.java)
