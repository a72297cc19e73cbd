/*
 * Tries the payment method form three ways. An empty IBAN keeps Souscrire disabled. An IBAN the
 * app rejects shows an error and stores nothing. A second IBAN is stored on the stub while the
 * subscription stays on solo.
 */
package fr.solbera.subscription

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubserver.StubServer

/** Job 91: the offer from Settings and its payment method: the IBAN given (none, then a wrong one first). */
class OfferJobTest : OfferJob() {
    @Test
    fun giveTheOffersPaymentMethod() {
        val company = startAtTheOffer()
        tap("Moyen de paiement")
        waitFor { has("Souscrire") }
        // The first editable field is the IBAN, and the same node is cleared and refilled for each
        // attempt.
        val iban = compose.onAllNodes(hasSetTextAction()).onFirst()
        hosted { iban.performTextClearance() }
        hosted { compose.onNodeWithText("Souscrire").assertIsNotEnabled() }
        hosted { iban.performTextInput("FR7612345000010000000000186") }
        hosted { compose.onNodeWithText("Souscrire").performClick() }
        waitFor { texts().any { "L'IBAN saisi n'est pas valide." in it } }
        // The rejected IBAN must not reach billing_informations.
        assertTrue(StubServer.rows("billing_informations").isEmpty())

        hosted { iban.performTextClearance() }
        hosted { iban.performTextInput("FR7630004000030009876543210") }
        hosted { compose.onNodeWithText("Souscrire").performClick() }
        waitFor { StubServer.rows("billing_informations").isNotEmpty() }
        assertEquals("FR7630004000030009876543210", StubServer.rows("billing_informations").single().getJSONObject("payment_bank_account").getString("iban"))
        // Giving a payment method leaves the offer unchanged.
        assertEquals("solo", company.getJSONArray("subscriptions").getJSONObject(0).getString("offer"))
    }
}
