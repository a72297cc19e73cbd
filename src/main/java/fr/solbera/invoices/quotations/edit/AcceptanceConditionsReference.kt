/*
 * Adapts the view model's acceptance-conditions setter into a one-argument function, forwarding
 * each value unchanged, null included.
 */
package fr.solbera.invoices.quotations.edit

internal class AcceptanceConditionsReference(private val viewModel: QuotationEditViewModel) :
    kotlin.jvm.functions.Function1<String?, kotlin.Unit> {
    override fun invoke(acceptanceConditions: String?) {
        viewModel.setAcceptanceConditions(acceptanceConditions)
    }
}
