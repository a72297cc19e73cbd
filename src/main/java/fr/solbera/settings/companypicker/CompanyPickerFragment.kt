/*
 * Shows a searchable list of companies in a modal and returns the one the user picks. Each edit of
 * the search field goes into the view model's query subject. The view model's state stream then
 * decides whether the loading indicator, the list or the error text is shown. Row taps come back
 * through the CompanyViewHolder.Callback methods. An accessible company is set as a fragment
 * result and the modal closes. A company without access only shows a snackbar, and the picker
 * stays open.
 */
package fr.solbera.settings.companypicker

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.CompanyShort
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.WhiteNavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.settings.R
import fr.solbera.settings.databinding.FragmentCompanyPickerBinding
import fr.solbera.settings.main.CompanySpinnerAdapter
import fr.solbera.settings.main.CompanySpinnerItem
import fr.solbera.settings.main.CompanyViewHolder
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

/**
 * Publishes the picked company under REQUEST_KEY_COMPANY_PICKER, with the company under
 * ARG_COMPANY_SHORT, then closes.
 */
class CompanyPickerFragment : BaseModalFragment(R.layout.fragment_company_picker), CompanyViewHolder.Callback {

    companion object {
        private const val REQUEST_KEY_COMPANY_PICKER = "request_key_company_picker"
        private const val ARG_COMPANY_SHORT = "arg_company_short"

        fun newInstance() = CompanyPickerFragment()
    }

    /**
     * Binds to the view already inflated from the layout passed to BaseModalFragment rather than
     * inflating another, so it is only usable while that view exists.
     */
    private val viewBinding: FragmentCompanyPickerBinding by viewBinding(
        FragmentCompanyPickerBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback(),
    )

    /**
     * Built on first use in onViewCreated, when the fragment is attached, so requireContext cannot
     * throw there. The factory runs only when this fragment's ViewModelStore holds no instance
     * yet, and the unchecked cast holds because CompanyPickerViewModel is the only class
     * requested.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    CompanyPickerViewModel(
                        StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null)
                    ) as T
            },
        ).get(CompanyPickerViewModel::class.java)
    }

    /**
     * Kept for the fragment's whole life rather than its view's, so the same adapter is set on
     * every newly created list.
     */
    private val companyAdapter by lazy { CompanySpinnerAdapter(this) }

    override fun buildNavigation(): NavigationBuilder =
        WhiteNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .withCloseNavigationIcon()
            .toolbarNavigationIconListener { dismissModal() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.rvCompanies.adapter = companyAdapter
        // A null Editable becomes an empty string, so clearing the field still emits "" instead of
        // being skipped.
        viewBinding.etSearch.doAfterTextChanged { viewModel.searchQuerySubject.onNext(it?.toString().orEmpty()) }
        // Tied to the view lifecycle so that delivery stops once the view is destroyed and
        // bindViewState never touches a stale binding.
        viewModel.viewStates().observe(viewLifecycleOwner) { bindViewState(it) }
    }

    private fun bindViewState(viewState: CompanyPickerViewState) {
        // The three checks are mutually exclusive, so any one state shows exactly one of loading,
        // list or error.
        bindLoading(viewState is CompanyPickerViewState.Loading)
        viewBinding.companiesLayout.isVisible = viewState is CompanyPickerViewState.CompanyPicker
        viewBinding.tvError.isVisible = viewState is CompanyPickerViewState.Error
        when (viewState) {
            is CompanyPickerViewState.CompanyPicker ->
                companyAdapter.submitList(viewState.companies.map { CompanySpinnerItem.CompanyShortItem(it) })
            CompanyPickerViewState.Loading, CompanyPickerViewState.Error -> Unit
        }.exhaustive
    }

    override fun onCompanySelected(company: CompanyShort) {
        // The company must be a type that bundleOf accepts, otherwise it throws
        // IllegalArgumentException. The result is set before dismissModal so the listener receives
        // it.
        setFragmentResult(REQUEST_KEY_COMPANY_PICKER, bundleOf(ARG_COMPANY_SHORT to company))
        dismissModal()
    }

    override fun onCompanyWithNoBankAccessSelected(companyName: String?) {
        SolberaSimpleSnackbar(requireView(), getString(R.string.settings_company_picker_no_bank_access_dialog_title, companyName)).show()
    }

    override fun onCompanyWithNoAccessSelected(companyName: String?) {
        SolberaSimpleSnackbar(requireView(), getString(R.string.settings_company_picker_no_access_dialog_title, companyName)).show()
    }
}
