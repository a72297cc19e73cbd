/*
 * Stub server area: the start flow's main-API endpoints (UserService, devices, budgea token): the logged-in
 * user (users/me, from the bearer token), companies and the user's rights in them (permissions, app config,
 * business units, subscription manager), legal informations and their acceptance (FATCA too: its answers kept on
 * the company, with the onboarding data that the FATCA screen reads), push devices.
 * Tables: "users" (password and token claims stay on the server), "companies" (per-company sub-objects:
 * users[] with company_role and permission_attributes, app_config, business_units, subscriptions,
 * features, contracts, offers), "devices"; the company's logos ("company_logos", the file kept in Base64), the RCS
 * registries ("company_registries") and the APE codes and legal forms (the "ape_codes" and "legal_forms" rows of "remediation_lists")
 * that its edit screens list; the legal categories' map and the company register's search (Pappers, under /pappers/:
 * the companies whose name holds q, or whose SIREN or SIRET is q) that the new customer's company search uses.
 */
package stubserver

import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

object UserRoutes {
    private val HIDDEN = arrayOf("password", "mfa_enabled", "email_verified", "must_renew_password", "legal_informations")
    /** The legal categories' codes, as the company register gives them, and their legal forms. */
    private val LEGAL_CATEGORIES = mapOf("5499" to "SARL", "5710" to "SAS", "1000" to "EI")
    private val COMPANY_HIDDEN = arrayOf("users", "app_config", "business_units", "subscriptions", "features", "contracts",
        "offers", "tiles", "hidden_tiles")

