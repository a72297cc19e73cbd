/*
 * Edit form for the active company. A view model built here from the user store, the invoice
 * global store and a logo use case sends view states. The first CompanyEdit state fills the text
 * fields; later states only refresh the logo, VAT number, activity start date and error labels.
 * Edits and focus changes are reported to the view model as they happen, while the toolbar
 * validate action sends every field at once. The logo is picked through an activity result
 * launcher. Legal forms load in the view model and come back as a list dialog, and a GoBack event
 * closes the screen through the back dispatcher.
 */
package fr.solbera.settings.companyedit

import android.app.Activity
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.core.base.DefaultNavigationEvent
import fr.solbera.core.data.UserStore
import fr.solbera.core.data.getUserStore
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.navigation.WhiteNavigationBuilder
import fr.solbera.core.navigation.menu.MenuAction
import fr.solbera.core.navigation.menu.MenuActions
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.CompanyLogoUseCase
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.exhaustive
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import fr.solbera.settings.R
import fr.solbera.settings.databinding.FragmentCompanyEditBinding
import java.util.Calendar
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

/**
 * Passes the layout id to NavigationFragment, which inflates it; the binding below binds to that
 * view.
 */
class CompanyEditFragment : NavigationFragment(R.layout.fragment_company_edit) {

    companion object {
        fun newInstance() = CompanyEditFragment()
    }

    /**
     * CreateMethod.BIND attaches the binding to the view already inflated from the layout instead
     * of inflating a new one.
     */
    private val viewBinding: FragmentCompanyEditBinding by viewBinding(
        FragmentCompanyEditBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback(),
    )

    /**
     * The fields are filled from the first company state only, so later states keep what was typed.
     */
    private var areFieldsBound = false

    /**
     * Built on the first logo tap with the fragment context. The view model gets its own instance
     * built with the application context.
     */
    private val companyLogoUseCase by lazy {
        CompanyLogoUseCase(getUserStore(), requireContext(), true)
    }

