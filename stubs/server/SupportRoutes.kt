/*
 * Stub server area: support. The contact form (multipart: "subject", "reason", "description" and a "file" part,
 * empty when nothing is attached) is kept in "support_messages" with the company, the sender and the attached
 * file's name; a blank subject or description, or a reason outside the form's list, answers 422. The FAQ page
 * (/faq, the address the app's remote configuration gives) is a small HTML page.
 */
package stubserver

import org.json.JSONObject

object SupportRoutes {
    private val REASONS = setOf("question", "bug", "suggestion", "other")

    fun register(r: Router) {
        r.api("POST", "companies/{company_id}/contact_form") { c ->
            UserRoutes.company(c) ?: return@api
            val boundary = c.header("Content-Type").orEmpty().substringAfter("boundary=").trim('"')
            val parts = c.body.split("--$boundary").mapNotNull { part ->
                val name = Regex("name=\"([^\"]*)\"").find(part.substringBefore("\r\n\r\n"))?.groupValues?.get(1) ?: return@mapNotNull null
                val file = Regex("filename=\"([^\"]*)\"").find(part.substringBefore("\r\n\r\n"))?.groupValues?.get(1)
                name to (file ?: part.substringAfter("\r\n\r\n").removeSuffix("\r\n"))
            }.toMap()
            if (parts["subject"].isNullOrBlank() || parts["description"].isNullOrBlank() || parts["reason"] !in REASONS) return@api c.error(422, "invalid_contact_form")
            StubServer.insert("support_messages", JSONObject().put("company_id", c.long("company_id")).put("user_id", c.account!!.getLong("id"))
                .put("subject", parts["subject"]).put("reason", parts["reason"]).put("description", parts["description"]).put("file", parts["file"].orEmpty()))
            c.noContent()
        }
        r.on("GET", "/faq") { c -> c.send(200, "<html><body><h1>Questions fréquentes</h1></body></html>", "text/html; charset=utf-8") }
    }
}
