/*
 * Shows a modal that asks the user to confirm unlinking their phone. It wires the confirm button,
 * cancel button and close icon to a view model and reacts to what that model emits. The view model
 * is built lazily through a factory that gets a SecurityStore from StoreProvider using the
 * application context. Once the view exists, three streams are observed: view states toggle
 * loading, navigation events dismiss the modal, and action events show a success or error
 * snackbar.
 */
package fr.solbera.security.linkphone.unlink

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.showErrorSnackbar
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.data.security.SecurityStore
import fr.solbera.core.store.StoreProvider
import fr.solbera.security.databinding.FragmentUnlinkPhoneBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

/**
 * Fragment for unlinking phone
 */
class UnlinkPhoneFragment : BaseModalFragment(fr.solbera.security.R.layout.fragment_unlink_phone) {

	companion object {

		fun newInstance(): UnlinkPhoneFragment {
			return UnlinkPhoneFragment()
		}
	}

	private val viewBinding: FragmentUnlinkPhoneBinding by viewBinding(
		FragmentUnlinkPhoneBinding::class.java,
		CreateMethod.BIND,
		emptyVbCallback()
	)

	/**
	 * Lazy, so requireContext runs only when the model is first used from onViewCreated, while the
	 * fragment is attached; ViewModelProvider reuses an existing instance for this fragment
	 * instead of calling create again.
	 */
	private val viewModel: UnlinkPhoneViewModel by lazy {
		ViewModelProvider(this, object : ViewModelProvider.Factory {
			@Suppress("UNCHECKED_CAST")
			override fun <T : ViewModel> create(modelClass: Class<T>): T {
				val securityStore = StoreProvider.of(requireContext().applicationContext, SecurityStore::class.java, null)
				return UnlinkPhoneViewModel(securityStore) as T
			}
		})[UnlinkPhoneViewModel::class.java]
	}

	override fun buildNavigation(): NavigationBuilder {
		return GreyNavigationBuilder()
			.withCloseNavigationIcon()
			.toolbarNavigationIconListener {
				dismissModal()
			}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
		// a recreated view does not stack duplicate observers.
		viewModel.viewStates().observe(viewLifecycleOwner) { bindViewState(it) }
		// contentIfNotHandled lets each event be acted on once, and the safe call skips a null
		// event.
		viewModel.navigationEvents().observe(viewLifecycleOwner) { it?.contentIfNotHandled?.let(::handleNavigationEvent) }
		viewModel.actionEvents().observe(viewLifecycleOwner) { it?.contentIfNotHandled?.let(::handleActionEvent) }
		viewBinding.apply {
			btnValidate.setOnClickListener { viewModel.unlinkPhone() }
			btnCancel.setOnClickListener { dismissModal() }
		}
	}

	private fun bindViewState(viewState: UnlinkPhoneViewState) {
		// Applying exhaustive makes this when an expression, so every subtype of the sealed state
		// must have a branch.
		when (viewState) {
			is UnlinkPhoneViewState.UnlinkPhone -> bindLoading(viewState.showLoading)
		}.exhaustive
	}

	private fun handleNavigationEvent(navigationEvent: UnlinkPhoneNavigationEvent) {
		when (navigationEvent) {
			UnlinkPhoneNavigationEvent.CloseUnlinkPhone -> dismissModal()
		}.exhaustive
	}

	private fun handleActionEvent(actionEvent: UnlinkPhoneActionEvent) {
		when (actionEvent) {
			// requireView is reachable here because action events are only delivered while the
			// view lifecycle is active.
			UnlinkPhoneActionEvent.ShowPhoneSuccessfullyUnlinked -> {
				SolberaSimpleSnackbar(
					requireView(),
					getString(fr.solbera.security.R.string.unlink_phone_snackbar_successfully_unlinked)
				).show()
			}
			is UnlinkPhoneActionEvent.Error -> showErrorSnackbar(actionEvent.throwable)
		}.exhaustive
	}
}
