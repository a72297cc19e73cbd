/*
 * Stub server area: bank connections and billers. The main API's side (BankService: companies/{id}/bank_connections,
 * the connections' bank accounts, the Budgea token; BillersService: billers, their fields, a company's biller
 * connections, the banks one can connect) and the banking aggregator Budgea under /budgea/ (BudgeaBankService:
 * terms, users/me/terms, users/me/connections, users/me/accounts), whose calls carry a token that
 * companies/{id}/budgea_token hands out for one company; that token is also the code of Budgea's connect webview
 * (/auth/webview/fr/connect: a login form whose post makes the connection and redirects to the app; /reconnect: the
 * same form, whose post clears a connection's error).
 * Tables: "bank_connections" (the backend's rows, company_id, provider_connection_id, bank_accounts inline, the
 * same accounts as the "bank_accounts" rows of those ids), "budgea_connections" (the aggregator's rows,
 * company_id, all_accounts inline), "billers" (fields inline, served apart), "biller_connections" (company_id,
 * the biller inline, the values sent kept in "values"), "banks" (connectors, "popular" kept apart), "budgea_terms"
 * (the latest terms last), "budgea_signed_terms" (company_id, id_terms). The aggregation mandate's signature
 * (users/me/signature, a PNG) is kept as "mandate_signature" on the user; Home's add_ebics_mandate_signature tile
 * asks for it while a member of the company has none.
 */
package stubserver

import org.json.JSONArray
import org.json.JSONObject

/**
 * Serves the bank, aggregator and biller routes over the StubServer tables, tying them together
 * through budgeaTokens, an in-memory map from each token that budgeaToken hands out to its
 * company. The webview posts and most /budgea/ calls find their company there, and an unknown
 * token gets a 401. A connect post adds a budgea_connections row. POST bank_connections then
 * copies the chosen all_accounts entries into new bank_accounts rows and, under the same new ids,
 * into the connection's inline list, and updateAccount patches both copies together. Deleting an
 * aggregator connection also deletes the backend rows that point at it.
 */
object BankRoutes {
    private val budgeaTokens = mutableMapOf<String, Long>()

