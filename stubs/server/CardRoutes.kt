/*
 * Stub server area: the wallet's cards and bank statements. Cards live in wallet_cards.json (one row per card,
 * with its company_id and user_id); statements in wallet_statements.json (company_id, emission_date). The RIB
 * and statement PDFs are small generated PDF documents. Status changes follow the card's life: LOCK -> LOCKED,
 * UNLOCK/UNLOCK_PIN -> ACTIVATED, LOST/STOLEN/DESTROYED are final (a final card answers 422 to any change).
 * Also the user's settings per company (user_settings.json rows: user_id, company_id, key, value), read by the
 * "q" list of keys and written one {key, value} at a time. New cards: a virtual one (from the enrolled device, while
 * the user's wallet config has cards_available_virtual) is ACTIVATED at once, named by the server when the app sends no
 * name ("Carte virtuelle N", the app shows a virtual card by its name); a physical one (4-digit PIN, no live
 * physical card) is ORDERED until its activation token (kept on the row) is validated. Limits stay within the user's
 * wallet config (cards_limit_*); PIN changes come from the enrolled device, and so does the card's image: a PNG
 * of its number (the masked digits derived from the card's id), expiry date and CVV.
 */
package stubserver

import org.json.JSONArray
import org.json.JSONObject

object CardRoutes {
    private const val CARDS = "wallet/companies/{company_id}/users/{user_id}/cards"
    private val HIDDEN = arrayOf("company_id", "user_id", "pin", "activation_token", "delivery_address")
    private val FINAL = setOf("LOST", "STOLEN", "DESTROYED", "EXPIRED")

