/*
 * Hosts a Compose screen inside a modal so the user can confirm or edit an email address.
 * newInstance stores the address in the arguments, and the email getter reads it back to prefill
 * the screen. When the user sends, the address the screen returns is published as a fragment
 * result under the request key. The modal is then dismissed. The back action configured in
 * buildComposeNavigation also dismisses, without publishing anything.
 */
package fr.solbera.security.doubleauth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.utils.withArguments
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.utils.SetStatusBarColor
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.security.R

class DoubleAuthEmailFragment : BaseModalFragment() {

  /**
   * The non-null assertion throws if the argument is missing, so the fragment must be created
   * through newInstance.
   */
  private val email: String
    get() = requireArguments().getString(ARG_EMAIL)!!

  override fun buildComposeNavigation(): ComposeNavigationBuilder =
    ComposeNavigationBuilder()
      .setSolberaScaffoldType(SolberaScaffoldType.Grey)
      .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
      .setTitle(getString(R.string.double_auth_email_title))
      .setOnBackClicked { dismissModal() }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    super.onCreateView(inflater, container, savedInstanceState)
    val composeView = ComposeView(requireContext())
    // The composition is disposed when the fragment's view lifecycle is destroyed, not merely when
    // the view leaves the window.
    composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    composeView.setContent {
      SolberaTheme {
        // Uses the same scaffold type set in buildComposeNavigation (Grey), so the status bar
        // matches the scaffold.
        SetStatusBarColor(composeNavigationBuilder.solberaScaffoldType.statusBarColor, requireActivity())
        // Keyed on the fragment instance, so one lambda survives recompositions. Its email
        // parameter shadows the property, so the published value is the screen's edited address,
        // not the original argument.
        val onValidate = remember(this@DoubleAuthEmailFragment) {
          { email: String ->
            setFragmentResult(REQUEST_KEY_DOUBLE_AUTH_EMAIL, bundleOf(ARG_EMAIL to email))
            // The result is set before dismissing, so a listener for the request key receives it
            // as the modal closes.
            dismissModal()
          }
        }
        DoubleAuthEmailScreen(
          composeNavigationBuilder = composeNavigationBuilder,
          initialEmail = email,
          onSendEmailClicked = onValidate,
        )
      }
    }
    return composeView
  }

  companion object {
    private const val ARG_EMAIL = "arg_email"
    private const val REQUEST_KEY_DOUBLE_AUTH_EMAIL = "request_key_double_auth_email"

    /**
     * Stores the address under ARG_EMAIL, which the email getter requires.
     */
    fun newInstance(email: String) = DoubleAuthEmailFragment().withArguments(ARG_EMAIL to email)
  }
}