    fun register(r: Router) {
        r.api("GET", "companies/{company_id}/bank_connections") { c ->
            val company = UserRoutes.company(c) ?: return@api
            c.ok(JSONArray(ofCompany("bank_connections", company.getLong("id")).map { it.public("company_id") }))
        }
        r.api("POST", "companies/{company_id}/bank_connections") { c ->
            val companyId = UserRoutes.company(c)?.getLong("id") ?: return@api
            val post = c.json()
            val data = post.optJSONObject("provider_data") ?: JSONObject()
            val bank = StubServer.rows("banks").firstOrNull { it.getString("uuid") == post.optString("bank_uuid") } ?: return@api c.error(422, "invalid_bank")
            val budgea = ofCompany("budgea_connections", companyId).firstOrNull { it.getLong("id") == data.optLong("connection_id") } ?: return@api c.error(422, "invalid_connection")
            val kept = data.optJSONArray("bank_accounts")?.let { a -> (0 until a.length()).map { a.getLong(it) } }.orEmpty()
            val accounts = inline(budgea, "all_accounts").filter { it.getLong("id") in kept }.map { a ->
                val id = StubServer.newId()
                StubServer.insert("bank_accounts", JSONObject().put("id", id).put("company_id", companyId).put("is_wallet", false).put("name", a.getString("name"))
                    .put("bank_id", bank.getLong("id")).put("bank_logo_url", JSONObject.NULL).put("bank_name", bank.getString("name")).put("balance_amount", a.getDouble("balance"))
                    .put("balance_currency", "EUR").put("authorized_balance", JSONObject.NULL).put("pending_balance", 0.0).put("iban", a.opt("iban")).put("bic", a.opt("bic")))
                JSONObject().put("id", id).put("company_id", companyId).put("external_budgea_id", a.getLong("id")).put("iban", a.opt("iban")).put("disableable", true)
                    .put("name", a.getString("name")).put("type", a.getString("type")).put("enabled", true).put("bic", a.opt("bic")).put("balance_amount", a.getDouble("balance"))
                    .put("balance_date", JSONObject.NULL).put("synchronization_date", JSONObject.NULL).put("bank_name", bank.getString("name")).put("is_wallet", false)
                    .put("authorized_balance", JSONObject.NULL).put("closed", false).put("closurable", true)
            }
            // The aggregator's first synchronisation is taken as done at once: its date is today's.
            val row = StubServer.insert("bank_connections", JSONObject().put("company_id", companyId).put("provider_connection_id", budgea.getLong("id")).put("deletable", true)
                .put("closed", false).put("third_party", JSONObject().put("id", StubServer.newId()).put("label", bank.getString("name")))
                .put("last_push_date", java.time.LocalDate.now().toString()).put("status", JSONObject.NULL).put("previous_status", JSONObject.NULL).put("status_updated_at", JSONObject.NULL)
                .put("bank", bank.public("popular", "fields")).put("bank_accounts", JSONArray(accounts)))
            c.ok(row.public("company_id"), 201)
        }
        r.api("GET", "companies/{company_id}/budgea_bank_connections/{budgea_bank_connections_id}/synchronization_date") { c ->
            val companyId = UserRoutes.company(c)?.getLong("id") ?: return@api
            val row = ofCompany("bank_connections", companyId).firstOrNull { it.optLong("provider_connection_id") == c.long("budgea_bank_connections_id") }
            if (row == null || row.isNull("last_push_date")) c.notFound() else c.ok(JSONObject.quote(row.getString("last_push_date")))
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
        r.api("GET", "companies/{company_id}/bank_connections/{connection_id}") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val row = ofCompany("bank_connections", company.getLong("id")).firstOrNull { it.getLong("id") == c.long("connection_id") }
            if (row == null) c.notFound() else c.ok(row.public("company_id"))
        }
        r.api("PATCH", "companies/{company_id}/bank_accounts/{bank_account_id}") { c ->
            val patch = c.json()
            if (!patch.isNull("iban")) {
                val iban = patch.getString("iban").replace(" ", "").uppercase()
                if (!Regex("[A-Z]{2}[0-9]{2}[A-Z0-9]{11,30}").matches(iban)) return@api c.error(422, "invalid_iban")
                patch.put("iban", iban)
            }
            if (patch.has("name") && patch.optString("name").isBlank()) return@api c.error(422, "invalid_name")
            updateAccount(c, patch)
        }
        r.api("POST", "companies/{company_id}/bank_accounts/{bank_account_id}/activations") { c ->
            updateAccount(c, JSONObject().put("enabled", c.json().getBoolean("enabled")))
        }
        r.api("POST", "companies/{company_id}/bank_accounts/{bank_account_id}/closures") { c ->
            updateAccount(c, JSONObject().put("closed", c.json().getBoolean("closed")))
        }
        r.on("GET", "/budgea/users/me/connections/{connection_id}") { c ->
            val companyId = budgeaCompany(c) ?: return@on
            val row = ofCompany("budgea_connections", companyId).firstOrNull { it.getLong("id") == c.long("connection_id") }
            if (row == null) c.notFound() else c.ok(row.public("company_id"))
        }
        r.on("PUT", "/budgea/users/me/accounts/{bank_accounts_ids}") { c ->
            val companyId = budgeaCompany(c) ?: return@on
            val ids = c.params.getValue("bank_accounts_ids").split(",").map { it.toLong() }
            val accounts = ofCompany("budgea_connections", companyId).flatMap { inline(it, "all_accounts") }.filter { it.getLong("id") in ids }
            if (accounts.size != ids.size) return@on c.notFound()
            accounts.forEach { it.put("disabled", if (c.json().optBoolean("disabled", true)) "2026-01-01 00:00:00" else JSONObject.NULL) }
            c.noContent()
        }
        r.api("GET", "banks") { c -> c.ok(JSONArray(StubServer.rows("banks").filter { "popular" !in c.query || it.optBoolean("popular") }.map { it.public("popular") })) }
        r.on("GET", "/budgea/terms") { c ->
            val terms = StubServer.rows("budgea_terms").last()
            c.ok(JSONObject().put("content", terms.getString("content")).put("terms", terms.public("content")))
        }
        r.on("GET", "/budgea/users/me/terms") { c ->
            val companyId = budgeaCompany(c) ?: return@on
            c.ok(JSONObject().put("to_sign", signedTerms(companyId) != StubServer.rows("budgea_terms").last().getLong("id")))
        }
        r.on("POST", "/budgea/users/me/terms") { c ->
            val companyId = budgeaCompany(c) ?: return@on
            val id = c.json().optLong("id_terms")
            if (StubServer.find("budgea_terms", id) == null) return@on c.error(400, "unknownTerms")
            StubServer.insert("budgea_signed_terms", JSONObject().put("company_id", companyId).put("id_terms", id))
            c.noContent()
        }
        for (page in listOf("connect", "reconnect")) r.on("GET", "/auth/webview/fr/$page") { c ->
            val fields = listOf("client_id", "redirect_uri", "code", "connector_ids", "connection_id").joinToString("") { "<input type=\"hidden\" name=\"$it\" value=\"${c.query[it].orEmpty()}\">" }
            c.send(200, "<form method=\"post\" action=\"/auth/webview/fr/$page\">$fields<input name=\"email\"><input name=\"password\" type=\"password\"></form>", "text/html; charset=utf-8")
        }
        r.on("POST", "/auth/webview/fr/reconnect") { c ->
            val form = c.fields()
            val redirect = form["redirect_uri"].orEmpty()
            val companyId = budgeaTokens[form["code"]] ?: return@on c.error(401, "invalidToken")
            val row = ofCompany("budgea_connections", companyId).firstOrNull { it.getLong("id") == form["connection_id"]?.toLongOrNull() }
                ?: return@on c.redirect("$redirect?error=invalid_connection")
            if (form["email"].isNullOrBlank() || form["password"].isNullOrBlank()) return@on c.redirect("$redirect?error=wrongpass&error_description=Identifiants+manquants")
            row.put("error", JSONObject.NULL).put("error_description", JSONObject.NULL)
            c.redirect("$redirect?connection_id=${row.getLong("id")}")
        }
        r.on("POST", "/auth/webview/fr/connect") { c ->
            val form = c.fields()
            val redirect = form["redirect_uri"].orEmpty()
            val companyId = budgeaTokens[form["code"]] ?: return@on c.error(401, "invalidToken")
            val bank = form["connector_ids"]?.toLongOrNull()?.let { StubServer.find("banks", it) } ?: return@on c.redirect("$redirect?error=invalid_connector")
            if (form["email"].isNullOrBlank() || form["password"].isNullOrBlank()) return@on c.redirect("$redirect?error=wrongpass&error_description=Identifiants+manquants")
            // The stub's webview accepts any non-blank email and password and gives each new
            // connection one fixed checking account with a 1500.0 balance and no IBAN. A real
            // aggregator instead logs in to the bank and reads its actual accounts.
            val account = JSONObject().put("id", StubServer.newId()).put("original_name", "Compte courant").put("name", "Compte courant").put("balance", 1500.0)
                .put("currency", JSONObject.NULL).put("bic", JSONObject.NULL).put("type", "checking").put("last_update", JSONObject.NULL).put("disabled", JSONObject.NULL)
                .put("iban", JSONObject.NULL).put("deleted", JSONObject.NULL)
            val row = StubServer.insert("budgea_connections", JSONObject().put("company_id", companyId).put("active", true).put("error", JSONObject.NULL)
                .put("error_description", JSONObject.NULL).put("fields", JSONObject.NULL).put("connector", JSONObject().put("id", bank.getLong("id")).put("uuid", bank.getString("uuid"))
                    .put("name", bank.getString("name")).put("slug", bank.getString("sigle")).put("capabilities", bank.getJSONArray("capabilities")))
                .put("all_accounts", JSONArray().put(account)))
            c.redirect("$redirect?connection_id=${row.getLong("id")}")
        }
        HomeRoutes.tile("add_ebics_mandate_signature") { company ->
            company.optJSONArray("users")?.let { a -> (0 until a.length()).any { StubServer.find("users", a.getJSONObject(it).getLong("user_id"))?.has("mandate_signature") == false } }
        }
        r.api("POST", "users/me/signature") { c ->
            val user = UserRoutes.me(c) ?: return@api
            if (!c.body.contains("filename=\"signature.png\"") || !c.body.contains("PNG")) return@api c.error(422, "invalid_signature")
            user.put("mandate_signature", c.body.length).put("has_signature", true)
            c.noContent()
        }
        registerBillers(r)
    }

