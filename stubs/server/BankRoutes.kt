/*
 * Stub server area: bank connections. The main API's side (BankService: companies/{id}/bank_connections, the
 * Budgea token) and the banking aggregator Budgea under /budgea/ (BudgeaBankService: users/me/connections),
 * whose calls carry a token that companies/{id}/budgea_token hands out for one company.
 * Tables: "bank_connections" (the backend's rows, company_id, provider_connection_id, bank_accounts inline),
 * "budgea_connections" (the aggregator's rows, company_id, all_accounts inline).
 */
package stubserver

import org.json.JSONArray
import org.json.JSONObject

object BankRoutes {
    private val budgeaTokens = mutableMapOf<String, Long>()

    fun register(r: Router) {
        r.api("GET", "companies/{company_id}/budgea_token") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val token = "budgea-${StubServer.newId()}"
            budgeaTokens[token] = company.getLong("id")
            c.ok(JSONObject().put("token", token))
        }
        r.api("GET", "companies/{company_id}/bank_connections") { c ->
            val company = UserRoutes.company(c) ?: return@api
            c.ok(JSONArray(ofCompany("bank_connections", company.getLong("id")).map { it.public("company_id") }))
        }
        r.on("GET", "/budgea/users/me/connections") { c ->
            val companyId = budgeaCompany(c) ?: return@on
            c.ok(JSONObject().put("connections", JSONArray(ofCompany("budgea_connections", companyId).map { it.public("company_id") })))
        }
        r.on("DELETE", "/budgea/users/me/connections/{connection_id}") { c ->
            val companyId = budgeaCompany(c) ?: return@on
            val id = c.long("connection_id")
            if (ofCompany("budgea_connections", companyId).none { it.getLong("id") == id }) return@on c.notFound()
            StubServer.delete("budgea_connections", id)
            // The backend follows the aggregator: its row of that connection goes too.
            ofCompany("bank_connections", companyId).filter { it.optLong("provider_connection_id") == id }
                .forEach { StubServer.delete("bank_connections", it.getLong("id")) }
            c.noContent()
        }
    }

    private fun ofCompany(table: String, companyId: Long) = StubServer.rows(table).filter { it.optLong("company_id") == companyId }

    /** The company whose token the call carries; else 401, which makes the app fetch a token. */
    private fun budgeaCompany(c: Call): Long? =
        budgeaTokens[c.header("Authorization")?.removePrefix("Bearer ")] ?: run { c.error(401, "invalidToken"); null }
}
