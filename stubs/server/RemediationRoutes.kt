/*
 * Stub server area: KYC remediation. A company's remediation (stubs/data/remediations.json: the company's
 * answers and its users') is asked while its wallet config says "has_remediation"; the company and each user are
 * patched with the form's answers; validating or postponing (only where "can_postpone_remediation") ends the
 * remediation in the wallet config. The legal forms, APE codes and occupation categories the forms offer are the
 * rows of stubs/data/remediation_lists.json by their "list".
 */
package stubserver

import org.json.JSONArray
import org.json.JSONObject

object RemediationRoutes {
    fun register(r: Router) {
        r.api("GET", "wallet/companies/{company_id}/remediation") { c -> remediation(c)?.let { c.ok(it.public("company_id")) } }
        r.api("PATCH", "wallet/companies/{company_id}/remediation") { c ->
            val remediation = remediation(c) ?: return@api
            val patch = c.json()
            if (patch.optString("name").isBlank() || patch.optString("ape_code").isBlank()) return@api c.error(422, "invalid_remediation_company")
            c.ok(remediation.merge(patch).public("company_id"))
        }
        r.api("PATCH", "wallet/companies/{company_id}/users/{user_id}/remediation") { c ->
            val users = remediation(c)?.getJSONArray("users") ?: return@api
            val user = (0 until users.length()).map { users.getJSONObject(it) }.firstOrNull { it.getLong("id") == c.long("user_id") } ?: return@api c.notFound()
            val patch = c.json()
            if (patch.optString("first_name").isBlank() || patch.optString("last_name").isBlank()) return@api c.error(422, "invalid_remediation_user")
            c.ok(user.merge(patch))
        }
        r.api("PATCH", "wallet/companies/{company_id}/remediation/postpone") { c ->
            val state = state(c) ?: return@api
            if (!state.optBoolean("can_postpone_remediation")) return@api c.error(403, "remediation_cannot_be_postponed")
            state.put("has_remediation", false).put("remediation_postponed", true)
            c.noContent()
        }
        r.api("POST", "wallet/companies/{company_id}/remediation/validate") { c ->
            val state = state(c) ?: return@api
            state.put("has_remediation", false).put("remediation_validated", true)
            c.noContent()
        }
        for (list in listOf("legal_forms", "ape_codes", "occupation_categories")) {
            r.api("GET", "wallet/$list") { c -> c.ok(JSONArray(StubServer.rows("remediation_lists").filter { it.getString("list") == list }.map { it.public("id", "list") })) }
        }
    }

    /** The company's wallet state ("wallet_config.company"), while it has a remediation to do. */
    private fun state(c: Call): JSONObject? {
        val company = UserRoutes.company(c) ?: return null
        return company.optJSONObject("wallet_config")?.optJSONObject("company")?.takeIf { it.optBoolean("has_remediation") } ?: run { c.notFound(); null }
    }

    private fun remediation(c: Call): JSONObject? {
        state(c) ?: return null
        return StubServer.rows("remediations").firstOrNull { it.getLong("company_id") == c.long("company_id") } ?: run { c.notFound(); null }
    }
}
