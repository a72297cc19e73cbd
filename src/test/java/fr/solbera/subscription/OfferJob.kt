package fr.solbera.subscription

import fr.solbera.wallettransfer.TransferJob
import org.json.JSONArray
import org.json.JSONObject
import stubserver.StubServer

/** The way into job 91: the company subscribes SOLO and may take SOLO or PRO; Settings' offer page is opened. */
abstract class OfferJob : TransferJob() {
    private fun offer(code: String, price: Int) = JSONObject("""{"code": "$code", "title_offer": "${code.uppercase()}", "price": "$price € HT/mois",
        "choice_button": "Passer à ${code.uppercase()}", "offer": {"name": "$code", "code": "$code",
        "price": {"partner": {"value": 0, "currency": "EUR"}, "customer": {"value": $price, "currency": "EUR"}}}}""")

    /** Returns the company on the stub. */
    fun startAtTheOffer(): JSONObject {
        val company = StubServer.rows("companies").first().put("offers", JSONArray().put(offer("solo", 19)).put(offer("pro", 39)))
            .put("contracts", JSONArray("""[{"id": "c7", "available_subscriptions_offers": ["solo", "pro"]}]"""))
            .put("subscriptions", JSONArray("""[{"id": "s7", "contract_id": "c7", "beneficiary_id": "7", "subscriber_id": "7", "offer": "solo"}]"""))
        start()
        tap(fr.solbera.home.R.id.clvLogo)
        tap("Offre SOLO")
        return company
    }
}
