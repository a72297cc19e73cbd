/*
 * Drives registry creation for one invoice. On construction it raises the loading flag, fetches
 * payment methods by passing the transfer value, stamps today's date and pushes a RegistryInfo
 * state built from the invoice's tax-inclusive total; a fetch failure pushes an Error state
 * instead. Date and payment method edits overwrite the held values and re-push that state.
 * createRegistry parses the held date text and saves through the use case, closing the screen on
 * success or raising a snackbar on failure.
 */
package fr.solbera.registries.create

import fr.solbera.core.BaseViewModel
import fr.solbera.core.utils.Formats
import fr.solbera.data.invoices.models.InvoiceFull
import fr.solbera.data.registries.RegistriesStore
import fr.solbera.data.registries.models.RegistryPaymentMethod
import fr.solbera.data.registries.models.RegistryPaymentMethodValue
import fr.solbera.domain.registries.CreateRegistryUseCase
import fr.solbera.domain.registries.GetPaymentMethodsUseCase
import java.util.Date

class CreateRegistryViewModel(
    private val invoice: InvoiceFull,
    registriesStore: RegistriesStore,
) : BaseViewModel<CreateRegistryViewState, CreateRegistryNavigationEvent, CreateRegistryActionEvent>() {
    /**
     * Only set once the initial fetch succeeds, so any handler that reads these fields before then
     * throws an uninitialized property error.
     */
    private lateinit var date: String
    private lateinit var paymentMethod: RegistryPaymentMethod
    private lateinit var paymentMethods: List<RegistryPaymentMethod>

    private val getPaymentMethodsUseCase = GetPaymentMethodsUseCase(registriesStore)
    private val createRegistryUseCase = CreateRegistryUseCase(registriesStore)

    init {
        pushLoadingState(true)
        execute(
            { getPaymentMethodsUseCase(RegistryPaymentMethodValue.TRANSFER) },
            { result ->
                pushLoadingState(false)
                // The date is written with the same formatter that createRegistry later uses to
                // parse it back.
                date = Formats.dateFormatWithSlashes.format(Date())
                paymentMethods = result.paymentMethods
                paymentMethod = result.defaultPaymentMethod
                createAndPushViewState()
            },
            { error ->
                pushLoadingState(false)
                pushViewState(CreateRegistryViewState.Error(error))
            }
        )
    }

    private fun createAndPushViewState() {
        val amount = invoice.totalIncludingTaxes
        val state = CreateRegistryViewState.RegistryInfo(
            amount,
            date,
            paymentMethod,
        )
        pushViewState(state)
    }

    fun createRegistry() {
        // If parsing yields null, a snackbar is raised and no loading state or save follows.
        val paymentDate = Formats.dateFormatWithSlashes.parse(date) ?: run {
            pushActionEvent(CreateRegistryActionEvent.ShowErrorSnackbar(IllegalArgumentException("Invalid date")))
            return
        }

        pushLoadingState(true)
        execute(
            { createRegistryUseCase(invoice, paymentDate, paymentMethod) },
            {
                pushLoadingState(false)
                pushNavigationEvent(CreateRegistryNavigationEvent.CloseScreen)
            },
            { error ->
                pushLoadingState(false)
                pushActionEvent(CreateRegistryActionEvent.ShowErrorSnackbar(error))
            }
        )
    }

    /**
     * The text is stored unchecked, so a bad value only shows up when createRegistry parses it.
     */
    fun onDateChange(date: String) {
        this.date = date
        createAndPushViewState()
    }

    fun onEditPaymentMethod() {
        pushNavigationEvent(CreateRegistryNavigationEvent.GoToPaymentMethodPickerScreen(paymentMethods))
    }

    fun onPaymentMethodChange(paymentMethod: RegistryPaymentMethod) {
        this.paymentMethod = paymentMethod
        createAndPushViewState()
    }
}