    fun register(r: Router) {
        r.api("GET", "users/me") { c -> me(c)?.let { c.ok(userJson(it, c.header("Accept").orEmpty().contains("v2"))) } }
        r.api("PATCH", "users/me") { c ->
            val user = me(c) ?: return@api
            val patch = c.json()
            HIDDEN.forEach { patch.remove(it) }
            listOf("id", "active_company_object", "roles", "created_at").forEach { patch.remove(it) }
            c.ok(userJson(user.merge(patch), true))
        }
        r.api("PATCH", "users/me/ask_delete") { c -> me(c)?.let { it.put("deletion_requested", true); c.noContent() } }
        r.api("POST", "users/me/update_password") { c ->
            val user = me(c) ?: return@api
            // The app sends the new password Base64-encoded.
            user.put("password", String(java.util.Base64.getMimeDecoder().decode(c.json().getString("password")))).put("must_renew_password", "none")
            c.noContent()
        }
        r.api("GET", "users/me/legal_informations") { c -> me(c)?.let { c.ok(legal(it)) } }
        for ((path, key) in listOf("users/me/terms_of_service/validate" to "terms_of_service_status",
            "wallet/users/me/terms_of_service/validate" to "wallet_terms_of_service_status",
            "users/me/gdpr/validate" to "gdpr_status", "wallet/users/me/gdpr/validate" to "wallet_gdpr_status")) {
            r.api("POST", path) { c -> me(c)?.let { legal(it).put(key, "up_to_date"); c.noContent() } }
        }
        r.api("GET", "companies") { c ->
            val user = me(c) ?: return@api
            val q = c.query["q"].orEmpty()
            c.page(companiesOf(user).filter { it.optString("name").contains(q, true) }.map { company ->
                JSONObject().put("id", company.get("id")).put("name", company.opt("name")).put("acronym", company.opt("acronym"))
                    .put("color", company.opt("color")).put("logo", company.opt("logo")).put("bank_access", company.opt("bank_access"))
                    .put("permissions", permissions(company, user))
            })
        }
        r.api("POST", "companies") { c ->
            val user = me(c) ?: return@api
            val company = StubServer.insert("companies", c.json().put("users", JSONArray().put(JSONObject()
                .put("user_id", user.getLong("id")).put("company_role", "role_company_super_admin")
                .put("permission_attributes", JSONArray()))))
            c.ok(company.public(*COMPANY_HIDDEN), 201)
        }
        r.api("GET", "companies/{company_id}") { c -> company(c)?.let { c.ok(it.public(*COMPANY_HIDDEN)) } }
        r.api("PATCH", "companies/{company_id}") { c ->
            val company = company(c) ?: return@api
            val patch = c.json()
            (COMPANY_HIDDEN + "id").forEach { patch.remove(it) }
            c.ok(company.merge(patch).public(*COMPANY_HIDDEN))
        }
        // A logo sent as the multipart part "file"; with updateCompany "true" it becomes the company's logo.
        r.api("POST", "companies/{company_id}/logos") { c ->
            val company = company(c) ?: return@api
            val type = c.header("Content-Type").orEmpty()
            val parts = DocumentRoutes.multipart(c.exchange.requestBody.readBytes(), type.substringAfter("boundary=").trim('"'))
            val file = parts["file"]?.takeIf { it.second.isNotEmpty() } ?: return@api c.error(422, "file_missing")
            val logo = StubServer.insert("company_logos", JSONObject().put("company_id", company.getLong("id"))
                .put("type", file.first ?: "application/octet-stream").put("file", java.util.Base64.getEncoder().encodeToString(file.second)))
            if (parts["updateCompany"]?.second?.let { String(it) } == "true") company.put("logo", JSONObject().put("id", logo.getLong("id")))
            c.ok(JSONObject().put("id", logo.getLong("id")), 201)
        }
        r.api("GET", "companies/{company_id}/logos/{logo_id}/file") { c ->
            val logo = StubServer.find("company_logos", c.long("logo_id"))?.takeIf { it.getLong("company_id") == c.long("company_id") } ?: return@api c.notFound()
            val bytes = java.util.Base64.getDecoder().decode(logo.getString("file"))
            c.exchange.responseHeaders.set("Content-Type", logo.getString("type"))
            c.exchange.sendResponseHeaders(200, bytes.size.toLong())
            c.exchange.responseBody.use { it.write(bytes) }
        }
        r.api("GET", "company_registries") { c -> c.ok(JSONArray(StubServer.rows("company_registries").map { it.public("id") })) }
        r.api("GET", "ape_codes") { c ->
            c.ok(JSONArray(StubServer.rows("remediation_lists").filter { it.getString("list") == "ape_codes" }.map { JSONObject().put("code", it.get("code")).put("label", it.get("label")) }))
        }
        r.api("GET", "legal_forms") { c ->
            c.ok(JSONArray(StubServer.rows("remediation_lists").filter { it.getString("list") == "legal_forms" }.map { it.getString("code") }))
        }
        r.api("GET", "legal_categories_map") { c -> c.ok(JSONObject(LEGAL_CATEGORIES)) }
        r.on("GET", "/pappers/v2") { c ->
            val q = c.query["q"].orEmpty()
            c.ok(JSONObject().put("resultats_${c.query["cibles"]}", JSONArray(StubServer.rows("companies").filter { it.getString("name").contains(q, true) || q in listOf(it.optString("siren"), it.optString("siret")) }.map {
                JSONObject().put("nom_entreprise", it.getString("name")).put("siren", it.optString("siren")).put("date_creation", it.optString("creation_date"))
                    .put("categorie_juridique", LEGAL_CATEGORIES.entries.firstOrNull { e -> e.value == it.optString("legal_form") }?.key).put("capital", it.opt("share_capital"))
                    .put("siege", JSONObject().put("siret", it.optString("siret")).put("adresse_ligne_1", it.optString("street")).put("code_postal", it.optString("postal_code")).put("ville", it.optString("city")))
            })))
        }
        r.api("PATCH", "users/me/companies/{company_id}/active") { c ->
            val company = company(c) ?: return@api
            me(c)!!.put("active_company", company.getLong("id"))
            c.noContent()
        }
        r.api("PATCH", "wallet/users/me/companies/{company_id}/validate_legal_informations") { c ->
            val company = company(c) ?: return@api
            val answers = c.json()
            listOf("activity_outside_eu", "economic_sanctions", "resident_countries_sanctions", "involved_sanctions")
                .filter { answers.has(it) }.forEach { company.put(it, answers.get(it)) }
            company.optJSONObject("tiles")?.put("fatca_pending", false)
            c.ok(userJson(me(c)!!, false))
        }
        // The onboarding data the FATCA screen reads: the company's last net income range and its APE code (with
        // whether it needs the embargo questionnaire, from the APE codes' list).
        r.api("GET", "business_onboarding/companies/{company_id}") { c ->
            val company = company(c) ?: return@api
            val code = company.optJSONObject("ape_code")?.optString("code")
            val ape = StubServer.rows("remediation_lists").firstOrNull { it.getString("list") == "ape_codes" && it.optString("code") == code }
            c.ok(JSONObject().put("id", company.getLong("id")).put("last_net_income_range", company.opt("last_net_income_range"))
                .put("ape_code", ape?.public("id", "list")))
        }
        r.api("GET", "companies/{company_id}/users/me/permissions") { c -> company(c)?.let { c.ok(permissions(it, me(c)!!)) } }
        r.api("GET", "companies/{company_id}/app_config") { c -> company(c)?.let { c.ok(it.optJSONObject("app_config") ?: JSONObject()) } }
        r.api("GET", "companies/{company_id}/users") { c ->
            val company = company(c) ?: return@api
            c.ok(JSONArray(members(company).mapNotNull { StubServer.find("users", it.getLong("user_id")) }
                .map { JSONObject().put("id", it.get("id")).put("firstname", it.opt("firstname")).put("lastname", it.opt("lastname")) }))
        }
        for ((path, key) in listOf("business_units" to "business_units", "subscription_manager/subscriptions" to "subscriptions",
            "subscription_manager/features" to "features", "subscription_manager/contracts" to "contracts")) {
            r.api("GET", "companies/{company_id}/$path") { c -> company(c)?.let { c.ok(it.optJSONArray(key) ?: JSONArray()) } }
        }
        r.api("GET", "companies/{company_id}/subscription_manager/commercial_offers") { c ->
            val company = company(c) ?: return@api
            val wanted = c.query["offers"].orEmpty().split(',').filter { it.isNotEmpty() }.toSet()
            val offers = company.optJSONArray("offers") ?: JSONArray()
            c.ok(JSONArray((0 until offers.length()).map { offers.getJSONObject(it) }.filter { it.optString("code") in wanted }))
        }
        r.api("GET", "companies/{company_id}/budgea_token") { c -> company(c)?.let { c.ok(JSONObject().put("token", BankRoutes.budgeaToken(it.getLong("id")))) } }
        r.api("POST", "devices") { c ->
            val user = me(c) ?: return@api
            val device = c.json().put("user_id", user.getLong("id"))
            StubServer.rows("devices").filter { it.optString("session_id") == device.optString("session_id") }
                .forEach { StubServer.delete("devices", it.getLong("id")) }
            StubServer.insert("devices", device)
            c.noContent()
        }
        r.api("DELETE", "devices/{device_id}") { c ->
            me(c) ?: return@api
            val gone = StubServer.rows("devices").filter { it.optString("session_id") == c.params["device_id"] }
            gone.forEach { StubServer.delete("devices", it.getLong("id")) }
            if (gone.isEmpty()) c.notFound() else c.noContent()
        }
    }

