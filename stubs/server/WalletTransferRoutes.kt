/*
 * Stub server area: wallet transfers (WalletTransferService), and the personal beneficiary as the user's settings
 * (served by CardRoutes) give it. Beneficiaries (IBAN checked by mod 97, BIC found from the IBAN's
 * bank code in "bank_codes"), RIBs, payouts (a one-off payout dated today or earlier is paid at once from the
 * company's wallet account, with its balance checked, and kept in "payouts"; any other is kept as a payout schedule), payout
 * schedules, salary payouts (the pending salary's amount, paid at once), the large-payout decision tree (the company's row of "payout_decision_trees") and SEPA payment initiations.
 * Payout and beneficiary writes need the solbera-device-unique-id header. Tables: "beneficiaries",
 * "payouts", "payout_schedules", "payout_decision_trees", "sepa_payment_initiations", "bank_codes", "user_settings" (key "personal_wallet_beneficiary": a beneficiary id).
 */
package stubserver

import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal
import java.math.BigInteger
import java.time.LocalDate

object WalletTransferRoutes {
    private const val PERSONAL = "personal_wallet_beneficiary"

    fun register(r: Router) {
        HomeRoutes.tile("has_sepa_payment_initiation_pending") { ofCompany("sepa_payment_initiations", it).isNotEmpty() }
        r.api("GET", "companies/{company_id}/beneficiaries") { c ->
            val company = UserRoutes.company(c) ?: return@api
            c.ok(JSONArray(ofCompany("beneficiaries", company).map { it.public("company_id") }))
        }
        r.api("POST", "companies/{company_id}/beneficiaries") { c ->
            val company = device(c) ?: return@api
            val body = c.json()
            val iban = body.optString("iban").replace(" ", "").uppercase()
            if (body.optString("name").isBlank()) return@api c.error(422, "name_required")
            if (!ibanValid(iban)) return@api c.error(422, "invalid_iban")
            val bank = bankOf(iban)
            val row = StubServer.insert("beneficiaries", JSONObject().put("company_id", company.getLong("id"))
                .put("name", body.getString("name").trim()).put("iban", iban).put("bic", body.optString("bic").ifEmpty { bank?.optString("bic") }).put("treezor_beneficiary_id", StubServer.newId())
                .put("bank", JSONObject().put("brand", bank?.optString("brand") ?: "Banque").put("logo_url", JSONObject.NULL))
                .put("has_wallet_payouts", false).put("is_personal_beneficiary", false).put("notify", false).put("email", JSONObject.NULL))
            c.ok(row.public("company_id"), 201)
        }
        r.api("PATCH", "companies/{company_id}/beneficiaries/{beneficiary_id}") { c ->
            val company = device(c) ?: return@api
            val row = beneficiary(company, c.long("beneficiary_id")) ?: return@api c.notFound()
            val body = c.json()
            if (body.has("name") && body.optString("name").isBlank()) return@api c.error(422, "name_required")
            if (body.optBoolean("notify") && !body.optString("email").contains('@')) return@api c.error(422, "invalid_email")
            listOf("name", "email", "notify", "acronym", "color").filter { body.has(it) }.forEach { row.put(it, body.get(it)) }
            c.ok(row.public("company_id"))
        }
        r.api("DELETE", "companies/{company_id}/beneficiaries/{beneficiary_id}") { c ->
            val company = UserRoutes.company(c) ?: return@api
            beneficiary(company, c.long("beneficiary_id")) ?: return@api c.notFound()
            StubServer.delete("beneficiaries", c.long("beneficiary_id"))
            c.noContent()
        }
        r.api("GET", "companies/{company_id}/beneficiaries/{beneficiary_id}/ribs") { c ->
            val company = UserRoutes.company(c) ?: return@api
            c.ok(beneficiary(company, c.long("beneficiary_id"))?.optJSONObject("rib") ?: return@api c.notFound())
        }
        r.api("POST", "companies/{company_id}/beneficiaries/{beneficiary_id}/ribs") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val row = beneficiary(company, c.long("beneficiary_id")) ?: return@api c.notFound()
            if (c.body.isEmpty()) return@api c.error(422, "file_required")
            row.put("rib", JSONObject().put("id", StubServer.newId()).put("file", c.body))
            c.noContent()
        }
        r.api("GET", "companies/{company_id}/beneficiaries/{beneficiary_id}/ribs/{rib_id}/preview") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val rib = beneficiary(company, c.long("beneficiary_id"))?.optJSONObject("rib")?.takeIf { it.optLong("id") == c.long("rib_id") }
            c.send(200, rib?.optString("file") ?: return@api c.notFound(), "application/octet-stream")
        }
        r.api("GET", "iban/{iban}/bic") { c ->
            UserRoutes.me(c) ?: return@api
            val iban = c.params.getValue("iban").replace(" ", "").uppercase()
            if (!ibanValid(iban)) return@api c.error(422, "invalid_iban")
            c.ok(JSONObject().put("bic", bankOf(iban)?.optString("bic") ?: JSONObject.NULL))
        }
        r.api("POST", "wallet/companies/{company_id}/payouts") { c ->
            val company = device(c) ?: return@api
            val body = c.json()
            val beneficiary = beneficiary(company, body.optLong("beneficiary")) ?: return@api c.error(422, "unknown_beneficiary")
            val amount = BigDecimal(body.optString("amount", "0"))
            if (amount.signum() <= 0) return@api c.error(422, "invalid_amount")
            val start = LocalDate.parse(body.optString("start_date", LocalDate.now().toString()))
            val row = JSONObject().put("company_id", company.getLong("id")).put("beneficiary", beneficiary.getLong("id"))
                .put("amount", amount).put("currency", "EUR").put("label", body.opt("label") ?: JSONObject.NULL)
                .put("documents", body.optJSONArray("documents") ?: JSONArray()).put("start_date", start.toString())
                .put("end_date", body.opt("end_date") ?: JSONObject.NULL).put("recurrency", body.optString("recurrency", "once"))
                .put("next_transaction_date", start.toString())
            if (row.getString("recurrency") == "once" && !start.isAfter(LocalDate.now())) {
                if (!pay(c, company, beneficiary, amount)) return@api
                c.ok(transfer(company, StubServer.insert("payouts", row)).put("bank_transaction", JSONObject().put("id", row.getLong("id"))), 201)
            } else {
                c.ok(transfer(company, StubServer.insert("payout_schedules", row)), 201)
            }
        }
        r.api("POST", "companies/{company_id}/salaries/{salary_id}/payouts") { c ->
            val company = device(c) ?: return@api
            val salary = StubServer.find("salaries", c.long("salary_id"))
                ?.takeIf { it.optLong("company_id") == company.getLong("id") && it.optString("status") == "pending" } ?: return@api c.notFound()
            val beneficiary = beneficiary(company, c.json().optLong("beneficiary")) ?: return@api c.error(422, "unknown_beneficiary")
            if (!pay(c, company, beneficiary, BigDecimal(salary.get("amount").toString()))) return@api
            salary.put("status", "paid").put("beneficiary", beneficiary.getLong("id"))
            c.noContent()
        }
        r.api("GET", "wallet/companies/{company_id}/payout_schedules") { c ->
            val company = UserRoutes.company(c) ?: return@api
            c.ok(JSONArray(ofCompany("payout_schedules", company).map { transfer(company, it) }))
        }
        r.api("GET", "wallet/companies/{company_id}/payout_schedules/{transfer_id}") { c ->
            val company = UserRoutes.company(c) ?: return@api
            c.ok(transfer(company, schedule(company, c.long("transfer_id")) ?: return@api c.notFound()))
        }
        r.api("PATCH", "wallet/companies/{company_id}/payout_schedules/{transfer_id}") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val row = schedule(company, c.long("transfer_id")) ?: return@api c.notFound()
            val body = c.json()
            if (body.has("beneficiary") && beneficiary(company, body.optLong("beneficiary")) == null) return@api c.error(422, "unknown_beneficiary")
            listOf("beneficiary", "amount", "label", "start_date", "end_date", "recurrency", "documents").filter { body.has(it) }
                .forEach { row.put(it, body.get(it)) }
            c.ok(transfer(company, row))
        }
        r.api("DELETE", "wallet/companies/{company_id}/payout_schedules/{transfer_id}") { c ->
            val company = UserRoutes.company(c) ?: return@api
            schedule(company, c.long("transfer_id")) ?: return@api c.notFound()
            StubServer.delete("payout_schedules", c.long("transfer_id"))
            c.noContent()
        }
        r.api("GET", "wallet/companies/{company_id}/payout_decision_tree") { c ->
            val company = UserRoutes.company(c) ?: return@api
            c.ok(ofCompany("payout_decision_trees", company).firstOrNull()?.getJSONObject("tree") ?: return@api c.notFound())
        }
        r.api("GET", "companies/{company_id}/bank_accounts/sepa_payment_initiations") { c ->
            val company = UserRoutes.company(c) ?: return@api
            c.ok(JSONArray(ofCompany("sepa_payment_initiations", company).map { it.public("company_id") }))
        }
        r.api("POST", "companies/{company_id}/bank_accounts/sepa_payment_initiations/confirm") { c ->
            val company = device(c) ?: return@api
            val ids = c.json().optJSONArray("sepa_payment_initiations") ?: JSONArray()
            val rows = (0 until ids.length()).map { initiation(company, ids.getJSONObject(it).optLong("id")) ?: return@api c.error(422, "unknown_initiation") }
            if (rows.isEmpty()) return@api c.error(422, "nothing_to_confirm")
            rows.forEach { StubServer.delete("sepa_payment_initiations", it.getLong("id")) }
            c.noContent()
        }
        r.api("PATCH", "companies/{company_id}/bank_accounts/sepa_payment_initiations/{transfer_initiation_id}") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val row = initiation(company, c.long("transfer_initiation_id")) ?: return@api c.notFound()
            val body = c.json()
            if (BigDecimal(body.optString("amount", "0")).signum() <= 0) return@api c.error(422, "invalid_amount")
            listOf("amount", "execution_date", "payment_wording").filter { body.has(it) }.forEach { row.put(it, body.get(it)) }
            c.noContent()
        }
        r.api("DELETE", "companies/{company_id}/bank_accounts/sepa_payment_initiations/{transfer_initiation_id}") { c ->
            val company = UserRoutes.company(c) ?: return@api
            initiation(company, c.long("transfer_initiation_id")) ?: return@api c.notFound()
            StubServer.delete("sepa_payment_initiations", c.long("transfer_initiation_id"))
            c.noContent()
        }
    }

    /** The company of the call when it names the device, as payout and beneficiary writes must. */
    private fun device(c: Call): JSONObject? {
        if (c.header("solbera-device-unique-id").isNullOrEmpty()) return run { c.error(400, "device_required"); null }
        return UserRoutes.company(c)
    }

    /** Pays [amount] at once from the company's wallet account, its balance checked; false when refused (answered). */
    private fun pay(c: Call, company: JSONObject, beneficiary: JSONObject, amount: BigDecimal): Boolean {
        val wallet = HomeRoutes.accounts(company).firstOrNull { it.optBoolean("is_wallet") } ?: return run { c.error(422, "no_wallet"); false }
        val balance = BigDecimal(wallet.get("authorized_balance").toString())
        if (amount > balance) return run { c.error(422, "insufficient_funds"); false }
        wallet.put("authorized_balance", balance - amount)
            .put("balance_amount", BigDecimal(wallet.get("balance_amount").toString()) - amount)
        beneficiary.put("has_wallet_payouts", true)
        return true
    }

    private fun ofCompany(table: String, company: JSONObject) = StubServer.rows(table).filter { it.optLong("company_id") == company.getLong("id") }

    private fun beneficiary(company: JSONObject, id: Long) = ofCompany("beneficiaries", company).firstOrNull { it.optLong("id") == id }

    private fun schedule(company: JSONObject, id: Long) = ofCompany("payout_schedules", company).firstOrNull { it.optLong("id") == id }

    private fun initiation(company: JSONObject, id: Long) = ofCompany("sepa_payment_initiations", company).firstOrNull { it.optLong("id") == id }

    /** A user setting (CardRoutes serves them) as the app reads it: the personal beneficiary's id replaced by the beneficiary. */
    fun setting(companyId: Long, s: JSONObject): JSONObject = if (s.optString("key") != PERSONAL) s else s.put("value",
        StubServer.rows("beneficiaries").firstOrNull { it.optLong("company_id") == companyId && it.optLong("id") == s.optLong("value") }?.public("company_id") ?: JSONObject.NULL)

    /** A payout row as TransferGet reads it: the beneficiary id replaced by the beneficiary. */
    private fun transfer(company: JSONObject, row: JSONObject): JSONObject =
        row.public("company_id").put("beneficiary", beneficiary(company, row.optLong("beneficiary"))?.public("company_id") ?: JSONObject.NULL)
            .put("documents", JSONArray((0 until (row.optJSONArray("documents")?.length() ?: 0)).mapNotNull { StubServer.find("documents", row.getJSONArray("documents").getJSONObject(it).getLong("id")) }.map { DocumentRoutes.json(it) }))

    private fun bankOf(iban: String) = StubServer.rows("bank_codes").firstOrNull { iban.length > 9 && it.optString("code") == iban.substring(4, 9) }

    /** ISO 13616: letters as numbers, the first four characters moved to the end, the whole mod 97 is 1. */
    fun ibanValid(iban: String): Boolean = iban.length in 15..34 && iban.all { it.isLetterOrDigit() } &&
        BigInteger((iban.drop(4) + iban.take(4)).map { if (it.isDigit()) "$it" else "${it - 'A' + 10}" }.joinToString(""))
            .mod(BigInteger.valueOf(97)) == BigInteger.ONE
}
