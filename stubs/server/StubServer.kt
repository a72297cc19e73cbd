/*
 * Stub server: a small working replacement, for tests, of the app's servers (main API under /api/ and /v1/,
 * Auth0 at the root, Budgea under /budgea/, Google Maps under /maps/, Pappers under /pappers/), one HTTPS
 * server on 127.0.0.1:8089. Data lives in memory, seeded from the JSON files of stubs/data/ (one table per
 * file) and reset by reset(). TLS certificate: stubs/stubserver.p12 (PKCS12, password "stubserver", IP SAN
 * 127.0.0.1); the test JVM trusts it through surefire's javax.net.ssl.trustStore settings.
 * An area of endpoints is one file with a register(Router) function, listed once in [areas].
 */
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.BindException
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.security.Security
import java.util.concurrent.Executors
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

/**
 * Runs one HTTPS server for the whole JVM over in-memory JSON tables, with a Router that each
 * area's register fills when the object is first used. start() resets the tables, builds the TLS
 * context from the PKCS12 store and installs PipeEncodingContext. Each request goes through
 * Router.dispatch, which runs its handler while holding the StubServer lock, so handlers see the
 * tables one request at a time. Rows are JSONObjects changed in place, and ids that the seed files
 * do not give come from one counter shared by all tables.
 */
object StubServer {
    /** 8089, the port of the AUTH0_DOMAIN string; -Dstubserver.port gives another (the host then points Auth0 at it). */
    val PORT: Int = Integer.getInteger("stubserver.port", 8089)
    val URL = "https://127.0.0.1:$PORT/"
    val API_URL = "${URL}api/"

    private val areas: List<(Router) -> Unit> = listOf(
        AuthRoutes::register,
        UserRoutes::register,
        AccountRoutes::register,
        WalletRoutes::register,
        CardRoutes::register,
        HomeRoutes::register,
        TransactionRoutes::register,
        BankRoutes::register,
        DocumentRoutes::register,
        WalletTransferRoutes::register,
        InvoicingRoutes::register,
        RegistryRoutes::register,
        InvoicingSettingsRoutes::register,
        DashboardRoutes::register,
        SubscriptionRoutes::register,
        MessagingRoutes::register,
        AccountantRequestRoutes::register,
        SupportRoutes::register,
        RemediationRoutes::register,
        AddressRoutes::register,
    )

    private val tables = mutableMapOf<String, JSONArray>()
    private var server: HttpsServer? = null
    private val router = Router()
    private var nextId = 1000L

    init {
        areas.forEach { it(router) }
        router.on("POST", "/stubserver/stop") { c -> c.noContent(); Thread { stop() }.start() }
    }

