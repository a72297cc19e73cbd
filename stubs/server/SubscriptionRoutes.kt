/*
 * Stub server area: the company's subscription (UserService's subscription manager calls). Billing informations
 * (one a company: a new one replaces the old; IBAN checked by mod 97, address and e-mails required), a change of
 * offer (to one of the offers its contracts allow), the subscription's discounts (the company's "discounts") and
 * business account requests (kept in "business_account_access_requests"). Table: "billing_informations".
 */
package stubserver

import org.json.JSONArray
import org.json.JSONObject

/**
 * Serves the subscription calls from the company row and the "billing_informations" table. A
 * posted billing information whose IBAN, address and e-mails pass deletes every earlier row of the
 * company. It is then stored with its IBAN stripped of spaces and uppercased. A change of offer
 * rewrites only the company's first subscription.
 */
object SubscriptionRoutes {
    fun register(r: Router) {
        r.api("GET", "companies/{company_id}/subscription_manager/billing_informations") { c ->
            val company = UserRoutes.company(c) ?: return@api
            c.ok(JSONArray(billing(company).map { it.public("company_id", "id") }))
        }
        r.api("POST", "companies/{company_id}/subscription_manager/billing_informations") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val body = c.json()
            val iban = body.optJSONObject("payment_bank_account")?.optString("iban").orEmpty().replace(" ", "").uppercase()
            if (!WalletTransferRoutes.ibanValid(iban)) return@api c.error(422, "invalid_iban")
            if (listOf("street", "postal_code", "city").any { body.optString(it).isBlank() }) return@api c.error(422, "address_required")
            if ((body.optJSONArray("emails")?.length() ?: 0) == 0) return@api c.error(422, "email_required")
            billing(company).forEach { StubServer.delete("billing_informations", it.getLong("id")) }
            body.getJSONObject("payment_bank_account").put("iban", iban)
            StubServer.insert("billing_informations", body.put("company_id", company.getLong("id")))
            c.noContent()
        }
        r.api("POST", "companies/{company_id}/subscription_manager/subscriptions") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val offer = c.json().optString("offer")
            val contracts = company.optJSONArray("contracts") ?: JSONArray()
            val allowed = (0 until contracts.length()).flatMap { i ->
                contracts.getJSONObject(i).optJSONArray("available_subscriptions_offers")?.let { a -> (0 until a.length()).map { a.getString(it) } }.orEmpty()
            }
            if (offer !in allowed) return@api c.error(422, "offer_not_available")
            val subscription = company.optJSONArray("subscriptions")?.optJSONObject(0) ?: return@api c.notFound()
            subscription.put("offer", offer)
            c.noContent()
        }
        r.api("GET", "companies/{company_id}/subscription_manager/subscriptions/{subscription_id}/discounts") { c ->
            val company = UserRoutes.company(c) ?: return@api
            c.ok(company.optJSONArray("discounts") ?: JSONArray())
        }
        r.api("POST", "companies/{company_id}/business_account_access_requests") { c ->
            val company = UserRoutes.company(c) ?: return@api
            StubServer.insert("business_account_access_requests", c.json().put("company_id", company.getLong("id")))
            c.noContent()
        }
    }

    private fun billing(company: JSONObject) =
        StubServer.rows("billing_informations").filter { it.optLong("company_id") == company.getLong("id") }
}
