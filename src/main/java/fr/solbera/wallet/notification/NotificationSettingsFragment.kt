/*
 * Shows five notification switches and keeps them in step with a view model backed by the settings
 * store. The view model is built lazily through an inline factory. Once the view exists, its
 * view-state stream sets every switch and its action-event stream shows errors in a snackbar. Each
 * switch listener calls the matching view-model setter, so toggles flow back to the view model and
 * return as new view states.
 */
package fr.solbera.wallet.notification

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.components.extension.setCheckedWithoutListening
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.Errors
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.requireNavigationInterface
import fr.solbera.data.settings.SettingsStore
import fr.solbera.wallet.R
import fr.solbera.wallet.databinding.FragmentNotificationSettingsBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class NotificationSettingsFragment : NavigationFragment(R.layout.fragment_notification_settings) {

    /**
     * Binds to the view already inflated from the layout passed to the superclass constructor,
     * rather than inflating a new one.
     */
    private val viewBinding: FragmentNotificationSettingsBinding by viewBinding(
        FragmentNotificationSettingsBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * Lazy because the factory calls requireContext(), which throws before the fragment is
     * attached. ViewModelProvider returns the instance it already holds for this fragment, so the
     * factory runs only when none is stored yet.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val settingsStore = StoreProvider.of(
                    requireContext().applicationContext,
                    SettingsStore::class.java,
                    null
                )
                return NotificationSettingsViewModel(settingsStore) as T
            }
        }).get(NotificationSettingsViewModel::class.java)
    }

    companion object {
        fun newInstance(): NotificationSettingsFragment {
            return NotificationSettingsFragment()
        }
    }

    /**
     * The toolbar back icon goes through the activity's back dispatcher, so it behaves the same as
     * the system back button.
     */
    override fun buildNavigation(): NavigationBuilder = GreyNavigationBuilder()
        .toolbarId(R.id.toolbar)
        .toolbarTitleRes(R.string.notification_settings_title)
        .withBackNavigationIcon()
        .toolbarNavigationIconListener { _ ->
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers use the view lifecycle, so they stop when the view is destroyed and never
        // touch the binding after that.
        viewModel.viewStates().observe(viewLifecycleOwner) { viewState ->
            bindViewState(viewState)
        }

        viewModel.actionEvents().observe(viewLifecycleOwner) {
            // Only a non-null result of contentIfNotHandled reaches handleActionEvent; otherwise
            // the emission is ignored.
            it?.contentIfNotHandled?.apply { handleActionEvent(this) }
        }

        requireNavigationInterface().hideBottomNavigationView()
    }

    private fun bindViewState(viewState: NotificationSettingsViewState) {
        // Every view state rebinds all five switches, and each listener forwards the user's new
        // checked value to the matching view-model setter.
        viewBinding.swMoneyIn.setCheckedWithoutListening(viewState.walletPayinValidatedNotification) { _, isChecked ->
            viewModel.setWalletPayinValidatedNotification(isChecked)
        }
        viewBinding.swMoneyOut.setCheckedWithoutListening(viewState.walletDebtorPayoutNotification) { _, isChecked ->
            viewModel.setWalletDebtorPayoutNotification(isChecked)
        }
        viewBinding.swCardPayment.setCheckedWithoutListening(viewState.walletTransactionAuthorizedNotification) { _, isChecked ->
            viewModel.setWalletTransactionAuthorizedNotification(isChecked)
        }
        viewBinding.swCardTransactionRefused.setCheckedWithoutListening(viewState.walletCardTransactionRefusedNotification) { _, isChecked ->
            viewModel.setWalletCardTransactionRefusedNotification(isChecked)
        }
        viewBinding.swCardThresholdLimit.setCheckedWithoutListening(viewState.walletCardThresholdLimitNotification) { _, isChecked ->
            viewModel.setWalletCardThresholdLimitNotification(isChecked)
        }
    }

    private fun handleActionEvent(actionEvent: NotificationSettingsActionEvent) {
        // exhaustive makes the when an expression, so a new event subclass fails to compile
        // until handled here.
        when (actionEvent) {
            is NotificationSettingsActionEvent.Error -> Errors.showErrorSnackbar(this, actionEvent.throwable)
        }.exhaustive
    }
}