    /**
     * Starts the server once per JVM; a server left by another class loader (another Robolectric sandbox) is
     * asked to stop first, through POST /stubserver/stop.
     */
    @Synchronized
    fun start() {
        // A second start() in the same class loader does nothing, and the tables are then not
        // reset.
        if (server != null) return
        reset()
        val keyStore = KeyStore.getInstance("PKCS12").apply {
            File(System.getProperty("stubserver.keystore", "stubs/stubserver.p12")).inputStream().use { load(it, PASSWORD) }
        }
        val keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE").apply { init(keyStore, PASSWORD) }.keyManagers
        val trustManagers = TrustManagerFactory.getInstance("PKIX", "SunJSSE").apply { init(keyStore) }.trustManagers
        // Under Robolectric, Conscrypt is the first provider and SunJSSE's TLS engine fails to initialise: use Conscrypt then.
        val ssl = (Security.getProvider("Conscrypt")?.let { SSLContext.getInstance("TLS", it) } ?: SSLContext.getInstance("TLS"))
            .apply { init(keyManagers, trustManagers, null) }
        val created = try {
            HttpsServer.create(InetSocketAddress("127.0.0.1", PORT), 0)
        } catch (e: BindException) {
            (java.net.URL("${URL}stubserver/stop").openConnection() as HttpsURLConnection).run {
                sslSocketFactory = ssl.socketFactory
                requestMethod = "POST"
                responseCode
            }
            Thread.sleep(500)
            HttpsServer.create(InetSocketAddress("127.0.0.1", PORT), 0)
        }
        server = created.apply {
            httpsConfigurator = HttpsConfigurator(PipeEncodingContext(ssl))
            executor = Executors.newCachedThreadPool { Thread(it, "stub-server").apply { isDaemon = true; setUncaughtExceptionHandler { _, e -> e.printStackTrace() } } }
            createContext("/") { router.dispatch(it) }
            start()
        }
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Reloads every table from its seed file. */
    @Synchronized
    fun reset() {
        tables.clear()
        File(System.getProperty("stubserver.data", "stubs/data")).listFiles { f -> f.name.endsWith(".json") }!!
            .forEach { tables[it.name.removeSuffix(".json")] = JSONArray(it.readText()) }
        AuthRoutes.reset()
    }

    /** The rows of one seed table (stubs/data/<name>.json), mutable in place. */
    fun table(name: String): JSONArray = tables.getOrPut(name) { JSONArray() }

    fun rows(name: String): List<JSONObject> = table(name).let { t -> (0 until t.length()).map { t.getJSONObject(it) } }

    fun find(name: String, id: Long): JSONObject? = rows(name).firstOrNull { it.optLong("id") == id }

    fun insert(name: String, row: JSONObject): JSONObject = row.also {
        if (!it.has("id")) it.put("id", newId())
        table(name).put(it)
    }

    fun delete(name: String, id: Long): Boolean {
        val t = table(name)
        for (i in 0 until t.length()) if (t.getJSONObject(i).optLong("id") == id) {
            t.remove(i)
            return true
        }
        return false
    }

    /**
     * The first id handed out is 1001, and ids are not reused even after reset(), which leaves the
     * counter alone.
     */
    @Synchronized
    fun newId(): Long = ++nextId

    private val PASSWORD = "stubserver".toCharArray()
}

/** One request: path parameters, decoded query, headers, body; and the answer helpers. */
class Call(val exchange: HttpExchange, val params: Map<String, String>, val path: String) {
    val method: String = exchange.requestMethod
    val query: Map<String, String> = decodeForm(exchange.requestURI.rawQuery)
    val body: String by lazy { exchange.requestBody.readBytes().toString(Charsets.UTF_8) }
    val account: JSONObject? by lazy { AuthRoutes.userOfBearer(header("Authorization")) }

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)
    fun long(name: String): Long = params.getValue(name).toLong()
    fun json(): JSONObject = if (body.isBlank()) JSONObject() else JSONObject(body)
    fun jsonArray(): JSONArray = JSONArray(body)

    /** Body fields of a form or JSON body. */
    fun fields(): Map<String, String> =
        if (body.trimStart().startsWith("{")) json().let { o -> o.keys().asSequence().associateWith { o.get(it).toString() } }
        else decodeForm(body)

