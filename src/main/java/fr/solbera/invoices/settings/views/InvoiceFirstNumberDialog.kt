/*
 * Shows a dialog where the user enters the number the invoices should start from, backed by an
 * InvoiceConfigSettingsViewModel built from two stores. Once the view exists, it asks the view
 * model to refresh and observes view states to switch between a spinner, the form and an error
 * snackbar. Validating parses the field and hands the number to the view model. The caller learns
 * the outcome through a fragment result: true when the view model emits
 * CloseInvoiceFirstNumberDialog, and false when the user dismisses or cancels.
 */
package fr.solbera.invoices.settings.views

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.components.extension.setOnEditorActionListener
import fr.solbera.components.extension.setTextWatcher
import fr.solbera.components.extension.showKeyboard
import fr.solbera.core.data.UserStore
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.showErrorSnackbar
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import fr.solbera.invoices.R
import fr.solbera.invoices.databinding.DialogInvoiceFirstNumberBinding
import fr.solbera.invoices.settings.InvoiceConfigSettingsNavigationEvent
import fr.solbera.invoices.settings.InvoiceConfigSettingsViewModel
import fr.solbera.invoices.settings.InvoiceConfigSettingsViewState
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

@Deprecated("")
class InvoiceFirstNumberDialog : AppCompatDialogFragment() {

    companion object {
        const val TAG = "SolberaDialog"

        /**
         * Callers listen under this key; the bundle's only entry is the boolean stored under
         * ARG_IS_INVOICE_FIRST_NUMBER_UPDATED.
         */
        const val REQUEST_KEY_INVOICE_FIRST_NUMBER = "request_key_invoice_first_number"

        const val ARG_IS_INVOICE_FIRST_NUMBER_UPDATED = "arg_is_invoice_first_number_updated"

        fun newInstance() = InvoiceFirstNumberDialog()
    }

