/*
 * Stub server area: Auth0 (at the server root). Universal login page (/authorize), /oauth/token
 * (authorization_code with PKCE S256, password-realm, refresh_token), /dbconnections/change_password,
 * /v2/logout and the JWKS. Passwords are checked against the "users" table; tokens are RS256 JWTs signed by a
 * key made at start. The access token carries the claims the app reads (solbera/mfaEnabled,
 * solbera/emailVerified, solbera/mustRenewPassword) from the user's row.
 */
package stubserver

import org.json.JSONArray
import org.json.JSONObject
import java.math.BigInteger
import java.net.URLEncoder
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.Signature
import java.security.interfaces.RSAPublicKey
import java.util.Base64
import java.util.UUID

object AuthRoutes {
    private const val KEY_ID = "stubserver"
    private val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()

    /** [mfa]: the user's two-factor authentication was on when the grant was made (the login page stands for its check). */
    private class Grant(val userId: Long, val clientId: String, val audience: String?, val nonce: String?, val challenge: String?,
        val mfa: Boolean = false)

    private val codes = mutableMapOf<String, Grant>()
    private val refreshTokens = mutableMapOf<String, Grant>()
    private val accessTokens = mutableMapOf<String, Long>()

    fun reset() {
        codes.clear()
        refreshTokens.clear()
        accessTokens.clear()
    }

    fun register(r: Router) {
        r.on("GET", "/authorize") { loginPage(it, it.query, null) }
        r.on("POST", "/authorize") { c ->
            val form = c.fields()
            val user = userOf(form["email"], form["password"])
            if (user == null) return@on loginPage(c, form, "Adresse e-mail ou mot de passe incorrect.")
            val code = UUID.randomUUID().toString()
            codes[code] = Grant(user.getLong("id"), form["client_id"].orEmpty(), form["audience"], form["nonce"], form["code_challenge"],
                user.optBoolean("mfa_enabled"))
            // The redirect_uri is followed as sent, unlike Auth0, which refuses a redirect_uri
            // that is not among the application's allowed callback URLs.
            val redirect = form.getValue("redirect_uri")
            c.redirect(redirect + (if ('?' in redirect) "&" else "?") + "code=$code" + (form["state"]?.let { "&state=${enc(it)}" } ?: ""))
        }
        r.on("POST", "/oauth/token") { token(it) }
        r.on("POST", "/dbconnections/change_password") { c ->
            val email = c.fields()["email"]
            if (StubServer.rows("users").none { it.optString("email").equals(email, true) }) return@on c.error(400, "invalid_email")
            StubServer.insert("sent_emails", JSONObject().put("to", email).put("kind", "password_reset"))
            c.send(200, "\"Nous vous avons envoyé un e-mail pour réinitialiser votre mot de passe.\"")
        }
        // Any returnTo is followed here, unlike Auth0, which redirects only to URLs in the allowed
        // logout list.
        r.on("GET", "/v2/logout") { c -> c.query["returnTo"]?.let { c.redirect(it) } ?: c.send(200, "", "text/plain") }
        r.on("GET", "/.well-known/jwks.json") { c ->
            val key = keyPair.public as RSAPublicKey
            c.ok(JSONObject().put("keys", JSONArray().put(JSONObject().put("kty", "RSA").put("use", "sig").put("alg", "RS256")
                .put("kid", KEY_ID).put("n", b64(unsigned(key.modulus))).put("e", b64(unsigned(key.publicExponent))))))
        }
    }

    /** The user row that a "Bearer <access token>" header was issued to. */
    fun userOfBearer(authorization: String?): JSONObject? =
        accessTokens[authorization?.removePrefix("Bearer ")]?.let { StubServer.find("users", it) }

    private fun userOf(email: String?, password: String?): JSONObject? =
        StubServer.rows("users").firstOrNull { it.optString("email").equals(email, true) && it.optString("password") == password }

