/*
 * Stub server area: invoicing (the Invoice app's invoices and customers). Invoices are filtered by the
 * query the list sends (q on title, customer or number; client ids and statuses joined by "|"; amount
 * sign; matched; emission_date and total_including_taxes as ">=a,<=b" or one bare value), newest first,
 * paged by the Range header. Customers ("clients") are filtered by q (and archived=false leaves out archived ones) and sorted by name, each with its payment status from
 * its balance; a new one needs a
 * name (422 otherwise) and gets a new id. Seeds: stubs/data/invoices.json, stubs/data/clients.json (rows
 * carry their company_id), stubs/data/countries.json. Home's "create_client" tip shows while the company has no customer.
 * A new or updated invoice needs a customer and a line (422 otherwise); saved, it takes the next number; sent by
 * e-mail (to one recipient at least) it becomes "sent". A draft alone is deleted; a saved one gets credit notes (its
 * lines negated): a draft one, or, when it is cancelled, a saved one that names it (both numbers linked); a credit note
 * of its own is cancelled. A copy is a new draft. An invoice keeps one monthly schedule (day 1 to 31) and the bank
 * transactions matched to it (both sides kept in step). Invoicing settings, VAT types, units and e-mail texts:
 * stubs/data/invoicing_configs.json, vat_types.json, invoicing_categories.json, invoicing_units.json,
 * invoicing_translations.json (units and text updates: InvoicingSettingsRoutes); the bank accounts offered for invoices are the
 * company's accounts that have an IBAN. Articles (stubs/data/articles.json) are filtered by q on code or description; a code is
 * used once in a company (422 otherwise). Quotations need a customer and a line; one becomes an invoice once.
 */
package stubserver

import org.json.JSONArray
import org.json.JSONObject

