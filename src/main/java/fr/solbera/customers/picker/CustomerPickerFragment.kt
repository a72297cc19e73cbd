/*
 * Shows a searchable list of customers and hands the user's choice to the parent fragment manager
 * before closing itself. Each edit of the search field sends the trimmed text to
 * CustomerPickerViewModel's searchQuerySubject. The view states the model emits drive the loader,
 * the empty state, the list and the error snackbar, and taps on adapter rows come back through the
 * Callback methods. The origin argument set by newInstance configures both the model and the
 * adapter.
 */
package fr.solbera.customers.picker

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.withArguments
import fr.solbera.customers.R
import fr.solbera.customers.databinding.FragmentCustomerPickerBinding
import fr.solbera.customers.new_.NewCustomerFragment
import fr.solbera.data.customers.CustomersStore
import fr.solbera.data.customers.models.CustomerList
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

/**
 * Picks a customer among the last used ones or by name. The choice goes back as a fragment
 * result: the customer id under REQUEST_KEY_PICK_CUSTOMER, or, from the travel screen, a typed
 * company name under REQUEST_KEY_ADD_CUSTOMER.
 */
class CustomerPickerFragment :
    BaseModalFragment(R.layout.fragment_customer_picker),
    CustomerPickerAdapter.Callback {

    private val viewBinding: FragmentCustomerPickerBinding by viewBinding(
        FragmentCustomerPickerBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * This is read from the arguments on every access. If the arguments hold no origin, as when
     * newInstance was not used, the cast throws.
     */
    private val customerPickerOrigin: CustomerPickerOrigin
        get() = requireArguments().getSerializable(ARG_CUSTOMER_PICKER_ORIGIN) as CustomerPickerOrigin

    /**
     * ViewModelProvider keeps one model per fragment store, so this factory runs only when no
     * model exists yet; the store and origin are read once for that model's life.
     */
    private val viewModel: CustomerPickerViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return CustomerPickerViewModel(
                        StoreProvider.of(requireContext().applicationContext, CustomersStore::class.java, null),
                        customerPickerOrigin
                    ) as T
                }
            }
        )[CustomerPickerViewModel::class.java]
    }

    private val adapter by lazy { CustomerPickerAdapter(customerPickerOrigin, this) }

    override fun buildNavigation(): NavigationBuilder {
        return GreyNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarTitleRes(R.string.customer_picker_title)
            .withBackNavigationIcon()
            .toolbarNavigationIconListener(View.OnClickListener {
                // Hides the keyboard, then sends the tap to the activity's back dispatcher, the
                // same as a system back press.
                hideKeyboard()
                requireActivity().onBackPressedDispatcher.onBackPressed()
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the view's lifecycle, so updates stop when the view is destroyed and a new
        // view receives the latest state.
        viewModel.viewStates().observe(viewLifecycleOwner) { bindViewState(it) }

        viewBinding.rvCustomers.adapter = adapter
        viewBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                viewModel.searchQuerySubject.onNext(s.toString().trim())
            }
        })
        // A missing name becomes an empty string, so the field starts empty and the first query
        // sent is "".
        val customerName = requireArguments().getString(ARG_CUSTOMER_NAME).orEmpty()
        viewBinding.etSearch.setText(customerName)
        viewModel.searchQuerySubject.onNext(customerName.trim())
    }

    private fun bindViewState(viewState: CustomerPickerViewState) {
        // The list group is visible for every state except NoCustomer, so rows already submitted
        // stay under the loader or the error snackbar. Only Customers replaces the rows.
        bindLoading(viewState is CustomerPickerViewState.Loading)
        viewBinding.vEmptyStateNoCustomer.isVisible = viewState is CustomerPickerViewState.NoCustomer
        viewBinding.vgCustomers.isVisible = viewState !is CustomerPickerViewState.NoCustomer
        when (viewState) {
            is CustomerPickerViewState.Customers -> adapter.submitList(viewState.customers)
            is CustomerPickerViewState.Error -> Errors.showErrorSnackbar(this, viewState.error)
            else -> Unit
        }
    }

    override fun onCustomerSelected(customer: CustomerList) {
        hideKeyboard()
        setFragmentResult(REQUEST_KEY_PICK_CUSTOMER, bundleOf(ARG_CUSTOMER_ID to customer.id))
        dismissModal()
    }

    override fun onAddCustomerSelected() {
        hideKeyboard()
        // The new customer's id is passed on as if it had been picked here.
        setFragmentResultListener(NewCustomerFragment.REQUEST_KEY_NEW_CUSTOMER) { _, bundle ->
            setFragmentResult(
                REQUEST_KEY_PICK_CUSTOMER,
                bundleOf(ARG_CUSTOMER_ID to bundle.getLong(NewCustomerFragment.ARG_CUSTOMER_ID))
            )
            // The picker closes only once the new id has been relayed. If no result arrives from
            // the new-customer screen, the picker stays open.
            dismissModal()
        }
        // The screen is shown only after the listener is set, in the same parent manager, so a
        // result it sets there under REQUEST_KEY_NEW_CUSTOMER reaches that listener. A bundle
        // without the id yields 0 from getLong.
        NewCustomerFragment.newInstance().showModal(parentFragmentManager)
    }

    override fun onAddCustomerNameSelected(customerName: String) {
        hideKeyboard()
        // The caller receives the raw typed name rather than an id, so it must create or match the
        // company itself.
        setFragmentResult(REQUEST_KEY_ADD_CUSTOMER, bundleOf(ARG_CUSTOMER_NAME to customerName))
        dismissModal()
    }

    companion object {
        const val REQUEST_KEY_PICK_CUSTOMER = "request_key_pick_customer"
        const val REQUEST_KEY_ADD_CUSTOMER = "request_key_add_customer"
        const val ARG_CUSTOMER_ID = "arg_customer_id"
        const val ARG_CUSTOMER_NAME = "arg_customer_name"
        private const val ARG_CUSTOMER_PICKER_ORIGIN = "arg_customer_picker_origin"

        /**
         * When customerName is null it is stored as a null argument and read back as an empty
         * search.
         */
        fun newInstance(
            customerPickerOrigin: CustomerPickerOrigin,
            customerName: String? = null
        ): CustomerPickerFragment {
            return CustomerPickerFragment().withArguments(
                ARG_CUSTOMER_PICKER_ORIGIN to customerPickerOrigin,
                ARG_CUSTOMER_NAME to customerName
            )
        }
    }
}