    fun send(status: Int, text: String, type: String = "application/json; charset=utf-8") {
        val bytes = text.toByteArray()
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    fun ok(value: Any = JSONObject(), status: Int = 200) = send(status, value.toString())
    fun noContent() = send(204, "")
    /** A refusal: its code, and in error_description (which the app shows) why, in French. */
    fun error(status: Int, message: String, description: String? = DESCRIPTIONS[message]) =
        ok(JSONObject().put("error", message).put("message", message).put("error_description", description), status)
    fun notFound() = error(404, "not_found")

    fun redirect(location: String) {
        exchange.responseHeaders.set("Location", location)
        send(302, "", "text/plain")
    }

    /** Answers one page of [rows] as the Range header asks ("items=start-end"), with its Content-Range. */
    fun page(rows: List<Any>) {
        val m = header("Range")?.let { Regex("items=(\\d+)-(\\d+)").find(it) }
        val start = m?.groupValues?.get(1)?.toInt() ?: 0
        // With 25 rows, "items=0-9" gives end 9, ten rows, status 206 and "items 0-9/25". With no
        // Range and 3 rows, end is 2 and the status is 200. With no rows, end is -1, the slice is
        // empty and the header reads "items 0-0/0".
        val end = minOf(m?.groupValues?.get(2)?.toLongOrNull() ?: Long.MAX_VALUE, rows.size - 1L).toInt()
        val slice = if (start <= end) rows.subList(start, end + 1) else emptyList()
        exchange.responseHeaders.set("Content-Range", "items $start-${maxOf(end, start)}/${rows.size}")
        ok(JSONArray(slice), if (slice.size < rows.size) 206 else 200)
    }

    companion object {
        private val DESCRIPTIONS = mapOf(
            "not_found" to "Cet élément est introuvable.",
            "unauthorized" to "Votre session a expiré. Veuillez vous reconnecter.",
            "forbidden" to "Vous n'avez pas accès à ces cartes.",
            "invalid_email" to "L'adresse e-mail n'est pas valide.",
            "invalid_activation_code" to "Le code saisi est incorrect.",
            "not_the_enrolled_device" to "Cette action n'est possible que depuis le téléphone associé à votre compte.",
            "device_required" to "Cette action n'est possible que depuis le téléphone associé à votre compte.",
            "sca_request_not_pending" to "Cette demande a déjà été traitée.",
            "invalid_reason" to "Le motif indiqué n'est pas valide.",
            "invalid_documents" to "Les documents indiqués sont introuvables.",
            "invalid_address" to "L'adresse doit comporter une rue et une ville.",
            "invalid_bank" to "Cette banque est introuvable.",
            "invalid_connection" to "Cette connexion bancaire est introuvable.",
            "invalid_iban" to "L'IBAN saisi n'est pas valide.",
            "invalid_name" to "Le nom n'est pas valide.",
            "invalid_signature" to "La signature est illisible.",
            "unknownTerms" to "Ces conditions d'utilisation sont introuvables.",
            "invalidToken" to "Votre accès à la banque a expiré.",
            "no_card_available" to "Vous ne pouvez plus créer de carte virtuelle.",
            "invalid_order" to "Cette carte ne peut pas être commandée : vous en avez déjà une, ou le code PIN n'est pas valide.",
            "physical_card" to "Une carte physique ne peut pas être supprimée.",
            "invalid_setting" to "Ce réglage n'est pas valide.",
            "card_closed" to "Cette carte est fermée.",
            "invalid_pin" to "Le code PIN doit compter 4 chiffres, pas tous identiques, saisis deux fois.",
            "not_activable" to "Cette carte ne peut pas être activée.",
            "invalid_token" to "Le code d'activation est incorrect.",
            "invalid_limit" to "Ce plafond dépasse le maximum autorisé.",
            "not_locked" to "Cette carte n'est pas bloquée.",
            "invalid_status" to "Ce statut de carte n'est pas valide.",
            "month_missing" to "Le mois est manquant.",
            "year_missing" to "L'année est manquante.",
            "name_blank" to "Le nom est obligatoire.",
            "name_required" to "Le nom est obligatoire.",
            "file_missing" to "Le fichier est manquant.",
            "file_empty" to "Le fichier est vide.",
            "file_required" to "Le fichier est obligatoire.",
            "travel_locked" to "Ce trajet ne peut plus être modifié.",
            "invalid_promo_code" to "Ce code promo n'existe pas.",
            "promo_code_already_used" to "Ce code promo a déjà été utilisé.",
            "invoice_incomplete" to "La facture est incomplète.",
            "invoice_not_draft" to "Cette facture n'est plus un brouillon.",
            "invoice_not_creditable" to "Cette facture ne peut pas faire l'objet d'un avoir.",
            "credit_note_not_cancellable" to "Cet avoir ne peut pas être annulé.",
            "schedule_day_invalid" to "Le jour d'envoi doit être compris entre 1 et 31.",
            "bank_transaction_not_found" to "Cette transaction est introuvable.",
            "to_blank" to "Indiquez au moins un destinataire.",
            "quotation_incomplete" to "Le devis est incomplet.",
            "quotation_already_invoiced" to "Ce devis a déjà été facturé.",
            "country_blank" to "Le pays est obligatoire.",
            "content_blank" to "Le message est vide.",
            "registry_incomplete" to "L'écriture est incomplète : facture, date et type d'opération sont obligatoires.",
            "invalid_remediation_company" to "Le nom et le code APE de la société sont obligatoires.",
            "invalid_remediation_user" to "Le prénom et le nom sont obligatoires.",
            "remediation_cannot_be_postponed" to "La mise à jour de vos informations ne peut plus être reportée.",
            "address_required" to "L'adresse est obligatoire.",
            "email_required" to "Indiquez au moins une adresse e-mail.",
            "offer_not_available" to "Cette offre n'est pas disponible.",
            "invalid_contact_form" to "Le sujet, le message et le motif sont obligatoires.",
            "document_not_found" to "Ce document est introuvable.",
            "label_blank" to "Le libellé est obligatoire.",
            "transaction_not_deletable" to "Cette transaction ne peut pas être supprimée.",
            "unknown_beneficiary" to "Ce bénéficiaire est introuvable.",
            "invalid_amount" to "Le montant doit être supérieur à zéro.",
            "unknown_initiation" to "Ce virement est introuvable.",
            "nothing_to_confirm" to "Aucun virement à confirmer.",
            "no_wallet" to "Cette société n'a pas de compte professionnel.",
            "insufficient_funds" to "Le solde du compte est insuffisant.",
        )

        fun decodeForm(text: String?): Map<String, String> = text.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val (k, v) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
    }
}

/** Method + path pattern (with {params}) to handler; /v1/... is the main API as /api/... is. */
class Router {
    private class Route(val method: String, val pattern: Regex, val names: List<String>, val handler: (Call) -> Unit)