    /**
     * CreateMethod.BIND binds the view returned by onCreateView instead of inflating one, so
     * onCreateView must inflate the layout matching this binding.
     */
    private val viewBinding: DialogInvoiceFirstNumberBinding by viewBinding(
        DialogInvoiceFirstNumberBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * Built lazily because requireContext() needs the fragment to be attached; its first access is
     * in onViewCreated. Passing this dialog to ViewModelProvider scopes the view model to the
     * dialog.
     */
    private val viewModelConfig: InvoiceConfigSettingsViewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val invoiceGlobalStore = StoreProvider.of(
                    requireContext().applicationContext,
                    InvoiceGlobalStore::class.java,
                    null
                )
                val userStore = StoreProvider.of(
                    requireContext().applicationContext,
                    UserStore::class.java,
                    null
                )
                return InvoiceConfigSettingsViewModel(invoiceGlobalStore, userStore) as T
            }
        }
        ViewModelProvider(this, factory).get(InvoiceConfigSettingsViewModel::class.java)
    }

    /**
     * Shows the form again instead of leaving the spinner up, so the user can still edit after a
     * failed load or save.
     */
    private fun bindErrorViewState(viewState: InvoiceConfigSettingsViewState.Error) = with(viewBinding) {
        loading.isGone = true
        invoiceFirstNumberLayout.isVisible = true

        showErrorSnackbar(viewState.throwable)
    }

    private fun bindInvoiceConfigViewState(viewState: InvoiceConfigSettingsViewState.Config): Unit = with(viewBinding) {
        loading.isGone = true
        invoiceFirstNumberLayout.isVisible = true

        val firstNumber = viewState.invoiceConfig.invoiceFirstNumber
        // A value of 1 leaves the field as it is, so whatever the user typed stays.
        if (firstNumber != 1L) {
            val selectionEnd = etInvoiceFirstNumber.selectionEnd
            etInvoiceFirstNumber.setText(firstNumber.toString())
            // Restores the previous cursor position, clamped to the new text: a cursor at 5 with
            // new text "12" ends at 2.
            etInvoiceFirstNumber.setSelection(
                if (selectionEnd > etInvoiceFirstNumber.length()) etInvoiceFirstNumber.length()
                else selectionEnd
            )
        }

        // Posted so focus and the keyboard are requested after the form has become visible.
        etInvoiceFirstNumber.post {
            etInvoiceFirstNumber.requestFocus()
            showKeyboard(etInvoiceFirstNumber)
        }
    }

    private fun bindLoadingViewState() = with(viewBinding) {
        loading.isVisible = true
        // INVISIBLE rather than GONE keeps the form's space in the layout while the spinner shows.
        invoiceFirstNumberLayout.isInvisible = true
    }

    private fun bindViewState(viewState: InvoiceConfigSettingsViewState) {
        when (viewState) {
            InvoiceConfigSettingsViewState.Loading -> bindLoadingViewState()
            is InvoiceConfigSettingsViewState.Config -> bindInvoiceConfigViewState(viewState)
            is InvoiceConfigSettingsViewState.Error -> bindErrorViewState(viewState)
        }.exhaustive
    }

    private fun handleNavigationEvent(navigationEvent: InvoiceConfigSettingsNavigationEvent) {
        when (navigationEvent) {
            InvoiceConfigSettingsNavigationEvent.CloseInvoiceFirstNumberDialog -> {
                // super.dismiss() skips this class's dismiss override, which would post a second
                // result with false under the same key.
                setFragmentResult(
                    REQUEST_KEY_INVOICE_FIRST_NUMBER,
                    bundleOf(ARG_IS_INVOICE_FIRST_NUMBER_UPDATED to true)
                )
                super.dismiss()
            }
            is InvoiceConfigSettingsNavigationEvent.GoToBankAccountPickerScreen,
            is InvoiceConfigSettingsNavigationEvent.GoToBankPickerScreen,
            is InvoiceConfigSettingsNavigationEvent.GoToBankConnectionMaintenance -> Unit
        }
    }

    // region lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs in onCreate so the style is set before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.WideDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_invoice_first_number, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewModelConfig) {
            // Called on every view creation, so a recreated view reloads the config.
            refreshInvoiceConfig()
            viewStates().observe(viewLifecycleOwner, ::bindViewState)

            navigationEvents().observe(viewLifecycleOwner) {
                // Events that are null or whose content was already handled are skipped.
                it?.contentIfNotHandled?.let { event -> handleNavigationEvent(event) }
            }
        }

        with(viewBinding) {
            // Each text change updates the button and registers a new editor-action listener that
            // captures the current isValid. A keyboard action therefore validates only non-blank
            // text, and "  " disables the button.
            etInvoiceFirstNumber.setTextWatcher { s, _, _, _ ->
                val isValid = s.isNotBlank()
                btnValidate.isEnabled = isValid
                btnValidate.alpha = if (isValid) 1f else 0.5f

                etInvoiceFirstNumber.setOnEditorActionListener({
                    if (isValid) validateInvoiceFirstNumber()
                })
            }

            etInvoiceFirstNumber.post {
                // During loading the form is invisible, so focus is left to
                // bindInvoiceConfigViewState.
                if (invoiceFirstNumberLayout.isVisible) {
                    etInvoiceFirstNumber.requestFocus()
                    showKeyboard(etInvoiceFirstNumber)
                }
            }

            btnValidate.setOnClickListener { validateInvoiceFirstNumber() }

            // Goes through the dismiss override, so the caller receives false.
            btnCancel.setOnClickListener { dismiss() }
        }
    }

    // endregion lifecycle

    private fun validateInvoiceFirstNumber() {
        // Whitespace is trimmed before parsing, so " 42 " becomes 42.
        val invoiceFirstNumber = viewBinding.etInvoiceFirstNumber.text?.trim().toString().toLong()
        viewModelConfig.setInvoiceFirstNumber(invoiceFirstNumber)
    }

    // region override

    override fun dismiss() {
        // Reports false so the caller gets a result even when nothing was saved.
        setFragmentResult(
            REQUEST_KEY_INVOICE_FIRST_NUMBER,
            bundleOf(ARG_IS_INVOICE_FIRST_NUMBER_UPDATED to false)
        )
        super.dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancelling with back or an outside touch arrives here rather than through dismiss(), so
        // the false result is posted here as well.
        setFragmentResult(
            REQUEST_KEY_INVOICE_FIRST_NUMBER,
            bundleOf(ARG_IS_INVOICE_FIRST_NUMBER_UPDATED to false)
        )
        super.onCancel(dialog)
    }

    // endregion override
}