    /** The user of the request's bearer token; answers 401 when there is none. */
    fun me(c: Call): JSONObject? = c.account ?: run { c.error(401, "unauthorized"); null }

    /** The company of the {company_id} path parameter, if the user works in it; answers 401/404 otherwise. */
    fun company(c: Call): JSONObject? {
        val user = me(c) ?: return null
        return companiesOf(user).firstOrNull { it.getLong("id") == c.long("company_id") } ?: run { c.notFound(); null }
    }

    private fun companiesOf(user: JSONObject) =
        StubServer.rows("companies").filter { company -> members(company).any { it.getLong("user_id") == user.getLong("id") } }

    private fun members(company: JSONObject) =
        company.optJSONArray("users")?.let { a -> (0 until a.length()).map { a.getJSONObject(it) } }.orEmpty()

    private fun permissions(company: JSONObject, user: JSONObject): JSONObject =
        members(company).first { it.getLong("user_id") == user.getLong("id") }.public("user_id")

    private fun legal(user: JSONObject): JSONObject =
        user.optJSONObject("legal_informations") ?: JSONObject().also { user.put("legal_informations", it) }

    private fun userJson(user: JSONObject, v2: Boolean): JSONObject = user.public(*HIDDEN).also { json ->
        if (v2) StubServer.find("companies", user.optLong("active_company"))?.let { json.put("active_company_object", it.public(*COMPANY_HIDDEN)) }
    }
}
