/*
 * Stub server area: the company's favourite travel addresses (AddressService). Table "travel_bookmark_addresses"
 * (company_id, address {street, postal_code, city, country}, address_company_name): listed, added with a new id
 * (an address without street or city is refused), removed.
 */
package stubserver

import org.json.JSONArray

object AddressRoutes {
    private const val BASE = "companies/{company_id}/travel_bookmark_addresses"

    fun register(r: Router) {
        r.api("GET", BASE) { c ->
            val company = UserRoutes.company(c) ?: return@api
            c.ok(org.json.JSONObject().put("travel_bookmark_addresses", JSONArray(rows(company.getLong("id")).map { it.public("company_id") })))
        }
        r.api("POST", BASE) { c ->
            val company = UserRoutes.company(c) ?: return@api
            val row = c.json().apply { remove("id") }
            val address = row.optJSONObject("address")
            if (address == null || address.optString("street").isBlank() || address.optString("city").isBlank()) return@api c.error(422, "invalid_address")
            c.ok(StubServer.insert("travel_bookmark_addresses", row.put("company_id", company.getLong("id"))).let { it.public("company_id").put("id", it.get("id").toString()) }, 201)
        }
        r.api("DELETE", "$BASE/{bookmark_address_id}") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val row = rows(company.getLong("id")).firstOrNull { it.get("id").toString() == c.params["bookmark_address_id"] } ?: return@api c.notFound()
            StubServer.delete("travel_bookmark_addresses", row.getLong("id"))
            c.noContent()
        }
    }

    private fun rows(companyId: Long) = StubServer.rows("travel_bookmark_addresses").filter { it.optLong("company_id") == companyId }
}
