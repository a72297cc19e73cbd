/*
 * Shows a modal screen for editing invoice settings: company logo, accent color, invoice language,
 * and either free header and footer text or, for the E_INVOICE template, a full block of company
 * fields with inline validation errors. The fragment reads an InvoiceSettings and a country list
 * from its arguments, hands both to an InvoiceSettingsViewModel built by a local factory, and then
 * redraws itself from each view state the model emits. User edits go back as calls on the view
 * model: text watchers and focus loss for the company fields, and fragment results from the
 * header, footer, color, country, APE code and legal form pickers. On back navigation the model's
 * current settings are posted as a fragment result under REQUEST_KEY_INVOICE_SETTINGS for the
 * caller to pick up.
 */
package fr.solbera.invoices.common.settings.global

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import by.kirich1409.viewbindingdelegate.viewBinding
import fr.solbera.components.extension.colorToString
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.components.extension.setTextWatcher
import fr.solbera.components.extension.setTextWithoutTextWatcher
import fr.solbera.components.extension.toColor
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.ApeCode
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.CompanyLogoUseCase
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.addFragment
import fr.solbera.core.utils.toNullIfEmpty
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.menu.DialogMenuFragment
import fr.solbera.core.widget.menu.DialogMenuItem
import fr.solbera.data.customers.models.Country
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import fr.solbera.data.invoices.models.InvoiceTemplate
import fr.solbera.invoices.R
import fr.solbera.invoices.getInvoicesRouter
import fr.solbera.invoices.common.footer.InvoiceFooterFragment
import fr.solbera.invoices.common.header.InvoiceHeaderFragment
import fr.solbera.invoices.common.settings.global.models.getAvailableLanguagesCode
import fr.solbera.invoices.common.settings.global.models.getLanguageNameByCountryCode
import fr.solbera.invoices.common.settings.global.models.InvoiceSettings
import fr.solbera.invoices.databinding.InvoiceSettingsFragmentBinding
import fr.solbera.invoices.settings.parameters.color.ColorPickerFragment
import fr.solbera.picker.simple.ItemToPick
import fr.solbera.picker.simple.SimplePickerFragment

/**
 * Must be created through newInstance, because countries and initialInvoiceSettings read their
 * values from the arguments with a non-null assertion and throw when they are absent.
 */
class InvoiceSettingsFragment() : BaseModalFragment(R.layout.invoice_settings_fragment) {

    /**
     * Bound from the fragment's view by the delegate, so it is only usable while the fragment has
     * a view, from onViewCreated on.
     */
    private val viewBinding: InvoiceSettingsFragmentBinding by viewBinding()

    /**
     * Built lazily on first access, when requireContext and requireArguments can succeed; the
     * provider is scoped to this fragment, so the factory runs only when no instance is stored yet
     * and later calls reuse that instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            owner = this,
            factory = object : ViewModelProvider.Factory {

                // Assembles the model from two StoreProvider lookups, its own CompanyLogoUseCase,
                // and the countries and initial settings parsed from the arguments; the unchecked
                // cast holds because only InvoiceSettingsViewModel is requested from this
                // provider.
                override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
                    @Suppress("UNCHECKED_CAST")
                    return InvoiceSettingsViewModel(
                        userStore = StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
                        invoiceGlobalStore = StoreProvider.of(
                            requireContext().applicationContext,
                            InvoiceGlobalStore::class.java,
                            null
                        ),
                        companyLogoUseCase = CompanyLogoUseCase(
                            StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
                            requireContext().applicationContext,
                            false,
                        ),
                        countries = countries,
                        initialInvoiceSettings = initialInvoiceSettings,
                    ) as VM
                }
            }
        ).get(InvoiceSettingsViewModel::class.java)
    }

    /**
     * Registered when the fragment is constructed, as the Activity Result API requires before the
     * fragment starts; the launcher is handed to the logo dialog, which uses it to pick an image.
     */
    @Suppress("UnusedPrivateMember")
    private val startActivityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val resultCode = result.resultCode
            val data = result.data

