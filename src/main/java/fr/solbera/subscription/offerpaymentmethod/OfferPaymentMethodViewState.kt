/*
 * Models the offer payment-method screen state: either initial, or a payment method whose bank and
 * address fields are each optional.
 */
package fr.solbera.subscription.offerpaymentmethod

sealed class OfferPaymentMethodViewState {

	data object Initial : OfferPaymentMethodViewState()

	data class PaymentMethod(
		val iban: String? = null,
		val bic: String? = null,
		val street: String? = null,
		val postalCode: String? = null,
		val city: String? = null,
	) : OfferPaymentMethodViewState()
}
