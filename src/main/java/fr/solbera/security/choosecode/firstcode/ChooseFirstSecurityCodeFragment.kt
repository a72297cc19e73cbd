/*
 * Modal screen where the user types the first four-character security code of a two-step setup.
 * Input is debounced: once four characters stay unchanged for 300 ms, the view model validates
 * them. Its navigation event then clears the field and opens the second-code modal with the code
 * and the splash flag. The fragment also adds secure window mode while started, switches
 * soft-input mode on resume and pause, and picks its back behaviour from the splash argument.
 */
package fr.solbera.security.choosecode.firstcode

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.solbera.components.extension.setTextWatcher
import fr.solbera.components.extension.showKeyboard
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.isViewSafelyUsable
import fr.solbera.core.utils.withArguments
import fr.solbera.security.R as AppResources
import fr.solbera.security.choosecode.secondcode.ChooseSecondSecurityCodeFragment
import fr.solbera.security.databinding.FragmentChooseSecurityCodeBinding

import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod

import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class ChooseFirstSecurityCodeFragment : BaseModalFragment(
    AppResources.layout.fragment_choose_security_code
) {

    private val viewBinding: FragmentChooseSecurityCodeBinding by viewBinding(
        FragmentChooseSecurityCodeBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * The factory always returns this type, so the cast holds only because get asks for this same
     * class; ViewModelProvider keeps the instance across configuration changes.
     */
    private val viewModel: ChooseFirstSecurityCodeViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return ChooseFirstSecurityCodeViewModel() as T
            }
        }).get(ChooseFirstSecurityCodeViewModel::class.java)
    }

    /**
     * Holds the last scheduled validation so each text change can cancel it before scheduling a
     * new one.
     */
    private var pendingValidation: Runnable? = null

    private fun handleNavigationEvent(navigationEvent: ChooseFirstSecurityCodeNavigationEvent) {
        when (navigationEvent) {
            is ChooseFirstSecurityCodeNavigationEvent.GoToSecondCodeScreen -> {
                // Clearing also fires the text watcher, which cancels any pending validation; the
                // length is then 0, so nothing new is scheduled.
                viewBinding.etCode.setText(null)
                val chooseSecondCodeFragment = ChooseSecondSecurityCodeFragment.newInstance(navigationEvent.firstCode, isFromSplash())
                chooseSecondCodeFragment.showModal(
                    parentFragmentManager,
                    AppResources.anim.modal_slide_in_right,
                    AppResources.anim.modal_slide_out_left,
                    AppResources.anim.modal_slide_in_left,
                    AppResources.anim.modal_slide_out_right
                )
            }
        }.exhaustive
    }

    private fun isFromSplash(): Boolean {
        return requireArguments().getBoolean(ARG_IS_FROM_SPLASH)
    }

    override fun buildNavigation(): NavigationBuilder {
        return GreyNavigationBuilder()
            .toolbarId(AppResources.id.toolbar)
            .toolbarTitleRes(AppResources.string.security_choose_code_title)
            .withCloseNavigationIcon()
            .toolbarNavigationIconListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
    }

    override fun onBackPressed(): Boolean {
        // When opened from the splash, back ends the hosting activity with RESULT_OK instead of
        // dismissing the flow modal.
        if (isFromSplash()) {
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        } else {
            dismissFlowModal()
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    /**
     * ADJUST_PAN is restored in onPause, so resize mode applies only while this screen is resumed.
     */
    override fun onResume() {
        super.onResume()
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onStart() {
        super.onStart()
        // Paired with the removal in onStop, so secure mode applies only while the fragment is
        // started.
        addWindowSecureMode()
    }

    override fun onStop() {
        super.onStop()
        removeWindowSecureMode()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let {
                handleNavigationEvent(it)
            }
        }

        viewBinding.etCode.setTextWatcher({
            viewBinding.ivError.visibility = View.GONE
            viewBinding.tvError.visibility = View.GONE

            // Every edit first cancels the pending check, so only four characters left alone for
            // 300 ms get validated; typing 1234 and then a fifth character within the delay
            // cancels the check.
            pendingValidation?.let { pending -> viewBinding.etCode.removeCallbacks(pending) }
            if (it.length == 4) {
                val validation = Runnable {
                    // Skips validation if the view was torn down during the delay.
                    if (isViewSafelyUsable) {
                        // The field is read again here; any edit during the delay cancels this
                        // callback, so it still holds the four characters.
                        viewModel.validateFirstCode(viewBinding.etCode.text.toString())
                    }
                }
                pendingValidation = validation
                viewBinding.etCode.postDelayed(validation, 300)
            }
        })
        // Posted so focus and the keyboard are requested after the view is attached.
        viewBinding.etCode.post {
            viewBinding.etCode.requestFocus()
            showKeyboard(viewBinding.etCode)
        }
    }

    companion object {
        private const val ARG_IS_FROM_SPLASH = "arg_is_from_splash"

        /**
         * The default false means back dismisses the flow modal rather than finishing the
         * activity.
         */
        fun newInstance(isFromSplash: Boolean = false) =
            ChooseFirstSecurityCodeFragment().withArguments(ARG_IS_FROM_SPLASH to isFromSplash)
    }
}