            // Any other result code, such as a cancelled pick, leaves the logo unchanged.
            if (resultCode == Activity.RESULT_OK) {
                // There are no request codes
                val resultUri = data?.data
                // The content Uri can be null when the returned intent carries no data; it is
                // passed to the model as it is.
                viewModel.setCompanyLogo(resultUri)
            }
        }

    /**
     * Used here only to build the logo chooser dialog; the view model receives its own instance
     * from the factory.
     */
    private val companyLogoUseCase by lazy {
        CompanyLogoUseCase(
            userStore = StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
            context = requireContext(),
            false,
        )
    }

    /**
     * Set once the company fields have been filled from a view state, so later states emitted
     * while the user types do not overwrite the text being edited; initUI clears it whenever a new
     * view is created.
     */
    private var companyDataBounds = false

    /**
     * One-shot events from the view model, separate from view states; an error ends the loading
     * indicator and shows the throwable in a snackbar.
     */
    private fun handleActionEvent(actionEvent: InvoiceSettingsActionEvent) {
        // Evaluated as an expression so that every event type must be handled
        when (actionEvent) {
            is InvoiceSettingsActionEvent.Error -> {
                bindLoading(isLoading = false)
                Errors.showErrorSnackbar(this, actionEvent.throwable)
            }
        }.let { }
    }

    private fun bindViewState(viewState: InvoiceSettingsViewState) {
        // Evaluated as an expression so that every state must be handled
        when (viewState) {
            is InvoiceSettingsViewState.Loading -> bindLoadingViewState()
            is InvoiceSettingsViewState.InvoiceSettings -> bindInvoiceSettingsViewState(
                viewState
            )
            is InvoiceSettingsViewState.Error -> bindErrorViewState()
        }.let { }
    }

    /**
     * Each state sets the same three areas, the loading indicator, the scrolling content and the
     * error text, with at most one of content and error visible.
     */
    private fun bindLoadingViewState() {
        bindLoading(isLoading = true)
        viewBinding.svContent.isGone = true
        viewBinding.tvError.isGone = true
    }

    private fun bindInvoiceSettingsViewState(viewState: InvoiceSettingsViewState.InvoiceSettings) {
        bindLoading(isLoading = false)
        viewBinding.svContent.isGone = false
        viewBinding.tvError.isGone = true

        viewBinding.clvLogo.loadLogo(
            logoUrl = viewState.companyLogoUrl,
            placeholderDrawableId = R.drawable.illu_company_logo_placeholder_blue
        )
        // The listener is rebuilt on every state so the dialog gets the current logoId; deleting
        // from the dialog calls deleteCompanyLogo, while choosing a new image goes through
        // startActivityForResult.
        viewBinding.llLogo.setOnClickListener {
            val dialog = companyLogoUseCase.getCompanyLogoDialog(
                startActivityForResult = startActivityForResult,
                nonSettingsCompanyLogoId = viewState.logoId
            ) { viewModel.deleteCompanyLogo() }
            dialog.show(parentFragmentManager)
        }

        // The label reads as edit when a logo URL is present and as add otherwise.
        viewBinding.tvLogo.text = if (viewState.companyLogoUrl != null) {
            getString(R.string.invoice_edit_settings_edit_logo)
        } else {
            getString(R.string.invoice_edit_settings_add_logo)
        }
        // The E_INVOICE template shows the company information block and hides the plain header
        // and footer rows; every other template does the opposite.
        if (viewState.invoiceTemplate == InvoiceTemplate.E_INVOICE) {
            viewBinding.llCompanyInformation.isGone = false
            viewBinding.llHeaderFooter.isGone = true

            viewBinding.svHeader.setOnClickListener {

                // The result listener is registered before the modal is shown so the header
                // editor's result under this key reaches setHeader; a new registration for the
                // same key replaces the earlier listener.
                val bindHeader = InvoiceHeaderFragment.newInstance(viewState.header)
                setFragmentResultListener(
                    "request_key_invoice_header",
                    listener = { _, result ->
                        viewModel.setHeader(result.getString("arg_header"))
                    }
                )
                bindHeader.showModal(parentFragmentManager)
            }
            viewBinding.svFooter.setOnClickListener {
                // Same pattern as the header: the footer editor answers under its own key and the
                // text goes to setFooter.
                val bindFooter = InvoiceFooterFragment.newInstance(viewState.footer)
                setFragmentResultListener(
                    "request_key_invoice_footer",
                    listener = { _, result ->
                        viewModel.setFooter(result.getString("arg_footer"))
                    }
                )
                bindFooter.showModal(parentFragmentManager)
            }

            // Fills the company fields only once per view; without this guard each state emitted
            // while typing would reset the text and the cursor.
            if (companyDataBounds.not()) {
                // The watcher-free setter keeps this programmatic fill from reaching the
                // onXChanged handlers registered in initUI.
                viewBinding.etName.setTextWithoutTextWatcher(viewState.companyName)
                viewBinding.tilName.isHintAnimationEnabled = true
                viewBinding.etAddress.setTextWithoutTextWatcher(viewState.companyAddress)
                viewBinding.tilAddress.isHintAnimationEnabled = true
                viewBinding.etAddressComplement.setTextWithoutTextWatcher(viewState.companyAddressComplement)
                viewBinding.tilAddressComplement.isHintAnimationEnabled = true
                viewBinding.etPostalCode.setTextWithoutTextWatcher(viewState.companyPostalCode)
                viewBinding.tilPostalCode.isHintAnimationEnabled = true
                viewBinding.etCity.setTextWithoutTextWatcher(viewState.companyCity)
                viewBinding.tilCity.isHintAnimationEnabled = true
                // The country field has no text watcher, so a plain setText is enough; its value
                // changes only through the selector result below.
                viewBinding.etCountry.setText(viewState.companyCountry)
                viewBinding.etCountry.setOnClickListener {
                    val getCountry = getInvoicesRouter()

                    // Preselects the current country by matching its name; null when no country in
                    // the list carries that name.
                    val selectedCountry =
                        countries.firstOrNull { it.name == viewState.companyCountry }

                    // The selector returns a Country parcelable; a null result clears the field
                    // text but leaves the model's country unchanged.
                    setFragmentResultListener(
                        REQUEST_KEY_COUNTRY_SELECTOR,
                        listener = { _, result ->
                            val country = result.getParcelable<Country>(ARG_SELECTED_COUNTRY)
                            viewBinding.etCountry.setText(country?.name)
                            if (country != null) {
                                viewModel.setCountry(country)
                            }
                        }
                    )
                    getCountry.routeToCountrySelectorScreen(selectedCountry)
                }
                viewBinding.tilCountry.isHintAnimationEnabled = true
                viewBinding.etSiret.setTextWithoutTextWatcher(viewState.companySiret)
                viewBinding.tilSiret.isHintAnimationEnabled = true

                viewBinding.etLegalForm.setTextWithoutTextWatcher(viewState.companyLegalForm)
                // The select arrow is added only when a legal form is already set; with empty text
                // the field keeps its default drawables.
                if (viewBinding.etLegalForm.text.toString().isNotEmpty()) {
                    viewBinding.etLegalForm.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_select_grey_n_1,
                        0
                    )
                }
                viewBinding.tilLegalForm.isHintAnimationEnabled = true
                // Clicking opens a picker over the legal forms in this view state rather than
                // allowing free typing.
                viewBinding.etLegalForm.setOnClickListener {
                    openLegalFormDialog(viewState.legalForms)
                }

                viewBinding.tilApeCode.isHintAnimationEnabled = true
                viewBinding.etApeCode.setOnClickListener {
                    openApeCodePicker(viewState.apeCodeList)
                }
                // Shown as code plus label through the same format string the APE picker uses, or
                // left empty when no APE code is set.
                viewBinding.etApeCode.setTextWithoutTextWatcher(
                    viewState.companyApeCode?.let { ape ->
                        getString(R.string.invoice_edit_settings_ape_code_value, ape.code, ape.label)
                    }
                )
                viewBinding.tilApeCode.isHintAnimationEnabled = true

                // A null capital becomes an empty string through the elvis fallback; otherwise the
                // text is the value's BigInteger form.
                viewBinding.etCapital.setTextWithoutTextWatcher(
                    (viewState.companyCapital?.toBigInteger() ?: "").toString()
                )
                viewBinding.tilCapital.isHintAnimationEnabled = true
                viewBinding.etRcsCity.setTextWithoutTextWatcher(viewState.companyCityRcs)
                viewBinding.tilRcsCity.isHintAnimationEnabled = true
                viewBinding.etVatNumber.setTextWithoutTextWatcher(viewState.companyVatNumber)
                viewBinding.tilVatNumber.isHintAnimationEnabled = true

                // From here on this branch only rebinds listeners and errors until initUI resets
                // the flag.
                companyDataBounds = true
            }
        } else {
            viewBinding.llCompanyInformation.isGone = true
            viewBinding.llHeaderFooter.isGone = false
            // A null or empty header shows the hint string instead, while the click below still
            // opens the editor with the raw header, which may be null.
            viewBinding.tvHeader.text = viewState.header.takeIf { it.isNullOrEmpty().not() }
                ?: getString(R.string.invoice_edit_settings_header_footer_hint)
            viewBinding.tvHeader.setOnClickListener {
                val bindHeader = InvoiceHeaderFragment.newInstance(viewState.header)
                setFragmentResultListener(
                    "request_key_invoice_header",
                    listener = { _, result ->
                        viewModel.setHeader(result.getString("arg_header"))
                    }
                )
                bindHeader.showModal(parentFragmentManager)
            }

            // Same rule for the footer: an empty value falls back to the hint text.
            viewBinding.tvFooter.text = viewState.footer.takeIf { it.isNullOrEmpty().not() }
                ?: getString(R.string.invoice_edit_settings_header_footer_hint)
            viewBinding.tvFooter.setOnClickListener {
                val bindFooter = InvoiceFooterFragment.newInstance(viewState.footer)
                setFragmentResultListener(
                    "request_key_invoice_footer",
                    listener = { _, result ->
                        viewModel.setFooter(result.getString("arg_footer"))
                    }
                )
                bindFooter.showModal(parentFragmentManager)
            }
        }

        // The color picker returns an Int under arg_selected_color; -1 is read as no selection,
        // and any other value is turned into its string form before it reaches setColor.
        viewBinding.llColor.setOnClickListener {
            val colorPickerFragment = ColorPickerFragment.newInstance(
                selectedColor = viewState.color.toColor()
            )
            setFragmentResultListener(
                "request_key_color_picker",
                listener = { _, bundle ->
                    val newColorInt = bundle.getInt("arg_selected_color", -1)
                    if (newColorInt != -1) {
                        viewModel.setColor(newColorInt.colorToString())
                    }
                }
            )
            colorPickerFragment.showModal(parentFragmentManager)
        }

        (viewBinding.ivColorIndicator.drawable as GradientDrawable).setColor(
            viewState.color.toColor()
        )
        // The language label comes from the settings' country code, not from a stored language
        // name.
        viewBinding.etLanguage.setText(viewState.country.getLanguageNameByCountryCode(requireContext()))

        // Run last so the warning icons and error texts match this state even when the field texts
        // were not refilled.
        bindFieldsErrors(viewState)
    }

    private fun bindErrorViewState() {
        bindLoading(isLoading = false)
        viewBinding.svContent.isGone = true
        viewBinding.tvError.isGone = false
    }

    /**
     * Each validated field gets either a warning icon at its end with its error text shown, or its
     * normal end drawable with the error text hidden as INVISIBLE, which keeps its space so the
     * form does not shift as errors come and go.
     */
    private fun bindFieldsErrors(viewState: InvoiceSettingsViewState.InvoiceSettings) {
        val warningIcon = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.ic_warning_12dp,
        )
        // setCompoundDrawables draws nothing for a drawable without bounds, so the intrinsic size
        // is applied first.
        warningIcon?.setBounds(
            0,
            0,
            warningIcon.intrinsicWidth,
            warningIcon.intrinsicHeight
        )
        val arrowIcon = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.ic_full_arrow_down_16dp_grey_n_1,
        )
        arrowIcon?.setBounds(
            0,
            0,
            arrowIcon.intrinsicWidth,
            arrowIcon.intrinsicHeight
        )
        if (viewState.showErrorNameIsEmpty) {
            viewBinding.etName.setCompoundDrawables(null, null, warningIcon, null)
            viewBinding.tvNameError.isInvisible = false
        } else {
            viewBinding.etName.setCompoundDrawables(null, null, null, null)
            viewBinding.tvNameError.isInvisible = true
        }
        if (viewState.showErrorAddressIsEmpty) {
            viewBinding.etAddress.setCompoundDrawables(null, null, warningIcon, null)
            viewBinding.tvAddressError.isInvisible = false
        } else {
            viewBinding.etAddress.setCompoundDrawables(null, null, null, null)
            viewBinding.tvAddressError.isInvisible = true
        }
        // An empty postal code takes precedence over an invalid one: when both flags are set the
        // mandatory message is shown.
        if (viewState.showErrorPostalCodeEmpty || viewState.showErrorPostalCodeIsInvalid) {
            viewBinding.etPostalCode.setCompoundDrawables(null, null, warningIcon, null)
            viewBinding.tvPostalCodeError.text =
                if (viewState.showErrorPostalCodeEmpty) {
                    getString(R.string.invoice_edit_settings_data_error_mandatory)
                } else {
                    getString(R.string.invoice_edit_settings_invalid_postal_code)
                }
            viewBinding.tvPostalCodeError.isInvisible = false
        } else {
            viewBinding.etPostalCode.setCompoundDrawables(null, null, null, null)
            viewBinding.tvPostalCodeError.isInvisible = true
        }
        // The city field is checked only against the invalid flag; there is no separate empty
        // message for it here.
        if (viewState.showErrorCityIsInvalid) {
            viewBinding.etCity.setCompoundDrawables(null, null, warningIcon, null)
            viewBinding.tvCityError.isInvisible = false
        } else {
            viewBinding.etCity.setCompoundDrawables(null, null, null, null)
            viewBinding.tvCityError.isInvisible = true
        }
        // Same precedence as the postal code: the mandatory message wins over the invalid SIRET
        // message.
        if (viewState.showErrorSiretIsEmpty || viewState.showErrorSiretIsInvalid) {
            viewBinding.etSiret.setCompoundDrawables(null, null, warningIcon, null)
            viewBinding.tvSiretError.text =
                if (viewState.showErrorSiretIsEmpty) {
                    getString(R.string.invoice_edit_settings_data_error_mandatory)
                } else {
                    getString(R.string.invoice_edit_settings_invalid_siret)
                }
            viewBinding.tvSiretError.isInvisible = false
        } else {
            viewBinding.etSiret.setCompoundDrawables(null, null, null, null)
            viewBinding.tvSiretError.isInvisible = true
        }
        // The legal form error collapses fully with isGone instead of keeping its space, and the
        // field's drawable is not touched here.
        viewBinding.tvLegalFormError.isGone = !viewState.showErrorLegalFormIsEmpty
        if (viewState.showErrorCapitalIsInvalid) {
            viewBinding.etCapital.setCompoundDrawables(null, null, warningIcon, null)
            viewBinding.tvCapitalError.isInvisible = false
        } else {
            // Without an error the capital field shows a euro symbol as its end drawable, loaded
            // and sized on each call.
            val euroIcon = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_symbol_euro,
            )
            euroIcon?.setBounds(
                0,
                0,
                euroIcon.intrinsicWidth,
                euroIcon.intrinsicHeight
            )
            viewBinding.etCapital.setCompoundDrawables(null, null, euroIcon, null)
            viewBinding.tvCapitalError.isInvisible = true
        }
        if (viewState.showErrorVatNumberIsInvalid) {
            viewBinding.etVatNumber.setCompoundDrawables(null, null, warningIcon, null)
            viewBinding.tvVatNumberError.isInvisible = false
        } else {
            // Without an error the VAT field shows the grey down arrow as its end drawable instead
            // of clearing it.
            viewBinding.etVatNumber.setCompoundDrawables(null, null, arrowIcon, null)
            viewBinding.tvVatNumberError.isInvisible = true
        }
    }

    /**
     * Parsed again on every access rather than cached; API 33 and up use the typed getter, while
     * older versions use the untyped one and keep only Country elements, and the !! throws when
     * the list is missing.
     */
    internal val countries: List<Country>
        get() {
            val bundle = requireArguments()
            val list = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelableArrayList(ARG_COUNTRIES, Country::class.java)
            } else {
                bundle.getParcelableArrayList<Country>(ARG_COUNTRIES)
                    ?.filterIsInstance<Country>()
                    ?.toCollection(ArrayList())
            }
            return list!!
        }

    /**
     * Read the same way as countries; on older APIs a value of another type becomes null through
     * the safe cast, and the !! then throws.
     */
    internal val initialInvoiceSettings: InvoiceSettings
        get() {
            val bundle = requireArguments()
            val settings = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(ARG_INVOICE_SETTINGS, InvoiceSettings::class.java)
            } else {
                bundle.getParcelable<Parcelable>(ARG_INVOICE_SETTINGS) as? InvoiceSettings
            }
            return settings!!
        }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and are
     * registered again for a new view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.viewStates().observe(
            viewLifecycleOwner,
            {
                bindViewState(it)
            }
        )

        viewModel.actionEvents().observe(
            viewLifecycleOwner,
            {
                // Only a non-null content returned by contentIfNotHandled is dispatched to
                // handleActionEvent.
                it?.contentIfNotHandled?.let(::handleActionEvent)
            }
        )

        // Runs after the observers are attached; the listeners it sets do not depend on any state
        // having arrived.
        initUI()
    }

    private fun initUI() {
        // A new view has empty fields, so the next company state must fill them again.
        companyDataBounds = false
        // Each company field reports in two ways: every keystroke sends the raw text to an
        // onXChanged call, and losing focus sends the trimmed text through toNullIfEmpty to
        // onXUnfocused, for example "  Paris " arrives as "Paris".
        viewBinding.etName.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus.not()) {
                    viewModel.onNameUnfocused(
                        viewBinding.etName.text.toString().trim().toNullIfEmpty()
                    )
                }
            }
        viewBinding.etName.setTextWatcher({
            viewModel.onNameChanged(it.toString())
        })
        viewBinding.etAddress.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus.not()) {
                    viewModel.onAddressUnfocused(
                        viewBinding.etAddress.text.toString().trim().toNullIfEmpty()
                    )
                }
            }
        viewBinding.etAddress.setTextWatcher({
            viewModel.onAddressChanged(it.toString())
        })
        // The address complement reports only on focus loss and has no per-keystroke handler.
        viewBinding.etAddressComplement.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus.not()) {
                    viewModel.onAddressComplementUnfocused(
                        viewBinding.etAddressComplement.text.toString().trim().toNullIfEmpty()
                    )
                }
            }
        viewBinding.etPostalCode.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus.not()) {
                    viewModel.onPostalCodeUnfocused(
                        viewBinding.etPostalCode.text.toString().trim().toNullIfEmpty()
                    )
                }
            }
        viewBinding.etPostalCode.setTextWatcher({
            viewModel.onPostalCodeChanged(it.toString())
        })
        viewBinding.etCity.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus.not()) {
                    viewModel.onCityUnfocused(
                        viewBinding.etCity.text.toString().trim().toNullIfEmpty()
                    )
                }
            }
        viewBinding.etCity.setTextWatcher({
            viewModel.onCityChanged(it.toString())
        })

        viewBinding.etSiret.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus.not()) {
                    viewModel.onSiretUnfocused(
                        viewBinding.etSiret.text.toString().trim().toNullIfEmpty()
                    )
                }
            }
        viewBinding.etSiret.setTextWatcher({
            viewModel.onSiretChanged(it.toString())
        })

        viewBinding.etCapital.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus.not()) {
                    viewModel.onCapitalUnfocused(
                        viewBinding.etCapital.text.toString().trim().toNullIfEmpty()
                    )
                }
            }
        viewBinding.etCapital.setTextWatcher({
            viewModel.onCapitalChanged(it.toString())
        })
        // The RCS city reports only per keystroke and has no focus handler.
        viewBinding.etRcsCity.setTextWatcher({
            viewModel.onRcsCityChanged(it.toString())
        })
        viewBinding.etVatNumber.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus.not()) {
                    viewModel.onVatNumberUnfocused(
                        viewBinding.etVatNumber.text.toString().trim().toNullIfEmpty()
                    )
                }
            }
        viewBinding.etVatNumber.setTextWatcher({
            viewModel.onVatNumberChanged(it.toString())
        })
        // Lists the language codes available for the countries argument; picking one asks the
        // model to fetch the translation config for that code.
        viewBinding.etLanguage.setOnClickListener {
            val languagesCode = countries.getAvailableLanguagesCode()
            val options = languagesCode.map { countryCode ->
                DialogMenuItem(
                    text = countryCode.getLanguageNameByCountryCode(requireContext()),
                    callback = { viewModel.retrieveNewInvoiceTranslationConfig(countryCode) }
                )
            }
            val dialogMenuFragment = DialogMenuFragment.newInstance(
                menuItems = options,
            )
            // Added as a fragment over the activity's android.R.id.content container, under the
            // "DialogMenu" tag, rather than shown as a modal.
            requireActivity().addFragment(dialogMenuFragment, android.R.id.content, true, "DialogMenu")
        }
    }

    /**
     * Closes the keyboard before the picker opens so it does not stay over the modal.
     */
    private fun openApeCodePicker(apeCodes: List<ApeCode>) {
        hideKeyboard()

        val title = getString(R.string.invoice_edit_settings_footer_ape_code)
        // Display names use the same format as the APE field, so the field's current text can seed
        // the picker search.
        val items = apeCodes.map { value ->
            val displayName = getString(
                R.string.invoice_edit_settings_ape_code_value,
                value.code,
                value.label
            )
            ItemToPick.Item(displayName, value)
        }
        val fragment = SimplePickerFragment.newInstance(
            title = title,
            items = items,
            initialSearch = viewBinding.etApeCode.text.toString().trim().toNullIfEmpty()
        )
        // Both this picker and the legal form picker answer under request_key_picker, so the
        // listener set just before showing decides which field receives the result.
        setFragmentResultListener("request_key_picker") { _, bundle ->
            val item = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("arg_selected_item", ItemToPick.Item::class.java)
            } else {
                bundle.getParcelable<Parcelable>("arg_selected_item") as? ItemToPick.Item<*>
            }
            if (item != null) {
                // The field is updated directly because the companyDataBounds guard stops later
                // states from refilling it.
                viewBinding.etApeCode.setText(
                    getString(
                        R.string.invoice_edit_settings_ape_code_value,
                        (item.value as ApeCode).code,
                        (item.value as ApeCode).label
                    )
                )
                // The cast holds because every item built above carries an ApeCode as its value.
                viewModel.onApeCodeChanged(item.value as ApeCode)
            }
        }
        fragment.showModal(parentFragmentManager)
    }

    private fun openLegalFormDialog(legalForms: List<String>) {
        hideKeyboard()

        val title = getString(R.string.invoice_edit_settings_footer_legal_form)
        // Each legal form is both the label and the value, so the result can be written straight
        // into the field.
        val items = legalForms.map { ItemToPick.Item(it, it) }
        val fragment = SimplePickerFragment.newInstance(
            title = title,
            items = items,
            initialSearch = viewBinding.etLegalForm.text.toString().trim().toNullIfEmpty()
        )
        setFragmentResultListener("request_key_picker") { _, bundle ->
            val item = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("arg_selected_item", ItemToPick.Item::class.java)
            } else {
                bundle.getParcelable<Parcelable>("arg_selected_item") as? ItemToPick.Item<*>
            }
            if (item != null) {
                // Written directly to the field for the same reason as the APE code, since state
                // refills are off once the fields are bound.
                viewBinding.etLegalForm.setText(item.value as CharSequence?)
                viewModel.onLegalFormChanged(item.value as String)
            }
        }
        fragment.showModal(parentFragmentManager)
    }

    /**
     * The toolbar back icon goes through onBackPressed so that leaving this way also posts the
     * settings result.
     */
    override fun buildNavigation(): NavigationBuilder {
        return GreyNavigationBuilder().apply {
            toolbarId(R.id.toolbar)
            toolbarTitleRes(R.string.invoice_edit_settings_title)
            withBackNavigationIcon()
            toolbarNavigationIconListener { onBackPressed() }
        }
    }

    /**
     * Posts the model's current settings before the base class handles back, so the caller
     * receives them under REQUEST_KEY_INVOICE_SETTINGS.
     */
    override fun onBackPressed(): Boolean {
        setFragmentResult(
            REQUEST_KEY_INVOICE_SETTINGS,
            bundleOf(ARG_INVOICE_SETTINGS to viewModel.invoiceSettings)
        )
        return super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Switches the window back to pan mode when this screen is no longer in front.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onResume() {
        super.onResume()
        // Resize mode lets the form shrink above the keyboard while this screen is visible;
        // onPause switches it back to pan.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    companion object {

        const val REQUEST_KEY_INVOICE_SETTINGS = "request_key_invoice_settings"
        /**
         * Used both as the argument key for the input settings and as the key of the settings
         * returned in the fragment result.
         */
        const val ARG_INVOICE_SETTINGS = "arg_invoice_settings"
        private const val REQUEST_KEY_COUNTRY_SELECTOR = "request_key_country_selector"
        private const val ARG_SELECTED_COUNTRY = "arg_selected_country"
        private const val ARG_COUNTRIES = "arg_countries"

        /**
         * Stores both values in the arguments, where countries and initialInvoiceSettings read
         * them back with the same keys.
         */
        fun newInstance(
            initialInvoiceSettings: InvoiceSettings,
            countries: List<Country>,
        ) = InvoiceSettingsFragment().withArguments(
            ARG_INVOICE_SETTINGS to initialInvoiceSettings,
            ARG_COUNTRIES to countries
        )
    }
}
