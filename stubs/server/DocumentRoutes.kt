/*
 * Stub server area: documents (DocumentsService). Lists of the company's documents (or of the user's own,
 * under users/me) filtered by the query the app sends (q in the name, document_categories, tags and
 * tmp_third_parties as "|" ids, sorts) and paged by its Range header; one document, its update and delete;
 * categories, tag and third-party filters, the new-OCR counter. Tables: "documents" (company_id, user_id,
 * category_id), "document_categories" (company_id), "tags" (company_id).
 */
package stubserver

import org.json.JSONArray
import org.json.JSONObject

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
        }
        r.api("PUT", "companies/{company_id}/documents/{document_id}") { c ->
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

    private fun ids(value: String?) = value?.split('|', ',')?.mapNotNull { it.toLongOrNull() }?.toSet()

    private fun ids(array: JSONArray?) = (0 until (array?.length() ?: 0)).map { array!!.getJSONObject(it).optLong("id") }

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

    /** A document as the app reads it: its category inlined. */
    private fun json(d: JSONObject): JSONObject = d.public("company_id", "user_id", "category_id").put("category",
        StubServer.rows("document_categories").firstOrNull { it.optLong("id") == d.optLong("category_id") }?.public("company_id") ?: JSONObject.NULL)
}
