/*
 * Stub server area: the invoicing settings that InvoicingRoutes does not serve. The e-mail texts, payment condition and
 * validity of a country are replaced by PUT (stubs/data/invoicing_translations.json, one row per company and country);
 * units (stubs/data/invoicing_units.json) are filtered by q on their code or French names and marked or unmarked as
 * favourites; the quotations are counted by status. Resetting the invoicing deletes the company's invoices (credit notes
 * included) and quotations, and their numbering starts again at 1.
 */
package stubserver

import org.json.JSONArray
import org.json.JSONObject

object InvoicingSettingsRoutes {
    fun register(r: Router) {
        r.api("PUT", "companies/{company_id}/invoicing_translations") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val body = c.json().apply { remove("id") }
            val country = body.optJSONObject("country")?.optLong("id") ?: return@api c.error(422, "country_blank")
            ofCompany("invoicing_translations", company).firstOrNull { it.getJSONObject("country").getLong("id") == country }
                ?.let { c.ok(it.merge(body).public("company_id")) } ?: c.notFound()
        }
        r.api("GET", "companies/{company_id}/invoicing_units") { c ->
            UserRoutes.company(c) ?: return@api
            val q = c.query["q"]?.lowercase()
            c.ok(JSONArray(StubServer.rows("invoicing_units").filter { unit ->
                q.isNullOrEmpty() || unit.getString("code").lowercase().contains(q) || unit.getJSONArray("translations").let { t ->
                    (0 until t.length()).any { i -> listOf("singular", "plurals").any { t.getJSONObject(i).optString(it).lowercase().contains(q) } }
                }
            }))
        }
        listOf("POST" to true, "DELETE" to false).forEach { (method, favorite) ->
            r.api(method, "companies/{company_id}/invoicing_units/{unit_id}/favorite") { c ->
                UserRoutes.company(c) ?: return@api
                StubServer.rows("invoicing_units").firstOrNull { it.getLong("id") == c.long("unit_id") }
                    ?.let { it.put("favorite", favorite); c.noContent() } ?: c.notFound()
            }
        }
        r.api("DELETE", "companies/{company_id}/invoicing") { c ->
            val company = UserRoutes.company(c) ?: return@api
            listOf("invoices", "quotations").forEach { t -> ofCompany(t, company).forEach { StubServer.delete(t, it.getLong("id")) } }
            ofCompany("invoicing_configs", company).forEach { it.put("invoice_first_number", 1).put("quotation_first_number", 1) }
            c.noContent()
        }
        r.api("GET", "companies/{company_id}/quotations_counters") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val statuses = ofCompany("quotations", company).map { it.getString("status") }
            c.ok(JSONObject().put("total", statuses.size).also { o -> listOf("accepted", "cancelled", "refused", "saved").forEach { s -> o.put(s, statuses.count { it == s }) } })
        }
    }

    private fun ofCompany(table: String, company: JSONObject) = StubServer.rows(table).filter { it.optLong("company_id") == company.getLong("id") }
}