    /** The id of the latest terms [companyId] signed, or null. */
    private fun signedTerms(companyId: Long): Long? = StubServer.rows("budgea_signed_terms").lastOrNull { it.getLong("company_id") == companyId }?.getLong("id_terms")

    private fun registerBillers(r: Router) {
        r.api("GET", "billers") { c -> c.ok(JSONArray(StubServer.rows("billers").map { it.public("fields") })) }
        r.api("GET", "billers/{biller_id}/fields") { c ->
            val biller = StubServer.find("billers", c.long("biller_id")) ?: return@api c.notFound()
            c.ok(biller.optJSONArray("fields") ?: JSONArray())
        }
        r.api("GET", "companies/{company_id}/billers/all/connections") { c ->
            val company = UserRoutes.company(c) ?: return@api
            c.ok(JSONArray(ofCompany("biller_connections", company.getLong("id")).map { it.public("company_id", "values") }))
        }
        r.api("POST", "companies/{company_id}/billers/{biller_id}/connections") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val biller = StubServer.find("billers", c.long("biller_id")) ?: return@api c.notFound()
            val values = billerValues(c, biller) ?: return@api
            val row = StubServer.insert("biller_connections", JSONObject().put("company_id", company.getLong("id")).put("name", biller.getString("name"))
                .put("status", "pending").put("synchronization_date", JSONObject.NULL).put("biller", biller.public("fields")).put("values", values))
            c.ok(row.public("company_id", "values"), 201)
        }
        r.api("PATCH", "companies/{company_id}/billers/{biller_id}/connections/{connection_id}") { c ->
            val row = billerConnection(c) ?: return@api
            val values = billerValues(c, StubServer.find("billers", c.long("biller_id"))!!) ?: return@api
            c.ok(row.put("values", values).put("status", "pending").public("company_id", "values"))
        }
        r.api("DELETE", "companies/{company_id}/billers/{biller_id}/connections/{connection_id}") { c ->
            val row = billerConnection(c) ?: return@api
            StubServer.delete("biller_connections", row.getLong("id"))
            c.noContent()
        }
    }

    private fun billerConnection(c: Call): JSONObject? {
        val company = UserRoutes.company(c) ?: return null
        return ofCompany("biller_connections", company.getLong("id"))
            .firstOrNull { it.getLong("id") == c.long("connection_id") && it.getJSONObject("biller").getLong("id") == c.long("biller_id") }
            ?: run { c.notFound(); null }
    }

    /** The sent fields by name, checked against the biller's fields (required, regex); else 422 and null. */
    private fun billerValues(c: Call, biller: JSONObject): JSONObject? {
        val sent = c.json().optJSONArray("fields") ?: JSONArray()
        val values = JSONObject().apply { for (i in 0 until sent.length()) sent.getJSONObject(i).let { put(it.getString("name"), it.getString("value")) } }
        val fields = biller.optJSONArray("fields") ?: JSONArray()
        for (i in 0 until fields.length()) {
            val field = fields.getJSONObject(i)
            val value = values.optString(field.getString("name"))
            val regex = field.opt("regex") as? String
            if ((field.optBoolean("required") && value.isBlank()) || (value.isNotEmpty() && regex != null && !Regex(regex).matches(value))) {
                c.error(422, "invalid_${field.getString("name")}", "Le champ « ${field.optString("label")} » n'est pas valide.")
                return null
            }
        }
        return values
    }

    /** Patches the account [patch] names, in the "bank_accounts" table and in its connection's inline list. */
    private fun updateAccount(c: Call, patch: JSONObject) {
        val company = UserRoutes.company(c) ?: return
        val id = c.long("bank_account_id")
        val rows = ofCompany("bank_accounts", company.getLong("id")).filter { it.getLong("id") == id } +
            ofCompany("bank_connections", company.getLong("id")).flatMap { inline(it, "bank_accounts") }.filter { it.getLong("id") == id }
        if (rows.isEmpty()) return c.notFound()
        rows.forEach { it.merge(patch) }
        c.noContent()
    }

    private fun inline(row: JSONObject, key: String): List<JSONObject> =
        row.optJSONArray(key)?.let { a -> (0 until a.length()).map { a.getJSONObject(it) } }.orEmpty()

    /** A new Budgea token for one company (served by UserRoutes' companies/{id}/budgea_token). */
    fun budgeaToken(companyId: Long): String = "budgea-${StubServer.newId()}".also { budgeaTokens[it] = companyId }

    private fun ofCompany(table: String, companyId: Long) = StubServer.rows(table).filter { it.optLong("company_id") == companyId }

    /** The company whose token the call carries; else 401, which makes the app fetch a token. */
    private fun budgeaCompany(c: Call): Long? =
        budgeaTokens[c.header("Authorization")?.removePrefix("Bearer ")] ?: run { c.error(401, "invalidToken"); null }
}