    /**
     * The factory ignores modelClass and always returns CompanyEditViewModel, the class requested
     * by get. Both stores come from StoreProvider with the application context.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    CompanyEditViewModel(
                        StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
                        StoreProvider.of(requireContext().applicationContext, InvoiceGlobalStore::class.java, null),
                        CompanyLogoUseCase(getUserStore(), requireContext().applicationContext, true),
                    ) as T
            },
        ).get(CompanyEditViewModel::class.java)
    }

    /**
     * Registered as a field initializer, so the launcher exists before the fragment starts, as
     * registerForActivityResult requires.
     */
    private val startActivityForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK is forwarded. The returned intent's data Uri, possibly null, goes to
            // the view model, and a cancelled pick changes nothing.
            viewModel.setCompanyLogo(result.data?.data)
        }
    }

    /**
     * The close icon goes through the back dispatcher, the same path the GoBack navigation event
     * takes.
     */
    override fun buildNavigation(): NavigationBuilder =
        WhiteNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarTitleRes(R.string.settings_company_edit_title)
            .withCloseNavigationIcon()
            .toolbarNavigationIconListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
            .menuRes(
                R.menu.company_edit,
                MenuActions.MenuActionItem.item(
                    R.id.menu_valid,
                    object : MenuAction {
                        override fun execute() {
                            viewBinding.run {
                                // Sends eleven field values in the order onUpdateCompany expects.
                                // The activity start date is not among them: it reached the view
                                // model earlier through onActivityStartDateChange.
                                viewModel.onUpdateCompany(
                                    etName.value(), etStreet.text?.toString(), etStreetComplement.value(),
                                    etPostalCode.value(), etCity.value(), etSiret.value(), etLegalForm.value(),
                                    etApeCode.value(), etCapital.value(), etRcsCity.value(), etVatNumber.value()
                                )
                            }
                        }
                    }
                )
            )

    /**
     * Returns null when the field has no text, rather than an empty string.
     */
    private fun EditText.value(): String? = text?.toString()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.run {
            // Name, postal code, SIRET and VAT each report every edit, and report the final value
            // when focus leaves.
            etName.doAfterTextChanged { viewModel.onNameChanged(it?.toString()) }
            etName.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) viewModel.onNameUnfocused(etName.value()) }
            etPostalCode.doAfterTextChanged { viewModel.onPostalCodeChanged(it?.toString()) }
            etPostalCode.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) viewModel.onPostalCodeUnfocused(etPostalCode.value()) }
            etSiret.doAfterTextChanged { viewModel.onSiretChanged(it?.toString()) }
            etSiret.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) viewModel.onSiretUnfocused(etSiret.value()) }
            etVatNumber.doAfterTextChanged { viewModel.onVatNumberChange(it?.toString()) }
            etVatNumber.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) viewModel.onVatNumberUnfocused(etVatNumber.value()) }
            // Capital only reports that it gained focus. APE code reports a change without its
            // text, which is read at validation.
            etCapital.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) viewModel.onCapitalFocused() }
            etApeCode.doAfterTextChanged { viewModel.onApeCodeChange() }
            // The tap only asks the view model to load; the choices come back as a
            // CompanyLegalFormLoaded action event.
            etLegalForm.setOnClickListener { viewModel.loadThenOpenLegalForm() }
            etActivityStartDate.setOnClickListener { showActivityStartDatePicker() }
            clvLogo.setOnClickListener {
                // The dialog starts image picks with the launcher above and calls back to the view
                // model when the logo is deleted.
                companyLogoUseCase.getCompanyLogoDialog(startActivityForResult) { viewModel.deleteCompanyLogo() }
                    .show(parentFragmentManager)
            }
        }

        viewModel.viewStates().observe(viewLifecycleOwner) { bindViewState(it) }
        // Only GoBack is acted on; any other navigation event is ignored.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            if (event?.contentIfNotHandled == DefaultNavigationEvent.GoBack) {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleActionEvent(it) }
        }
    }

    private fun bindViewState(viewState: CompanyEditViewState) {
        // Loader, form and error text follow the state type: Loading shows the loader, CompanyEdit
        // shows the form, Error shows the error text.
        bindLoading(viewState is CompanyEditViewState.Loading)
        viewBinding.companyEditLayout.isVisible = viewState is CompanyEditViewState.CompanyEdit
        viewBinding.tvError.isVisible = viewState is CompanyEditViewState.Error
        // For non-edit states the fields keep whatever they held, since nothing below runs.
        if (viewState !is CompanyEditViewState.CompanyEdit) return

        viewBinding.run {
            val company = viewState.company
            // The logo URL is only asked for when the company has a logo; otherwise null is
            // passed.
            clvLogo.loadLogo(company.logo?.let { getUserStore().getLogoUrlForCompany(company) })
            if (!areFieldsBound) {
                areFieldsBound = true
                etName.setText(company.name)
                etStreet.setText(company.street)
                etStreetComplement.setText(company.streetComplement)
                etPostalCode.setText(company.postalCode)
                etCity.setText(company.city)
                etSiret.setText(company.siret)
                etLegalForm.setText(company.legalForm)
                // A missing APE code leaves the field empty; otherwise its code string is shown.
                etApeCode.setText(company.apeCode?.code)
                // toPlainString avoids exponent notation, so a capital stored as 1E+3 shows as
                // 1000.
                etCapital.setText(company.shareCapital?.toPlainString())
                etRcsCity.setText(company.rcsCity)
            }
            // Compared first, so a state that echoes what is already typed does not call setText.
            // That call would move the cursor and fire doAfterTextChanged, sending the value back
            // to onVatNumberChange.
            if (etVatNumber.value() != viewState.vatNumber) etVatNumber.setText(viewState.vatNumber)
            // Rewritten on every state; a null date clears the field.
            etActivityStartDate.setText(viewState.activityStartDate?.let { Formats.fullDateFormatWithSlashes.format(it) })
            // isInvisible keeps each error label's space, so showing or hiding an error does not
            // shift the fields.
            tvNameError.isInvisible = !viewState.showErrorNameIsEmpty
            tvPostalCodeError.isInvisible = !viewState.showErrorPostalCodeIsInvalid
            tvSiretError.isInvisible = !viewState.showErrorSiretIsInvalid
            tvApeCodeError.isInvisible = !viewState.showErrorApeCodeIsInvalid
            tvCapitalError.isInvisible = !viewState.showErrorCapitalIsInvalid
            tvVatNumberError.isInvisible = !viewState.showErrorVatNumberInvalid
        }
    }

    private fun handleActionEvent(actionEvent: CompanyEditActionEvent) {
        when (actionEvent) {
            is CompanyEditActionEvent.CompanyLegalFormLoaded -> {
                // The array maps the tapped index back to its label. Choosing one only sets the
                // field text, which the view model reads at validation.
                val legalForms = actionEvent.legalForms.toTypedArray()
                AlertDialog.Builder(requireContext())
                    .setItems(legalForms) { _, index -> viewBinding.etLegalForm.setText(legalForms[index]) }
                    .show()
            }
            is CompanyEditActionEvent.CompanyCallFailed -> Errors.showErrorSnackbar(this, actionEvent.throwable)
        }.exhaustive
    }

    private fun showActivityStartDatePicker() {
        // The picker opens on the current date. The same Calendar is then set to the chosen day
        // and keeps the current time of day. For example, year 2024, month 2 and day 5 gives 5
        // March, since months count from zero.
        val calendar = Calendar.getInstance()
        DatePickerDialog(
            requireContext(),
            { _, year, month, dayOfMonth ->
                calendar.set(year, month, dayOfMonth)
                viewModel.onActivityStartDateChange(calendar.time)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
        ).show()
    }
}
