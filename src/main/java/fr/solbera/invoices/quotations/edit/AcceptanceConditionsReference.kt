package fr.solbera.invoices.quotations.edit

/**
 * Lets setAcceptanceConditions be passed as a one-argument callback; null text is forwarded
 * unchanged.
 */
internal class AcceptanceConditionsReference(viewModel: QuotationEditViewModel) :
    kotlin.jvm.internal.FunctionReferenceImpl(1, viewModel, QuotationEditViewModel::class.java, "setAcceptanceConditions", "setAcceptanceConditions(Ljava/lang/String;)V", 0),
    kotlin.jvm.functions.Function1<String?, kotlin.Unit> {
    override fun invoke(p1: String?) {
        (this.receiver as QuotationEditViewModel).setAcceptanceConditions(p1)
    }
}
