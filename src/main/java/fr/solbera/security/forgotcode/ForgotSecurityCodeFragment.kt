/*
 * Shows a modal for a forgotten security code, whose text depends on whether it was opened from
 * the splash screen. Validating runs a manual logout. When the logout callback fires, the work is
 * posted to the fragment's view and the app is restarted. When opened from the splash, it first
 * marks the security code as reset in shared preferences. Cancelling only dismisses the modal.
 */
package fr.solbera.security.forgotcode

import android.os.Bundle
import android.view.View
import fr.solbera.core.appSharedPreferences
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.utils.isViewSafelyUsable
import fr.solbera.core.utils.restartApp
import fr.solbera.core.utils.withArguments
import fr.solbera.data.usecases.logOut
import fr.solbera.security.R
import fr.solbera.security.databinding.FragmentForgotSecurityCodeBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class ForgotSecurityCodeFragment : BaseModalFragment(R.layout.fragment_forgot_security_code) {
  // View binding bound through the view binding delegate library
  private val viewBinding: FragmentForgotSecurityCodeBinding by viewBinding(
    FragmentForgotSecurityCodeBinding::class.java,
    CreateMethod.BIND,
    emptyVbCallback(),
  )

  /**
   * A missing argument reads as false, which selects the deactivate-security text.
   */
  private val isFromSplash: Boolean
    get() = requireArguments().getBoolean(ARG_IS_FROM_SPLASH)

  override fun buildNavigation(): NavigationBuilder =
    GreyNavigationBuilder()
      .toolbarId(R.id.toolbar)
      .withCloseNavigationIcon()
      .toolbarNavigationIconListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    viewBinding.tvContent.text = getString(
      if (isFromSplash) R.string.security_forgot_code_content
      else R.string.security_forgot_code_content_deactivate_security,
    )

    viewBinding.btnValidate.setOnClickListener {
      // Loading stays visible until the logout callback runs on a view that can still be used.
      bindLoading(true)

      requireContext().logOut(
        isManualLogOut = true,
      ) {
        // Posted on the current view, and run only while it can still be used
        this@ForgotSecurityCodeFragment.view?.post {
          if (isViewSafelyUsable) {
            bindLoading(false)
          } else {
            // Returning here also skips the restart, so a logout that finishes after the view is
            // gone leaves the app running.
            return@post
          }

          when {
            isFromSplash -> {
              // The flag is written before restartApp so it is already stored when the app starts
              // again.
              appSharedPreferences.securityHasBeenReset = true
              requireContext().restartApp()
            }
            else -> requireContext().restartApp()
          }
        }
      }
    }

    viewBinding.btnCancel.setOnClickListener {
      dismissModal()
    }
  }

  companion object {
    private const val ARG_IS_FROM_SPLASH = "arg_is_from_splash"

    /**
     * With the default false, the modal shows the deactivate-security text and restarts without
     * setting the reset flag.
     */
    fun newInstance(
      isFromSplash: Boolean = false,
    ) = ForgotSecurityCodeFragment()
      .withArguments(
        ARG_IS_FROM_SPLASH to isFromSplash,
      )
  }
}
