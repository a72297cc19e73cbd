/*
 * Shows a modal form that creates a customer or edits the customer passed in the arguments, and
 * mirrors NewCustomerViewModel state into it. Input travels one way: type clicks, the confirm menu
 * item, address autocomplete picks and picker results call view model methods, which push a fresh
 * NewCustomerViewState that bindViewState applies to the whole form. Navigation and action events
 * arrive wrapped so each is handled once, and a successful save sets a fragment result for the
 * caller and closes the modal. The address field queries the Places API and fills street, city,
 * postal code and country from the chosen prediction. boundCompany lets a picked company fill the
 * fields once instead of on every later state.
 */
package fr.solbera.customers.new_

import android.widget.EditText
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.material.textfield.TextInputLayout
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.components.views.PlaceAutocompleteAdapter
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.model.Company
import fr.solbera.core.navigation.AppColorNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.menu.MenuAction
import fr.solbera.core.navigation.menu.MenuActions
import fr.solbera.core.utils.CharacterGroupsSpacingTextWatcher
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.toDefaultUpperCase
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaAlertSnackbar
import fr.solbera.customers.R
import fr.solbera.customers.countryselector.CountrySelectorFragment
import fr.solbera.customers.databinding.FragmentNewCustomerBinding
import fr.solbera.data.customers.models.Country
import fr.solbera.data.customers.models.Customer
import fr.solbera.picker.papperscompany.PappersCompanyPickerFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

/**
 * Returns the trimmed text, or null when nothing but whitespace was typed; for example "  " gives
 * null and " ab " gives "ab".
 */
private fun EditText.getNullableText() = text.toString().trim().takeIf { it.isNotEmpty() }

class NewCustomerFragment : BaseModalFragment(R.layout.fragment_new_customer) {

    /**
     * BIND attaches the binding to the view the fragment already has instead of inflating a new
     * one.
     */
    private val viewBinding: FragmentNewCustomerBinding by viewBinding(FragmentNewCustomerBinding::class.java, CreateMethod.BIND, emptyVbCallback())
    /**
     * Lazy, so the view model is created on first use in onViewCreated; ViewModelProvider returns
     * the same instance while this fragment's store lives.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, NewCustomerViewModelFactory(this)).get(NewCustomerViewModel::class.java)
    }

    /**
     * Created on first use in initUI and shared by the autocomplete adapter and the place detail
     * fetch below.
     */
    private val placesClient by lazy { Places.createClient(requireContext()) }

    /**
     * Last company whose values were written into the fields; bindViewState compares each state's
     * company against it.
     */
    private var boundCompany: Company? = null

    /**
     * The title and intro text depend on whether a customer came in the arguments, which is the
     * edit mode switch used throughout.
     */
    override fun buildNavigation(): NavigationBuilder {
        return AppColorNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarNavigationIconListener {
                onBackPressed()
            }
            .withBackNavigationIcon()
            .menuRes(R.menu.new_customer, MenuActions.MenuActionItem.item(R.id.menu_valid, object : MenuAction {
                override fun execute() {
                    createOrUpdateCustomer()
                }
            }))
            .apply {
                if (customer != null) {
                    toolbarTitleRes(R.string.new_customer_title_edit)
                } else {
                    toolbarTitleRes(R.string.new_customer_title_create)
                }
            }
    }

    override fun onBackPressed(): Boolean {
        hideKeyboard()
        return super.onBackPressed()
    }

