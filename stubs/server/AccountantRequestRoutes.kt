/*
 * Stub server area: the accountant's requests (AccountantRequestsService). Table "to_do_list_items": one request
 * each (company_id, to_do_type, target_entity_class, target_entity_id; thread_id for a message request;
 * accountant_detail_request_receipt_id and requested_document_type for a receipt request; target_data for a
 * document request; completed_at). A message request is answered once the customer wrote last in its thread.
 * The list answers the company's requests of the types the query asks, open or answered since the query's date,
 * each as its target with its data and requests, paged by the Range header; Home's to_do_counts tile counts
 * the open ones. Declaring a requested receipt unavailable and matching a document to a balance-sheet request
 * answer the request.
 */
package stubserver

import org.json.JSONArray
import org.json.JSONObject
import java.time.LocalDate

object AccountantRequestRoutes {
    private val kinds = mapOf("assessment" to "accountant_detail_request_assessment", "messages" to "thread_bank_transaction",
        "documents" to "accountant_detail_request_receipt", "information_needed" to "information_needed")

    fun register(r: Router) {
        HomeRoutes.tile("to_do_counts") { company ->
            val open = items(company).filter { completedAt(it) == null }
            JSONObject(kinds.mapValues { (_, type) -> open.count { it.getString("to_do_type") == type } })
        }
        r.api("GET", "companies/{company_id}/to_do_list_items") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val types = c.query["to_do_list_items_type"].orEmpty().split('|')
            val since = c.query["to_do_list_items_by_completed_at"].orEmpty().take(10)
            c.page(items(company).filter { it.getString("to_do_type") in types && (completedAt(it)?.let { d -> d >= since } ?: true) }.map { out(it) })
        }
        r.api("PATCH", "companies/{company_id}/bank_transactions/{transaction_id}/accountant_detail_requests/{accountant_request_id}/document_declared_unavailable") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val item = items(company).firstOrNull {
                it.getLong("target_entity_id") == c.long("transaction_id") && it.optLong("accountant_detail_request_receipt_id") == c.long("accountant_request_id")
            } ?: return@api c.notFound()
            val body = c.json()
            if (body.optString("document_declared_unavailable_reason") !in listOf("missing", "hard_to_send", "personal_fee")) return@api c.error(422, "invalid_reason")
            item.put("document_declared_unavailable_at", body.getString("document_declared_unavailable_at"))
                .put("document_declared_unavailable_reason", body.getString("document_declared_unavailable_reason"))
                .put("message_content", body.opt("message_content")).put("completed_at", LocalDate.now().toString())
            c.noContent()
        }
        r.api("PATCH", "companies/{company_id}/accountant_detail_request/document_requests/{accountant_request_id}") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val item = items(company).firstOrNull { it.getString("target_entity_class") == "document_request" && it.getLong("target_entity_id") == c.long("accountant_request_id") }
                ?: return@api c.notFound()
            val ids = c.json().optJSONArray("document_ids") ?: JSONArray()
            if (ids.length() == 0 || (0 until ids.length()).any { StubServer.find("documents", ids.getLong(it)) == null }) return@api c.error(422, "invalid_documents")
            item.put("document_ids", ids).put("completed_at", LocalDate.now().toString())
            c.noContent()
        }
    }

    private fun items(company: JSONObject) = StubServer.rows("to_do_list_items").filter { it.optLong("company_id") == company.getLong("id") }

    private fun thread(item: JSONObject) = StubServer.find("threads", item.optLong("thread_id"))

    /** The day the request was answered, or null while it is open. */
    private fun completedAt(item: JSONObject): String? = thread(item)?.let { thread ->
        val messages = thread.getJSONArray("messages").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        if (thread.optString("last_answer_by") == "customer") messages.maxOfOrNull { it.getString("created_at") } else null
    } ?: item.optString("completed_at").ifEmpty { null }

    private fun out(item: JSONObject): JSONObject {
        val request = JSONObject().put("to_do_type", item.getString("to_do_type")).put("completed_at", completedAt(item) ?: JSONObject.NULL)
        listOf("accountant_detail_request_receipt_id", "requested_document_type", "document_declared_unavailable_at").forEach { request.put(it, item.opt(it) ?: JSONObject.NULL) }
        val data = item.optJSONObject("target_data") ?: StubServer.find("bank_transactions", item.getLong("target_entity_id"))!!.let { t ->
            JSONObject().put("wording", t.getString("wording")).put("amount", t.get("amount")).put("realization_date", t.getString("realization_date"))
                .put("threads", JSONArray(listOfNotNull(thread(item)).map { th ->
                    JSONObject().put("id", th.getLong("id")).put("closed_at", th.opt("closed_at")).put("archived_at", th.opt("archived_at"))
                        .put("read_by_user", th.optBoolean("read_by_user")).put("last_answer_by", th.getString("last_answer_by"))
                }))
        }
        return JSONObject().put("target_entity_class", item.getString("target_entity_class")).put("target_entity_id", item.getLong("target_entity_id"))
            .put("target_data", data).put("to_do_list_items", JSONArray().put(request))
    }
}
