/*
 * Shows a read-only card for the customer whose id is passed in the fragment arguments. A view
 * model, built the first time it is used, loads that customer and emits Loading, ShortDetail or
 * Error states. onViewCreated observes these states, and bindViewState sends each one to the
 * loading display, to the field binding, or to an error snackbar. bindCustomerDetail fills the
 * contact and address fields and calls bindBalance. Going back from the toolbar or the button
 * restores a white status bar and then pops the back stack.
 */
package fr.solbera.customers.detail

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.requireBaseActivity
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.toNullIfEmpty
import fr.solbera.core.utils.withArguments
import fr.solbera.customers.R
import fr.solbera.customers.databinding.FragmentCustomerShortDetailBinding
import fr.solbera.data.customers.CustomersStore
import java.math.BigDecimal
import javax.inject.Inject
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

@AndroidEntryPoint
class CustomerShortDetailFragment : Hilt_CustomerShortDetailFragment(R.layout.fragment_customer_short_detail) {

    @Inject
    lateinit var amountFormatter: AmountFormatter

    /**
     * Binds to the view inflated from the layout id given to the constructor, so it can only be
     * used while that view exists.
     */
    private val viewBinding by viewBinding(FragmentCustomerShortDetailBinding::class.java, CreateMethod.BIND, emptyVbCallback())

    /**
     * Read from the arguments on every access, so newInstance must have set it; if the key is
     * missing, getLong returns 0.
     */
    private val customerId: Long
        get() = requireArguments().getLong(ARG_CUSTOMER_ID)

    /**
     * Lazy, so the arguments and context are read only on first use in onViewCreated. The factory
     * passes the id and store to the constructor. Later gets for this fragment return the same
     * instance, so its load runs once.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return CustomerShortDetailViewModel(
                    customerId = customerId,
                    customersStore = StoreProvider.of(requireContext().applicationContext, CustomersStore::class.java, null)
                ) as T
            }
        }).get(CustomerShortDetailViewModel::class.java)
    }

    override fun buildNavigation(): NavigationBuilder {
        return NavigationBuilder()
            .toolbarStatusBarColor(R.color.grey_n_1_alpha_50)
            .toolbarNavigationIconListener { onBackPressed() }
    }

    /**
     * Undoes the status bar colour set in buildNavigation before leaving; returning true marks the
     * back press as handled.
     */
    override fun onBackPressed(): Boolean {
        requireBaseActivity().prepareStatusBarColorFromColorRes(R.color.white)
        parentFragmentManager.popBackStack()
        return true
    }

    /**
     * Chooses the icon, label and colour from the sign of balance; the amount text and colour are
     * written after the when. For example, null or 0.00 take the zero branch and show
     * BigDecimal.ZERO formatted.
     */
    private fun bindBalance(customerName: String?, balance: BigDecimal?) {
        viewBinding.tvCustomerName.text = customerName
        val icon: Int
        val statusLabelRes: Int
        val balanceToUse: BigDecimal?
        val statusColor: Int
        when {
            // compareTo ignores the scale, so 0.00 counts as zero
            balance == null || balance.compareTo(BigDecimal.ZERO) == 0 -> {
                icon = R.drawable.ic_customer_balance_zero
                statusLabelRes = R.string.customer_detail_balance_zero
                balanceToUse = BigDecimal.ZERO
                statusColor = ContextCompat.getColor(requireContext(), R.color.action_n_1)
            }
            // A negative balance such as -12.50 keeps its sign in balanceToUse.
            balance < BigDecimal.ZERO -> {
                icon = R.drawable.ic_customer_balance_negative
                statusLabelRes = R.string.customer_detail_balance_positive
                statusColor = ContextCompat.getColor(requireContext(), R.color.grey_n_2)
                viewBinding.tvBalance.text = amountFormatter.formatBalanceAndCurrency(balance)
                balanceToUse = balance
            }
            else -> {
                icon = R.drawable.ic_customer_balance_positive
                statusLabelRes = R.string.customer_detail_balance_negative
                balanceToUse = balance.abs()
                statusColor = ContextCompat.getColor(requireContext(), R.color.accounts_n_1)
                viewBinding.tvBalance.text = amountFormatter.formatBalanceAndCurrency(balance)
            }
        }
        viewBinding.ivBalance.setImageResource(icon)
        viewBinding.tvBalanceTitle.text = getString(statusLabelRes)
        viewBinding.tvBalanceTitle.setTextColor(statusColor)

        viewBinding.tvBalance.visibility = if (balanceToUse == null) View.GONE else View.VISIBLE
        // Uses balanceToUse, so this replaces any text written inside the branches.
        viewBinding.tvBalance.text = balanceToUse?.let { amountFormatter.formatBalanceAndCurrency(it) }
        viewBinding.tvBalance.setTextColor(statusColor)
    }

    /**
     * Hides loading first, then fills every field; a null field leaves its TextView empty.
     */
    private fun bindCustomerDetail(shortDetailViewState: CustomerShortDetailViewState.ShortDetail) {
        bindLoading(false)
        bindBalance(shortDetailViewState.customer.name, shortDetailViewState.customer.balanceIncludingTaxes)
        viewBinding.tvEmail.text = shortDetailViewState.customer.email
        viewBinding.tvPhone.text = shortDetailViewState.customer.phone

        viewBinding.tvAddress.text = "%s".format(shortDetailViewState.customer.address ?: "").toNullIfEmpty()

        // Puts the complement, "postal code city" and the country on three lines. If all parts are
        // missing, the text is a newline, a space and a newline, which is blank, so the check
        // below hides the view.
        viewBinding.tvRestOfAddress.text = "%s\n%s %s\n%s".format(
            shortDetailViewState.customer.addressComplement ?: "",
            shortDetailViewState.customer.postalCode ?: "",
            shortDetailViewState.customer.city ?: "",
            shortDetailViewState.customer.country?.name ?: "",
        ).toNullIfEmpty()
        viewBinding.tvRestOfAddress.visibility = if (viewBinding.tvRestOfAddress.text.isNullOrBlank()) View.GONE else View.VISIBLE
        viewBinding.tvSirenOrSiret.text = shortDetailViewState.customer.sirenOrSiret
        viewBinding.tvTva.text = shortDetailViewState.customer.intracomVatNumber
        viewBinding.btnBack.setOnClickListener { onBackPressed() }
    }

    /**
     * The when covers every subclass of the sealed class, so a new state needs a branch here.
     */
    private fun bindViewState(viewState: CustomerShortDetailViewState) {
        when (viewState) {
            is CustomerShortDetailViewState.Loading -> bindLoading(true)
            is CustomerShortDetailViewState.ShortDetail -> bindCustomerDetail(viewState)
            is CustomerShortDetailViewState.Error -> Errors.showErrorSnackbar(this, viewState.throwable)
        }
    }

    /**
     * Observing with viewLifecycleOwner stops updates once the view is destroyed. This first
     * access also creates the view model and starts the load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.viewStates().observe(viewLifecycleOwner) { bindViewState(it!!) }
    }

    companion object {
        private const val ARG_CUSTOMER_ID = "arg_customer_id"

        /**
         * Stores the id under ARG_CUSTOMER_ID, which is where customerId reads it.
         */
        fun newInstance(customerId: Long): CustomerShortDetailFragment {
            return CustomerShortDetailFragment().withArguments(
                ARG_CUSTOMER_ID to customerId
            )
        }
    }
}
