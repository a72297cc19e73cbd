/*
 * Stub server area: Home (HomeService). The company tiles endpoint (GET companies/{id}/tiles?keys=a,b answers
 * an object with just those keys; DELETE hides tips, POST tiles/restore shows them again): a key's value comes
 * from a provider registered with [tile] (other areas add theirs) or else from the company's "tiles" seed
 * object. Also share messages, travels, vehicles, accounting period, promotion codes, business access
 * requests, salaries, and the Google Maps distance matrix under /maps/ (great-circle distance between the
 * seeded "places"). Tables: "bank_accounts", "travels", "vehicles", "share_messages", "places",
 * "promotion_codes", "salaries"; per company: tiles, hidden_tiles, pending_business_access_requests, accounting_period.
 */
package stubserver

import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

object HomeRoutes {
    private val tiles = mutableMapOf<String, (JSONObject) -> Any?>()

    /** Makes the tile [key] computed from the company's row by [value]. */
    fun tile(key: String, value: (company: JSONObject) -> Any?) {
        tiles[key] = value
    }

    fun register(r: Router) {
        tile("bank_accounts") { company -> JSONArray(accounts(company).map { it.public("company_id", "iban", "bic") }) }
        tile("pending_business_access_requests") { it.optJSONArray("pending_business_access_requests") ?: JSONArray() }
        tile("pending_salary") { company ->
            StubServer.rows("salaries").firstOrNull { it.optLong("company_id") == company.getLong("id") && it.optString("status") == "pending" }
                ?.public("company_id", "status") ?: JSONObject.NULL
        }
        tile("add_siret") { it.optString("siret").isEmpty() }

        r.api("GET", "companies/{company_id}/tiles") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val hidden = company.optJSONArray("hidden_tiles")?.let { a -> (0 until a.length()).map { a.getString(it) } }.orEmpty()
            val seed = company.optJSONObject("tiles") ?: JSONObject()
            val answer = JSONObject()
            c.query["keys"].orEmpty().split(',').filter { it.isNotEmpty() }.forEach { key ->
                val value = tiles[key]?.invoke(company) ?: seed.opt(key)
                if (value != null) answer.put(key, if (key in hidden && value is Boolean) false else value)
            }
            c.ok(answer)
        }
        r.api("DELETE", "companies/{company_id}/tiles") { c -> hide(c, true) }
        r.api("POST", "companies/{company_id}/tiles/restore") { c -> hide(c, false) }
        r.api("GET", "share_messages/random") { c ->
            UserRoutes.me(c) ?: return@api
            val messages = StubServer.rows("share_messages")
            if (messages.isEmpty()) c.notFound() else c.ok(messages.random())
        }
        r.api("GET", "companies/{company_id}/vehicles") { c ->
            val company = UserRoutes.company(c) ?: return@api
            c.ok(JSONArray(ofCompany("vehicles", company).map { it.public("company_id") }))
        }
        r.api("GET", "companies/{company_id}/accounting_period/current") { c ->
            UserRoutes.company(c)?.let { c.ok(it.optJSONObject("accounting_period") ?: return@api c.notFound()) }
        }
        r.api("POST", "companies/{company_id}/travels") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val travel = c.json().apply { remove("id") }.put("company_id", company.getLong("id")).put("locked", false)
            c.ok(StubServer.insert("travels", priced(travel)).public("company_id"), 201)
        }
        r.api("PUT", "companies/{company_id}/travels/{travel_id}") { c ->
            val travel = travel(c) ?: return@api
            if (travel.optBoolean("locked")) return@api c.error(422, "travel_locked")
            c.ok(priced(travel.merge(c.json().apply { remove("id"); remove("company_id") })).public("company_id"))
        }
        r.api("DELETE", "companies/{company_id}/travels/{travel_id}") { c ->
            val travel = travel(c) ?: return@api
            StubServer.delete("travels", travel.getLong("id"))
            c.noContent()
        }
        r.api("POST", "wallet/companies/{company_id}/promo") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val code = StubServer.rows("promotion_codes").firstOrNull { it.optString("code").equals(c.json().optString("code"), true) }
                ?: return@api c.error(422, "invalid_promo_code")
            if (code.optLong("used_by_company", 0) != 0L) return@api c.error(422, "promo_code_already_used")
            code.put("used_by_company", company.getLong("id"))
            company.optJSONObject("tiles")?.put("can_add_promo_code", false)
            c.noContent()
        }
        r.api("PATCH", "companies/{company_id}/business_access_requests/{business_access_request_id}") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val pending = company.optJSONArray("pending_business_access_requests") ?: return@api c.notFound()
            val index = (0 until pending.length()).firstOrNull { pending.getJSONObject(it).getLong("id") == c.long("business_access_request_id") }
                ?: return@api c.notFound()
            val request = pending.getJSONObject(index)
            pending.remove(index)
            StubServer.insert("business_access_requests", request.put("company_id", company.getLong("id")).put("status", c.json().optString("status")))
            c.noContent()
        }
        r.api("POST", "companies/{company_id}/salaries/{salary_id}/reject") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val salary = StubServer.find("salaries", c.long("salary_id"))?.takeIf { it.optLong("company_id") == company.getLong("id") }
                ?: return@api c.notFound()
            salary.put("status", "rejected")
            c.noContent()
        }
        // Unlike the Google Maps Distance Matrix API, this route needs no API key, ignores every
        // query parameter except origins and destinations, and answers without origin_addresses,
        // destination_addresses or any duration. Each address is matched only against the seeded
        // "places" by name, either way round and ignoring case. An address that matches no place
        // gives an element with status NOT_FOUND, and an empty origins or destinations parameter
        // still counts as one address.
        r.on("GET", "/maps/distancematrix/json") { c ->
            val origins = c.query["origins"].orEmpty().split('|')
            val destinations = c.query["destinations"].orEmpty().split('|')
            c.ok(JSONObject().put("status", "OK").put("rows", JSONArray(origins.map { o ->
                JSONObject().put("elements", JSONArray(destinations.map { d ->
                    val meters = distance(place(o), place(d))
                    // The text is whole kilometres rounded down (1,999 m gives "1 km"), while the
                    // real service writes its own formatted distance string.
                    if (meters == null) JSONObject().put("status", "NOT_FOUND")
                    else JSONObject().put("status", "OK").put("distance", JSONObject().put("value", meters).put("text", "${meters / 1000} km"))
                }))
            })))
        }
    }

    /** The company's bank accounts (rows of "bank_accounts" with its company_id). */
    fun accounts(company: JSONObject) = ofCompany("bank_accounts", company)

    private fun ofCompany(table: String, company: JSONObject) = StubServer.rows(table).filter { it.optLong("company_id") == company.getLong("id") }

    private fun hide(c: Call, hidden: Boolean) {
        val company = UserRoutes.company(c) ?: return
        val keys = c.jsonArray().let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("key") } }
        val now = company.optJSONArray("hidden_tiles")?.let { a -> (0 until a.length()).map { a.getString(it) } }.orEmpty()
        company.put("hidden_tiles", JSONArray(if (hidden) (now + keys).distinct() else now - keys.toSet()))
        c.noContent()
    }

    private fun travel(c: Call): JSONObject? {
        val company = UserRoutes.company(c) ?: return null
        return StubServer.find("travels", c.long("travel_id"))?.takeIf { it.optLong("company_id") == company.getLong("id") }
            ?: run { c.notFound(); null }
    }

    /** Sets the travel's estimated amount from its distance (a round trip's counts the way back) and vehicle's rate per km. */
    private fun priced(travel: JSONObject): JSONObject {
        val vehicle = StubServer.find("vehicles", travel.optLong("vehicle_id", travel.optJSONObject("vehicle")?.optLong("id") ?: 0))
        val km = travel.optDouble("distance", 0.0)
        return travel.put("estimated_amount", Math.round(km * (vehicle?.optDouble("rate_per_km") ?: 0.0) * 100) / 100.0)
    }

    private fun place(address: String): JSONObject? =
        StubServer.rows("places").firstOrNull { address.contains(it.getString("name"), true) || it.getString("name").contains(address, true) }

    private fun distance(a: JSONObject?, b: JSONObject?): Long? {
        if (a == null || b == null) return null
        val (la1, lo1, la2, lo2) = listOf(a.getDouble("lat"), a.getDouble("lng"), b.getDouble("lat"), b.getDouble("lng")).map(Math::toRadians)
        val h = sin((la2 - la1) / 2).pow(2) + cos(la1) * cos(la2) * sin((lo2 - lo1) / 2).pow(2)
        // Haversine great-circle distance on a sphere of radius 6,371,000 m, rounded to whole
        // metres. The real Distance Matrix API measures along the route travelled, so its values
        // differ from these.
        return Math.round(2 * 6_371_000 * asin(sqrt(h)))
    }
}
