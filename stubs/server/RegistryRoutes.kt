/*
 * Stub server area: cash registries (RegistriesService), the receipts an individual company books when an invoice is
 * paid. The payment methods come from stubs/data/registry_operation_types.json. An invoice proposes one registry per
 * invoicing category of its lines (amount including taxes, labelled with its customer); a posted registry needs an
 * invoice of the company, a date and a payment method (422 otherwise) and is kept in the table "registries".
 */
package stubserver

import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal
import java.math.RoundingMode

object RegistryRoutes {
    fun register(r: Router) {
        r.api("GET", "operation_types/registries") { c -> c.ok(JSONArray(StubServer.rows("registry_operation_types"))) }
        r.api("GET", "companies/{company_id}/invoices/{invoice_id}/registries") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val invoice = invoice(company, c.long("invoice_id")) ?: return@api c.notFound()
            val lines = invoice.optJSONArray("lines").let { a -> (0 until (a?.length() ?: 0)).map { a!!.getJSONObject(it) } }
            c.ok(JSONArray(lines.groupBy { it.optString("invoicing_category_type", "benefit") }.map { (category, ofCategory) ->
                val amount = ofCategory.sumOf { line ->
                    BigDecimal(line.optDouble("line_amount", 0.0)) * (BigDecimal.ONE + BigDecimal(line.getJSONObject("vat_type").getJSONArray("vat_rates").getJSONObject(0).getDouble("rate")))
                }.setScale(2, RoundingMode.HALF_UP)
                JSONObject().put("company", JSONObject().put("id", invoice.getLong("company_id"))).put("invoice_id", invoice.getLong("id"))
                    .put("label", JSONObject().put("id", invoice.getLong("client_id")).put("label", invoice.getString("client_name")))
                    .put("amount", amount).put("registry_type", category)
            }))
        }
        r.api("POST", "companies/{company_id}/registries") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val registry = c.json().put("company_id", company.getLong("id"))
            if (invoice(company, registry.optLong("invoice_id")) == null || registry.isNull("date") || registry.isNull("operation_type")) return@api c.error(422, "registry_incomplete")
            c.ok(StubServer.insert("registries", registry).public("company_id"), 201)
        }
    }

    private fun invoice(company: JSONObject, id: Long) = StubServer.find("invoices", id)?.takeIf { it.optLong("company_id") == company.getLong("id") }
}