    /**
     * The soft input mode is set on the activity's window, so it is switched back to pan whenever
     * this fragment is no longer resumed.
     */
    override fun onPause() {
        super.onPause()
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onResume() {
        super.onResume()
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before initUI so the states pushed by its setCustomerType and
        // countrySelected calls are delivered here; LiveData hands over the latest value once the
        // view lifecycle starts.
        viewModel.viewStates().observe(viewLifecycleOwner) {
            bindViewState(it)
        }
        viewModel.navigationEvents().observe(viewLifecycleOwner) {
            // contentIfNotHandled makes each event fire once, so re-observing after the view is
            // recreated does not repeat a navigation or a snackbar.
            it?.contentIfNotHandled?.let { navEvent ->
                handleNavigationEvent(navEvent)
            }
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.let { actionEvent ->
                handleActionEvent(actionEvent)
            }
        }
        initUI()
    }

    private fun initUI() {
        // Empty fields show their hint in italic and filled fields use semibold; both fonts are
        // loaded once and shared by every watcher below.
        val solberaFontSemiBold = ResourcesCompat.getFont(requireContext(), R.font.nunito_semibold)!!
        val solberaFontItalic = ResourcesCompat.getFont(requireContext(), R.font.nunito_italic)!!

        viewBinding.tvIntro.setText(if (customer == null) R.string.new_customer_intro_create else R.string.new_customer_intro_edit)

        // Only a customer without a set type can have its type chosen; otherwise no click
        // listeners are attached and the selector is dimmed to a quarter opacity.
        if (customer?.isProfessional == null) {
            viewBinding.llProfessional.setOnClickListener {
                viewModel.setCustomerType(true)
            }
            viewBinding.llParticular.setOnClickListener {
                viewModel.setCustomerType(false)
            }
        } else {
            viewBinding.tvCustomerType.alpha = 0.25f
            viewBinding.llProfessional.alpha = 0.25f
            viewBinding.llParticular.alpha = 0.25f
        }

        // Each field gets the same watcher; it runs after every edit, including the programmatic
        // setText calls below, so prefilled fields switch to semibold.
        viewBinding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                viewBinding.etName.typeface = if (s == null || s.isEmpty()) solberaFontItalic else solberaFontSemiBold
            }
        })
        viewBinding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                viewBinding.etEmail.typeface = if (s == null || s.isEmpty()) solberaFontItalic else solberaFontSemiBold
            }
        })
        viewBinding.etPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                viewBinding.etPhoneNumber.typeface = if (s == null || s.isEmpty()) solberaFontItalic else solberaFontSemiBold
            }
        })
        viewBinding.etSirenOrSiret.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                viewBinding.etSirenOrSiret.typeface = if (s == null || s.isEmpty()) solberaFontItalic else solberaFontSemiBold
            }
        })
        // A second watcher on the same field, registered after the font watcher, with group sizes
        // 3, 3, 3.
        viewBinding.etSirenOrSiret.addTextChangedListener(CharacterGroupsSpacingTextWatcher(listOf(3, 3, 3)))
        viewBinding.etVatNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                viewBinding.etVatNumber.typeface = if (s == null || s.isEmpty()) solberaFontItalic else solberaFontSemiBold
            }
        })
        viewBinding.etIban.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                viewBinding.etIban.typeface = if (s == null || s.isEmpty()) solberaFontItalic else solberaFontSemiBold
            }
        })
        viewBinding.etBic.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                viewBinding.etBic.typeface = if (s == null || s.isEmpty()) solberaFontItalic else solberaFontSemiBold
            }
        })
        viewBinding.etAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                viewBinding.etAddress.typeface = if (s == null || s.isEmpty()) solberaFontItalic else solberaFontSemiBold
            }
        })
        viewBinding.etAddressComplement.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                viewBinding.etAddressComplement.typeface = if (s == null || s.isEmpty()) solberaFontItalic else solberaFontSemiBold
            }
        })
        viewBinding.etPostalCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                viewBinding.etPostalCode.typeface = if (s == null || s.isEmpty()) solberaFontItalic else solberaFontSemiBold
            }
        })
        viewBinding.etCity.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                viewBinding.etCity.typeface = if (s == null || s.isEmpty()) solberaFontItalic else solberaFontSemiBold
            }
        })
        viewBinding.etCountry.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                viewBinding.etCountry.typeface = if (s == null || s.isEmpty()) solberaFontItalic else solberaFontSemiBold
            }
        })

        // Edit mode: the watchers are already attached, so these prefilled values get the filled
        // font.
        if (customer != null) {
            viewModel.setCustomerType(customer?.isProfessional)
            viewBinding.etName.setText(customer?.name)
            viewBinding.etEmail.setText(customer?.email)
            viewBinding.etPhoneNumber.setText(customer?.phone)
            viewBinding.etSirenOrSiret.setText(customer?.sirenOrSiret)
            viewBinding.etVatNumber.setText(customer?.intracomVatNumber)
            viewBinding.etIban.setText(customer?.iban)
            viewBinding.etBic.setText(customer?.bic)
            viewBinding.etAddress.setText(customer?.address)
            viewBinding.etAddressComplement.setText(customer?.addressComplement)
            viewBinding.etPostalCode.setText(customer?.postalCode)
            viewBinding.etCity.setText(customer?.city)
            viewBinding.etCountry.setText(customer?.country?.name)
            // The country also goes to the view model because bindViewState rewrites etCountry
            // from selectedCountry on every state, which would otherwise replace the name set just
            // above.
            viewModel.countrySelected(customer?.country)
        }

        val autocompleteAdapter =
            PlaceAutocompleteAdapter(requireContext(), placesClient)
        // Suggestions appear from the first typed character.
        viewBinding.etAddress.threshold = 1
        viewBinding.etAddress.setAdapter(autocompleteAdapter)
        viewBinding.etAddress.setOnItemClickListener { _, _, i, _ ->
            val prediction = autocompleteAdapter.getItem(i) ?: return@setOnItemClickListener
            // Build a request object, passing the place ID and the fields to return.
            val request = FetchPlaceRequest.newInstance(prediction.placeId, listOf(Place.Field.ADDRESS_COMPONENTS))
            // Only address components are requested; the success callback runs later, and a failed
            // fetch leaves the fields as they are.
            placesClient.fetchPlace(request).addOnSuccessListener {
                var streetNumber: String? = null
                var route: String? = null
                var city: String? = null
                var postalCode: String? = null
                var countryCode: String? = null
                // The else-if chain assigns each component to the first of these types it carries;
                // a later component of the same type overwrites an earlier one.
                it.place.addressComponents?.asList()?.forEach {
                    if (it.types?.contains("street_number") == true) {
                        streetNumber = it.name
                    } else if (it.types?.contains("route") == true) {
                        route = it.name
                    } else if (it.types?.contains("locality") == true) {
                        city = it.name
                    } else if (it.types?.contains("postal_code") == true) {
                        postalCode = it.name
                    } else if (it.types?.contains("country") == true) {
                        countryCode = it.shortName
                    }
                }
                // Missing parts become empty strings; for example street number "12" and route
                // "Rue Haute" give "12 Rue Haute", a missing number gives " Rue Haute", and both
                // missing give " ".
                viewBinding.etAddress.setText("${streetNumber ?: ""} ${route ?: ""}")
                // A null city or postal code clears the field rather than keeping its old text.
                viewBinding.etCity.setText(city)
                viewBinding.etPostalCode.setText(postalCode)
                // The short country name is matched against the loaded countries by code, ignoring
                // case; no match or no list yet clears the selected country.
                viewModel.trySelectCountryFromCode(countryCode)
                // setText on the autocomplete field can reopen the suggestion list, so it is
                // closed explicitly afterwards.
                viewBinding.etAddress.dismissDropDown()
            }
        }
        // On focus the address section is scrolled to the top of the scroll view, leaving room for
        // the suggestion dropdown below it.
        viewBinding.etAddress.setOnFocusChangeListener { _, focus ->
            if (focus) {
                viewBinding.scrollview.smoothScrollTo(0, viewBinding.llAddress.top)
            }
        }
        // The new filters are appended, so any filters already on the field stay in effect and run
        // first.
        viewBinding.etVatNumber.filters = viewBinding.etVatNumber.filters.plus(InputFilter.AllCaps()).plus(VatNumberFilter())
    }

    // Dims the section and enables or disables its input fields.
    private fun LinearLayout.bindEditTextsEnabled(isEnabled: Boolean) {
        // Only direct TextInputLayout children are toggled; other children are only dimmed through
        // the container alpha.
        alpha = if (isEnabled) 1f else 0.25f
        children.forEach {
            if (it is TextInputLayout) {
                it.isEnabled = isEnabled
            }
        }
    }

    /**
     * This runs on every new state. When a different company is selected, the company values are
     * written into the fields once, and phone, IBAN and BIC are cleared, which the company does not
     * carry.
     */
    private fun bindViewState(viewState: NewCustomerViewState) {
        bindLoading(viewState.showLoading)
        // Company equality decides the refill. Example: picking company A pushes a state carrying
        // A, so the fields are filled and boundCompany becomes A; the next push from any other
        // call carries null, so companyChanged is true but every let below is skipped and
        // boundCompany returns to null; picking A again then refills the fields.
        val companyChanged = viewState.selectedCompany != boundCompany
        boundCompany = viewState.selectedCompany

        // The tip shows while no type is chosen, and also in edit mode when the type came with the
        // customer and is locked.
        viewBinding.tvCustomerTypeTip.isVisible = viewState.isProfessional == null || customer?.isProfessional != null
        viewBinding.tvCustomerTypeTip.setText(
            if (viewState.isProfessional != null) R.string.new_customer_type_set_tip else R.string.new_customer_type_unset_tip
        )

        // Company search is offered only when creating a professional customer.
        viewBinding.llSearchCompany.isVisible = customer == null && viewState.isProfessional == true
        // Listeners are rebound on every state so they capture its current search text.
        viewBinding.llSearchCompany.setOnClickListener {
            goToCompanySearchScreen(viewState.search)
        }
        viewBinding.etSearchCompany.setOnClickListener {
            goToCompanySearchScreen(viewState.search)
        }
        viewBinding.etSearchCompany.setText(viewState.search)

        // While no type is chosen the radio buttons and information title are left untouched.
        if (viewState.isProfessional != null) {
            viewBinding.rbProfessional.isChecked = viewState.isProfessional
            viewBinding.rbParticular.isChecked = !viewState.isProfessional
            viewBinding.tvInformation.setText(
                if (viewState.isProfessional) R.string.new_customer_company_information else R.string.new_customer_information
            )
        }
        // The information, legal and address sections stay disabled until a type is chosen.
        viewBinding.llInformation.bindEditTextsEnabled(viewState.isProfessional != null)
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set here;
        // without them the warning icon has no size.
        val warningDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_warning_12dp)
        warningDrawable?.setBounds(0, 0, warningDrawable.intrinsicWidth, warningDrawable.intrinsicHeight)
        if (companyChanged) viewState.selectedCompany?.let {
            viewBinding.etName.setText(viewState.selectedCompany.name)
        }
        if (viewState.showInvalidNameError) {
            viewBinding.etName.setCompoundDrawables(null, null, warningDrawable, null)
            viewBinding.tvNameError.isVisible = true
        } else {
            viewBinding.etName.setCompoundDrawables(null, null, null, null)
            // INVISIBLE keeps the error line's space, so the form does not shift when the error
            // appears or goes away.
            viewBinding.tvNameError.isInvisible = true
        }
        if (companyChanged) viewState.selectedCompany?.let {
            viewBinding.etEmail.setText(viewState.selectedCompany.documentEmail)
        }
        if (viewState.showInvalidEmailError) {
            viewBinding.etEmail.setCompoundDrawables(null, null, warningDrawable, null)
            viewBinding.tvEmailError.isVisible = true
        } else {
            viewBinding.etEmail.setCompoundDrawables(null, null, null, null)
            viewBinding.tvEmailError.isInvisible = true
        }
        if (companyChanged) viewState.selectedCompany?.let {
            viewBinding.etPhoneNumber.setText("")
        }

        viewBinding.llLegalInformation.bindEditTextsEnabled(viewState.isProfessional != null)
        if (companyChanged) viewState.selectedCompany?.let {
            // SIRET is preferred; SIREN is used only when the company has no SIRET.
            viewBinding.etSirenOrSiret.setText(viewState.selectedCompany.siret ?: viewState.selectedCompany.siren)
        }

        // The SIREN/SIRET and VAT fields are shown only for professional customers.
        viewBinding.tilSirenOrSiret.isVisible = viewState.isProfessional == true
        if (viewState.showInvalidSirenOrSiretError) {
            viewBinding.etSirenOrSiret.setCompoundDrawables(null, null, warningDrawable, null)
            viewBinding.tvSirenOrSiretError.isVisible = true
        } else {
            viewBinding.etSirenOrSiret.setCompoundDrawables(null, null, null, null)
            viewBinding.tvSirenOrSiretError.isInvisible = true
        }

        viewBinding.tilVatNumber.isVisible = viewState.isProfessional == true
        // The hint follows the view model flag, which is true unless the selected country is in
        // the EUROPE area.
        viewBinding.tilVatNumber.hint = if (viewState.isIntracomVatNumberOptional) {
            getString(R.string.new_customer_hint_intracom_vat_number_optional)
        } else {
            getString(R.string.new_customer_hint_intracom_vat_number_mandatory)
        }
        if (companyChanged) viewState.selectedCompany?.let {
            viewBinding.etVatNumber.setText(viewState.selectedCompany.vatNumber)
        }

        if (companyChanged) viewState.selectedCompany?.let {
            viewBinding.etIban.setText("")
        }
        if (viewState.showInvalidIbanError) {
            viewBinding.etIban.setCompoundDrawables(null, null, warningDrawable, null)
            viewBinding.tvIbanError.isVisible = true
        } else {
            viewBinding.etIban.setCompoundDrawables(null, null, null, null)
            viewBinding.tvIbanError.isInvisible = true
        }

        if (companyChanged) viewState.selectedCompany?.let {
            viewBinding.etBic.setText("")
        }
        if (viewState.showInvalidBicError) {
            viewBinding.etBic.setCompoundDrawables(null, null, warningDrawable, null)
            viewBinding.tvBicError.isVisible = true
        } else {
            viewBinding.etBic.setCompoundDrawables(null, null, null, null)
            viewBinding.tvBicError.isInvisible = true
        }

        viewBinding.llAddress.bindEditTextsEnabled(viewState.isProfessional != null)
        // The current selected country is passed to the selector so it can start from it.
        viewBinding.etCountry.setOnClickListener {
            goToCountrySelectionScreen(viewState.selectedCountry)
        }
        // The company's country text is written here, but the line after this block replaces it on
        // every state.
        if (companyChanged) viewState.selectedCompany?.let {
            viewBinding.etAddress.setText(viewState.selectedCompany.street)
            viewBinding.etAddressComplement.setText(viewState.selectedCompany.streetComplement)
            viewBinding.etPostalCode.setText(viewState.selectedCompany.postalCode)
            viewBinding.etCity.setText(viewState.selectedCompany.city)
            viewBinding.etCountry.setText(viewState.selectedCompany.country)
        }
        // The country field always ends up showing selectedCountry, which onCompanySelected
        // resolved from the company's country code; an unmatched code leaves it empty.
        viewBinding.etCountry.setText(viewState.selectedCountry?.name)
    }

    /**
     * Hides the keyboard, then sends every field's current text to the view model for validation
     * and saving.
     */
    private fun createOrUpdateCustomer() {
        hideKeyboard()
        // The name is sent trimmed but never null, so an empty name reaches the blank check;
        // country and customer type are not sent because the view model holds them.
        viewModel.validateThenCreateOrUpdateCustomer(
            name = viewBinding.etName.text.toString().trim(),
            email = viewBinding.etEmail.getNullableText(),
            phoneNumber = viewBinding.etPhoneNumber.getNullableText(),
            sirenOrSiret = viewBinding.etSirenOrSiret.getNullableText(),
            intracomVatNumber = viewBinding.etVatNumber.getNullableText()
                ?.replace("\\s".toRegex(), "")
                ?.toDefaultUpperCase(),
            iban = viewBinding.etIban.getNullableText(),
            bic = viewBinding.etBic.getNullableText(),
            address = viewBinding.etAddress.getNullableText(),
            addressComplement = viewBinding.etAddressComplement.getNullableText(),
            postalCode = viewBinding.etPostalCode.getNullableText(),
            city = viewBinding.etCity.getNullableText()
        )
    }

    /**
     * Read from the arguments on every access; null means create mode and a customer means edit
     * mode.
     */
    val customer: Customer?
        get() {
            // requireArguments throws when the fragment has no arguments; newInstance always
            // passes ARG_CUSTOMER.
            val bundle = requireArguments()
            // From API 33 the typed overload is used; older versions read an untyped Parcelable
            // and safe-cast it, so a value of another type yields null.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(ARG_CUSTOMER, Customer::class.java)
            } else {
                bundle.getParcelable<Parcelable>(ARG_CUSTOMER) as? Customer
            }
        }

    private fun goToCompanySearchScreen(search: String?) {
        val companyPicker = PappersCompanyPickerFragment.newInstance(search)
        // The listener is registered before the picker is shown, and registering again for the
        // same key replaces the previous one.
        setFragmentResultListener("request_key_pappers_company_picker") { _, bundle ->
            val selectedCompany = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("arg_selected_company", Company::class.java)
            } else {
                bundle.getParcelable<Parcelable>("arg_selected_company") as? Company
            }
            // The picker also returns its search text so the view model can show it again in the
            // search field.
            val argSearch = bundle.getString("arg_search")
            // A result without a company changes nothing.
            if (selectedCompany != null) {
                viewModel.onCompanySelected(argSearch, selectedCompany)
            }
        }
        // The picker is shown on the parent fragment manager, the same manager the result listener
        // above is registered on.
        companyPicker.showModal(parentFragmentManager)
    }

    private fun goToCountrySelectionScreen(selectedCountry: Country?) {
        val countrySelector = CountrySelectorFragment.newInstance(selectedCountry)
        setFragmentResultListener("request_key_country_selector") { _, bundle ->
            val argSelectedCountry = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("arg_selected_country", Country::class.java)
            } else {
                bundle.getParcelable<Parcelable>("arg_selected_country") as? Country
            }
            // A result without a country passes null, which clears the current selection.
            viewModel.countrySelected(argSelectedCountry)
        }
        countrySelector.showModal(parentFragmentManager)
    }

    private fun handleNavigationEvent(navigationEvent: NewCustomerNavigationEvent) {
        // The result is set before going back, so the caller's listener for that key receives it
        // once this modal closes.
        when (navigationEvent) {
            is NewCustomerNavigationEvent.GoBackWithNewCustomer -> {
                // A created customer returns only its id, under ARG_CUSTOMER_ID.
                setFragmentResult(REQUEST_KEY_NEW_CUSTOMER, bundleOf(ARG_CUSTOMER_ID to navigationEvent.customerId))
                onBackPressed()
            }
            is NewCustomerNavigationEvent.GoBackWithUpdatedCustomer -> {
                // An updated customer returns the whole object under ARG_CUSTOMER, the same key
                // used for this fragment's own argument.
                setFragmentResult(REQUEST_KEY_CUSTOMER_UPDATED, bundleOf(ARG_CUSTOMER to navigationEvent.customer))
                onBackPressed()
            }
        }
    }

    private fun handleActionEvent(actionEvent: NewCustomerActionEvent) {
        // Validation errors show a generic alert, while create and edit failures show a snackbar
        // built from the thrown error.
        when (actionEvent) {
            NewCustomerActionEvent.ErrorInvalidField ->
                SolberaAlertSnackbar(requireView(), getString(R.string.error_register_customer)).show()

            is NewCustomerActionEvent.ErrorCreateCustomerFailed ->
                Errors.showErrorSnackbar(this, actionEvent.error)

            is NewCustomerActionEvent.ErrorEditCustomerFailed ->
                Errors.showErrorSnackbar(this, actionEvent.error)
        }.exhaustive
    }

    companion object {
        /**
         * Keys shared with callers, which listen for the two request keys and read the matching
         * argument keys.
         */
        const val ARG_CUSTOMER_ID = "arg_customer_id"
        const val REQUEST_KEY_NEW_CUSTOMER = "request_key_new_customer"
        const val ARG_CUSTOMER = "arg_customer"
        const val REQUEST_KEY_CUSTOMER_UPDATED = "request_key_customer_updated"

        /**
         * Passing no customer opens the form in create mode.
         */
        fun newInstance(customer: Customer? = null): NewCustomerFragment {
            return NewCustomerFragment().withArguments(
                ARG_CUSTOMER to customer
            )
        }
    }

}
