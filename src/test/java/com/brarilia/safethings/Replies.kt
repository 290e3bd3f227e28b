package com.brarilia.safethings

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertTrue

/** The JSON object that a channel replies as text. */
fun json(reply: Any?): JsonObject = JsonParser.parseString(reply as String).asJsonObject

/** The body of a SafeThingsSDKSnapshot reply, which must have succeeded. */
fun body(reply: Any?): JsonElement {
    val snapshot = json(reply)
    assertTrue(reply.toString(), snapshot["isSuccessful"].asBoolean)
    return JsonParser.parseString(snapshot["bodyJson"].asString)
}

fun ids(body: JsonElement) = body.asJsonArray.map { it.asJsonObject["id"].asString }

fun attributes(body: JsonElement): JsonObject =
    (if (body.isJsonArray) body.asJsonArray[0] else body).asJsonObject["attributes"].asJsonObject

/** Runs [block] with the client class's mock server unset, so that its environment URLs show. */
fun withoutMockServer(client: Class<*>, block: () -> Unit) {
    val field = client.getDeclaredField("mockHttpUrl").apply { isAccessible = true }
    val url = field.get(null)
    field.set(null, null)
    try {
        block()
    } finally {
        field.set(null, url)
    }
}
