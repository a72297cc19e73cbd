/*
 * Stub server area: the account and security jobs. Table "service" (stubs/data/service.json): one row whose
 * "status" (200 when up) answers every main-API call, with its "body" (503 maintenance with its estimated
 * recovery date, 426 app too old to be served, 500 server down). Two-factor authentication and e-mail
 * verification on the user's row (the verification e-mail's link, /u/email-verification, verifies the address and
 * sends the browser to the app's link mfa/email-verified); the phone enrolled for a wallet company ("enrolled_devices", linked with the
 * SMS code that devices/enrollment sends, kept in "sms_codes"); strong-authentication requests
 * ("sca_requests", filtered by status and device, answered by the enrolled device); the wallet adviser
 * ("advisers", one a company; the app puts the photo path straight after its fixed photo host, so the path given
 * is "@127.0.0.1:PORT/advisers/N.png", which makes that host the URL's user part and this server its host; the
 * photo is a solid square of the adviser's "colour"); the agreement documents in force ("agreement_documents", by type and application)
 * and their PDF files.
 */
package stubserver

import org.json.JSONArray
import org.json.JSONObject
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

object AccountRoutes {
    /** The service's state when it is not up: status and body answered to every main-API call. */
    fun outage(): JSONObject? = StubServer.rows("service").firstOrNull()?.takeIf { it.optInt("status", 200) != 200 }

