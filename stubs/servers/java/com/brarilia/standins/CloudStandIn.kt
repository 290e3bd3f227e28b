// Stand-in for the SafeThings cloud API, which can't be had here: a MockWebServer dispatcher for the
// JSON:API endpoints that safethingsdk/networking/NetworkCallsEndpoints.kt and
// safethingspairingsdk/core/Endpoints.kt call, under /mobile/api/v2/. It keeps its state in memory,
// loaded from seed.json beside it, and answers from that state and from what the calls send:
// sessions, hardware, devices, categories, traffic, alerts, domains, firewall rules and actions.
package com.brarilia.standins

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

class CloudStandIn(seed: JsonObject = seed()) : Dispatcher() {
    private val now = System.currentTimeMillis()
    private var nextId = 1
    private val userTokens = seed["userTokens"].asJsonArray.map { it.asString }.toSet()
    private val sessions = HashSet<String>()
    private val activationCodes = HashMap<String, String>()
    private val hardware = LinkedHashMap<String, JsonObject>()
    private val categories = seed["categories"].asJsonArray.map { it.asJsonObject }
    private val subcategories = seed["subcategories"].asJsonArray.map { it.asJsonObject }
    private val devices = HashMap<String, LinkedHashMap<String, JsonObject>>()
    private val firewall = HashMap<String, LinkedHashMap<String, JsonObject>>()
    private val actions = HashMap<String, LinkedHashMap<String, JsonObject>>()
    private val traffic = HashMap<String, List<JsonObject>>()
    private val alerts = HashMap<String, List<JsonObject>>()
    private val domains = HashMap<String, List<JsonObject>>()

    init {
        for (item in seed["hardware"].asJsonArray.map { it.asJsonObject }) {
            val id = item["id"].asString
            activationCodes[id] = item.remove("activationCode").asString
            hardware[id] = resource(id, "hardware", item["attributes"].asJsonObject)
            devices[id] = byId(seed, "devices", id, "devices")
            firewall[id] = byId(seed, "firewall", id, "firewall")
            actions[id] = LinkedHashMap()
            traffic[id] = aged(seed["traffic"].asJsonObject[id])
            alerts[id] = aged(seed["alerts"].asJsonObject[id])
            domains[id] = aged(seed["domains"].asJsonObject[id])
        }
    }

