/*
 * With no annotations, Gson uses these property names as the JSON keys.
 */
package com.brarilia.safethingsdk.models

data class ActionPayloadAttributes(
    var actionType: ActionTypes,
    var payload: Any
) : Attributes()