    private fun token(c: Call) {
        val f = c.fields()
        val grant = when (f["grant_type"]) {
            "http://auth0.com/oauth/grant-type/password-realm", "password" -> userOf(f["username"], f["password"])
                ?.let { Grant(it.getLong("id"), f["client_id"].orEmpty(), f["audience"], null, null) }
                ?: return c.ok(oauthError("invalid_grant", "Wrong email or password."), 403)
            "authorization_code" -> {
                val g = codes.remove(f["code"]) ?: return c.ok(oauthError("invalid_grant", "Invalid authorization code"), 403)
                val verifier = f["code_verifier"].orEmpty()
                val digest = b64(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.US_ASCII)))
                if (g.challenge != null && digest != g.challenge) return c.ok(oauthError("invalid_grant", "Failed to verify code verifier"), 403)
                g
            }
            "refresh_token" -> refreshTokens[f["refresh_token"]]
                ?: return c.ok(oauthError("invalid_grant", "Unknown or invalid refresh token."), 403)
            else -> return c.ok(oauthError("unsupported_grant_type", "Unsupported grant type"), 403)
        }
        val user = StubServer.find("users", grant.userId) ?: return c.ok(oauthError("invalid_grant", "Unknown user"), 403)
        // The error carries no mfa_token, unlike Auth0's mfa_required answer. A password grant
        // never has mfa set, so a user with two-factor authentication on gets tokens only through
        // the login page's code.
        if (user.optBoolean("mfa_enabled") && !grant.mfa) return c.ok(oauthError("mfa_required", "Multifactor authentication required"), 403)
        val now = System.currentTimeMillis() / 1000
        val clientId = f["client_id"] ?: grant.clientId
        val access = jwt(JSONObject().put("iss", StubServer.URL).put("sub", "auth0|${user.getLong("id")}")
            .put("aud", grant.audience ?: StubServer.API_URL).put("iat", now).put("exp", now + 3600)
            .put("scope", f["scope"] ?: "openid email offline_access").put("jti", UUID.randomUUID().toString())
            .put("solbera/mfaEnabled", user.optBoolean("mfa_enabled")).put("solbera/emailVerified", user.optBoolean("email_verified", true))
            .put("solbera/mustRenewPassword", user.optString("must_renew_password", "none")))
        accessTokens[access] = grant.userId
        val id = jwt(JSONObject().put("iss", StubServer.URL).put("sub", "auth0|${user.getLong("id")}").put("aud", clientId)
            .put("email", user.getString("email")).put("email_verified", user.optBoolean("email_verified", true))
            .put("name", user.optString("first_name") + " " + user.optString("last_name")).put("iat", now).put("exp", now + 36000)
            .also { o -> grant.nonce?.let { o.put("nonce", it) } })
        val answer = JSONObject().put("access_token", access).put("id_token", id).put("token_type", "Bearer")
            .put("expires_in", 3600).put("scope", f["scope"] ?: "openid email offline_access")
        // A refresh token is issued for every grant other than refresh_token, whatever the scope
        // asked. Auth0 issues one only when offline_access is requested.
        if (f["grant_type"] != "refresh_token") {
            val refresh = UUID.randomUUID().toString()
            refreshTokens[refresh] = grant
            answer.put("refresh_token", refresh)
        }
        c.ok(answer)
    }

    private fun loginPage(c: Call, fields: Map<String, String>, error: String?) {
        val hidden = fields.filterKeys { it != "email" && it != "password" }
            .entries.joinToString("") { "<input type=\"hidden\" name=\"${html(it.key)}\" value=\"${html(it.value)}\">" }
        c.send(if (error == null) 200 else 400, """<!DOCTYPE html><html><head><meta charset="utf-8"><title>Connexion</title></head><body>
            |<form method="post" action="/authorize">$hidden
            |${error?.let { "<p id=\"error\">${html(it)}</p>" } ?: ""}
            |<input type="email" name="email" value="${html(fields["email"] ?: fields["login_hint"] ?: "")}">
            |<input type="password" name="password"><button type="submit">Se connecter</button></form></body></html>""".trimMargin(),
            "text/html; charset=utf-8")
    }

    private fun jwt(payload: JSONObject): String {
        val head = b64(JSONObject().put("alg", "RS256").put("typ", "JWT").put("kid", KEY_ID).toString().toByteArray())
        val content = head + "." + b64(payload.toString().toByteArray())
        val signature = Signature.getInstance("SHA256withRSA").apply { initSign(keyPair.private); update(content.toByteArray()) }.sign()
        return content + "." + b64(signature)
    }

    private fun oauthError(code: String, description: String) = JSONObject().put("error", code).put("error_description", description)
    private fun b64(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
    private fun unsigned(n: BigInteger) = n.toByteArray().let { if (it[0] == 0.toByte()) it.copyOfRange(1, it.size) else it }
    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")
    private fun html(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;")
}
