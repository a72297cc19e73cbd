/*
 * Stub server area: bank transactions (BankService), for the company and for "users/me". The list answers
 * the rows of the company filtered by the query the app sends (q, bank_account, operation_type, tags,
 * has_tag, amount_type, matched, date and amount as ">=a,<=b"), newest first, paged by the Range header;
 * detail, comment/update (PATCH), tags (PUT), matchings, delete (only a "deletable" row). Also the company's
 * bank accounts as the app's BankStore reads them. Table: "bank_transactions" (company_id, bank_account_id).
 */
package stubserver

import org.json.JSONArray
import org.json.JSONObject

object TransactionRoutes {
    fun register(r: Router) {
        r.api("GET", "companies/{company_id}/bank_accounts") { c ->
            val company = UserRoutes.company(c) ?: return@api
            c.ok(JSONArray(HomeRoutes.accounts(company).map { account ->
                account.public().apply { listOf("disableable", "closed").forEach { if (!has(it)) put(it, false) } }
            }))
        }
        for (base in listOf("companies/{company_id}/bank_transactions", "companies/{company_id}/users/me/bank_transactions")) {
            r.api("GET", base) { c ->
                val company = UserRoutes.company(c) ?: return@api
                c.page(rows(company).filter { matches(it, c.query) }.sortedByDescending { it.getString("realization_date") }.map { out(it) })
            }
            r.api("GET", "$base/{transaction_id}") { c -> transaction(c)?.let { c.ok(out(it)) } }
            r.api("PATCH", "$base/{transaction_id}") { c ->
                val row = transaction(c) ?: return@api
                val patch = c.json()
                listOf("id", "company_id", "bank_account", "bank_account_id", "matchings").forEach { patch.remove(it) }
                c.ok(out(row.merge(patch)))
            }
            r.api("PUT", "$base/{transaction_id}/tags") { c ->
                val row = transaction(c) ?: return@api
                row.put("tags", c.jsonArray())
                c.ok(row.getJSONArray("tags"))
            }
            r.api("GET", "$base/{transaction_id}/matchings") { c ->
                transaction(c)?.let { c.ok(JSONObject().put("matchings", it.optJSONArray("matchings") ?: JSONArray())) }
            }
        }
        r.api("DELETE", "companies/{company_id}/bank_transactions/{transaction_id}") { c ->
            val row = transaction(c) ?: return@api
            if (!row.optBoolean("deletable")) return@api c.error(422, "transaction_not_deletable")
            StubServer.delete("bank_transactions", row.getLong("id"))
            c.noContent()
        }
    }

    private fun rows(company: JSONObject) = StubServer.rows("bank_transactions").filter { it.optLong("company_id") == company.getLong("id") }

    private fun transaction(c: Call): JSONObject? {
        val company = UserRoutes.company(c) ?: return null
        return rows(company).firstOrNull { it.getLong("id") == c.long("transaction_id") } ?: run { c.notFound(); null }
    }

    /** The row as the app reads it: its bank account inlined. */
    private fun out(row: JSONObject): JSONObject {
        val account = StubServer.find("bank_accounts", row.optLong("bank_account_id"))
        return row.public("company_id", "matchings").put("bank_account", JSONObject()
            .put("id", account?.get("id")).put("name", account?.opt("name")).put("iban", account?.opt("iban"))
            .put("is_wallet", account?.optBoolean("is_wallet") ?: false))
    }

    private fun matches(row: JSONObject, q: Map<String, String>): Boolean {
        val amount = row.getDouble("amount")
        val tags = row.optJSONArray("tags")?.let { a -> (0 until a.length()).map { a.getJSONObject(it).optString("name").removePrefix("#") } }.orEmpty()
        fun anyOf(key: String, value: String) = q[key]?.split('|')?.contains(value) ?: true
        return q["q"]?.let { text -> listOf("wording", "comment", "beneficiary_name").any { row.optString(it).contains(text, true) } } != false &&
            anyOf("bank_account", row.optLong("bank_account_id").toString()) &&
            anyOf("operation_type", row.getString("operation_type")) &&
            (q["tags"]?.split('|')?.any { it in tags } ?: true) &&
            (q["has_tag"]?.let { it.toBoolean() == tags.isNotEmpty() } ?: true) &&
            when (q["amount_type"]) { "positive" -> amount > 0; "negative" -> amount < 0; else -> true } &&
            (q["matched"]?.let { it.toBoolean() == (row.optInt("count_invoices") + row.optInt("count_documents") > 0) } ?: true) &&
            bounds(q["date"]) { row.getString("realization_date").compareTo(it) } &&
            bounds(q["amount"]) { kotlin.math.abs(amount).compareTo(it.toDouble()) }
    }

    /** A ">=a,<=b" filter: [compare] gives the row's value against each bound. */
    private fun bounds(filter: String?, compare: (String) -> Int): Boolean = filter.orEmpty().split(',').filter { it.isNotEmpty() }.all {
        when {
            it.startsWith(">=") -> compare(it.drop(2)) >= 0
            it.startsWith("<=") -> compare(it.drop(2)) <= 0
            else -> true
        }
    }
}
