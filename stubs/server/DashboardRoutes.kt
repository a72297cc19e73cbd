/*
 * Stub server area: Dashboards (DashboardsService). The company's dashboard blocks (table "dashboard_blocks":
 * id, company_id, type, options) and each block with its data computed from the company's bank transactions:
 * "in_out_gauge" sums the money in and out over the options' last number_of_months months up to the
 * company's newest transaction, and gives an indicator from -5 (all out) to 5 (all in). Also the estimated VAT
 * returns (table "vat_declarations": company_id, period_year, period_month, vat_collected, vat_deductible,
 * vat_reportable, taxes, due_before, status): one month's return (total due = collected - deductible -
 * reportable + taxes; a month without one owes nothing), the client's validation of a return the accountant
 * asked to validate and its cancelling, and the Home tile that asks for that validation.
 */
package stubserver

import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal
import java.time.LocalDate
import kotlin.math.roundToInt

object DashboardRoutes {
    fun register(r: Router) {
        HomeRoutes.tile("has_estimated_vat_validation_requested") { company ->
            declarations(company).firstOrNull { it.getString("status") == "client_validation_requested" }?.let {
                JSONObject().put("vat_declaration_id", it.getLong("id")).put("period_year", it.getInt("period_year")).put("period_month", it.getInt("period_month"))
            } ?: JSONObject.NULL
        }
        r.api("GET", "companies/{company_id}/dashboard_blocks") { c ->
            val company = UserRoutes.company(c) ?: return@api
            c.ok(JSONArray(blocks(company).map { JSONObject().put("id", it.getLong("id")).put("type", it.getString("type")) }))
        }
        r.api("GET", "companies/{company_id}/dashboard_blocks/{dashboard_id}") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val block = blocks(company).firstOrNull { it.getLong("id") == c.long("dashboard_id") } ?: return@api c.notFound()
            c.ok(block.public("company_id").apply { if (getString("type") == "in_out_gauge") put("data", gauge(company, this)) })
        }
        r.api("GET", "companies/{company_id}/estimated_vat") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val month = c.query["month"]?.toIntOrNull() ?: return@api c.error(422, "month_missing")
            val year = c.query["year"]?.toIntOrNull() ?: return@api c.error(422, "year_missing")
            val row = declarations(company).firstOrNull { it.getInt("period_month") == month && it.getInt("period_year") == year }
                ?: JSONObject("{\"vat_collected\": 0, \"vat_deductible\": 0, \"vat_reportable\": 0, \"taxes\": 0, \"status\": \"none\"}")
            val due = listOf("vat_collected", "vat_deductible", "vat_reportable", "taxes").map { BigDecimal(row.get(it).toString()) }
            c.ok(row.public("company_id", "period_year", "period_month").put("total_due", due[0] - due[1] - due[2] + due[3]))
        }
        for ((action, from, to) in listOf(
            Triple("validate", "client_validation_requested", "pending_validation"),
            Triple("cancel", "pending_validation", "client_validation_requested"),
        )) r.api("POST", "companies/{company_id}/estimated_vat/{vat_declaration_id}/$action") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val row = declarations(company).firstOrNull { it.getLong("id") == c.long("vat_declaration_id") } ?: return@api c.notFound()
            if (row.getString("status") != from) return@api c.error(422, "vat_declaration_not_${from}", "Cette déclaration de TVA a changé d'état entre-temps.")
            row.put("status", to)
            c.noContent()
        }
    }

    private fun declarations(company: JSONObject) = StubServer.rows("vat_declarations").filter { it.optLong("company_id") == company.getLong("id") }

    private fun blocks(company: JSONObject) = StubServer.rows("dashboard_blocks").filter { it.optLong("company_id") == company.getLong("id") }

    private fun gauge(company: JSONObject, block: JSONObject): JSONObject {
        val rows = StubServer.rows("bank_transactions").filter { it.optLong("company_id") == company.getLong("id") }
        val months = block.optJSONObject("options")?.optJSONObject("period")?.optJSONObject("values")?.optLong("number_of_months", 1) ?: 1
        val end = rows.maxOfOrNull { LocalDate.parse(it.getString("realization_date")) } ?: LocalDate.now()
        val amounts = rows.filter { LocalDate.parse(it.getString("realization_date")) > end.minusMonths(months) }
            .map { BigDecimal(it.get("amount").toString()) }
        val moneyIn = amounts.filter { it.signum() > 0 }.fold(BigDecimal.ZERO, BigDecimal::add)
        val moneyOut = amounts.filter { it.signum() < 0 }.fold(BigDecimal.ZERO, BigDecimal::add).negate()
        val total = moneyIn + moneyOut
        val indicator = if (total.signum() == 0) 0 else (5 * (moneyIn - moneyOut).toDouble() / total.toDouble()).roundToInt()
        return JSONObject().put("in", moneyIn).put("out", moneyOut).put("indicator", indicator)
    }
}
