/*
 * Shows a searchable country list in a modal and returns the picked country as a fragment result.
 * The view model sends view states that hold the loading flag and the full list. The fragment
 * keeps that list in countries and filters it again whenever the list or the typed text changes,
 * always using the text currently in etCountry. Typed text is also passed to the view model.
 * Picking a row hides the keyboard, sets the result and dismisses the modal.
 */
package fr.solbera.customers.countryselector

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.base.DefaultNavigationEvent
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.withArguments
import fr.solbera.customers.R
import fr.solbera.customers.databinding.FragmentCountrySelectorBinding
import fr.solbera.data.customers.models.Country
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

/**
 * Lists the countries whose name contains the typed text. The chosen country goes back under
 * REQUEST_KEY_COUNTRY_SELECTOR.
 */
class CountrySelectorFragment : BaseModalFragment(R.layout.fragment_country_selector) {

    private val viewBinding: FragmentCountrySelectorBinding by viewBinding(
        FragmentCountrySelectorBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * Created on first use, which is after attach, because the factory needs requireContext.
     * ViewModelProvider returns the instance it already holds for this fragment, so the factory
     * runs only when none exists.
     */
    private val viewModel: CountrySelectorViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return CountrySelectorViewModel(
                        StoreProvider.of(requireContext().applicationContext, InvoiceGlobalStore::class.java, null)
                    ) as T
                }
            }
        )[CountrySelectorViewModel::class.java]
    }

    /**
     * Belongs to the fragment rather than the view, so the same adapter is set on every new
     * RecyclerView.
     */
    private val adapter = CountryAdapter { onCountrySelected(it) }

    /**
     * Full unfiltered list from the latest view state. Only the filtered subset reaches the
     * adapter, which is why clearing the text can bring back every entry.
     */
    private var countries: List<Country> = emptyList()

    override fun buildNavigation(): NavigationBuilder {
        return GreyNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarTitleRes(R.string.country_selector_title)
            .withBackNavigationIcon()
            .toolbarNavigationIconListener(View.OnClickListener {
                // The keyboard is hidden first, then back is dispatched as a system back press
                // would be.
                hideKeyboard()
                requireActivity().onBackPressedDispatcher.onBackPressed()
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.viewStates().observe(viewLifecycleOwner) { viewState ->
            bindLoading(viewState.showLoading)
            countries = viewState.countries
            // Filters again with the current text, so a list that arrives after the user typed
            // still respects the filter.
            filterCountries(viewBinding.etCountry.text.toString())
        }
        viewModel.navigationEvents().observe(viewLifecycleOwner) {
            // Only GoBack is acted on; any other navigation event is ignored here.
            it?.contentIfNotHandled?.let { navigationEvent ->
                if (navigationEvent == DefaultNavigationEvent.GoBack) {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) {
            it?.contentIfNotHandled?.let { actionEvent ->
                when (actionEvent) {
                    is CountrySelectorActionEvent.RetrieveCountriesFailed ->
                        Errors.showErrorSnackbar(this, actionEvent.error)
                }
            }
        }

        viewBinding.rvCountries.adapter = adapter
        // Clearing goes through the watcher below: the icon hides and, because an empty filter
        // matches every name, the full list comes back.
        viewBinding.ivClearCountry.setOnClickListener { viewBinding.etCountry.setText("") }
        viewBinding.etCountry.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                // Runs for programmatic setText as well as for typing, so clearing the field and
                // setting the preset name both take this path.
                viewBinding.ivClearCountry.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
                viewModel.onCountryTextChanged(text)
                filterCountries(text)
            }
        })
        // Set after the watcher is attached, so the preset name already filters the list and
        // reaches the view model; with no argument country the field starts empty.
        viewBinding.etCountry.setText(selectedCountry?.name)
    }

    /**
     * Case-insensitive substring match: typing "an" keeps both "France" and "Canada".
     */
    private fun filterCountries(text: String) {
        adapter.submitList(countries.filter { it.name.contains(text, true) })
    }

    private fun onCountrySelected(country: Country) {
        hideKeyboard()
        // The result is set before dismissModal runs, so the listener registered for this key
        // receives the country.
        setFragmentResult(REQUEST_KEY_COUNTRY_SELECTOR, bundleOf(ARG_SELECTED_COUNTRY to country))
        dismissModal()
    }

    /**
     * From Android 13 the typed getParcelable is used. On earlier versions, the untyped call plus
     * as? turns a missing or non-Country value into null.
     */
    private val selectedCountry: Country?
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable(ARG_SELECTED_COUNTRY, Country::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable<Parcelable>(ARG_SELECTED_COUNTRY) as? Country
        }

    private class CountryAdapter(
        private val callback: (country: Country) -> Unit
    ) : ListAdapter<Country, CountryViewHolder>(object : DiffUtil.ItemCallback<Country>() {
        /**
         * Rows are matched by country code, so a reordered filter result moves rows instead of
         * rebuilding them; full equality decides whether a matched row is bound again.
         */
        override fun areItemsTheSame(oldItem: Country, newItem: Country) = oldItem.code == newItem.code
        override fun areContentsTheSame(oldItem: Country, newItem: Country) = oldItem == newItem
    }) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CountryViewHolder.createViewHolder(parent)

        override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
            holder.bindView(getItem(position), callback)
        }
    }

    companion object {
        const val REQUEST_KEY_COUNTRY_SELECTOR = "request_key_country_selector"
        const val ARG_SELECTED_COUNTRY = "arg_selected_country"

        /**
         * A null country gives a null selectedCountry, so the search field opens empty.
         */
        fun newInstance(selectedCountry: Country?): CountrySelectorFragment {
            return CountrySelectorFragment().withArguments(ARG_SELECTED_COUNTRY to selectedCountry)
        }
    }
}
