/*
 * Stub server area: bank transactions (BankService), for the company and for "users/me". The list answers
 * the rows of the company filtered by the query the app sends (q, bank_account, operation_type, tags,
 * has_tag, amount_type, matched, date and amount as ">=a,<=b"), newest first, paged by the Range header;
 * detail, comment/update (PATCH; new imputations get ids), tags (PUT: each by its tag_id or name, new names
 * added to the company's tags), matchings and the documents matched, from either side (both sides kept in step;
 * a document's third party may override the transaction's), delete (only a "deletable" row). Also the
 * company's bank accounts as the app's BankStore reads them, and its third parties ("labels": searched by q,
 * suggested by the wording's words, added).
 * Tables: "bank_transactions" (company_id, bank_account_id), "labels" (company_id; "standard" for the defaults).
 */
package stubserver

import org.json.JSONArray
import org.json.JSONObject

/**
 * Handlers change the company's bank_transactions rows in place, so a PATCH or a tag change shows
 * in later reads until StubServer.reset(). Rows always leave through out(), without company_id or
 * matchings and with the bank account inlined, which is why matchings have their own route.
 */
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
                objects(patch.optJSONArray("imputations")).forEach { if (it.isNull("id")) it.put("id", StubServer.newId()) }
                c.ok(out(row.merge(patch)))
            }
            r.api("PUT", "$base/{transaction_id}/tags") { c ->
                val row = transaction(c) ?: return@api
                val own = StubServer.rows("tags").filter { it.optLong("company_id") == row.getLong("company_id") }
                row.put("tags", JSONArray(objects(c.jsonArray()).map { t ->
                    val tag = own.firstOrNull { it.getLong("id") == t.optLong("tag_id") || it.getString("name") == t.optString("name") }
                        ?: StubServer.insert("tags", JSONObject().put("company_id", row.getLong("company_id")).put("name", t.getString("name")))
                    t.put("tag_id", tag.getLong("id")).put("name", tag.getString("name")).apply { if (isNull("id")) put("id", StubServer.newId()) }
                }))
                c.ok(row.getJSONArray("tags"))
            }
            r.api("GET", "$base/{transaction_id}/matchings") { c ->
                transaction(c)?.let { c.ok(JSONObject().put("matchings", it.optJSONArray("matchings") ?: JSONArray())) }
            }
        }
        r.api("PUT", "companies/{company_id}/bank_transactions/{transaction_id}/document_matchings") { c ->
            val row = transaction(c) ?: return@api
            val ids = objects(c.json().optJSONArray("documents")).map { it.getLong("id") }
            val documents = StubServer.rows("documents").filter { it.optLong("company_id") == row.getLong("company_id") }
            if (ids.any { id -> documents.none { it.getLong("id") == id } }) return@api c.error(422, "document_not_found")
            documents.forEach { link(it, row, it.getLong("id") in ids) }
            c.noContent()
        }
        r.api("PUT", "companies/{company_id}/documents/{document_id}/matchings") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val document = StubServer.find("documents", c.long("document_id"))?.takeIf { it.optLong("company_id") == company.getLong("id") } ?: return@api c.notFound()
            val ids = objects(c.json().optJSONArray("bank_transactions")).map { it.getLong("id") }
            if (ids.any { id -> rows(company).none { it.getLong("id") == id } }) return@api c.error(422, "bank_transaction_not_found")
            rows(company).forEach { link(document, it, it.getLong("id") in ids) }
            c.noContent()
        }
        r.api("GET", "companies/{company_id}/bank_transactions/{transaction_id}/documents/{document_id}/label_overload_status") { c ->
            val row = transaction(c) ?: return@api
            val label = StubServer.find("documents", c.long("document_id"))?.optJSONObject("label")?.optLong("id")
            val own = row.optJSONArray("imputations")?.optJSONObject(0)?.optJSONObject("label")?.optLong("id")
            // The answer is AVAILABLE only when the document has a label whose id differs from the
            // first imputation's label id. A document without a label gives UNAVAILABLE.
            c.ok(JSONObject().put("label_overload_status", if (label != null && label != own) "AVAILABLE" else "UNAVAILABLE"))
        }
        r.api("GET", "companies/{company_id}/bank_transactions/{transaction_id}/label_suggestions") { c ->
            val row = transaction(c) ?: return@api
            val words = row.getString("wording").split(' ').filter { it.length > 3 }
            c.ok(JSONArray(labels(row.getLong("company_id")).filter { l -> words.any { l.getString("label").contains(it, true) } }.take(5)))
        }
        r.api("GET", "companies/{company_id}/labels") { c ->
            val company = UserRoutes.company(c) ?: return@api
            c.ok(JSONArray(labels(company.getLong("id")).filter { l ->
                c.query["q"]?.let { l.getString("label").contains(it, true) } != false && c.query["has_client"]?.let { it.toBoolean() == l.has("client") } != false
            }))
        }
        r.api("GET", "companies/{company_id}/standard_labels") { c ->
            val company = UserRoutes.company(c) ?: return@api
            c.ok(JSONArray(labels(company.getLong("id"), true)))
        }
        r.api("POST", "companies/{company_id}/labels") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val label = c.json().optString("label").trim()
            if (label.isEmpty()) return@api c.error(422, "label_blank")
            c.ok(StubServer.insert("labels", JSONObject().put("company_id", company.getLong("id")).put("label", label)
                .put("acronym", label.take(2).uppercase()).put("color", "#8E7DBE")).public("company_id"), 201)
        }
        r.api("DELETE", "companies/{company_id}/bank_transactions/{transaction_id}") { c ->
            val row = transaction(c) ?: return@api
            if (!row.optBoolean("deletable")) return@api c.error(422, "transaction_not_deletable")
            StubServer.delete("bank_transactions", row.getLong("id"))
            c.noContent()
        }
    }

    private fun rows(company: JSONObject) = StubServer.rows("bank_transactions").filter { it.optLong("company_id") == company.getLong("id") }

    private fun objects(a: JSONArray?) = (0 until (a?.length() ?: 0)).map { a!!.getJSONObject(it) }

    /** Links or unlinks [document] and [transaction] on both sides: the document's bank_transaction_ids, the transaction's matchings. */
    fun link(document: JSONObject, transaction: JSONObject, on: Boolean) {
        // Removing the transaction's id first means linking twice leaves a single entry. The
        // document's receipt matching is rebuilt the same way, and count_documents counts receipts
        // only.
        val ids = document.optJSONArray("bank_transaction_ids").let { a -> (0 until (a?.length() ?: 0)).map { a!!.getLong(it) } } - transaction.getLong("id")
        document.put("bank_transaction_ids", JSONArray(if (on) ids + transaction.getLong("id") else ids))
        val others = objects(transaction.optJSONArray("matchings")).filterNot { it.optString("type") == "receipt" && it.getLong("id") == document.getLong("id") }
        val matchings = if (on) others + JSONObject().put("id", document.getLong("id")).put("type", "receipt").put("name", document.optString("name"))
            .put("date", document.optString("created_at")) else others
        transaction.put("matchings", JSONArray(matchings)).put("count_documents", matchings.count { it.optString("type") == "receipt" })
    }

    private fun labels(companyId: Long, standard: Boolean = false) = StubServer.rows("labels")
        .filter { it.optLong("company_id") == companyId && it.optBoolean("standard") == standard }.map { it.public("company_id", "standard") }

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
        // For amount=">=10,<=50", a row of -30 passes because abs(-30) is 30. Parts that start
        // with neither >= nor <= are ignored.
        when {
            it.startsWith(">=") -> compare(it.drop(2)) >= 0
            it.startsWith("<=") -> compare(it.drop(2)) <= 0
            else -> true
        }
    }
}
