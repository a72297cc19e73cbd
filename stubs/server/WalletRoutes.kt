/*
 * Stub server area: the wallet (business current account) as the start flow and Home read it: the wallet
 * tiles (bank_account_wallet from the company's "bank_accounts" row with is_wallet; the others from the
 * company's "tiles" seed), the wallet config filtered by the "f" query ("company.status|user.type"). Per company: wallet_config {company: {...}, user: {...}};
 * user.cards_count is the signed-in user's cards in the company (rows of "wallet_cards").
 */
package stubserver

import org.json.JSONObject

object WalletRoutes {
    fun register(r: Router) {
        HomeRoutes.tile("bank_account_wallet") { company ->
            HomeRoutes.accounts(company).firstOrNull { it.optBoolean("is_wallet") }?.let { account ->
                JSONObject().put("id", account.get("id")).put("iban", account.optString("iban")).put("bic", account.optString("bic"))
                    .put("balance", JSONObject().put("current_balance", account.opt("balance_amount"))
                        .put("authorized_balance", account.opt("authorized_balance")).put("currency", account.optString("balance_currency")))
            } ?: JSONObject.NULL
        }
        r.api("GET", "wallet/companies/{company_id}/config") { c ->
            val company = UserRoutes.company(c) ?: return@api
            val config = company.optJSONObject("wallet_config") ?: return@api c.notFound()
            config.optJSONObject("user")?.put("cards_count", StubServer.rows("wallet_cards")
                .count { it.optLong("company_id") == company.getLong("id") && it.optLong("user_id") == c.account!!.getLong("id") })
            val answer = JSONObject()
            c.query["f"].orEmpty().split('|').filter { it.isNotEmpty() }.forEach { filter ->
                val (part, key) = (filter.split('.', limit = 2) + "").take(2)
                val source = config.optJSONObject(part) ?: return@forEach
                val target = answer.optJSONObject(part) ?: JSONObject().also { answer.put(part, it) }
                if (key.isEmpty()) target.merge(source) else source.opt(key)?.let { target.put(key, it) }
            }
            c.ok(answer)
        }
    }
}
