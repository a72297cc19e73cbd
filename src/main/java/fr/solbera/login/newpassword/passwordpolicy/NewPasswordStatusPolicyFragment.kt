/*
 * Shows the password-policy status screen and sends the user on to the new-password screen. When
 * the reset button is tapped, the renew-password status is read from the fragment arguments and
 * passed to the view model. The view model sends it back as a navigation event, which this
 * fragment observes. On that event the fragment replaces itself with NewPasswordFragment, built
 * from the same status.
 */
package fr.solbera.login.newpassword.passwordpolicy

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.core.login.AccountRepository.RenewPasswordStatus
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.navigation.TransparentWhiteNavigationBuilder
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.replaceFragment
import fr.solbera.core.utils.withArguments
import fr.solbera.login.R
import fr.solbera.login.databinding.FragmentNewPasswordStatusPolicyBinding
import fr.solbera.login.newpassword.NewPasswordFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class NewPasswordStatusPolicyFragment : NavigationFragment(R.layout.fragment_new_password_status_policy) {

  companion object {
    /**
     * Bundle key under which newInstance stores the status and the renewPasswordStatus getter
     * reads it back, so both sides must use this same key.
     */
    private const val ARG_RENEW_PASSWORD_STATUS = "arg_renew_password_status"

    fun newInstance(renewPasswordStatus: RenewPasswordStatus) = NewPasswordStatusPolicyFragment().withArguments(
      ARG_RENEW_PASSWORD_STATUS to renewPasswordStatus
    )
  }

  /**
   * BIND binds to the view already inflated from the layout given to the constructor, rather than
   * inflating a new one.
   */
  private val viewBinding by viewBinding(
    FragmentNewPasswordStatusPolicyBinding::class.java,
    CreateMethod.BIND,
    emptyVbCallback()
  )

  /**
   * The factory builds the view model with no arguments. The provider reuses an instance already
   * stored for this fragment, so the factory runs only when none exists.
   */
  private val viewModel by lazy {
    ViewModelProvider(this, object : ViewModelProvider.Factory {
      @Suppress("UNCHECKED_CAST")
      override fun <T : ViewModel> create(modelClass: Class<T>): T =
        NewPasswordStatusPolicyViewModel() as T
    }).get(NewPasswordStatusPolicyViewModel::class.java)
  }

  /**
   * Read from the arguments on every access. If the key is missing or holds another type, the
   * value is null and the !! throws, so the fragment must be created through newInstance.
   */
  private val renewPasswordStatus: RenewPasswordStatus
    get() {
      val bundle = requireArguments()
      // The typed getSerializable exists only from API 33. Older versions use the deprecated
      // untyped call with a safe cast.
      val serializable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        bundle.getSerializable(ARG_RENEW_PASSWORD_STATUS, RenewPasswordStatus::class.java)
      } else {
        @Suppress("DEPRECATION")
        bundle.getSerializable(ARG_RENEW_PASSWORD_STATUS) as? RenewPasswordStatus
      }
      return serializable!!
    }

  override fun buildNavigation(): NavigationBuilder =
    TransparentWhiteNavigationBuilder()
      .toolbarId(R.id.toolbar)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Observed with the view lifecycle so callbacks stop once the view is destroyed. A null
    // content is ignored.
    viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
      event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
    }
    viewBinding.btResetPassword.setOnClickListener {
      viewModel.onResetPasswordClicked(renewPasswordStatus)
    }
  }

  private fun handleNavigationEvent(navigationEvent: NewPasswordStatusPolicyNavigationEvent) = when (navigationEvent) {
    is NewPasswordStatusPolicyNavigationEvent.GoToNewPassword -> {
      // Puts the new-password screen in R.id.content and forwards the status that came with the
      // event.
      replaceFragment(
        NewPasswordFragment.newInstance(navigationEvent.renewPasswordStatus),
        R.id.content,
        true
      )
    }
  }.exhaustive
}