object InvoicingRoutes {
    fun register(r: Router) {
        HomeRoutes.tile("create_client") { company -> ofCompany("clients", company).isEmpty() }
        HomeRoutes.tile("create_quotation") { company -> ofCompany("quotations", company).isEmpty() }
        HomeRoutes.tile("invoice_first_number_alterable") { company -> ofCompany("invoices", company).none { it.getString("status") != "draft" } }
        r.api("GET", "companies/{company_id}/invoices") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val q = c.query["q"]?.lowercase()
            c.page(ofCompany("invoices", company).filter { invoice ->
                (q.isNullOrEmpty() || listOf("title", "client_name", "number").any { invoice.optString(it).lowercase().contains(q) }) &&
                    oneOf(c.query["client"], invoice.optString("client_id")) && oneOf(c.query["status"], invoice.optString("status")) &&
                    (c.query["has_schedule"] == null || invoice.has("invoice_schedule")) &&
                    (c.query["matched"] == null || c.query["matched"].toBoolean() == (invoice.optJSONArray("bank_transactions")?.length() ?: 0) > 0) &&
                    when (c.query["amount_type"]) {
                        "positive" -> invoice.getDouble("total_including_taxes") >= 0
                        "negative" -> invoice.getDouble("total_including_taxes") < 0
                        else -> true
                    } &&
                    within(c.query["emission_date"], invoice.getString("emission_date")) { it } &&
                    within(c.query["total_including_taxes"], invoice.getString("total_including_taxes")) { it.toDouble() }
            }.sortedByDescending { it.getString("emission_date") }.map { it.public("company_id", "client_id") })
        }
        r.api("GET", "companies/{company_id}/clients") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val q = c.query["q"]?.lowercase()
            c.page(ofCompany("clients", company).filter { (q.isNullOrEmpty() || it.getString("name").lowercase().contains(q)) && (c.query["archived"] != "false" || !it.optBoolean("archived")) }
                .sortedBy { it.getString("name").lowercase() }.map { it.public("company_id").put("payment_status", paymentStatus(it)) })
        }
        r.api("POST", "companies/{company_id}/clients") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val client = c.json().apply { remove("id") }
            if (client.optString("name").isBlank()) return@api c.error(422, "name_blank")
            client.put("company_id", company.getLong("id")).put("balance_including_taxes", 0).put("archived", false)
                .put("color", "#7D3C98").put("slug", client.getString("name").take(2).uppercase())
            c.ok(StubServer.insert("clients", client).public("company_id"), 201)
        }
        r.api("GET", "companies/{company_id}/clients/{client_id}") { c ->
            val company = UserRoutes.company(c) ?: return@api
            ofCompany("clients", company).firstOrNull { it.getLong("id") == c.long("client_id") }?.let { c.ok(it.public("company_id")) } ?: c.notFound()
        }
        r.api("GET", "companies/{company_id}/invoicing_config") { c -> UserRoutes.company(c)?.let { c.ok(config(it).public("company_id")) } }
        r.api("PATCH", "companies/{company_id}/invoicing_config") { c ->
            val company = UserRoutes.company(c) ?: return@api
            c.ok(config(company).merge(c.json()).public("company_id"))
        }
        r.api("GET", "invoicing_config/vat_types") { c -> c.ok(JSONArray(StubServer.rows("vat_types"))) }
        r.api("GET", "invoicing_categories") { c -> c.ok(JSONArray(StubServer.rows("invoicing_categories"))) }
        r.api("GET", "companies/{company_id}/invoicing_bank_accounts") { c ->
            val company = UserRoutes.company(c) ?: return@api
            c.ok(JSONArray(ofCompany("bank_accounts", company).filter { !it.isNull("iban") }.map {
                JSONObject().put("id", it.getLong("id")).put("name", it.getString("name")).put("iban", it.getString("iban")).put("bic", it.opt("bic"))
                    .put("bank", JSONObject().put("id", it.getLong("bank_id")).put("name", it.getString("bank_name")))
            }))
        }
        r.api("GET", "companies/{company_id}/countries/{country_id}/invoicing_translations") { c ->
            val company = UserRoutes.company(c) ?: return@api
            ofCompany("invoicing_translations", company).firstOrNull { it.getJSONObject("country").getLong("id") == c.long("country_id") }
                ?.let { c.ok(it.public("company_id")) } ?: c.notFound()
        }
        r.api("GET", "companies/{company_id}/invoices/count_by_status") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val statuses = ofCompany("invoices", company).map { it.getString("status") }
            c.ok(JSONObject().put("total", statuses.size).also { o ->
                listOf("draft", "saved", "sent", "paid", "cancelled").forEach { s -> o.put(s, statuses.count { it == s }) }
            })
        }
        // Every company gets an empty list here because the stub stores no dunnings at all,
        // whereas the real service lists the dunnings the company has.
        r.api("GET", "companies/{company_id}/dunnings") { c -> UserRoutes.company(c)?.let { c.ok(JSONArray()) } }
        r.api("POST", "companies/{company_id}/invoices") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val invoice = c.json().apply { remove("id") }.put("company_id", company.getLong("id"))
            if (!invoice.has("emission_date") || store(company, invoice) == null) return@api c.error(422, "invoice_incomplete")
            c.ok(StubServer.insert("invoices", invoice).public("company_id", "client_id"), 201)
        }
        r.api("GET", "companies/{company_id}/invoices/pdf") { c ->
            val company = UserRoutes.company(c) ?: return@api
            ofCompany("invoices", company).firstOrNull { it.getLong("id") == c.query["id"]?.toLongOrNull() }?.let { pdf(c, it) } ?: c.notFound()
        }
        r.api("GET", "companies/{company_id}/quotations/{quotation_id}/pdf") { c -> quotation(c)?.let { pdf(c, it) } }
        r.api("GET", "companies/{company_id}/invoices/{invoice_id}") { c ->
            invoice(c)?.let { c.ok(it.public("company_id", "client_id")) }
        }
        r.api("PATCH", "companies/{company_id}/invoices/{invoice_id}") { c ->
            val invoice = invoice(c) ?: return@api
            val patch = JSONObject(invoice.toString()).merge(c.json())
            if (store(UserRoutes.company(c)!!, patch) == null) return@api c.error(422, "invoice_incomplete")
            c.ok(invoice.merge(patch).public("company_id", "client_id"))
        }
        r.api("DELETE", "companies/{company_id}/invoices/{invoice_id}") { c ->
            val invoice = invoice(c) ?: return@api
            if (invoice.getString("status") != "draft") return@api c.error(422, "invoice_not_draft")
            StubServer.delete("invoices", invoice.getLong("id"))
            c.noContent()
        }
        r.api("POST", "companies/{company_id}/invoices/{invoice_id}/duplicate") { c ->
            val copy = invoice(c)?.let { copyOf(it) } ?: return@api
            c.ok(StubServer.insert("invoices", copy.put("status", "draft")).public("company_id", "client_id"), 201)
        }
        r.api("POST", "companies/{company_id}/invoices/{invoice_id}/credit_note") { c ->
            val invoice = invoice(c) ?: return@api
            if (invoice.getString("status") !in listOf("saved", "sent", "paid") || invoice.getDouble("total_including_taxes") < 0) return@api c.error(422, "invoice_not_creditable")
            val body = c.json()
            val cancel = body.optBoolean("cancel_invoice")
            val credit = copyOf(invoice).put("status", if (cancel) "saved" else "draft")
            if (body.has("emission_date")) credit.put("emission_date", body.get("emission_date"))
            for (i in 0 until credit.getJSONArray("lines").length()) credit.getJSONArray("lines").getJSONObject(i).let { line ->
                listOf("unit_amount", "line_amount").forEach { if (!line.isNull(it)) line.put(it, -line.getDouble(it)) }
            }
            listOf("total_excluding_taxes", "total_including_taxes").forEach { credit.put(it, -invoice.getDouble(it)) }
            store(UserRoutes.company(c)!!, credit)
            if (cancel) {
                credit.put("invoice_linked_compiled_number", invoice.get("number").toString())
                invoice.put("credit_note_linked_compiled_number", credit.get("number").toString()).put("status", "cancelled")
            }
            c.ok(StubServer.insert("invoices", credit).public("company_id", "client_id"), 201)
        }
        r.api("POST", "companies/{company_id}/credit_notes/{credit_note_id}/cancel") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val credit = ofCompany("invoices", company).firstOrNull { it.getLong("id") == c.long("credit_note_id") && it.getDouble("total_including_taxes") < 0 }
                ?: return@api c.notFound()
            if (credit.getString("status") !in listOf("saved", "sent", "paid") || credit.has("invoice_linked_compiled_number")) return@api c.error(422, "credit_note_not_cancellable")
            c.ok(credit.put("status", "cancelled").public("company_id", "client_id"))
        }
        r.api("POST", "companies/{company_id}/invoices/{invoice_id}/schedules") { c ->
            val invoice = invoice(c) ?: return@api
            val schedule = c.json().put("id", StubServer.newId())
            if (schedule.optInt("schedule_day") !in 1..31) return@api c.error(422, "schedule_day_invalid")
            c.ok(invoice.put("invoice_schedule", schedule).getJSONObject("invoice_schedule"), 201)
        }
        r.api("PUT", "companies/{company_id}/invoices/{invoice_id}/schedules/{schedule_id}") { c ->
            val invoice = invoice(c)?.takeIf { it.optJSONObject("invoice_schedule")?.optLong("id") == c.long("schedule_id") } ?: return@api c.notFound()
            val schedule = c.json().put("id", c.long("schedule_id"))
            if (schedule.optInt("schedule_day") !in 1..31) return@api c.error(422, "schedule_day_invalid")
            c.ok(invoice.put("invoice_schedule", schedule).getJSONObject("invoice_schedule"))
        }
        r.api("DELETE", "companies/{company_id}/schedules/{schedule_id}") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val invoice = ofCompany("invoices", company).firstOrNull { it.optJSONObject("invoice_schedule")?.optLong("id") == c.long("schedule_id") } ?: return@api c.notFound()
            invoice.remove("invoice_schedule")
            c.noContent()
        }
        r.api("PUT", "companies/{company_id}/invoices/{invoice_id}/matchings") { c ->
            val invoice = invoice(c) ?: return@api
            val company = UserRoutes.company(c)!!
            val ids = c.json().optJSONArray("bank_transactions").let { a -> (0 until (a?.length() ?: 0)).map { a!!.getJSONObject(it).getLong("id") } }
            val transactions = StubServer.rows("bank_transactions").filter { it.optLong("company_id") == company.getLong("id") }
            if (ids.any { id -> transactions.none { it.getLong("id") == id } }) return@api c.error(422, "bank_transaction_not_found")
            transactions.forEach { t ->
                val others = t.optJSONArray("matchings").let { a -> (0 until (a?.length() ?: 0)).map { a!!.getJSONObject(it) } }
                    .filterNot { it.optString("type") == "invoice" && it.getLong("id") == invoice.getLong("id") }
                t.put("matchings", JSONArray(if (t.getLong("id") in ids) others + JSONObject().put("id", invoice.getLong("id")).put("type", "invoice")
                    .put("name", "Facture ${invoice.opt("number")}").put("amount", invoice.getDouble("total_including_taxes")).put("date", invoice.getString("emission_date")) else others))
            }
            invoice.put("bank_transactions", JSONArray(transactions.filter { it.getLong("id") in ids }.map { t ->
                JSONObject().put("id", t.getLong("id")).put("wording", t.getString("wording")).put("amount", t.getDouble("amount"))
                    .put("realization_date", t.getString("realization_date")).put("bank_account", JSONObject().put("short_bank_name", StubServer.find("bank_accounts", t.optLong("bank_account_id"))?.opt("bank_name")))
            }))
            c.noContent()
        }
        r.api("POST", "companies/{company_id}/invoices/{invoice_id}/send") { c ->
            val invoice = invoice(c) ?: return@api
            val to = c.json().optJSONArray("to")
            if (to == null || to.length() == 0) return@api c.error(422, "to_blank")
            // No e-mail leaves the stub: it only checks that there is a recipient, stores the list
            // in sent_to and turns a saved invoice into "sent", where the real service delivers
            // the invoice to those addresses.
            if (invoice.getString("status") == "saved") invoice.put("status", "sent")
            invoice.put("sent_to", to)
            c.noContent()
        }
        r.api("GET", "companies/{company_id}/quotations") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val q = c.query["q"]?.lowercase()
            c.page(ofCompany("quotations", company).filter { (q.isNullOrEmpty() || it.optString("client_name").lowercase().contains(q)) && oneOf(c.query["client"], it.optString("client_id")) && oneOf(c.query["status"], it.optString("status")) }
                .sortedByDescending { it.getLong("id") }.map { it.public("company_id", "client_id") })
        }
        r.api("POST", "companies/{company_id}/quotations") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val quotation = c.json().apply { remove("id") }.put("company_id", company.getLong("id")).put("status", "saved")
            if (store(company, quotation, "quotations") == null) return@api c.error(422, "quotation_incomplete")
            c.ok(StubServer.insert("quotations", quotation).public("company_id", "client_id"), 201)
        }
        r.api("GET", "companies/{company_id}/quotations/{quotation_id}") { c -> quotation(c)?.let { c.ok(it.public("company_id", "client_id")) } }
        r.api("PATCH", "companies/{company_id}/quotations/{quotation_id}") { c ->
            quotation(c)?.let { c.ok(it.merge(c.json().apply { remove("id") }).public("company_id", "client_id")) }
        }
        r.api("POST", "companies/{company_id}/quotations/{quotation_id}/invoice") { c ->
            val quotation = quotation(c) ?: return@api
            if (!quotation.isNull("invoice_id")) return@api c.error(422, "quotation_already_invoiced")
            val config = config(UserRoutes.company(c)!!)
            val invoice = JSONObject(quotation.toString()).put("status", "draft").put("number", JSONObject.NULL).put("quotation", JSONObject().put("id", quotation.getLong("id")))
                .put("number_template", config.getString("number_template")).put("due_date_mode", config.getString("due_date_mode"))
            listOf("id", "validity_period", "acceptance_conditions", "acceptance_conditions_enabled", "pdf_filename", "invoice_id").forEach { invoice.remove(it) }
            StubServer.insert("invoices", invoice)
            quotation.put("invoice_id", invoice.getLong("id")).put("status", "accepted")
            c.ok(invoice.public("company_id", "client_id"), 201)
        }
        r.api("GET", "companies/{company_id}/articles") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val q = c.query["q"]?.lowercase()
            c.page(ofCompany("articles", company).filter { a -> q.isNullOrEmpty() || listOf("code", "description").any { a.optString(it).lowercase().contains(q) } }
                .sortedBy { it.getString("code") }.map { it.public("company_id") })
        }
        r.api("GET", "companies/{company_id}/articles/{article_id}") { c -> article(c)?.let { c.ok(it.public("company_id")) } }
        r.api("POST", "companies/{company_id}/articles") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val article = c.json().apply { remove("id") }.put("company_id", company.getLong("id"))
            if (codeTaken(company, article, null)) return@api c.ok(CODE_TAKEN, 422)
            c.ok(StubServer.insert("articles", article).public("company_id"), 201)
        }
        r.api("PATCH", "companies/{company_id}/articles/{article_id}") { c ->
            val article = article(c) ?: return@api
            val patch = c.json().apply { remove("id") }
            if (codeTaken(UserRoutes.company(c)!!, patch, article.getLong("id"))) return@api c.ok(CODE_TAKEN, 422)
            c.ok(article.merge(patch).public("company_id"))
        }
        r.api("DELETE", "companies/{company_id}/articles/{article_id}") { c -> article(c)?.let { StubServer.delete("articles", it.getLong("id")); c.noContent() } }
        r.api("GET", "countries") { c -> c.ok(JSONArray(StubServer.rows("countries"))) }
    }

    private fun config(company: JSONObject) = ofCompany("invoicing_configs", company).first()

    private val CODE_TAKEN = JSONObject().put("error", "code_taken").put("error_description", "Ce code d'article est déjà utilisé.")

    /** An article needs a code of its own within the company. */
    private fun codeTaken(company: JSONObject, article: JSONObject, id: Long?): Boolean = article.has("code") &&
        (article.optString("code").isBlank() || ofCompany("articles", company).any { it.getLong("id") != id && it.getString("code").equals(article.getString("code"), true) })

    private fun article(c: Call): JSONObject? {
        val company = UserRoutes.company(c) ?: return null
        return ofCompany("articles", company).firstOrNull { it.getLong("id") == c.long("article_id") } ?: run { c.notFound(); null }
    }

    /** A one-page PDF of the invoice or quotation [row], named as its number says. */
    private fun pdf(c: Call, row: JSONObject) {
        c.exchange.responseHeaders.set("Content-Disposition", "attachment; filename=${row.optString("pdf_filename", "brouillon-${row.getLong("id")}.pdf")}")
        // The same blank A4 page goes out for every invoice and quotation, with only the file name
        // taken from the row; none of the document's lines, customer or totals are drawn on it, as
        // they would be in a real invoice PDF.
        c.send(200, "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n2 0 obj << /Type /Pages /Kids [3 0 R] /Count 1 >> endobj\n" +
            "3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >> endobj\ntrailer << /Root 1 0 R >>\n%%EOF\n", "application/pdf")
    }

    /** A new unnumbered copy of [invoice], its lines with new ids. */
    private fun copyOf(invoice: JSONObject) = JSONObject(invoice.toString()).apply {
        listOf("id", "number", "pdf_filename", "sent_to", "invoice_schedule", "credit_note_linked_compiled_number", "invoice_linked_compiled_number").forEach { remove(it) }
        put("bank_transactions", JSONArray()).put("imputations", JSONArray()).put("number", JSONObject.NULL)
        getJSONArray("lines").let { lines -> for (i in 0 until lines.length()) lines.getJSONObject(i).put("id", StubServer.newId()) }
    }

    private fun quotation(c: Call): JSONObject? {
        val company = UserRoutes.company(c) ?: return null
        return ofCompany("quotations", company).firstOrNull { it.getLong("id") == c.long("quotation_id") } ?: run { c.notFound(); null }
    }

    private fun invoice(c: Call): JSONObject? {
        val company = UserRoutes.company(c) ?: return null
        return ofCompany("invoices", company).firstOrNull { it.getLong("id") == c.long("invoice_id") } ?: run { c.notFound(); null }
    }

    /**
     * Completes [invoice] (or quotation, as [table] says) as the server keeps it: its customer, lines with ids and full VAT types, a number once
     * saved. Null (nothing changed) when it has no customer or no line.
     */
    private fun store(company: JSONObject, invoice: JSONObject, table: String = "invoices"): JSONObject? {
        val client = invoice.optJSONObject("client")?.let { ofCompany("clients", company).firstOrNull { c -> c.getLong("id") == it.getLong("id") } }
        val lines = invoice.optJSONArray("lines")
        if (client == null || lines == null || lines.length() == 0) return null
        for (i in 0 until lines.length()) lines.getJSONObject(i).let { line ->
            if (line.optLong("id") == 0L) line.put("id", StubServer.newId())
            val code = line.getJSONObject("vat_type").getString("code")
            line.put("vat_type", StubServer.rows("vat_types").first { it.getString("code") == code })
        }
        invoice.put("client_id", client.getLong("id")).put("client_name", invoice.optString("client_name", client.getString("name")))
        if (invoice.optString("status") != "draft" && invoice.isNull("number")) {
            val numbers = ofCompany(table, company).mapNotNull { it.optLong("number").takeIf { n -> n > 0 } }
            invoice.put("number", maxOf(numbers.maxOrNull() ?: 0, config(company).getLong("${table.dropLast(1)}_first_number") - 1) + 1)
                .put("pdf_filename", "${table.dropLast(1)}-${invoice.get("number")}.pdf")
        }
        return invoice
    }

    private fun ofCompany(table: String, company: JSONObject) = StubServer.rows(table).filter { it.optLong("company_id") == company.getLong("id") }

    /** A customer is waiting for payment while it owes a balance, creditor while it is owed one. */
    private fun paymentStatus(client: JSONObject) = client.optDouble("balance_including_taxes", 0.0).let {
        if (it > 0) "PENDING" else if (it < 0) "CREDITOR" else "UP_TO_DATE"
    }

    private fun oneOf(wanted: String?, value: String) = wanted == null || value in wanted.split('|')

    /** [cond] is ">=a,<=b", ">=a", "<=b" or a bare value (equal). */
    private fun <T : Comparable<T>> within(cond: String?, value: String, of: (String) -> T): Boolean =
        cond.isNullOrEmpty() || cond.split(',').all {
            when {
                it.startsWith(">=") -> of(value) >= of(it.drop(2))
                it.startsWith("<=") -> of(value) <= of(it.drop(2))
                else -> of(value).compareTo(of(it)) == 0
            }
        }
}