    fun register(r: Router) {
        r.api("GET", CARDS) { c -> cards(c)?.let { list -> c.ok(JSONArray(list.map { it.public(*HIDDEN) })) } }
        r.api("POST", CARDS) { c ->
            val owned = cards(c) ?: return@api
            val body = c.json()
            val virtual = body.optBoolean("virtual")
            val user = config(c)
            if (virtual && (!device(c) || user.optInt("cards_available_virtual") < 1)) return@api c.error(422, "no_card_available")
            if (!virtual && (owned.any { !it.optBoolean("virtual") && it.optString("state") !in FINAL } || !pinOk(body.optString("new_pin"), body.optString("new_pin"))))
                return@api c.error(422, "invalid_order")
            if (virtual) user.put("cards_available_virtual", user.optInt("cards_available_virtual") - 1) else user.put("cards_order_physical", false)
            val today = java.time.LocalDate.now().toString()
            val account = c.account!!
            val card = JSONObject().put("id", StubServer.newId()).put("company_id", c.long("company_id")).put("user_id", account.getLong("id"))
                .put("name", body.opt("name") ?: if (virtual) "Carte virtuelle ${owned.count { it.optBoolean("virtual") } + 1}" else JSONObject.NULL).put("will_expire_soon", false)
                .put("embossed_name", "${account.optString("firstname")} ${account.optString("lastname")}".uppercase())
                .put("atm", !virtual).put("nfc", !virtual).put("online", true).put("foreign", false)
                .put("masked_pan", "5355********" + (1000..9999).random()).put("expiry_date", "12/29").put("virtual", virtual)
                .put("state", if (virtual) "ACTIVATED" else "ORDERED").put("created_at", today).put("send_at", today).put("received_at", today)
                .put("total_atm_week", 0).put("total_payment_day", 0).put("total_payment_week", 0).put("total_payment_month", 0)
            listOf("atm_week", "payment_day", "payment_week", "payment_month", "payment_all").forEach {
                card.put("limit_$it", body.opt("limit_$it") ?: if (it == "payment_all") JSONObject.NULL else user.optDouble("cards_limit_$it", 0.0) / 2)
                card.put("max_limit_$it", user.opt("cards_limit_$it"))
            }
            if (!virtual) card.put("pin", body.getString("new_pin")).put("delivery_address", body.opt("delivery_address")).put("activation_token", (100000000..999999999).random().toString())
            c.ok(StubServer.insert("wallet_cards", card).public(*HIDDEN), 201)
        }
        r.api("PATCH", "$CARDS/{card_id}/pin") { c ->
            if (!device(c)) return@api c.error(403, "not_the_enrolled_device")
            change(c) { card, body ->
                if (!pinOk(body.optString("new_pin"), body.optString("confirm_pin"))) return@change "invalid_pin"
                card.put("pin", body.getString("new_pin"))
            }
        }
        r.api("PATCH", "$CARDS/{card_id}/validate_token") { c ->
            change(c) { card, body ->
                if (card.optString("state") != "ORDERED" && card.optString("state") != "RECEIVED") return@change "not_activable"
                if (body.optString("confirm_public_token") != card.optString("activation_token")) return@change "invalid_token"
                card.put("state", "ACTIVATED")
            }
        }
        r.api("GET", "$CARDS/{card_id}/image") { c ->
            if (!device(c)) return@api c.error(403, "not_the_enrolled_device")
            val card = card(c) ?: return@api
            val id = card.getLong("id")
            val image = java.awt.image.BufferedImage(480, 300, java.awt.image.BufferedImage.TYPE_INT_RGB)
            image.createGraphics().apply {
                color = java.awt.Color.WHITE
                drawString(card.getString("masked_pan").replace("********", "%08d".format(id * 7919 % 100000000)).chunked(4).joinToString(" "), 40, 150)
                drawString("%s   CVV: %03d   %s".format(card.optString("expiry_date"), id * 31 % 1000, card.optString("embossed_name")), 40, 200)
            }
            val png = java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
            c.exchange.responseHeaders.set("Content-Type", "image/png")
            c.exchange.sendResponseHeaders(200, png.size.toLong())
            c.exchange.responseBody.use { it.write(png) }
        }
        r.api("GET", "wallet/companies/{company_id}/users/{user_id}/card/physical") { c ->
            val card = cards(c)?.firstOrNull { !it.optBoolean("virtual") && it.optString("state") !in FINAL } ?: return@api c.notFound()
            c.ok(card.public(*HIDDEN))
        }
        r.api("PATCH", "$CARDS/{card_id}/options") { c ->
            change(c) { card, body -> listOf("atm", "nfc", "online", "foreign").filter(body::has).forEach { card.put(it, body.getBoolean(it)) } }
        }
        r.api("PATCH", "$CARDS/{card_id}/name") { c ->
            change(c) { card, body ->
                val name = body.optString("name").trim()
                if (name.isEmpty() || name.length > 42) return@change "invalid_name"
                card.put("name", name)
            }
        }
        r.api("PATCH", "$CARDS/{card_id}/limits") { c ->
            change(c) { card, body ->
                val max = config(c)
                val limits = listOf("atm_week", "payment_day", "payment_week", "payment_month", "payment_all").filter { !body.isNull("limit_$it") }
                if (limits.any { body.getDouble("limit_$it").let { v -> v < 1 || v > max.optDouble("cards_limit_$it") } }) return@change "invalid_limit"
                limits.forEach { card.put("limit_$it", body.get("limit_$it")) }
            }
        }
        r.api("PATCH", "$CARDS/{card_id}/status") { c ->
            change(c) { card, body ->
                when (val status = body.optString("status").uppercase()) {
                    "LOCK" -> card.put("state", "LOCKED")
                    "UNLOCK" -> if (card.optString("state") == "LOCKED") card.put("state", "ACTIVATED") else return@change "not_locked"
                    "UNLOCK_PIN" -> card.put("state", "ACTIVATED")
                    in FINAL -> card.put("state", status).also { if (!card.optBoolean("virtual")) config(c).put("cards_order_physical", true) }
                    else -> return@change "invalid_status"
                }
            }
        }
        r.api("DELETE", "$CARDS/{card_id}") { c ->
            val card = card(c) ?: return@api
            if (!card.optBoolean("virtual")) return@api c.error(422, "physical_card")
            StubServer.delete("wallet_cards", card.getLong("id"))
            c.noContent()
        }
        r.api("GET", "users/me/companies/{company_id}/settings") { c ->
            val keys = c.query["q"].orEmpty().split(',')
            settings(c)?.let { rows -> c.ok(JSONArray(rows.filter { it.getString("key") in keys }.map { WalletTransferRoutes.setting(c.long("company_id"), it.public("user_id", "company_id")) })) }
        }
        r.api("PUT", "users/me/companies/{company_id}/settings") { c ->
            val rows = settings(c) ?: return@api
            val body = c.json()
            if (!body.has("key") || !body.has("value")) return@api c.error(422, "invalid_setting")
            (rows.firstOrNull { it.getString("key") == body.getString("key") }
                ?: StubServer.insert("user_settings", JSONObject().put("user_id", c.account!!.getLong("id")).put("company_id", c.long("company_id"))))
                .merge(body)
            c.noContent()
        }
        r.api("GET", "wallet/users/me/companies/{company_id}/bank_statements") { c ->
            UserRoutes.company(c) ?: return@api
            c.ok(JSONArray(StubServer.rows("wallet_statements").filter { it.optLong("company_id") == c.long("company_id") }
                .sortedByDescending { it.optString("emission_date") }.map { it.public("company_id") }))
        }
        r.api("GET", "wallet/companies/{company_id}/rib") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val account = HomeRoutes.accounts(company).firstOrNull { it.optBoolean("is_wallet") } ?: return@api c.notFound()
            pdf(c, "RIB ${company.optString("name")} IBAN ${account.optString("iban")} BIC ${account.optString("bic")}")
        }
        r.api("GET", "wallet/companies/{company_id}/bank_statements/pdf") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val statement = StubServer.find("wallet_statements", c.query["id"]?.toLongOrNull() ?: -1)
                ?.takeIf { it.optLong("company_id") == company.getLong("id") } ?: return@api c.notFound()
            pdf(c, "Releve ${company.optString("name")} ${c.query["month"]}/${c.query["year"]} ${statement.optString("emission_date")}")
        }
    }

    /** The cards of the path's user in the path's company; only the signed-in user's own cards. */
    private fun cards(c: Call): List<JSONObject>? {
        val company = UserRoutes.company(c) ?: return null
        if (c.account?.getLong("id") != c.long("user_id")) return null.also { c.error(403, "forbidden") }
        return StubServer.rows("wallet_cards").filter { it.optLong("company_id") == company.getLong("id") && it.optLong("user_id") == c.long("user_id") }
    }

    private fun card(c: Call): JSONObject? = cards(c)?.let { list -> list.firstOrNull { it.getLong("id") == c.long("card_id") } ?: null.also { c.notFound() } }

    /** The signed-in user's wallet config in the path's company (cards he may order, limits). */
    private fun config(c: Call): JSONObject = UserRoutes.company(c)!!.getJSONObject("wallet_config").getJSONObject("user")

    /** Whether the request comes from the device enrolled by the signed-in user in the path's company. */
    private fun device(c: Call): Boolean = StubServer.rows("enrolled_devices").any {
        it.getLong("company_id") == c.long("company_id") && it.getLong("user_id") == c.account!!.getLong("id") && it.optString("unique_id") == c.header("solbera-device-unique-id")
    }

    /** A PIN is 4 digits, not all the same, typed twice alike. */
    private fun pinOk(pin: String, confirm: String) = pin == confirm && pin.matches(Regex("\\d{4}")) && pin.toSet().size > 1

    /** Applies [edit] to the card (it answers an error code to refuse) and answers the card. */
    private fun change(c: Call, edit: (JSONObject, JSONObject) -> Any?) {
        val card = card(c) ?: return
        if (card.optString("state") in FINAL) return c.error(422, "card_closed")
        val refused = edit(card, c.json()) as? String
        if (refused != null) c.error(422, refused) else c.ok(card.public(*HIDDEN))
    }

    private fun settings(c: Call): List<JSONObject>? = UserRoutes.company(c)?.let { company ->
        StubServer.rows("user_settings").filter { it.optLong("company_id") == company.getLong("id") && it.optLong("user_id") == c.account!!.getLong("id") }
    }

    /** A one-page PDF showing [text]. */
    fun pdf(c: Call, text: String) {
        val content = "BT /F1 12 Tf 40 780 Td (${text.replace(Regex("[()\\\\]"), "")}) Tj ET"
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${content.length} >>\nstream\n$content\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        )
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        c.send(200, out.toString(), "application/pdf")
    }
}
