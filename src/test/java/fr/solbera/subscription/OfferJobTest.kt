package fr.solbera.subscription

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import fr.solbera.wallettransfer.TransferJob
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubserver.StubServer

/** Job 91: the offer from Settings and its payment method: the IBAN given (none, then a wrong one first). */
class OfferJobTest : TransferJob() {
    private fun offer(code: String, price: Int) = JSONObject("""{"code": "$code", "title_offer": "${code.uppercase()}", "price": "$price € HT/mois",
        "choice_button": "Passer à ${code.uppercase()}", "offer": {"name": "$code", "code": "$code",
        "price": {"partner": {"value": 0, "currency": "EUR"}, "customer": {"value": $price, "currency": "EUR"}}}}""")

    @Test
    fun giveTheOffersPaymentMethod() {
        val company = StubServer.rows("companies").first().put("offers", JSONArray().put(offer("solo", 19)).put(offer("pro", 39)))
            .put("contracts", JSONArray("""[{"id": "c7", "available_subscriptions_offers": ["solo", "pro"]}]"""))
            .put("subscriptions", JSONArray("""[{"id": "s7", "contract_id": "c7", "beneficiary_id": "7", "subscriber_id": "7", "offer": "solo"}]"""))
        start()
        tap(fr.solbera.home.R.id.clvLogo)
        tap("Offre SOLO")
        tap("Moyen de paiement")
        waitFor { has("Souscrire") }
        val iban = compose.onAllNodes(hasSetTextAction()).onFirst()
        hosted { iban.performTextClearance() }
        hosted { compose.onNodeWithText("Souscrire").assertIsNotEnabled() }
        hosted { iban.performTextInput("FR7612345000010000000000186") }
        hosted { compose.onNodeWithText("Souscrire").performClick() }
        waitFor { texts().any { "réessayer" in it } }
        assertTrue(StubServer.rows("billing_informations").isEmpty())

        hosted { iban.performTextClearance() }
        hosted { iban.performTextInput("FR7630004000030009876543210") }
        hosted { compose.onNodeWithText("Souscrire").performClick() }
        waitFor { StubServer.rows("billing_informations").isNotEmpty() }
        assertEquals("FR7630004000030009876543210", StubServer.rows("billing_informations").single().getJSONObject("payment_bank_account").getString("iban"))
        assertEquals("solo", company.getJSONArray("subscriptions").getJSONObject(0).getString("offer"))
    }
}
