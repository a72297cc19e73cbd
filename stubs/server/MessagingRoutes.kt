/*
 * Stub server area: the accountant's messaging threads on bank transactions (BankService). Table "threads"
 * (company_id, bank_transaction_id, created_at, closed_at, creator, interlocutors, read_by_user, last_answer_by,
 * messages oldest first). The list answers the company's threads of the types and statuses the query asks
 * (opened: not closed), newest message first, each with its transaction as "entity" and its messages newest
 * first, paged by the Range header; one thread; marking read; adding, editing and deleting (emptying) a message.
 * Home's unread count tile counts the unread threads.
 */
package stubserver

import org.json.JSONArray
import org.json.JSONObject
import java.time.LocalDate

object MessagingRoutes {
    private const val THREAD = "companies/{company_id}/threads/{thread_id}"

    fun register(r: Router) {
        HomeRoutes.tile("count_unread_thread") { company -> threads(company).count { !it.optBoolean("read_by_user") } }
        r.api("GET", "companies/{company_id}/threads") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val types = c.query["types"]?.split(',')
            val statuses = c.query["status"]?.split('|')
            c.page(threads(company)
                .filter { types == null || "bank_transaction" in types }
                .filter { statuses == null || (if (it.isNull("closed_at")) "opened" else "closed") in statuses }
                .sortedByDescending { last(it) }
                .map { out(it) })
        }
        r.api("GET", THREAD) { c -> thread(c)?.let { c.ok(out(it)) } }
        r.api("POST", "$THREAD/read") { c -> thread(c)?.let { it.put("read_by_user", true); c.noContent() } }
        r.api("POST", "$THREAD/messages") { c ->
            val thread = thread(c) ?: return@api
            val content = c.json().optString("content")
            if (content.isBlank()) return@api c.error(422, "content_blank")
            val me = UserRoutes.me(c) ?: return@api
            // Each new message gets the same fixed colour for its author and a date with no time
            // of day, so messages from one day tie when sorted by created_at; a real messaging
            // service keeps each author's own colour and stamps each message with its own time.
            thread.getJSONArray("messages").put(JSONObject().put("id", StubServer.newId()).put("created_at", LocalDate.now().toString())
                .put("created_by", JSONObject().put("id", me.getLong("id")).put("color", "#2F6FDB").put("acronym", me.optString("firstname").take(1) + me.optString("lastname").take(1)))
                .put("content", content).put("content_updated_at", JSONObject.NULL).put("content_deleted_at", JSONObject.NULL))
            thread.put("last_answer_by", "customer")
            c.noContent()
        }
        r.api("PATCH", "$THREAD/messages/{message_id}") { c ->
            message(c)?.let { it.put("content", c.json().optString("content")).put("content_updated_at", LocalDate.now().toString()); c.noContent() }
        }
        r.api("DELETE", "$THREAD/messages/{message_id}") { c ->
            message(c)?.let { it.put("content", JSONObject.NULL).put("content_deleted_at", LocalDate.now().toString()); c.noContent() }
        }
    }

    private fun threads(company: JSONObject) = StubServer.rows("threads").filter { it.optLong("company_id") == company.getLong("id") }

    private fun messages(thread: JSONObject) = thread.getJSONArray("messages").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    private fun last(thread: JSONObject) = messages(thread).maxOfOrNull { it.getString("created_at") } ?: thread.getString("created_at")

    private fun thread(c: Call): JSONObject? {
        val company = UserRoutes.company(c) ?: return null
        return threads(company).firstOrNull { it.getLong("id") == c.long("thread_id") } ?: run { c.notFound(); null }
    }

    private fun message(c: Call): JSONObject? {
        val thread = thread(c) ?: return null
        return messages(thread).firstOrNull { it.getLong("id") == c.long("message_id") } ?: run { c.notFound(); null }
    }

    private fun out(thread: JSONObject): JSONObject {
        val transaction = StubServer.find("bank_transactions", thread.getLong("bank_transaction_id"))!!
        val entity = JSONObject().put("type", "bank_transaction").put("bank_transaction", JSONObject()
            .put("id", transaction.getLong("id")).put("realization_date", transaction.getString("realization_date"))
            .put("amount", transaction.get("amount")).put("currency", transaction.getString("currency")).put("wording", transaction.getString("wording")))
        return thread.public("company_id", "bank_transaction_id", "messages").put("entity", entity)
            .put("messages", JSONArray(messages(thread).sortedByDescending { it.getString("created_at") }))
    }
}
