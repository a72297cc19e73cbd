/*
 * Stub server area: documents (DocumentsService). Lists of the company's documents (or of the user's own,
 * under users/me) filtered by the query the app sends (q in the name, document_categories, tags and
 * tmp_third_parties as "|" ids, sorts) and paged by its Range header; one document, its update and delete;
 * categories, tag and third-party filters, the new-OCR counter; a document's file (kept base64 in "file" with
 * its "file_type"; 404 without one); documents added to a category (multipart with a file, or JSON without),
 * the send-to-analysis step, new categories and tags, the tag suggestions offered to every company; currencies; the accounting export (ReportService: counts the
 * period's transactions and documents, 202 when there is none, else an "exports" row). Tables: "documents" (company_id, user_id,
 * category_id), "document_categories" (company_id), "tags" (company_id), "tag_suggestions".
 */
package stubserver

import org.json.JSONArray
import org.json.JSONObject
import java.time.LocalDate
import java.util.Base64
import java.util.Currency

object DocumentRoutes {
    fun register(r: Router) {
        r.api("GET", "companies/{company_id}/document_categories") { c ->
            val company = UserRoutes.company(c) ?: return@api
            c.ok(JSONArray(ofCompany("document_categories", company).map { it.public("company_id") }))
        }
        r.api("GET", "companies/{company_id}/documents") { c -> list(c, false) }
        r.api("GET", "companies/{company_id}/users/me/documents") { c -> list(c, true) }
        r.api("GET", "companies/{company_id}/documents/ocr_counter") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val since = c.query["start_date"].orEmpty().take(10)
            c.ok(ofCompany("documents", company).count { it.optString("ocr_status") == "ok" && it.optString("created_at") >= since })
        }
        r.api("GET", "companies/{company_id}/users/me/documents/ocr_counter") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val since = c.query["start_date"].orEmpty().take(10)
            c.ok(own(c, company).count { it.optString("ocr_status") == "ok" && it.optString("created_at") >= since })
        }
        for (prefix in listOf("", "users/me/")) {
            r.api("GET", "companies/{company_id}/${prefix}documents/{document_id}") { c -> document(c)?.let { c.ok(json(it)) } }
            r.api("DELETE", "companies/{company_id}/${prefix}documents/{document_id}") { c ->
                document(c)?.let { StubServer.delete("documents", it.getLong("id")); c.noContent() }
            }
            for (method in listOf("HEAD", "GET")) r.api(method, "companies/{company_id}/${prefix}documents/{document_id}/file") { c -> file(c) }
        }
        r.api("POST", "companies/{company_id}/document_categories/{category_id}/documents") { c -> add(c) }
        r.api("PUT", "companies/{company_id}/documents/{document_id}/send_to_mindee") { c ->
            document(c)?.let { c.ok(json(it.put("ocr_status", if (it.has("file")) "in_progress" else "not_needed"))) }
        }
        r.api("POST", "companies/{company_id}/document_categories") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val name = c.json().optString("name").trim()
            if (name.isEmpty()) return@api c.error(422, "name_blank")
            c.ok(StubServer.insert("document_categories", JSONObject().put("company_id", company.getLong("id")).put("identifier", "custom")
                .put("name", name).put("file_policy", JSONObject.NULL)).public("company_id"))
        }
        r.api("POST", "companies/{company_id}/tags") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val name = c.json().optString("name").trim()
            if (name.isEmpty()) return@api c.error(422, "name_blank")
            c.ok(StubServer.insert("tags", JSONObject().put("company_id", company.getLong("id")).put("name", name)).public("company_id"))
        }
        r.api("POST", "companies/{company_id}/export") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val body = c.json()
            val period = body.optString("start_date").take(10)..body.optString("end_date").take(10)
            val documents = body.optJSONObject("receipts")?.let { r ->
                val tags = r.optJSONArray("labels")?.let { a -> (0 until a.length()).map { a.getLong(it) } }
                ofCompany("documents", company).filter { d -> d.optString("created_at").take(10) in period && (tags == null || ids(d.optJSONArray("tags")).any { it in tags }) }
            }.orEmpty()
            val transactions = if (body.has("bank_transactions")) ofCompany("bank_transactions", company).filter { it.optString("realization_date").take(10) in period } else emptyList()
            if (documents.isEmpty() && transactions.isEmpty()) return@api c.ok(JSONObject(), 202)
            c.ok(StubServer.insert("exports", JSONObject().put("company_id", company.getLong("id")).put("user_id", c.account?.getLong("id"))
                .put("start_date", period.start).put("end_date", period.endInclusive).put("documents", documents.size).put("transactions", transactions.size)))
        }
        r.api("GET", "currencies") { c -> c.ok(JSONArray(Currency.getAvailableCurrencies().map { it.currencyCode }.sorted())) }
        for (prefix in listOf("", "users/me/")) r.api("PUT", "companies/{company_id}/${prefix}documents/{document_id}") { c ->
            val document = document(c) ?: return@api
            val patch = c.json()
            patch.optJSONObject("category")?.let { document.put("category_id", it.opt("id")) }
            listOf("name", "comment", "metadata", "tags", "label").forEach { k -> if (patch.has(k)) document.put(k, patch.get(k)) }
            c.ok(json(document))
        }
        r.api("GET", "companies/{company_id}/tags") { c ->
            val company = UserRoutes.company(c) ?: return@api
            c.ok(JSONArray(ofCompany("tags", company).map { it.public("company_id") }))
        }
        r.api("GET", "tag_suggestions") { c -> c.ok(JSONArray(StubServer.rows("tag_suggestions"))) }
        r.api("GET", "companies/{company_id}/filters/third_parties") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val status = c.query["ocr_status"]
            c.ok(JSONArray(ofCompany("documents", company).filter { status == null || it.optString("ocr_status") == status }
                .mapNotNull { it.optJSONObject("label") }.distinctBy { it.optLong("id") }
                .map { JSONObject().put("id", it.get("id")).put("name", it.optString("name")) }))
        }
    }

    private fun ofCompany(table: String, company: JSONObject) = StubServer.rows(table).filter { it.optLong("company_id") == company.getLong("id") }

    private fun own(c: Call, company: JSONObject) = ofCompany("documents", company).filter { it.optLong("user_id") == c.account?.getLong("id") }

    private fun document(c: Call): JSONObject? {
        val company = UserRoutes.company(c) ?: return null
        val id = c.long("document_id")
        return (if (c.path.contains("/users/me/")) own(c, company) else ofCompany("documents", company))
            .firstOrNull { it.getLong("id") == id } ?: run { c.notFound(); null }
    }

    private fun file(c: Call) {
        val d = document(c) ?: return
        val type = d.optString("file_type").ifEmpty { return c.notFound() }
        val bytes = Base64.getDecoder().decode(d.optString("file"))
        val h = c.exchange.responseHeaders
        h.set("Content-Type", type)
        h.set("solbera-file-family", if (type == "application/pdf") "pdf" else if (type.startsWith("image/")) "image" else "text")
        h.set("Content-Disposition", "attachment; filename=document-${d.getLong("id")}.${type.substringAfter('/')}; size=${bytes.size}")
        if (c.method == "HEAD") return c.exchange.sendResponseHeaders(200, -1).also { c.exchange.close() }
        c.exchange.sendResponseHeaders(200, bytes.size.toLong())
        c.exchange.responseBody.use { it.write(bytes) }
    }

    /** A document added to a category: multipart (fields and a "file" part, as the upload sends; matched to its bank_transaction_id) or JSON (entered by hand). */
    private fun add(c: Call) {
        val company = UserRoutes.company(c) ?: return
        val category = ofCompany("document_categories", company).firstOrNull { it.getLong("id") == c.long("category_id") } ?: return c.notFound()
        val type = c.header("Content-Type").orEmpty()
        val row = JSONObject().put("company_id", company.getLong("id")).put("user_id", c.account?.getLong("id")).put("category_id", category.getLong("id"))
            .put("created_at", LocalDate.now().toString()).put("label", JSONObject.NULL).put("payment_status", JSONObject.NULL)
            .put("linked_entities", JSONArray()).put("tags", JSONArray()).put("comment", JSONObject.NULL).put("metadata", JSONObject.NULL)
        if (type.startsWith("multipart/")) {
            val parts = multipart(c.exchange.requestBody.readBytes(), type.substringAfter("boundary=").trim('"'))
            val file = parts["file"] ?: return c.error(422, "file_missing")
            if (file.second.isEmpty()) return c.error(422, "file_empty")
            row.put("type", "receipt").put("ocr_status", "in_progress").put("name", JSONObject.NULL)
                .put("file", Base64.getEncoder().encodeToString(file.second)).put("file_type", file.first ?: sniff(file.second))
            parts["comment"]?.let { row.put("comment", String(it.second).ifEmpty { null } ?: JSONObject.NULL) }
            parts["tags"]?.let { row.put("tags", JSONArray(String(it.second))) }
            parts["source"]?.let { row.put("source", String(it.second)) }
            parts["bank_transaction_id"]?.let { p -> StubServer.find("bank_transactions", String(p.second).toLong())?.let { TransactionRoutes.link(row.put("id", StubServer.newId()), it, true) } }
        } else {
            val body = c.json()
            if (body.optString("name").isBlank()) return c.error(422, "name_blank")
            row.put("type", "document").put("ocr_status", "not_needed")
            listOf("name", "comment", "metadata", "tags").forEach { k -> if (body.has(k)) row.put(k, body.get(k)) }
        }
        c.ok(json(StubServer.insert("documents", row)))
    }

    /** The type of a file sent without one, read from its first bytes. */
    private fun sniff(bytes: ByteArray): String = String(bytes.take(8).toByteArray(), Charsets.ISO_8859_1).let {
        when {
            it.startsWith("%PDF") -> "application/pdf"
            it.startsWith("\u0089PNG") -> "image/png"
            it.startsWith("\u00FF\u00D8") -> "image/jpeg"
            else -> "application/octet-stream"
        }
    }

    /** The parts of a multipart/form-data body by name: content type and bytes. */
    fun multipart(body: ByteArray, boundary: String): Map<String, Pair<String?, ByteArray>> {
        val text = String(body, Charsets.ISO_8859_1)
        return text.split("--$boundary").mapNotNull { part ->
            val head = part.substringBefore("\r\n\r\n", "")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            val type = Regex("Content-Type: *([^\r\n]+)", RegexOption.IGNORE_CASE).find(head)?.groupValues?.get(1)
            name to (type to part.substring(head.length + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
        }.toMap()
    }

    private fun ids(value: String?) = value?.split('|', ',')?.mapNotNull { it.toLongOrNull() }?.toSet()

    private fun ids(array: JSONArray?) = (0 until (array?.length() ?: 0)).map { array!!.optJSONObject(it)?.optLong("id") ?: array.getLong(it) }

    private fun list(c: Call, mine: Boolean) {
        val company = UserRoutes.company(c) ?: return
        val q = c.query["q"]?.lowercase()
        val categories = ids(c.query["document_categories"])
        val tags = ids(c.query["tags"])
        val billers = ids(c.query["tmp_third_parties"])
        val (key, order) = (c.query["sorts"] ?: "created_at:desc").split(':').let { it[0] to it.getOrElse(1) { "asc" } }
        val rows = (if (mine) own(c, company) else ofCompany("documents", company)).filter { d ->
            (q == null || d.optString("name").lowercase().contains(q)) &&
                (categories == null || d.optLong("category_id") in categories) &&
                (tags == null || ids(d.optJSONArray("tags")).any { it in tags }) &&
                (billers == null || d.optJSONObject("label")?.optLong("id") in billers)
        }.sortedBy { sortValue(it, key) }.let { if (order == "desc") it.reversed() else it }
        c.page(rows.map { json(it) })
    }

    private fun sortValue(d: JSONObject, key: String): String =
        if (key == "created_at") d.optString("created_at")
        else d.optJSONArray("metadata")?.let { m -> (0 until m.length()).map { m.getJSONObject(it) }.firstOrNull { it.optString("key") == "date" } }?.optString("value").orEmpty()

    /** A document as the app reads it: its category inlined, its matched bank transactions (bank_transaction_ids) as linked entities. */
    fun json(d: JSONObject): JSONObject = d.public("company_id", "user_id", "category_id", "file", "file_type", "source", "bank_transaction_ids").put("category",
        StubServer.rows("document_categories").firstOrNull { it.optLong("id") == d.optLong("category_id") }?.public("company_id") ?: JSONObject.NULL)
        .put("linked_entities", JSONArray(ids(d.optJSONArray("bank_transaction_ids")).mapNotNull { StubServer.find("bank_transactions", it) }.map { t ->
            JSONObject().put("type", "bank_transaction").put("value", JSONObject().put("id", t.get("id")).put("operation_type", t.get("operation_type"))
                .put("bank_account", JSONObject().put("bank", JSONObject().put("name", t.optString("short_bank_name")).put("brand", t.optString("short_bank_name"))))
                .put("date", t.get("realization_date")).put("label", t.get("wording")).put("imputations", JSONArray())
                .put("amount", JSONObject().put("value", t.get("amount")).put("currency", t.optString("currency", "EUR"))))
        }))
}
