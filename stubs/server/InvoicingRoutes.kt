/*
 * Stub server area: invoicing (the Invoice app's invoices and customers). Invoices are filtered by the
 * query the list sends (q on title, customer or number; client ids and statuses joined by "|"; amount
 * sign; matched; emission_date and total_including_taxes as ">=a,<=b" or one bare value), newest first,
 * paged by the Range header. Customers ("clients") are filtered by q and sorted by name; a new one needs a
 * name (422 otherwise) and gets a new id. Seeds: stubs/data/invoices.json, stubs/data/clients.json (rows
 * carry their company_id), stubs/data/countries.json. Home's "create_client" tip shows while the company has no customer.
 */
package stubserver

import org.json.JSONObject

object InvoicingRoutes {
    fun register(r: Router) {
        HomeRoutes.tile("create_client") { company -> ofCompany("clients", company).isEmpty() }
        r.api("GET", "companies/{company_id}/invoices") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val q = c.query["q"]?.lowercase()
            c.page(ofCompany("invoices", company).filter { invoice ->
                (q.isNullOrEmpty() || listOf("title", "client_name", "number").any { invoice.optString(it).lowercase().contains(q) }) &&
                    oneOf(c.query["client"], invoice.optString("client_id")) && oneOf(c.query["status"], invoice.optString("status")) &&
                    (c.query["has_schedule"] == null || invoice.has("invoice_schedule")) &&
                    (c.query["matched"] == null || c.query["matched"].toBoolean() == (invoice.optJSONArray("bank_transactions")?.length() ?: 0) > 0) &&
                    when (c.query["amount_type"]) {
                        "positive" -> invoice.getDouble("total_including_taxes") >= 0
                        "negative" -> invoice.getDouble("total_including_taxes") < 0
                        else -> true
                    } &&
                    within(c.query["emission_date"], invoice.getString("emission_date")) { it } &&
                    within(c.query["total_including_taxes"], invoice.getString("total_including_taxes")) { it.toDouble() }
            }.sortedByDescending { it.getString("emission_date") }.map { it.public("company_id", "client_id") })
        }
        r.api("GET", "companies/{company_id}/clients") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val q = c.query["q"]?.lowercase()
            c.page(ofCompany("clients", company).filter { q.isNullOrEmpty() || it.getString("name").lowercase().contains(q) }
                .sortedBy { it.getString("name").lowercase() }.map { it.public("company_id") })
        }
        r.api("POST", "companies/{company_id}/clients") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val client = c.json().apply { remove("id") }
            if (client.optString("name").isBlank()) return@api c.error(422, "name_blank")
            client.put("company_id", company.getLong("id")).put("balance_including_taxes", 0).put("archived", false)
                .put("color", "#7D3C98").put("slug", client.getString("name").take(2).uppercase())
            c.ok(StubServer.insert("clients", client).public("company_id"), 201)
        }
        r.api("GET", "countries") { c -> c.ok(org.json.JSONArray(StubServer.rows("countries"))) }
    }

    private fun ofCompany(table: String, company: JSONObject) = StubServer.rows(table).filter { it.optLong("company_id") == company.getLong("id") }

    private fun oneOf(wanted: String?, value: String) = wanted == null || value in wanted.split('|')

    /** [cond] is ">=a,<=b", ">=a", "<=b" or a bare value (equal). */
    private fun <T : Comparable<T>> within(cond: String?, value: String, of: (String) -> T): Boolean =
        cond.isNullOrEmpty() || cond.split(',').all {
            when {
                it.startsWith(">=") -> of(value) >= of(it.drop(2))
                it.startsWith("<=") -> of(value) <= of(it.drop(2))
                else -> of(value).compareTo(of(it)) == 0
            }
        }
}
