/*
 * Confirms a security code by having the user type it again and comparing it with the first code
 * from the arguments. Edits in the field schedule a delayed validation on the view model. The view
 * model answers through two observed streams: view states that clear the field and toggle the
 * error views, and one-shot navigation events that close the screen. On success the screen either
 * finishes the host activity with an OK result or sets a fragment result and dismisses the modal
 * flow. Secure mode and the soft input mode follow the lifecycle.
 */
package fr.solbera.security.choosecode.secondcode

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import by.kirich1409.viewbindingdelegate.viewBinding
import fr.solbera.components.extension.setTextWatcher
import fr.solbera.components.extension.showKeyboard
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.base.DefaultNavigationEvent
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.isViewSafelyUsable
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.data.security.SecurityStore
import fr.solbera.core.store.StoreProvider
import fr.solbera.security.R
import fr.solbera.security.databinding.FragmentChooseSecurityCodeBinding

internal class ChooseSecondSecurityCodeFragment : BaseModalFragment(R.layout.fragment_choose_security_code) {

    private val viewBinding: FragmentChooseSecurityCodeBinding by viewBinding()
    /**
     * Built lazily on first use in onViewCreated. The factory wires the view model to the
     * application-scoped SecurityStore, and the provider reuses an instance it already holds for
     * this fragment instead of calling the factory again.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val securityStore = StoreProvider.of(requireContext().applicationContext, SecurityStore::class.java, null)
                    return ChooseSecondSecurityCodeViewModel(securityStore) as T
                }
            }
        ).get(ChooseSecondSecurityCodeViewModel::class.java)
    }

    /**
     * The validation posted for the current four-character input, kept so the next edit can remove
     * it before it runs.
     */
    private var pendingValidation: Runnable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.viewStates().observe(viewLifecycleOwner, ::bindViewState)
        viewModel.navigationEvents()
            .observe(viewLifecycleOwner) { it?.contentIfNotHandled?.let { navigationEvent -> handleNavigationEvent(navigationEvent) } }

        // Must run before any validation, since the view model compares against a lateinit field;
        // newInstance always supplies this argument, so the non-null assertion holds.
        viewModel.setFirstCode(requireArguments().getString(ARG_FIRST_CODE)!!)
        // The watcher is passed as the first parameter; the other callbacks keep their defaults
        viewBinding.etCode.setTextWatcher({
            viewBinding.ivError.isVisible = false
            viewBinding.tvError.isVisible = false

            // On the fourth character, validation runs after 300 ms. Any edit during the delay
            // cancels it, so the field it reads still holds the four characters.
            pendingValidation?.let { pending -> viewBinding.etCode.removeCallbacks(pending) }
            // Example: typing 1234 posts a check; deleting back to 123 within 300 ms removes it
            // and posts nothing, because the length is no longer 4.
            if (it.length == 4) {
                val validation = Runnable {
                    if (isViewSafelyUsable) {
                        viewModel.validateSecondCode(viewBinding.etCode.text.toString())
                    }
                }
                pendingValidation = validation
                viewBinding.etCode.postDelayed(validation, 300)
            }
        })

        viewBinding.etCode.post {
            viewBinding.etCode.requestFocus()
            showKeyboard(viewBinding.etCode)
        }
    }

    private fun bindViewState(viewState: ChooseSecondSecurityCodeViewState) {
        // Runs for every state, including the initial one, so each mismatch empties the field.
        // Clearing comes before the error flags because the watcher hides the error views on each
        // text change.
        viewBinding.etCode.setText(null)
        viewBinding.ivError.isVisible = viewState.twoDifferentCodeError
        viewBinding.tvError.isVisible = viewState.twoDifferentCodeError
    }

    private fun handleNavigationEvent(navigationEvent: DefaultNavigationEvent) {
        when (navigationEvent) {
            DefaultNavigationEvent.NextScreen -> {
                // Both paths end the screen: from the splash flow the whole activity finishes with
                // RESULT_OK, otherwise an empty bundle is posted under the request key for the
                // caller.
                if (isFromSplash()) {
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                } else {
                    setFragmentResult(REQUEST_KEY_CHOOSE_SECOND_SECURITY_CODE, bundleOf())
                    dismissFlowModal()
                }
                SolberaSimpleSnackbar(requireView(), getString(R.string.security_confirm_code_success)).show()
            }

            DefaultNavigationEvent.GoBack -> dismissModal()
        }.exhaustive
    }

    private fun isFromSplash() = requireArguments().getBoolean(ARG_IS_FROM_SPLASH)

    override fun buildNavigation(): NavigationBuilder {
        return GreyNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarTitleRes(R.string.security_confirm_code_title)
            .withBackNavigationIcon()
            .toolbarNavigationIconListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
    }

    /**
     * Pan while paused and resize while resumed, so the layout resizes around the keyboard only
     * while this screen is in front.
     */
    override fun onPause() {
        super.onPause()
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onResume() {
        super.onResume()
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /**
     * Added on start and removed on stop, so the two calls stay paired over each visible period.
     */
    override fun onStart() {
        super.onStart()
        addWindowSecureMode()
    }

    override fun onStop() {
        super.onStop()
        removeWindowSecureMode()
    }

    companion object {

        private const val REQUEST_KEY_CHOOSE_SECOND_SECURITY_CODE = "request_key_choose_second_security_code"
        private const val ARG_FIRST_CODE = "arg_first_code"
        private const val ARG_IS_FROM_SPLASH = "arg_is_from_splash"

        /**
         * isFromSplash defaults to false, which selects the fragment-result path on success.
         */
        fun newInstance(firstCode: String, isFromSplash: Boolean = false): ChooseSecondSecurityCodeFragment {
            return ChooseSecondSecurityCodeFragment().withArguments(
                ARG_IS_FROM_SPLASH to isFromSplash,
                ARG_FIRST_CODE to firstCode
            )
        }
    }
}