    private val routes = mutableListOf<Route>()

    fun on(method: String, pattern: String, handler: (Call) -> Unit) {
        val names = Regex("\\{(\\w+)}").findAll(pattern).map { it.groupValues[1] }.toList()
        val regex = Regex(pattern.split(Regex("\\{\\w+}")).joinToString("([^/]+)") { Regex.escape(it) })
        routes += Route(method, regex, names, handler)
    }

    /** A main-API route: [path] is relative to the API root, as in the app's Retrofit services. */
    fun api(method: String, path: String, handler: (Call) -> Unit) = on(method, "/api/${path.removePrefix("/v1/")}", handler)

    fun dispatch(exchange: HttpExchange) {
        val raw = exchange.requestURI.path
        val path = if (raw.startsWith("/v1/")) "/api/" + raw.removePrefix("/v1/") else raw
        val call = routes.firstNotNullOfOrNull { r ->
            if (r.method != exchange.requestMethod) null
            else r.pattern.matchEntire(path)?.let { m -> r to Call(exchange, r.names.zip(m.groupValues.drop(1)).toMap(), path) }
        }
        try {
            // This is checked before any route is matched: while AccountRoutes.outage() gives a
            // value, every /api/ and /v1/ request gets its status and body, even one with no
            // route.
            val down = if (path.startsWith("/api/")) synchronized(StubServer) { AccountRoutes.outage() } else null
            if (down != null) Call(exchange, emptyMap(), path).ok(down.optJSONObject("body") ?: JSONObject(), down.getInt("status"))
            else if (call == null) Call(exchange, emptyMap(), path).notFound()
            else synchronized(StubServer) { call.first.handler(call.second) }
        } catch (e: Throwable) {
            e.printStackTrace()
            runCatching { Call(exchange, emptyMap(), path).error(500, e.toString()) }
        } finally {
            exchange.close()
        }
    }
}

/** A copy of [row] without the keys that never leave the server. */
fun JSONObject.public(vararg hidden: String): JSONObject =
    JSONObject(toString()).also { copy -> hidden.forEach { copy.remove(it) } }

/** Copies every key of [patch] into this row. */
fun JSONObject.merge(patch: JSONObject): JSONObject = apply { patch.keys().forEach { put(it, patch.get(it)) } }
