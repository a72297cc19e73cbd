/*
 * Displays one salary from the fragment arguments and lets the user validate or reject it. The
 * Salary goes into a SalaryViewModel built by a local factory. The two buttons call into that view
 * model. The fragment observes the view model's view states, navigation events and action events
 * on the view lifecycle, so it can show the formatted amount, go back, open the transfer recap or
 * show an error snackbar.
 */
package fr.solbera.home.salary

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.withArguments
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.home.HomeStore
import fr.solbera.data.home.models.Salary
import fr.solbera.data.wallet.WalletStore
import fr.solbera.home.R
import fr.solbera.home.databinding.FragmentSalaryBinding
import fr.solbera.home.getHomeRouter
import javax.inject.Inject

@AndroidEntryPoint
class SalaryFragment : Hilt_SalaryFragment(R.layout.fragment_salary) {

    private val viewBinding: FragmentSalaryBinding by viewBinding()

    /**
     * Created on first access in onViewCreated. ViewModelProvider keeps the instance for this
     * fragment, so the factory runs only while no SalaryViewModel is stored. The factory ignores
     * modelClass and always builds a SalaryViewModel, which is why the cast is unchecked.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = SalaryViewModel(
                homeStore = StoreProvider.of(requireContext().applicationContext, HomeStore::class.java, null),
                walletStore = StoreProvider.of(requireContext().applicationContext, WalletStore::class.java, null),
                analyticsManager = AnalyticsManager.getInstance(requireContext()),
                salary = salary,
            ) as T
        }).get(SalaryViewModel::class.java)
    }

    /**
     * Hilt fills this field before onViewCreated, so bindViewState can use it.
     */
    @Inject
    lateinit var amountFormatter: AmountFormatter

    /**
     * Read again from the arguments on every access. API 33 and later use the typed getParcelable,
     * and older versions use the deprecated one with a safe cast. A missing or non-Salary argument
     * throws at the !!, so the fragment must be created through newInstance.
     */
    private val salary: Salary
        get() = requireArguments().run {
            val salary =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getParcelable(ARG_SALARY, Salary::class.java)
                } else {
                    @Suppress("DEPRECATION") getParcelable(ARG_SALARY) as? Salary
                }

            salary!!
        }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewModel) {
            // Because these observers use viewLifecycleOwner, they stop receiving updates once the
            // view is destroyed.
            viewStates().observe(viewLifecycleOwner, ::bindViewState)
            // The handler runs only when contentIfNotHandled yields a value; a null event or null
            // content is skipped.
            navigationEvents().observe(viewLifecycleOwner) { it?.contentIfNotHandled?.let(::handleNavigationEvent) }
            actionEvents().observe(viewLifecycleOwner) { it?.contentIfNotHandled?.let(::handleActionEvent) }
        }

        with(viewBinding) {
            btnValidate.setOnClickListener {
                viewModel.validateSalary()
            }
            btnReject.setOnClickListener {
                viewModel.rejectSalary()
            }
        }

    }

    override fun buildNavigation(): NavigationBuilder {
        return GreyNavigationBuilder()
            .withCloseNavigationIcon()
            .toolbarNavigationIconListener {
                dismissFlowModal()
            }
    }

    private fun handleNavigationEvent(navigationEvent: SalaryNavigationEvent) {
        when (navigationEvent) {
            // GoBack uses the activity's back dispatching, whereas the toolbar icon calls
            // dismissFlowModal.
            SalaryNavigationEvent.GoBack -> requireActivity().onBackPressedDispatcher.onBackPressed()
            is SalaryNavigationEvent.SalaryTransfer -> getHomeRouter().routeToSpecialTransferRecapScreen(navigationEvent.salaryTransfer)
        }.exhaustive
    }

    private fun handleActionEvent(actionEvent: SalaryActionEvent) {
        when (actionEvent) {
            is SalaryActionEvent.Error -> Errors.showErrorSnackbar(this, actionEvent.throwable)
        }.exhaustive
    }

    /**
     * Only the amount is bound, formatted with its currency.
     */
    private fun bindViewState(viewState: SalaryViewState) {
        with(viewBinding) {
            tvAmount.text = amountFormatter.formatBalanceAndCurrency(viewState.salary.amount)
        }
    }

    companion object {
        private const val ARG_SALARY = "arg_salary"
        /**
         * Stores the salary under ARG_SALARY, the key the salary getter reads back.
         */
        fun newInstance(salary: Salary): SalaryFragment {
            return SalaryFragment().withArguments(ARG_SALARY to salary)
        }
    }
}