    fun register(r: Router) {
        r.api("PATCH", "users/me/mfa/enable") { c -> UserRoutes.me(c)?.let { it.put("mfa_enabled", true); c.noContent() } }
        r.api("PATCH", "users/me/mfa/disable") { c -> UserRoutes.me(c)?.let { it.put("mfa_enabled", false); c.noContent() } }
        r.api("POST", "users/me/verification-email") { c ->
            UserRoutes.me(c)?.let {
                StubServer.insert("sent_emails", JSONObject().put("to", it.getString("email")).put("kind", "verification")
                    .put("link", "${StubServer.URL}u/email-verification?ticket=${it.getLong("id")}"))
                c.noContent()
            }
        }
        // The e-mail's link: the address is verified, then the browser is sent to the app's link.
        r.on("GET", "/u/email-verification") { c ->
            val user = StubServer.find("users", c.query["ticket"]?.toLongOrNull() ?: -1) ?: return@on c.notFound()
            user.put("email_verified", true)
            c.redirect("https://receipt.example/mfa/email-verified")
        }
        r.api("GET", "wallet/companies/{company_id}/adviser") { c ->
            UserRoutes.company(c) ?: return@api
            StubServer.rows("advisers").firstOrNull { it.getLong("company_id") == c.long("company_id") }
                ?.let { c.ok(it.public("company_id", "colour").put("photo", "@127.0.0.1:${StubServer.PORT}${it.getString("photo")}")) } ?: c.noContent()
        }
        r.on("GET", "/advisers/{file}") { c ->
            val adviser = StubServer.rows("advisers").firstOrNull { it.getString("photo") == c.path } ?: return@on c.notFound()
            val image = BufferedImage(62, 62, BufferedImage.TYPE_INT_RGB)
            image.createGraphics().run { color = Color.decode(adviser.getString("colour")); fillRect(0, 0, 62, 62) }
            val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
            c.exchange.responseHeaders.set("Content-Type", "image/png")
            c.exchange.sendResponseHeaders(200, png.size.toLong())
            c.exchange.responseBody.use { it.write(png) }
        }
        r.api("GET", "agreement_documents") { c ->
            val types = c.query["types"].orEmpty().split(',')
            val apps = c.query["applications"].orEmpty().split(',')
            c.ok(JSONArray(StubServer.rows("agreement_documents").filter { d ->
                d.getString("type") in types && (0 until d.getJSONArray("applications").length()).any { d.getJSONArray("applications").getString(it) in apps }
            }.map { it.public("type", "applications", "title") }))
        }
        r.api("GET", "agreement_documents_files/{uuid}") { c ->
            StubServer.rows("agreement_documents").firstOrNull { it.getJSONObject("file").getString("uuid") == c.params["uuid"] }
                ?.let { CardRoutes.pdf(c, it.getString("title")) } ?: c.notFound()
        }
        val device = "wallet/users/me/companies/{company_id}/enrolled_device"
        r.api("GET", device) { c -> UserRoutes.company(c)?.let { enrolled(c)?.let { c.ok(it.public("company_id", "user_id")) } ?: c.notFound() } }
        r.api("POST", "wallet/users/me/companies/{company_id}/devices/enrollment") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val user = c.account!!
            StubServer.insert("sms_codes", JSONObject().put("phone", user.optString("phone")).put("user_id", user.getLong("id"))
                .put("company_id", company.getLong("id")).put("code", (100000..999999).random().toString()))
            c.noContent()
        }
        r.api("POST", device) { c ->
            UserRoutes.company(c) ?: return@api
            val phone = c.json()
            val sent = StubServer.rows("sms_codes").lastOrNull { it.getLong("user_id") == c.account!!.getLong("id") && it.getLong("company_id") == c.long("company_id") }
            if (sent == null || sent.getString("code") != phone.optString("activation_code")) return@api c.error(422, "invalid_activation_code")
            StubServer.delete("sms_codes", sent.getLong("id"))
            enrolled(c)?.let { StubServer.delete("enrolled_devices", it.getLong("id")) }
            phone.remove("activation_code")
            StubServer.insert("enrolled_devices", phone.put("company_id", c.long("company_id")).put("user_id", c.account!!.getLong("id")))
            c.ok(phone.public("company_id", "user_id"), 201)
        }
        r.api("POST", "wallet/users/me/companies/{company_id}/enrolled_device_check") { c ->
            UserRoutes.company(c) ?: return@api
            if (enrolled(c)?.optString("unique_id") == c.json().optString("unique_id")) c.noContent() else c.notFound()
        }
        r.api("DELETE", device) { c ->
            UserRoutes.company(c) ?: return@api
            val linked = enrolled(c)
            if (linked == null || linked.optString("unique_id") != c.header("solbera-device-unique-id")) return@api c.error(403, "not_the_enrolled_device")
            StubServer.delete("enrolled_devices", linked.getLong("id"))
            c.noContent()
        }
        r.api("GET", "companies/{company_id}/sca_requests") { c ->
            UserRoutes.company(c) ?: return@api
            val status = c.query["status"]
            val uid = c.query["unique_id"]
            if (uid != null && enrolled(c)?.optString("unique_id") != uid) return@api c.ok(JSONArray())
            val rows = StubServer.rows("sca_requests").filter { it.getLong("company_id") == c.long("company_id") && (status == null || it.getString("status").equals(status, true)) }
                .sortedByDescending { it.getString("date") }.map { it.public("company_id") }
            if (uid != null) c.ok(JSONArray(rows)) else c.page(rows)
        }
        r.api("PATCH", "companies/{company_id}/sca_requests/{request_id}") { c ->
            UserRoutes.company(c) ?: return@api
            val request = StubServer.find("sca_requests", c.long("request_id"))?.takeIf { it.getLong("company_id") == c.long("company_id") } ?: return@api c.notFound()
            val patch = c.json()
            if (enrolled(c)?.optString("unique_id") != patch.optString("uuid")) return@api c.error(403, "not_the_enrolled_device")
            if (!request.getString("status").equals("PENDING", true)) return@api c.error(409, "sca_request_not_pending")
            request.put("status", patch.getString("status").uppercase())
            c.noContent()
        }
    }

    /** The device enrolled by the caller in the {company_id} company. */
    private fun enrolled(c: Call): JSONObject? =
        StubServer.rows("enrolled_devices").firstOrNull { it.getLong("company_id") == c.long("company_id") && it.getLong("user_id") == c.account!!.getLong("id") }
}