    @Synchronized
    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl
        val path = url.pathSegments().dropWhile { it != "v2" }.drop(1).filter { it.isNotEmpty() }
        val method = request.method
        val body by lazy { JsonParser.parseString(request.body.readUtf8()).asJsonObject["data"].asJsonObject }
        if (path == listOf("authentication") && method == "POST") return authenticate(body)
        val bearer = request.getHeader("Authorization")?.removePrefix("Bearer ")
        if (bearer == null || (bearer !in sessions && bearer !in userTokens)) {
            return error(401, "Unauthorized", "A valid session token is required.")
        }
        if (path.firstOrNull() == "hardware") return hardwareCall(method, path.drop(1), request, lazy { body })
        val hardwareId = request.getHeader("X-Brarilia-Hardware-Id")
            ?: return error(400, "Bad Request", "The X-Brarilia-Hardware-Id header is missing.")
        if (hardwareId !in hardware) return notFound("hardware", hardwareId)
        val range = url.queryParameter("filter[range]")?.let { now - duration(it) } ?: Long.MIN_VALUE
        val count = url.queryParameter("filter[count]")?.toInt() ?: Int.MAX_VALUE
        val id = path.getOrNull(1)
        return when (path.firstOrNull() to method) {
            "devices" to "GET" -> when (id) {
                null -> list(devices.getValue(hardwareId).values)
                "categories" -> list(categories.map { resource(it["id"].asString, "categories", it) })
                "subcategories" -> list(subcategories.map { resource(it["id"].asString, "subcategories", it) })
                else -> devices.getValue(hardwareId)[id]?.let { list(listOf(it)) } ?: notFound("device", id)
            }
            "devices" to "PATCH" -> update(devices.getValue(hardwareId), id, body)
            "devices" to "DELETE" -> delete(devices.getValue(hardwareId), id)
            "alerts" to "GET" -> list(alerts.getValue(hardwareId).filter { it["createdAt"].asLong >= range }.take(count)
                .map { resource(it["id"].asString, "alerts", it) })
            "traffic" to "GET" -> {
                if (id != null && id !in devices.getValue(hardwareId)) return notFound("device", id)
                val samples = traffic.getValue(hardwareId)
                    .filter { (id == null || it["deviceId"].asString == id) && it["createdAt"].asLong >= range }
                list(listOf(resource(id ?: hardwareId, "traffic", trafficTotals(samples, count))))
            }
            "domains" to "GET" -> {
                if (id == null || id !in devices.getValue(hardwareId)) return notFound("device", id)
                list(domains.getValue(hardwareId).filter { it["deviceId"].asString == id && it["lastAccessed"].asLong >= range }
                    .take(count).map { resource(it["id"].asString, "domains", it) })
            }
            "firewall" to "GET" -> if (id == null) list(firewall.getValue(hardwareId).values)
                else firewall.getValue(hardwareId)[id]?.let { list(listOf(it)) } ?: notFound("firewall rule", id)
            "firewall" to "POST" -> create(firewall.getValue(hardwareId), "firewall", body["attributes"].asJsonObject.apply {
                addProperty("enabled", true)
                addProperty("confirmed", false)
            })
            "firewall" to "PATCH" -> update(firewall.getValue(hardwareId), id, body)
            "firewall" to "DELETE" -> delete(firewall.getValue(hardwareId), id)
            "actions" to "GET" -> if (id == null) list(actions.getValue(hardwareId).values)
                else actions.getValue(hardwareId)[id]?.let { single(it) } ?: notFound("action", id)
            "actions" to "POST" -> {
                val attributes = body["attributes"].asJsonObject
                val deviceId = attributes["payload"].asJsonObject["deviceId"]?.takeIf { it.isJsonPrimitive }?.asString
                if (deviceId !in devices.getValue(hardwareId)) return notFound("device", deviceId)
                attributes.addProperty("status", "pending")
                create(actions.getValue(hardwareId), "actions", attributes)
            }
            else -> error(404, "Not Found", "No endpoint $method /${path.joinToString("/")}.")
        }
    }

    private fun authenticate(body: JsonObject): MockResponse {
        val token = body["attributes"].asJsonObject["token"]?.asString
        if (token !in userTokens) return error(401, "Unauthorized", "The token is not valid.")
        val session = UUID.randomUUID().toString()
        sessions.add(session)
        return json(200, JsonObject().apply {
            add("data", JsonArray().apply { add(resource(session, "authentication", obj("token" to session))) })
        })
    }

    private fun hardwareCall(method: String, path: List<String>, request: RecordedRequest, body: Lazy<JsonObject>): MockResponse {
        val id = path.firstOrNull()
        return when {
            id == null && method == "GET" -> list(hardware.values)
            id == null && method == "POST" -> {
                val hardwareId = body.value["attributes"].asJsonObject["integratorHardwareId"].asString
                if (hardwareId in hardware) return error(409, "Conflict", "The hardware $hardwareId exists already.")
                val integratorId = request.getHeader("X-BRARILIA-INTEGRATOR-ID")
                hardware[hardwareId] = resource(hardwareId, "hardware", obj(
                    "integratorHardwareId" to hardwareId, "integratorId" to integratorId, "enabled" to true))
                devices[hardwareId] = LinkedHashMap()
                firewall[hardwareId] = LinkedHashMap()
                actions[hardwareId] = LinkedHashMap()
                traffic[hardwareId] = listOf()
                alerts[hardwareId] = listOf()
                domains[hardwareId] = listOf()
                json(201, JsonObject().apply {
                    add("data", resource(hardwareId, "hardware", obj("integratorId" to integratorId, "status" to "created")))
                })
            }
            id == "associate" && method == "POST" -> {
                val hardwareId = request.getHeader("X-Brarilia-Hardware-Id")
                val code = body.value["attributes"].asJsonObject["activationCode"]?.asString
                when {
                    hardwareId !in hardware -> notFound("hardware", hardwareId)
                    activationCodes[hardwareId] != code -> error(403, "Forbidden", "The activation code does not match.")
                    else -> {
                        hardware.getValue(hardwareId!!)["attributes"].asJsonObject.addProperty("associated", true)
                        single(hardware.getValue(hardwareId))
                    }
                }
            }
            method == "GET" -> hardware[id]?.let { single(it) } ?: notFound("hardware", id)
            method == "PATCH" -> update(hardware, id, body.value)
            method == "DELETE" -> delete(hardware, id)
            else -> error(404, "Not Found", "No endpoint $method hardware/${path.joinToString("/")}.")
        }
    }

    private fun create(items: MutableMap<String, JsonObject>, type: String, attributes: JsonObject): MockResponse {
        attributes.addProperty("createdAt", System.currentTimeMillis())
        attributes.addProperty("updatedAt", System.currentTimeMillis())
        val id = "$type-${nextId++}"
        items[id] = resource(id, type, attributes)
        return json(201, JsonObject().apply { add("data", items[id]) })
    }

    /** Copies the non-null attributes that the call sends onto the stored ones. */
    private fun update(items: MutableMap<String, JsonObject>, id: String?, body: JsonObject): MockResponse {
        val item = items[id] ?: return notFound(body["type"]?.asString ?: "item", id)
        val attributes = item["attributes"].asJsonObject
        for ((key, value) in body["attributes"].asJsonObject.entrySet()) if (!value.isJsonNull) attributes.add(key, value)
        attributes.addProperty("updatedAt", System.currentTimeMillis())
        return single(item)
    }

    private fun delete(items: MutableMap<String, JsonObject>, id: String?): MockResponse =
        if (items.remove(id) == null) notFound("item", id) else MockResponse().setResponseCode(204)

    /** Sums the samples' bytes by protocol, service, host, country and day, largest first. */
    private fun trafficTotals(samples: List<JsonObject>, count: Int): JsonObject {
        fun totals(key: String, extra: (List<JsonObject>, JsonObject) -> Unit = { _, _ -> }): JsonArray {
            val groups = samples.groupBy { it[key].asString }.map { (name, group) ->
                obj(key to name, "in" to group.sumOf { it["in"].asDouble }, "out" to group.sumOf { it["out"].asDouble })
                    .also { extra(group, it) }
            }
            return JsonArray().apply {
                groups.sortedByDescending { it["in"].asDouble + it["out"].asDouble }.take(count).forEach { add(it) }
            }
        }
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }
        samples.forEach { it.addProperty("label", day.format(Date(it["createdAt"].asLong))) }
        return JsonObject().apply {
            add("totalTrafficByProtocol", totals("protocol"))
            add("totalTrafficByService", totals("service"))
            add("totalTrafficByHost", totals("host") { group, total ->
                total.addProperty("total", total["in"].asDouble + total["out"].asDouble)
                total.addProperty("tracker", group.any { it["tracker"].asBoolean })
            })
            add("totalTrafficByCountry", totals("country") { _, total ->
                total.addProperty("traffic", total["in"].asDouble + total["out"].asDouble)
            })
            add("totalTrafficForPeriod", JsonArray().apply { totals("label").sortedBy { it.asJsonObject["label"].asString }.forEach { add(it) } })
        }
    }

    /** Seed items carry an age ("2h", "3d") that becomes their time, counted back from the start. */
    private fun aged(items: JsonElement?): List<JsonObject> = items?.asJsonArray?.map { it.asJsonObject }.orEmpty().onEach {
        val time = now - duration(it.remove("age").asString)
        it.addProperty(if (it.has("hostname")) "lastAccessed" else "createdAt", time)
    }.sortedByDescending { (it["createdAt"] ?: it["lastAccessed"]).asLong }

    private fun byId(seed: JsonObject, key: String, hardwareId: String, type: String) = LinkedHashMap<String, JsonObject>().apply {
        seed[key].asJsonObject[hardwareId]?.asJsonArray?.forEach {
            val attributes = it.asJsonObject
            put(attributes["id"].asString, resource(attributes["id"].asString, type, attributes))
        }
    }

    private fun duration(range: String): Long {
        val unit = when (range.last()) {
            'h' -> 3_600_000L
            'd' -> 86_400_000L
            'w' -> 604_800_000L
            'm' -> 2_592_000_000L
            'y' -> 31_536_000_000L
            else -> throw IllegalArgumentException("Unknown range $range")
        }
        return range.dropLast(1).toLong() * unit
    }

    private fun resource(id: String, type: String, attributes: JsonObject) = obj("id" to id, "type" to type).apply {
        add("attributes", attributes)
    }

    private fun list(items: Collection<JsonObject>) =
        json(200, JsonObject().apply { add("data", JsonArray().apply { items.forEach { add(it) } }) })

    private fun single(item: JsonObject) = json(200, JsonObject().apply { add("data", item) })

    private fun notFound(what: String, id: String?) = error(404, "Not Found", "No $what with id $id.")

    private fun error(status: Int, title: String, detail: String) = json(status, JsonObject().apply {
        add("errors", JsonArray().apply {
            add(obj("id" to UUID.randomUUID().toString(), "status" to status, "code" to status, "title" to title, "detail" to detail))
        })
    })

    private fun json(status: Int, body: JsonObject) = MockResponse().setResponseCode(status)
        .setHeader("Content-Type", "application/json").setBody(body.toString())

    private fun obj(vararg values: Pair<String, Any?>) = Gson().toJsonTree(mapOf(*values)).asJsonObject

    companion object {
        /** The seed state that both stand-ins start from. */
        fun seed(): JsonObject =
            JsonParser.parseReader(CloudStandIn::class.java.getResourceAsStream("seed.json")!!.reader()).asJsonObject
    }
}
